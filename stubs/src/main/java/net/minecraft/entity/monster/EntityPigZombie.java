// Stand-in of the host (Minecraft 1.12.2 / Forge): zombie pigman, written from the mod's calls.
package net.minecraft.entity.monster;

import net.minecraft.world.World;

public class EntityPigZombie extends EntityZombie {
    public EntityPigZombie(World worldIn) { super(worldIn); }
}
