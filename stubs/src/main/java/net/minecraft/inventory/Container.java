// Stand-in of the host (Minecraft 1.12.2 / Forge): container (list of slots), written from the mod's calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class Container {
    public List<Slot> inventorySlots = new ArrayList<Slot>();
    public int windowId;

    protected Slot addSlotToContainer(Slot slot) {
        slot.slotNumber = inventorySlots.size();
        inventorySlots.add(slot);
        return slot;
    }
    public Slot getSlot(int slotId) { return inventorySlots.get(slotId); }
    public NonNullList<ItemStack> getInventory() {
        NonNullList<ItemStack> l = NonNullList.create();
        for (Slot s : inventorySlots) l.add(s.getStack());
        return l;
    }
    public void putStackInSlot(int slotId, ItemStack stack) { getSlot(slotId).putStack(stack); }
    public void detectAndSendChanges() {}
    public boolean canInteractWith(EntityPlayer player) { return true; }
    public void onContainerClosed(EntityPlayer player) {}
}
