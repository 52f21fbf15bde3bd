// Stand-in of the host (Minecraft 1.12.2 / Forge): creative inventory tabs (only passed along), written from the mod's calls.
package net.minecraft.creativetab;

public class CreativeTabs {
    public static final CreativeTabs SEARCH = new CreativeTabs(5, "search");

    /**
     * Index and label are ignored here, unlike Minecraft.
     */
    public CreativeTabs(int index, String label) {}
}
