// Stand-in of the host (Minecraft 1.12.2 / Forge): ocelot, written from the mod's calls.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityOcelot extends EntityAnimal {
    public EntityOcelot(World worldIn) { super(worldIn); }
}
