// Stand-in of the host (Minecraft 1.12.2 / Forge): creeper, written from the mod's calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.*;
import net.minecraft.world.World;

public class EntityCreeper extends EntityLiving {
    public EntityCreeper(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() { super.addDefaults(); def("Fuse", new NBTTagShort((short) 30)); def("ExplosionRadius", new NBTTagByte((byte) 3)); }
}
