// Stand-in of the host (Minecraft 1.12.2 / Forge): wither, written from the mod's calls.
package net.minecraft.entity.boss;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntityWither extends EntityLiving {
    public EntityWither(World worldIn) { super(worldIn); }
}
