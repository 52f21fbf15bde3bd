// Stand-in of the host (Minecraft 1.12.2 / Forge): inventory interface, written from the mod's calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** Only the three core members are abstract; the rest have plain defaults. */
public interface IInventory {
    int getSizeInventory();
    ItemStack getStackInSlot(int index);
    void setInventorySlotContents(int index, ItemStack stack);
    default boolean isEmpty() {
        for (int i = 0; i < getSizeInventory(); i++) if (!getStackInSlot(i).isEmpty()) return false;
        return true;
    }
    default ItemStack decrStackSize(int index, int count) {
        ItemStack s = getStackInSlot(index);
        if (s.isEmpty() || count <= 0) return ItemStack.EMPTY;
        ItemStack out = s.copy();
        out.setCount(Math.min(count, s.getCount()));
        ItemStack rest = s.copy();
        rest.setCount(s.getCount() - out.getCount());
        setInventorySlotContents(index, rest.getCount() > 0 ? rest : ItemStack.EMPTY);
        return out;
    }
    default ItemStack removeStackFromSlot(int index) { ItemStack s = getStackInSlot(index); setInventorySlotContents(index, ItemStack.EMPTY); return s; }
    default int getInventoryStackLimit() { return 64; }
    default void markDirty() {}
    default boolean isItemValidForSlot(int index, ItemStack stack) { return true; }
    default void clear() { for (int i = 0; i < getSizeInventory(); i++) setInventorySlotContents(i, ItemStack.EMPTY); }
    default String getName() { return "container"; }
}
