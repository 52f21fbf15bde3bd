// Stand-in of the host (Minecraft 1.12.2 / Forge): skeleton, written from the mod's calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntitySkeleton extends EntityLiving {
    public EntitySkeleton(World worldIn) { super(worldIn); }
}
