// Stand-in of the host (Minecraft 1.12.2 / Forge): biome, written from the mod's calls.
package net.minecraft.world.biome;

public class Biome {
    public static final Biome PLAINS = new Biome("Plains");
    private final String name;

    public Biome(String name) { this.name = name; }
    public String toString() { return name; }
}
