// Stand-in of the host (Minecraft 1.12.2 / Forge): mob spawner tile entity (id "MobSpawner"), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.util.math.BlockPos;

public class TileEntityMobSpawner extends TileEntity {
    private final MobSpawnerBaseLogic logic = new MobSpawnerBaseLogic() {
        public BlockPos getSpawnerPosition() { return pos; }
    };

    public MobSpawnerBaseLogic getSpawnerBaseLogic() { return logic; }

    /** The spawner's keys live in the logic; the tile entity keeps the others. */
    protected void readData() { logic.readFromNBT(data); }
    protected void writeData() { logic.writeToNBT(data); }
}
