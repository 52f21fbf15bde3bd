// Stand-in of the host (Minecraft 1.12.2 / Forge): fireball base ("direction" is its acceleration), written from the mod's calls.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagShort;
import net.minecraft.world.World;

public class EntityFireball extends Entity {
    public EntityFireball(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() {
        super.addDefaults();
        for (String k : new String[] {"xTile", "yTile", "zTile"}) def(k, new NBTTagShort((short) -1));
    }
}
