// Stand-in of the host (Minecraft 1.12.2 / Forge): entity attributes, written from the mod's calls.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;

public interface IAttributeInstance {
    IAttribute getAttribute();
    double getBaseValue();
    void setBaseValue(double value);
    /** A snapshot: callers may remove modifiers while iterating it. */
    Collection<AttributeModifier> getModifiers();
    Collection<AttributeModifier> getModifiersByOperation(int operation);
    void applyModifier(AttributeModifier modifier);
    void removeModifier(AttributeModifier modifier);
    double getAttributeValue();
}
