// Stand-in of the host (Minecraft 1.12.2 / Forge): minecart type, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.world.World;

public class EntityMinecartFurnace extends EntityMinecart {
    public EntityMinecartFurnace(World worldIn) { super(worldIn); }
}
