// Stand-in of the host (Minecraft 1.12.2 / Forge): container (list of slots), written from the mod's calls.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

public class Container {
    public List<Slot> inventorySlots = new ArrayList<Slot>();

    protected Slot addSlotToContainer(Slot slot) {
        // Minecraft also sets the slot's slotNumber here.
        inventorySlots.add(slot);
        return slot;
    }
    public Slot getSlot(int slotId) { return inventorySlots.get(slotId); }
}
