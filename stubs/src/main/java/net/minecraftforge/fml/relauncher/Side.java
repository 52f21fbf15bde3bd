// Stand-in of the host (Minecraft 1.12.2 / Forge): the side enum, written from the mod's calls.
package net.minecraftforge.fml.relauncher;

public enum Side {
    /**
     * Lacks Forge's isClient and isServer methods.
     */
    CLIENT, SERVER;
}
