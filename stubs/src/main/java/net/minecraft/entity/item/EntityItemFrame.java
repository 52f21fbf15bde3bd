// Stand-in of the host (Minecraft 1.12.2 / Forge): item frame, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.*;
import net.minecraft.world.World;

public class EntityItemFrame extends Entity {
    public EntityItemFrame(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() { super.addDefaults(); def("ItemDropChance", new NBTTagFloat(1f)); }
}
