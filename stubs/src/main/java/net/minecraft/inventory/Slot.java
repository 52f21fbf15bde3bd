// Stand-in of the host (Minecraft 1.12.2 / Forge): container slot, written from the mod's calls.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** A view of one index of an inventory, drawn at xPos/yPos inside its screen. */
public class Slot {
    private final int slotIndex;
    public final IInventory inventory;
    public final int xPos, yPos;

    public Slot(IInventory inventoryIn, int index, int xPosition, int yPosition) {
        inventory = inventoryIn; slotIndex = index; xPos = xPosition; yPos = yPosition;
    }
    public ItemStack getStack() { return inventory.getStackInSlot(slotIndex); }
    public boolean getHasStack() { return !getStack().isEmpty(); }
    public void putStack(ItemStack stack) { inventory.setInventorySlotContents(slotIndex, stack == null ? ItemStack.EMPTY : stack); onSlotChanged(); }
    public void onSlotChanged() { inventory.markDirty(); }
}
