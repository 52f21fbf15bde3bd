// Stand-in of the host (Minecraft 1.12.2 / Forge): item and item registry (by numeric id and name), written from the mod's calls.
package net.minecraft.item;

import java.util.*;
import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.init.Bootstrap;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class Item {
    public static final Registry REGISTRY = new Registry();
    static final Map<Block, Item> BLOCK_TO_ITEM = new HashMap<Block, Item>();

    int id = -1;
    private ResourceLocation registryName;
    private String localizedName = "";
    protected int maxStackSize = 64;
    private int maxDamage;
    protected boolean hasSubtypes;
    /** Display names per metadata for items with subtypes (null: one name). */
    protected String[] subNames;
    protected EnumRarity rarity = EnumRarity.COMMON;

    public static Item getItemById(int id) { Bootstrap.register(); return REGISTRY.byId.get(id); }
    public static int getIdFromItem(Item item) { return item == null ? 0 : Math.max(item.id, 0); }
    public static Item getItemFromBlock(Block block) {
        Bootstrap.register();
        Item i = BLOCK_TO_ITEM.get(block);
        return i == null ? Items.AIR : i;
    }
    /** "minecraft:stone", "stone" or a numeric id; null if none. */
    public static Item getByNameOrId(String s) {
        try { return getItemById(Integer.parseInt(s)); } catch (NumberFormatException e) { return REGISTRY.getObject(new ResourceLocation(s)); }
    }

    /** Registers an item under a numeric id and a name ("bow" becomes minecraft:bow). */
    public static <T extends Item> T register(int id, String name, T t) {
        Item item = t;
        item.id = id;
        item.registryName = new ResourceLocation(name);
        // Display names come from the registry path, "iron_ingot" giving "Iron Ingot"; Minecraft
        // translates the unlocalized name through language files instead.
        StringBuilder sb = new StringBuilder();
        for (String w : item.registryName.getResourcePath().split("_"))
            if (!w.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        item.localizedName = sb.toString();
        REGISTRY.byId.put(id, item);
        REGISTRY.byName.put(item.registryName, item);
        if (item instanceof ItemBlock) BLOCK_TO_ITEM.put(((ItemBlock) item).getBlock(), item);
        return t;
    }

    public ResourceLocation getRegistryName() { return registryName; }
    /**
     * Minecraft uses the name set by setUnlocalizedName, which need not match the registry path.
     */
    public String getUnlocalizedName() { return "item." + registryName.getResourcePath(); }
    public String getItemStackDisplayName(ItemStack stack) {
        return subNames != null ? subNames[Math.min(Math.max(stack.getMetadata(), 0), subNames.length - 1)] : localizedName;
    }
    public Item setMaxStackSize(int n) { maxStackSize = n; return this; }
    public int getItemStackLimit() { return maxStackSize; }
    /**
     * Minecraft's setMaxDamage leaves the stack size alone; the limit of 1 is set here.
     */
    public Item setMaxDamage(int d) { maxDamage = d; maxStackSize = 1; return this; }
    public int getMaxDamage() { return maxDamage; }
    public boolean isDamageable() { return maxDamage > 0 && !hasSubtypes; }
    public boolean getHasSubtypes() { return hasSubtypes; }
    public Item setSubNames(String... names) { subNames = names; hasSubtypes = true; return this; }
    public Item setRarity(EnumRarity r) { rarity = r; return this; }
    public EnumRarity getRarity(ItemStack stack) {
        // Minecraft's base Item gives RARE if enchanted, else COMMON; here enchanted RARE or EPIC
        // gives EPIC, anything else RARE.
        if (!stack.isItemEnchanted()) return rarity;
        return rarity == EnumRarity.RARE || rarity == EnumRarity.EPIC ? EnumRarity.EPIC : EnumRarity.RARE;
    }

    public void getSubItems(CreativeTabs tab, NonNullList<ItemStack> items) {
        // The tab is ignored; Minecraft checks the item is in it.
        if (subNames == null) items.add(new ItemStack(this));
        else for (int i = 0; i < subNames.length; i++) items.add(new ItemStack(this, 1, i));
    }

    /** Extra tooltip lines from the stack's item-specific tags. */
    public void addInformation(ItemStack stack, World world, List<String> tooltip, ITooltipFlag flag) {
        // Minecraft's base Item adds nothing; book, potion and firework subclasses add these lines
        // there, while here any item whose tag has the keys shows them.
        NBTTagCompound tag = stack.getTagCompound();
        if (tag == null) { if (this == Items.POTIONITEM) tooltip.add(TextFormatting.GRAY + "No Effects"); return; }
        if (tag.hasKey("author", 8)) tooltip.add(TextFormatting.GRAY + "by " + tag.getString("author"));
        ItemStack.addEnchantLines(tag.getTagList("StoredEnchantments", 10), tooltip);
        NBTTagList effects = tag.getTagList("CustomPotionEffects", 10);
        for (int i = 0; i < effects.tagCount(); i++) {
            PotionEffect e = PotionEffect.readCustomPotionEffectFromNBT(effects.getCompoundTagAt(i));
            if (e == null) continue;
            String s = net.minecraft.client.resources.I18n.format(e.getEffectName());
            if (e.getAmplifier() > 0) s += " " + Enchantment.roman(e.getAmplifier() + 1);
            if (e.getDuration() > 20) s += " (" + Potion.getPotionDurationString(e, 1f) + ")";
            tooltip.add((e.getPotion().isBadEffect() ? TextFormatting.RED : TextFormatting.BLUE) + s);
        }
        if (this == Items.POTIONITEM && effects.hasNoTags()) tooltip.add(TextFormatting.GRAY + "No Effects");
        if (tag.hasKey("Fireworks", 10)) {
            NBTTagCompound fw = tag.getCompoundTag("Fireworks");
            if (fw.hasKey("Flight", 99)) tooltip.add("Flight Duration: " + fw.getByte("Flight"));
            NBTTagList ex = fw.getTagList("Explosions", 10);
            for (int i = 0; i < ex.tagCount(); i++) {
                List<String> sub = new ArrayList<String>();
                ItemFireworkCharge.addExplosionInfo(ex.getCompoundTagAt(i), sub);
                for (int j = 0; j < sub.size(); j++) tooltip.add((j == 0 ? "  " : "    ") + sub.get(j));
            }
        }
        if (tag.hasKey("Explosion", 10)) ItemFireworkCharge.addExplosionInfo(tag.getCompoundTag("Explosion"), tooltip);
    }

    @Override public String toString() { return "Item{" + registryName + "}"; }

    /** The item registry: by numeric id and by name, in registration order. */
    public static class Registry implements Iterable<Item> {
        final Map<Integer, Item> byId = new LinkedHashMap<Integer, Item>();
        final Map<ResourceLocation, Item> byName = new LinkedHashMap<ResourceLocation, Item>();

        public Item getObject(ResourceLocation name) { Bootstrap.register(); return byName.get(name); }
        public ResourceLocation getNameForObject(Item item) { return item == null ? null : item.registryName; }
        public Iterator<Item> iterator() { Bootstrap.register(); return new ArrayList<Item>(byId.values()).iterator(); }
    }
}
