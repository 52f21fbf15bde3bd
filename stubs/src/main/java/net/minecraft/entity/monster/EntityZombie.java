// Stand-in of the host (Minecraft 1.12.2 / Forge): zombie, written from the mod's calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.ai.attributes.*;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.world.World;

public class EntityZombie extends EntityLiving {
    public EntityZombie(World worldIn) { super(worldIn); }
    public static final IAttribute SPAWN_REINFORCEMENTS_CHANCE = new RangedAttribute(null, "zombie.spawnReinforcements", 0, 0, 1);
    @Override protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        getAttributeMap().registerAttribute(SharedMonsterAttributes.FOLLOW_RANGE).setBaseValue(35);
        getAttributeMap().registerAttribute(SharedMonsterAttributes.MOVEMENT_SPEED).setBaseValue(0.23);
        // The game's zombie also sets attack damage 3, armour 2 and a random base for this chance.
        getAttributeMap().registerAttribute(SPAWN_REINFORCEMENTS_CHANCE);
    }
    @Override protected void addDefaults() { super.addDefaults(); def("ConversionTime", new NBTTagInt(-1)); }
}
