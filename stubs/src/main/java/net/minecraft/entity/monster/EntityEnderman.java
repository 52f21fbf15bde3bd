// Stand-in of the host (Minecraft 1.12.2 / Forge): enderman, written from the mod's calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntityEnderman extends EntityLiving {
    public EntityEnderman(World worldIn) { super(worldIn); }
}
