// Stand-in of the host (Minecraft 1.12.2 / Forge): dropper tile entity (id "Dropper"), written from the mod's calls.
package net.minecraft.tileentity;

public class TileEntityDropper extends TileEntityDispenser {
}
