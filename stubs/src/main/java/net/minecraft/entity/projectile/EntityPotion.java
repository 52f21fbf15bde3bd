// Stand-in of the host (Minecraft 1.12.2 / Forge): thrown potion, written from the mod's calls.
package net.minecraft.entity.projectile;

import net.minecraft.world.World;

public class EntityPotion extends EntityThrowable {
    public EntityPotion(World worldIn) { super(worldIn); }
}
