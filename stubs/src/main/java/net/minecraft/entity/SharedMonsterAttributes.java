// Stand-in of the host (Minecraft 1.12.2 / Forge): shared attributes and their NBT form, written from the mod's calls.
package net.minecraft.entity;

import java.util.UUID;
import net.minecraft.entity.ai.attributes.*;
import net.minecraft.nbt.*;

/** NBT form: a list of {Name, Base, Modifiers:[{Name, Amount, Operation, UUIDMost, UUIDLeast}]}. */
public class SharedMonsterAttributes {
    public static final IAttribute MAX_HEALTH = new RangedAttribute(null, "generic.maxHealth", 20, 0, 1024);
    public static final IAttribute FOLLOW_RANGE = new RangedAttribute(null, "generic.followRange", 32, 0, 2048);
    public static final IAttribute KNOCKBACK_RESISTANCE = new RangedAttribute(null, "generic.knockbackResistance", 0, 0, 1);
    public static final IAttribute MOVEMENT_SPEED = new RangedAttribute(null, "generic.movementSpeed", 0.7, 0, 1024);
    public static final IAttribute ATTACK_DAMAGE = new RangedAttribute(null, "generic.attackDamage", 2, 0, 2048);
    public static final IAttribute ARMOR = new RangedAttribute(null, "generic.armor", 0, 0, 30);
    public static final IAttribute ARMOR_TOUGHNESS = new RangedAttribute(null, "generic.armorToughness", 0, 0, 20);

    public static NBTTagList writeBaseAttributeMapToNBT(AbstractAttributeMap map) {
        NBTTagList list = new NBTTagList();
        for (IAttributeInstance i : map.getAllAttributes()) list.appendTag(writeAttributeInstanceToNBT(i));
        return list;
    }
    private static NBTTagCompound writeAttributeInstanceToNBT(IAttributeInstance i) {
        NBTTagCompound c = new NBTTagCompound();
        c.setString("Name", i.getAttribute().getName());
        c.setDouble("Base", i.getBaseValue());
        NBTTagList mods = new NBTTagList();
        for (AttributeModifier m : i.getModifiers()) if (m.isSaved()) mods.appendTag(writeAttributeModifierToNBT(m));
        if (mods.tagCount() > 0) c.setTag("Modifiers", mods);
        return c;
    }
    public static NBTTagCompound writeAttributeModifierToNBT(AttributeModifier m) {
        NBTTagCompound c = new NBTTagCompound();
        c.setString("Name", m.getName());
        c.setDouble("Amount", m.getAmount());
        c.setInteger("Operation", m.getOperation());
        c.setLong("UUIDMost", m.getID().getMostSignificantBits());
        c.setLong("UUIDLeast", m.getID().getLeastSignificantBits());
        return c;
    }
    /** Sets base and modifiers of each attribute of the map named in the list; unknown names are skipped. */
    public static void setAttributeModifiers(AbstractAttributeMap map, NBTTagList list) {
        for (int i = 0; i < list.tagCount(); i++) {
            NBTTagCompound c = list.getCompoundTagAt(i);
            IAttributeInstance inst = map.getAttributeInstanceByName(c.getString("Name"));
            // Minecraft logs a warning for an unknown attribute name, but this stub skips it
            // silently.
            if (inst == null) continue;
            inst.setBaseValue(c.getDouble("Base"));
            if (c.hasKey("Modifiers", 9)) {
                NBTTagList mods = c.getTagList("Modifiers", 10);
                for (int j = 0; j < mods.tagCount(); j++) {
                    AttributeModifier m = readAttributeModifierFromNBT(mods.getCompoundTagAt(j));
                    // Minecraft first removes any modifier with the same UUID from the instance,
                    // because applying a duplicate id throws there, but this stub applies it
                    // directly.
                    if (m != null) inst.applyModifier(m);
                }
            }
        }
    }
    public static AttributeModifier readAttributeModifierFromNBT(NBTTagCompound c) {
        UUID id = new UUID(c.getLong("UUIDMost"), c.getLong("UUIDLeast"));
        try { return new AttributeModifier(id, c.getString("Name"), c.getDouble("Amount"), c.getInteger("Operation")); }
        catch (Exception e) { return null; }
    }
}
