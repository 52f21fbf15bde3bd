// Stand-in of the host (Minecraft 1.12.2 / Forge): bat, written from the mod's calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntityBat extends EntityLiving {
    public EntityBat(World worldIn) { super(worldIn); }
}
