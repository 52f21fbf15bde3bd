// Stand-in of the host (Minecraft 1.12.2 / Forge): pig, written from the mod's calls.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityPig extends EntityAnimal {
    public EntityPig(World worldIn) { super(worldIn); }
}
