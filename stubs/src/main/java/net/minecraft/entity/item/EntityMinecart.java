// Stand-in of the host (Minecraft 1.12.2 / Forge): minecart, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/** The rideable minecart. */
public class EntityMinecart extends Entity {
    /**
     * Instantiable in this stub, whereas the game's EntityMinecart is abstract.
     */
    public EntityMinecart(World worldIn) { super(worldIn); }
}
