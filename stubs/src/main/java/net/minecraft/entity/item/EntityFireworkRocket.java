// Stand-in of the host (Minecraft 1.12.2 / Forge): firework rocket, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.world.World;

public class EntityFireworkRocket extends Entity {
    public EntityFireworkRocket(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() { super.addDefaults(); def("Life", new NBTTagInt(0)); def("LifeTime", new NBTTagInt(15)); }
}
