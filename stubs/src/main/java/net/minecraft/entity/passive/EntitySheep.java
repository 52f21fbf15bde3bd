// Stand-in of the host (Minecraft 1.12.2 / Forge): sheep, written from the mod's calls.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntitySheep extends EntityAnimal {
    public EntitySheep(World worldIn) { super(worldIn); }
}
