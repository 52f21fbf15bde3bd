// Stand-in of the host (Minecraft 1.12.2 / Forge): experience orb, written from the mod's calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagShort;
import net.minecraft.world.World;

public class EntityXPOrb extends Entity {
    public EntityXPOrb(World worldIn) { super(worldIn); }
    @Override protected void addDefaults() {
        super.addDefaults();
        def("Health", new NBTTagShort((short) 5));
        def("Age", new NBTTagShort((short) 0));
        def("Value", new NBTTagShort((short) 0));
    }
}
