// Stand-in of the host (Minecraft 1.12.2 / Forge): arrow, written from the mod's calls.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.*;
import net.minecraft.world.World;

public class EntityArrow extends Entity {
    public EntityArrow(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() {
        super.addDefaults();
        for (String k : new String[] {"xTile", "yTile", "zTile"}) def(k, new NBTTagShort((short) -1));
        def("damage", new NBTTagDouble(2));
    }
}
