// Stand-in of the host (Minecraft 1.12.2 / Forge): falling block, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.*;
import net.minecraft.world.World;

/** The block is "TileID" (numeric) with "Data" (metadata); its tile entity is "TileEntityData". */
public class EntityFallingBlock extends Entity {
    public EntityFallingBlock(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() {
        super.addDefaults();
        def("TileID", new NBTTagInt(12));
        def("Data", new NBTTagByte((byte) 0));
        def("Time", new NBTTagByte((byte) 1));
        def("DropItem", new NBTTagByte((byte) 1));
        def("HurtEntities", new NBTTagByte((byte) 0));
        def("FallHurtAmount", new NBTTagFloat(2f));
        def("FallHurtMax", new NBTTagInt(40));
    }
    /**
     * Only "TileID" is read here; the game's entity prefers a "Block" name when one is present.
     */
    public Block getBlock() { return Block.getBlockById(data.getInteger("TileID")); }
}
