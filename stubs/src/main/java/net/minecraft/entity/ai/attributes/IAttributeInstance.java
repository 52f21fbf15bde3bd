// Stand-in of the host (Minecraft 1.12.2 / Forge): entity attributes, written from the mod's calls.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.UUID;

public interface IAttributeInstance {
    IAttribute getAttribute();
    double getBaseValue();
    void setBaseValue(double value);
    /** A snapshot: callers may remove modifiers while iterating it. */
    Collection<AttributeModifier> getModifiers();
    Collection<AttributeModifier> getModifiersByOperation(int operation);
    AttributeModifier getModifier(UUID id);
    boolean hasModifier(AttributeModifier modifier);
    void applyModifier(AttributeModifier modifier);
    void removeModifier(AttributeModifier modifier);
    void removeModifier(UUID id);
    void removeAllModifiers();
    double getAttributeValue();
}
