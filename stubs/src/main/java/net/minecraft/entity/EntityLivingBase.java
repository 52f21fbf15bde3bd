// Stand-in of the host (Minecraft 1.12.2 / Forge): living entity base (health, attributes), written from the mod's calls.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.entity.ai.attributes.*;
import net.minecraft.nbt.*;
import net.minecraft.world.World;

/** Health lives in the "Health" key (and "HealF" when present), attributes in a map written as "Attributes". */
public class EntityLivingBase extends Entity {
    public float renderYawOffset;
    private AbstractAttributeMap attributeMap;
    private final List<NBTTagCompound> unknownAttributes = new ArrayList<NBTTagCompound>();

    public EntityLivingBase(World worldIn) {
        super(worldIn);
        buildAttributes();
        def("Health", new NBTTagFloat(getMaxHealth()));
    }

    private void buildAttributes() { attributeMap = new AbstractAttributeMap(); applyEntityAttributes(); }
    /** Registers this type's attributes (may only use {@link #data}: runs inside the constructor). */
    protected void applyEntityAttributes() {
        EntityList.Entry e = EntityList.entryOf(getClass());
        attributeMap.registerAttribute(SharedMonsterAttributes.MAX_HEALTH).setBaseValue(e != null && e.maxHealth > 0 ? e.maxHealth : 20);
        attributeMap.registerAttribute(SharedMonsterAttributes.KNOCKBACK_RESISTANCE);
        attributeMap.registerAttribute(SharedMonsterAttributes.MOVEMENT_SPEED).setBaseValue(0.25);
        attributeMap.registerAttribute(SharedMonsterAttributes.ARMOR);
        attributeMap.registerAttribute(SharedMonsterAttributes.ARMOR_TOUGHNESS);
    }
    public AbstractAttributeMap getAttributeMap() { return attributeMap; }
    public IAttributeInstance getEntityAttribute(IAttribute attribute) { return attributeMap.getAttributeInstance(attribute); }

    public float getMaxHealth() { return (float) getEntityAttribute(SharedMonsterAttributes.MAX_HEALTH).getAttributeValue(); }

    @Override protected void readTyped() {
        buildAttributes();
        unknownAttributes.clear();
        NBTTagList list = data.getTagList("Attributes", 10);
        SharedMonsterAttributes.setAttributeModifiers(attributeMap, list);
        for (int i = 0; i < list.tagCount(); i++)
            if (attributeMap.getAttributeInstanceByName(list.getCompoundTagAt(i).getString("Name")) == null) unknownAttributes.add(list.getCompoundTagAt(i).copy());
        data.removeTag("Attributes");
        if (data.hasKey("HealF", 99)) data.setFloat("Health", data.getFloat("HealF"));
        def("Health", new NBTTagFloat(getMaxHealth()));
    }
    @Override protected void writeTyped(NBTTagCompound c) {
        NBTTagList list = SharedMonsterAttributes.writeBaseAttributeMapToNBT(attributeMap);
        for (NBTTagCompound u : unknownAttributes) list.appendTag(u.copy());
        c.setTag("Attributes", list);
    }
}
