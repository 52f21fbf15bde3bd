// Stand-in of the host (Minecraft 1.12.2 / Forge): jukebox block and its tile entity, written from the mod's calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public class BlockJukebox extends Block {
    public BlockJukebox() {
        super(Material.WOOD);
        setTileEntity(TileEntityJukebox::new);
    }

    /** The jukebox's tile entity: id "RecordPlayer" (keys RecordItem, Record kept as read). */
    public static class TileEntityJukebox extends net.minecraft.tileentity.TileEntity {
    }
}
