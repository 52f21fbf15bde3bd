// Stand-in of the host (Minecraft 1.12.2 / Forge): inventory interface, written from the mod's calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** Only the three core members are abstract; the rest have plain defaults. */
public interface IInventory {
    int getSizeInventory();
    ItemStack getStackInSlot(int index);
    void setInventorySlotContents(int index, ItemStack stack);
    /**
     * markDirty is abstract in Minecraft; here it does nothing.
     */
    default void markDirty() {}
    default void clear() { for (int i = 0; i < getSizeInventory(); i++) setInventorySlotContents(i, ItemStack.EMPTY); }
}
