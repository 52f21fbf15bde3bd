// Stand-in of the host (Minecraft 1.12.2 / Forge): plain fixed-size inventory, written from the mod's calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryBasic implements IInventory {
    private final NonNullList<ItemStack> stacks;
    public InventoryBasic(String title, boolean customName, int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }
    public int getSizeInventory() { return stacks.size(); }
    public ItemStack getStackInSlot(int index) { return index >= 0 && index < stacks.size() ? stacks.get(index) : ItemStack.EMPTY; }
    /**
     * Minecraft caps the count and calls markDirty; this does neither.
     */
    public void setInventorySlotContents(int index, ItemStack stack) { stacks.set(index, stack == null ? ItemStack.EMPTY : stack); }
}
