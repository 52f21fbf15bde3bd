// Stand-in of the host (Minecraft 1.12.2 / Forge): entity attributes, written from the mod's calls.
package net.minecraft.entity.ai.attributes;

public class RangedAttribute implements IAttribute {
    private final String name;
    private final double defaultValue, minimumValue, maximumValue;

    /**
     * The parent argument is ignored in this stub, while the game's attribute keeps it for
     * getParent.
     */
    public RangedAttribute(IAttribute parent, String name, double defaultValue, double min, double max) {
        if (min > max || defaultValue < min || defaultValue > max) throw new IllegalArgumentException("Bad attribute range: " + name);
        this.name = name; this.defaultValue = defaultValue; minimumValue = min; maximumValue = max;
    }
    public String getName() { return name; }
    public double getDefaultValue() { return defaultValue; }
    public double clampValue(double v) { return Double.isNaN(v) ? minimumValue : Math.max(minimumValue, Math.min(maximumValue, v)); }
    @Override public int hashCode() { return name.hashCode(); }
    @Override public boolean equals(Object o) { return o instanceof IAttribute && name.equals(((IAttribute) o).getName()); }
    @Override public String toString() { return name; }
}
