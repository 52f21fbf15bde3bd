// Stand-in of the host (Minecraft 1.12.2 / Forge): entity attributes, written from the mod's calls.
package net.minecraft.entity.ai.attributes;

public interface IAttribute {
    String getName();
    double getDefaultValue();
    double clampValue(double value);
}
