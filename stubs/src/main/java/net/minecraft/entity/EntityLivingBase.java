// Stand-in of the host (Minecraft 1.12.2 / Forge): living entity base (health, attributes, effects), written from the mod's calls.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.entity.ai.attributes.*;
import net.minecraft.nbt.*;
import net.minecraft.potion.PotionEffect;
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
    public float getHealth() { return data.getFloat(data.hasKey("HealF", 99) ? "HealF" : "Health"); }
    public void setHealth(float health) {
        health = Math.max(0, Math.min(getMaxHealth(), health));
        data.setFloat("Health", health);
        if (data.hasKey("HealF")) data.setFloat("HealF", health);
    }
    public boolean isEntityAlive() { return !isDead && getHealth() > 0; }

    /** The effects stored under "ActiveEffects". */
    public Collection<PotionEffect> getActivePotionEffects() {
        List<PotionEffect> l = new ArrayList<PotionEffect>();
        NBTTagList list = data.getTagList("ActiveEffects", 10);
        for (int i = 0; i < list.tagCount(); i++) {
            PotionEffect p = PotionEffect.readCustomPotionEffectFromNBT(list.getCompoundTagAt(i));
            if (p != null) l.add(p);
        }
        return l;
    }
    public void addPotionEffect(PotionEffect effect) {
        NBTTagList list = data.getTagList("ActiveEffects", 10);
        list.appendTag(effect.writeCustomPotionEffectToNBT(new NBTTagCompound()));
        data.setTag("ActiveEffects", list);
    }
    public void clearActivePotions() { data.removeTag("ActiveEffects"); }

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
