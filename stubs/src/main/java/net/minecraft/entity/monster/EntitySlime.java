// Stand-in of the host (Minecraft 1.12.2 / Forge): slime (size is "Size" + 1), written from the mod's calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.world.World;

public class EntitySlime extends EntityLiving {
    public EntitySlime(World worldIn) { super(worldIn); }
    /** Max health is size squared; runs in the constructor and after each read. */
    @Override protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        getEntityAttribute(SharedMonsterAttributes.MAX_HEALTH).setBaseValue(getSlimeSize() * getSlimeSize());
    }
    public int getSlimeSize() { return data.getInteger("Size") + 1; }
    @Override protected void addDefaults() { super.addDefaults(); def("Size", new NBTTagInt(1)); }
}
