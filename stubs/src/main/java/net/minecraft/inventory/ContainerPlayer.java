// Stand-in of the host (Minecraft 1.12.2 / Forge): the player's inventory container, written from the mod's calls.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;

/**
 * Slots as the inventory screen (176x166): 0 crafting result, 1-4 crafting grid, 5-8 armour (head first),
 * 9-35 main inventory, 36-44 hotbar, 45 offhand.
 */
public class ContainerPlayer extends Container {
    public final InventoryBasic craftMatrix = new InventoryBasic("Crafting", false, 4);
    public final InventoryBasic craftResult = new InventoryBasic("Result", false, 1);

    public ContainerPlayer(InventoryPlayer playerInventory, boolean localWorld, EntityPlayer player) {
        // Plain slots here; in Minecraft slot 0 takes crafting results and armour slots accept
        // only matching armour.
        addSlotToContainer(new Slot(craftResult, 0, 154, 28));
        for (int i = 0; i < 2; i++) for (int j = 0; j < 2; j++) addSlotToContainer(new Slot(craftMatrix, j + i * 2, 98 + j * 18, 18 + i * 18));
        for (int k = 0; k < 4; k++) addSlotToContainer(new Slot(playerInventory, 39 - k, 8, 8 + k * 18));
        for (int i = 0; i < 3; i++) for (int j = 0; j < 9; j++) addSlotToContainer(new Slot(playerInventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        for (int j = 0; j < 9; j++) addSlotToContainer(new Slot(playerInventory, j, 8 + j * 18, 142));
        addSlotToContainer(new Slot(playerInventory, 40, 77, 62));
    }
}
