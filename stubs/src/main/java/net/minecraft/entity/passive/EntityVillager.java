// Stand-in of the host (Minecraft 1.12.2 / Forge): villager, written from the mod's calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

/** Not an EntityAnimal (the mod gives villagers their own tab instead of breeding). */
public class EntityVillager extends EntityLiving {
    public EntityVillager(World worldIn) { super(worldIn); }
}
