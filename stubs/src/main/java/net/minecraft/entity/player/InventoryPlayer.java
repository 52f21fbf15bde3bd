// Stand-in of the host (Minecraft 1.12.2 / Forge): player inventory, written from the mod's calls.
package net.minecraft.entity.player;

import java.util.Objects;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.NonNullList;

/** Indexes: 0-8 hotbar, 9-35 main, 36-39 armour (feet..head), 40 offhand. NBT "Slot": 0-35, 100-103, 150. */
public class InventoryPlayer implements IInventory {
    public final NonNullList<ItemStack> mainInventory = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armorInventory = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offHandInventory = NonNullList.withSize(1, ItemStack.EMPTY);

    /**
     * The player is not kept here, unlike the game's inventory, which stores it in its player
     * field.
     */
    public InventoryPlayer(EntityPlayer playerIn) {}

    private NonNullList<ItemStack> listFor(int i) { return i < 36 ? mainInventory : i < 40 ? armorInventory : offHandInventory; }
    private static int offset(int i) { return i < 36 ? i : i < 40 ? i - 36 : i - 40; }
    public int getSizeInventory() { return 41; }
    public ItemStack getStackInSlot(int i) { return i >= 0 && i < 41 ? listFor(i).get(offset(i)) : ItemStack.EMPTY; }
    public void setInventorySlotContents(int i, ItemStack stack) { if (i >= 0 && i < 41) listFor(i).set(offset(i), stack == null ? ItemStack.EMPTY : stack); }
    /** Merges into equal stacks of the main inventory, then fills empty slots; the given stack is left with what did not fit. */
    public boolean addItemStackToInventory(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        int max = Math.max(1, stack.getMaxStackSize());
        // Only slots 0-35 take items here; the game's inventory first tries the selected hotbar
        // stack and also merges into a matching offhand stack.
        for (int i = 0; i < 36 && stack.getCount() > 0; i++) {
            ItemStack s = mainInventory.get(i);
            if (!s.isEmpty() && s.getItem() == stack.getItem() && s.getMetadata() == stack.getMetadata()
                    && Objects.equals(s.getTagCompound(), stack.getTagCompound()) && s.getCount() < max) {
                int n = Math.min(max - s.getCount(), stack.getCount());
                s.setCount(s.getCount() + n);
                stack.setCount(stack.getCount() - n);
            }
        }
        for (int i = 0; i < 36 && stack.getCount() > 0; i++) {
            if (mainInventory.get(i).isEmpty()) {
                ItemStack s = stack.copy();
                s.setCount(Math.min(max, stack.getCount()));
                mainInventory.set(i, s);
                stack.setCount(stack.getCount() - s.getCount());
            }
        }
        return stack.getCount() <= 0;
    }

    public NBTTagList writeToNBT(NBTTagList list) {
        for (int i = 0; i < 41; i++) {
            ItemStack s = getStackInSlot(i);
            if (s.isEmpty()) continue;
            NBTTagCompound c = new NBTTagCompound();
            c.setByte("Slot", (byte) (i < 36 ? i : i < 40 ? 100 + i - 36 : 150));
            list.appendTag(s.writeToNBT(c));
        }
        return list;
    }
    public void readFromNBT(NBTTagList list) {
        clear();
        for (int i = 0; i < list.tagCount(); i++) {
            NBTTagCompound c = list.getCompoundTagAt(i);
            int slot = c.getByte("Slot") & 255;
            int index = slot < 36 ? slot : slot >= 100 && slot < 104 ? slot - 64 : slot == 150 ? 40 : -1;
            if (index >= 0) setInventorySlotContents(index, new ItemStack(c));
        }
    }
}
