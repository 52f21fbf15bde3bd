// Stand-in of the host (Minecraft 1.12.2 / Forge): wolf, written from the mod's calls.
package net.minecraft.entity.passive;

import net.minecraft.nbt.NBTTagByte;
import net.minecraft.world.World;

public class EntityWolf extends EntityAnimal {
    public EntityWolf(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() { super.addDefaults(); def("CollarColor", new NBTTagByte((byte) 14)); }
}
