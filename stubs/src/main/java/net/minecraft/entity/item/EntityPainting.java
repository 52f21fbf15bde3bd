// Stand-in of the host (Minecraft 1.12.2 / Forge): painting, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.world.World;

public class EntityPainting extends Entity {
    public EntityPainting(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() { super.addDefaults(); def("Motive", new NBTTagString("Kebab")); }
}
