// Stand-in of the host (Minecraft 1.12.2 / Forge): minecart type, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.nbt.NBTTagInt;
import net.minecraft.world.World;

public class EntityMinecartTNT extends EntityMinecart {
    public EntityMinecartTNT(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() { super.addDefaults(); def("TNTFuse", new NBTTagInt(-1)); }
}
