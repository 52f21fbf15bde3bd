// Stand-in of the host (Minecraft 1.12.2 / Forge): ghast, written from the mod's calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.world.World;

public class EntityGhast extends EntityLiving {
    public EntityGhast(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() { super.addDefaults(); def("ExplosionPower", new NBTTagInt(1)); }
}
