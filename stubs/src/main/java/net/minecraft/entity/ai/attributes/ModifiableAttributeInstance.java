// Stand-in of the host (Minecraft 1.12.2 / Forge): entity attributes, written from the mod's calls.
package net.minecraft.entity.ai.attributes;

import java.util.*;

public class ModifiableAttributeInstance implements IAttributeInstance {
    private final IAttribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<UUID, AttributeModifier>();

    public ModifiableAttributeInstance(IAttribute attribute) { this.attribute = attribute; baseValue = attribute.getDefaultValue(); }
    public IAttribute getAttribute() { return attribute; }
    public double getBaseValue() { return baseValue; }
    public void setBaseValue(double value) { baseValue = value; }
    public Collection<AttributeModifier> getModifiers() { return new ArrayList<AttributeModifier>(modifiers.values()); }
    public Collection<AttributeModifier> getModifiersByOperation(int op) {
        List<AttributeModifier> l = new ArrayList<AttributeModifier>();
        for (AttributeModifier m : modifiers.values()) if (m.getOperation() == op) l.add(m);
        return l;
    }
    /**
     * Vanilla throws IllegalArgumentException when a modifier with the same UUID is already
     * applied, whereas this map silently replaces it.
     */
    public void applyModifier(AttributeModifier m) { modifiers.put(m.getID(), m); }
    public void removeModifier(AttributeModifier m) { modifiers.remove(m.getID()); }
    public double getAttributeValue() {
        double v = baseValue;
        for (AttributeModifier m : getModifiersByOperation(0)) v += m.getAmount();
        double r = v;
        for (AttributeModifier m : getModifiersByOperation(1)) r += v * m.getAmount();
        for (AttributeModifier m : getModifiersByOperation(2)) r *= 1.0 + m.getAmount();
        return attribute.clampValue(r);
    }
}
