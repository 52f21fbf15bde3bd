// Stand-in of the host (Minecraft 1.12.2 / Forge): ghast fireball, written from the mod's calls.
package net.minecraft.entity.projectile;

import net.minecraft.nbt.NBTTagInt;
import net.minecraft.world.World;

public class EntityLargeFireball extends EntityFireball {
    public EntityLargeFireball(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() { super.addDefaults(); def("ExplosionPower", new NBTTagInt(1)); }
}
