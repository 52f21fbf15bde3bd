// Stand-in of the host (Minecraft 1.12.2 / Forge): block material, written from the mod's calls.
package net.minecraft.block.material;

public class Material {
    public static final Material AIR = new Material("air", false), GRASS = new Material("grass", true),
        GROUND = new Material("ground", true), WOOD = new Material("wood", true), ROCK = new Material("rock", true),
        IRON = new Material("iron", true), ANVIL = new Material("anvil", true), WATER = new Material("water", false),
        LAVA = new Material("lava", false), LEAVES = new Material("leaves", true), PLANTS = new Material("plants", false),
        VINE = new Material("vine", false), SPONGE = new Material("sponge", true), CLOTH = new Material("cloth", true),
        FIRE = new Material("fire", false), SAND = new Material("sand", true), CIRCUITS = new Material("circuits", false),
        GLASS = new Material("glass", true),
        TNT = new Material("tnt", true), ICE = new Material("ice", true),
        SNOW = new Material("snow", false), CRAFTED_SNOW = new Material("crafted_snow", true), CACTUS = new Material("cactus", true),
        CLAY = new Material("clay", true), GOURD = new Material("gourd", true),
        PORTAL = new Material("portal", false), CAKE = new Material("cake", true), WEB = new Material("web", false),
        PISTON = new Material("piston", true);

    private final String name;
    private final boolean solid;

    /**
     * Solidity is a flag here. Minecraft's Material takes a map colour and is solid unless a
     * subclass, such as the liquid one, says otherwise.
     */
    public Material(String name, boolean solid) { this.name = name; this.solid = solid; }

    public boolean isSolid() { return solid; }
    public boolean isLiquid() { return this == WATER || this == LAVA; }
    public String toString() { return name; }
}
