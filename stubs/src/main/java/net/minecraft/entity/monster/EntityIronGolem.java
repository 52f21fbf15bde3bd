// Stand-in of the host (Minecraft 1.12.2 / Forge): iron golem, written from the mod's calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntityIronGolem extends EntityLiving {
    public EntityIronGolem(World worldIn) { super(worldIn); }
}
