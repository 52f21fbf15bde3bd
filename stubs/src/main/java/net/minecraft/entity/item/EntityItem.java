// Stand-in of the host (Minecraft 1.12.2 / Forge): item entity, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.*;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    public EntityItem(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() {
        super.addDefaults();
        def("Health", new NBTTagShort((short) 5));
        def("Age", new NBTTagShort((short) 0));
    }
}
