// Stand-in of the host (Minecraft 1.12.2 / Forge): spawner logic (of a spawner block or minecart), written from the mod's calls.
package net.minecraft.tileentity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

/** Holds the spawner's own keys only; reading takes those present, writing puts them all. */
public abstract class MobSpawnerBaseLogic {
    private static final String[] KEYS = {"EntityId", "Delay", "MinSpawnDelay", "MaxSpawnDelay", "SpawnCount",
        "MaxNearbyEntities", "RequiredPlayerRange", "SpawnRange", "SpawnData", "SpawnPotentials"};
    private final NBTTagCompound tags = new NBTTagCompound();

    public MobSpawnerBaseLogic() {
        tags.setShort("Delay", (short) 20);
        tags.setShort("MinSpawnDelay", (short) 200);
        tags.setShort("MaxSpawnDelay", (short) 800);
        tags.setShort("SpawnCount", (short) 4);
        tags.setShort("MaxNearbyEntities", (short) 6);
        tags.setShort("RequiredPlayerRange", (short) 16);
        tags.setShort("SpawnRange", (short) 4);
        NBTTagCompound pig = new NBTTagCompound();
        pig.setString("id", "minecraft:pig");
        tags.setTag("SpawnData", pig);
    }

    public abstract BlockPos getSpawnerPosition();

    public void readFromNBT(NBTTagCompound nbt) {
        // Each listed key is copied whatever its tag type. The game parses these keys into typed
        // fields, so a wrongly typed value there comes back as 0.
        for (String k : KEYS) if (nbt.hasKey(k)) tags.setTag(k, nbt.getTag(k).copy());
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        for (String k : KEYS) if (tags.hasKey(k)) nbt.setTag(k, tags.getTag(k).copy());
        return nbt;
    }
}
