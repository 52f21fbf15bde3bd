// Stand-in of the host (Minecraft 1.12.2 / Forge): world type, written from the mod's calls.
package net.minecraft.world;

public class WorldType {
    public static final WorldType DEFAULT = new WorldType("default");
    private final String name;

    public WorldType(String name) { this.name = name; }
    public String toString() { return name; }
}
