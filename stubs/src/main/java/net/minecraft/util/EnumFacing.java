// Stand-in of the host (Minecraft 1.12.2 / Forge): the six block faces, written from the mod's calls.
package net.minecraft.util;

public enum EnumFacing {
    DOWN(0, 1, "down", 0, -1, 0), UP(1, 0, "up", 0, 1, 0), NORTH(2, 3, "north", 0, 0, -1),
    SOUTH(3, 2, "south", 0, 0, 1), WEST(4, 5, "west", -1, 0, 0), EAST(5, 4, "east", 1, 0, 0);

    private final int index, x, y, z;
    private final String name;

    /**
     * The opposite index is ignored, so unlike Minecraft this enum has no getOpposite.
     */
    EnumFacing(int index, int opposite, String name, int x, int y, int z) {
        this.index = index; this.name = name; this.x = x; this.y = y; this.z = z;
    }
    public int getIndex() { return index; }
    public int getFrontOffsetX() { return x; }
    public int getFrontOffsetY() { return y; }
    public int getFrontOffsetZ() { return z; }
    @Override public String toString() { return name; }
}
