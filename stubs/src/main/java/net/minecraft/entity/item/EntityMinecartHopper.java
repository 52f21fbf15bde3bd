// Stand-in of the host (Minecraft 1.12.2 / Forge): minecart type, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.nbt.NBTTagInt;
import net.minecraft.world.World;

public class EntityMinecartHopper extends EntityMinecart {
    public EntityMinecartHopper(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() { super.addDefaults(); def("TransferCooldown", new NBTTagInt(-1)); }
}
