// Stand-in of the host (Minecraft 1.12.2 / Forge): mob base class, written from the mod's calls.
package net.minecraft.entity;

import net.minecraft.nbt.*;
import net.minecraft.world.World;

/** Equipment (hand, feet, legs, chest, head) and DropChances are kept as the older list keys. */
public class EntityLiving extends EntityLivingBase {
    public EntityLiving(World worldIn) { super(worldIn); }

    @Override protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        getAttributeMap().registerAttribute(SharedMonsterAttributes.FOLLOW_RANGE).setBaseValue(16);
        EntityList.Entry e = EntityList.entryOf(getClass());
        if (e != null && e.attack > 0) getAttributeMap().registerAttribute(SharedMonsterAttributes.ATTACK_DAMAGE).setBaseValue(e.attack);
    }
    @Override protected void addDefaults() {
        super.addDefaults();
        NBTTagList eq = new NBTTagList(), drops = new NBTTagList();
        // Vanilla 1.12.2 instead writes HandItems, ArmorItems, HandDropChances and
        // ArmorDropChances, each with two or four slots.
        for (int i = 0; i < 5; i++) { eq.appendTag(new NBTTagCompound()); drops.appendTag(new NBTTagFloat(0.085f)); }
        def("Equipment", eq);
        def("DropChances", drops);
    }
}
