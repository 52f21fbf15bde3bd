// Stand-in of the host (Minecraft 1.12.2 / Forge): chat formatting codes, written from the mod's calls.
package net.minecraft.util.text;

public enum TextFormatting {
    DARK_BLUE('1'), DARK_GREEN('2'), DARK_RED('4'), DARK_PURPLE('5'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    ITALIC('o');

    private final char code;
    TextFormatting(char code) { this.code = code; }
    @Override public String toString() { return "\u00a7" + code; }

}
