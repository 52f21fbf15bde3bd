// Stand-in of the host (Minecraft 1.12.2 / Forge): breedable animal, written from the mod's calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntityAnimal extends EntityLiving {
    public EntityAnimal(World worldIn) { super(worldIn); }
}
