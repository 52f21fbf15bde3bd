// Stand-in of the host (Minecraft 1.12.2 / Forge): entity attributes, written from the mod's calls.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

/** Operation 0 adds to the base, 1 multiplies the sum by (1 + sum of amounts), 2 multiplies by (1 + amount) each. */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final int operation;
    /**
     * This is always true here because the stub has no setSaved, unlike vanilla, so every modifier
     * is written to NBT.
     */
    private boolean isSaved = true;

    public AttributeModifier(String name, double amount, int operation) { this(UUID.randomUUID(), name, amount, operation); }
    /**
     * Vanilla also rejects an empty name here, whereas this stub accepts any name, including null.
     */
    public AttributeModifier(UUID id, String name, double amount, int operation) {
        if (operation < 0 || operation > 2) throw new IllegalArgumentException("Invalid operation " + operation);
        this.id = id; this.name = name; this.amount = amount; this.operation = operation;
    }
    public UUID getID() { return id; }
    public String getName() { return name; }
    public double getAmount() { return amount; }
    public int getOperation() { return operation; }
    public boolean isSaved() { return isSaved; }
    @Override public boolean equals(Object o) { return o instanceof AttributeModifier && id.equals(((AttributeModifier) o).id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}"; }
}
