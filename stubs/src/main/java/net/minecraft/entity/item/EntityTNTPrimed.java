// Stand-in of the host (Minecraft 1.12.2 / Forge): primed TNT, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityTNTPrimed extends Entity {
    public EntityTNTPrimed(World worldIn) { super(worldIn); }
}
