// Stand-in of the host (Minecraft 1.12.2 / Forge): enchanting table tile entity (id "EnchantTable"), written from the mod's calls.
package net.minecraft.tileentity;

public class TileEntityEnchantmentTable extends TileEntity {
}
