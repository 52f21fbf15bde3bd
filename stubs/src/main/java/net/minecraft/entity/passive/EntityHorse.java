// Stand-in of the host (Minecraft 1.12.2 / Forge): horse, written from the mod's calls.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

public class EntityHorse extends AbstractChestHorse {
    /**
     * The game's horse extends AbstractHorse, not AbstractChestHorse.
     */
    public EntityHorse(World worldIn) { super(worldIn); }
}
