// Stand-in of the host (Minecraft 1.12.2 / Forge): item stack (item, count, damage, tag) with NBT form and tooltip, written from the mod's calls.
package net.minecraft.item;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);
    public static final DecimalFormat DECIMALFORMAT = new DecimalFormat("#.##");

    private final Item item;
    private int stackSize;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Block block) { this(block, 1); }
    public ItemStack(Block block, int count) { this(block, count, 0); }
    public ItemStack(Block block, int count, int meta) { this(Item.getItemFromBlock(block), count, meta); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, 0); }
    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.stackSize = count;
        this.itemDamage = Math.max(meta, 0);
    }

    /** Reads id ("minecraft:name", or an old numeric id), Count, Damage and tag. */
    public ItemStack(NBTTagCompound c) {
        // A numeric id tag is read here as well; Minecraft's constructor reads only the string id.
        this.item = c.hasKey("id", 8) ? Item.REGISTRY.getObject(new ResourceLocation(c.getString("id")))
                : c.hasKey("id", 99) ? Item.getItemById(c.getShort("id")) : null;
        this.stackSize = c.getByte("Count");
        this.itemDamage = Math.max(0, c.getShort("Damage"));
        if (c.hasKey("tag", 10)) stackTagCompound = c.getCompoundTag("tag");
    }

    public NBTTagCompound writeToNBT(NBTTagCompound c) {
        ResourceLocation name = Item.REGISTRY.getNameForObject(getItem());
        c.setString("id", name == null ? "minecraft:air" : name.toString());
        c.setByte("Count", (byte) stackSize);
        c.setShort("Damage", (short) itemDamage);
        if (stackTagCompound != null) c.setTag("tag", stackTagCompound);
        return c;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item.id == 0 || stackSize <= 0 || itemDamage < -32768 || itemDamage > 65535;
    }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public int getCount() { return isEmpty() ? 0 : stackSize; }
    public void setCount(int n) { stackSize = n; }
    public int getMaxStackSize() { return getItem().getItemStackLimit(); }
    public int getMetadata() { return itemDamage; }
    public int getItemDamage() { return itemDamage; }
    public void setItemDamage(int d) { itemDamage = Math.max(d, 0); }
    public int getMaxDamage() { return getItem().getMaxDamage(); }
    public boolean isItemStackDamageable() { return !isEmpty() && item.isDamageable() && !(hasTagCompound() && stackTagCompound.getBoolean("Unbreakable")); }
    public boolean isItemDamaged() { return isItemStackDamageable() && itemDamage > 0; }

    public NBTTagCompound getTagCompound() { return stackTagCompound; }
    public void setTagCompound(NBTTagCompound tag) { stackTagCompound = tag; }
    public boolean hasTagCompound() { return !isEmpty() && stackTagCompound != null; }
    public NBTTagCompound getSubCompound(String key) { return stackTagCompound != null && stackTagCompound.hasKey(key, 10) ? stackTagCompound.getCompoundTag(key) : null; }
    public NBTTagCompound getOrCreateSubCompound(String key) {
        if (stackTagCompound == null) stackTagCompound = new NBTTagCompound();
        if (!stackTagCompound.hasKey(key, 10)) stackTagCompound.setTag(key, new NBTTagCompound());
        return stackTagCompound.getCompoundTag(key);
    }

    /** display/Name if set, else the item's name. */
    public String getDisplayName() {
        NBTTagCompound d = getSubCompound("display");
        if (d != null && d.hasKey("Name", 8)) return d.getString("Name");
        return getItem().getItemStackDisplayName(this);
    }
    public ItemStack setStackDisplayName(String name) { getOrCreateSubCompound("display").setString("Name", name); return this; }
    public boolean hasDisplayName() { NBTTagCompound d = getSubCompound("display"); return d != null && d.hasKey("Name", 8); }

    public void setRepairCost(int cost) {
        if (stackTagCompound == null) stackTagCompound = new NBTTagCompound();
        stackTagCompound.setInteger("RepairCost", cost);
    }

    public NBTTagList getEnchantmentTagList() { return stackTagCompound != null ? stackTagCompound.getTagList("ench", 10) : new NBTTagList(); }
    public boolean isItemEnchanted() { return stackTagCompound != null && stackTagCompound.getTagList("ench", 10).tagCount() > 0; }
    public EnumRarity getRarity() { return getItem().getRarity(this); }

    /** Name first, then the item's own lines, enchantments, colour, lore, unbreakable; advanced adds id and NBT info. */
    public List<String> getTooltip(EntityPlayer player, ITooltipFlag flag) {
        List<String> list = new ArrayList<String>();
        String name = getDisplayName();
        if (hasDisplayName()) name = TextFormatting.ITALIC + name;
        if (flag.isAdvanced()) {
            String id = String.format("#%04d", Item.getIdFromItem(getItem()));
            name += " (" + id + (getItem().getHasSubtypes() ? "/" + itemDamage : "") + ")";
        }
        list.add(name);
        int hide = hasTagCompound() && stackTagCompound.hasKey("HideFlags", 99) ? stackTagCompound.getInteger("HideFlags") : 0;
        // Minecraft also adds attribute modifier, CanDestroy and CanPlaceOn lines, which HideFlags
        // bits 2, 8 and 16 hide; this stub never adds them.
        if ((hide & 32) == 0) getItem().addInformation(this, null, list, flag);
        if (hasTagCompound()) {
            if ((hide & 1) == 0) addEnchantLines(getEnchantmentTagList(), list);
            NBTTagCompound d = getSubCompound("display");
            if (d != null) {
                if (d.hasKey("color", 3)) {
                    if (flag.isAdvanced()) list.add("Color: #" + String.format("%06X", d.getInteger("color")));
                    else list.add(TextFormatting.ITALIC + "Dyed");
                }
                NBTTagList lore = d.getTagList("Lore", 8);
                for (int i = 0; i < lore.tagCount(); i++) list.add(TextFormatting.DARK_PURPLE + "" + TextFormatting.ITALIC + lore.getStringTagAt(i));
            }
            if (stackTagCompound.getBoolean("Unbreakable") && (hide & 4) == 0) list.add(TextFormatting.BLUE + "Unbreakable");
        }
        if (flag.isAdvanced()) {
            if (isItemDamaged()) list.add("Durability: " + (getMaxDamage() - itemDamage) + " / " + getMaxDamage());
            list.add(TextFormatting.DARK_GRAY + String.valueOf(Item.REGISTRY.getNameForObject(getItem())));
            if (hasTagCompound()) list.add(TextFormatting.DARK_GRAY + "NBT: " + stackTagCompound.getKeySet().size() + " tag(s)");
        }
        // Forge fires its item tooltip event before returning; this stub doesn't, and the player
        // argument is unused.
        return list;
    }

    static void addEnchantLines(NBTTagList ench, List<String> list) {
        for (int i = 0; i < ench.tagCount(); i++) {
            Enchantment e = Enchantment.getEnchantmentByID(ench.getCompoundTagAt(i).getShort("id"));
            if (e != null) list.add(e.getTranslatedName(ench.getCompoundTagAt(i).getShort("lvl")));
        }
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, stackSize, itemDamage);
        if (stackTagCompound != null) s.stackTagCompound = stackTagCompound.copy();
        return s;
    }


    public static boolean areItemStackTagsEqual(ItemStack a, ItemStack b) {
        if (a.isEmpty() && b.isEmpty()) return true;
        if (a.isEmpty() || b.isEmpty()) return false;
        return a.stackTagCompound == null ? b.stackTagCompound == null : a.stackTagCompound.equals(b.stackTagCompound);
    }

    /** Same item, count, damage and tag (two empty stacks are equal). */
    public static boolean areItemStacksEqual(ItemStack a, ItemStack b) {
        if (a.isEmpty() && b.isEmpty()) return true;
        if (a.isEmpty() || b.isEmpty()) return false;
        return a.stackSize == b.stackSize && a.item == b.item && a.itemDamage == b.itemDamage && areItemStackTagsEqual(a, b);
    }

    @Override public String toString() { return stackSize + "x" + getItem().getUnlocalizedName() + "@" + itemDamage; }
}
