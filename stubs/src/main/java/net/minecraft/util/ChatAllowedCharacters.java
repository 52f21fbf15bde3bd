// Stand-in of the host (Minecraft 1.12.2 / Forge): characters allowed in chat/text fields, written from the mod's calls.
package net.minecraft.util;

public class ChatAllowedCharacters {
    public static boolean isAllowedCharacter(char c) { return c != '\u00a7' && c >= ' ' && c != 127; }

    public static String filterAllowedCharacters(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) if (isAllowedCharacter(c)) b.append(c);
        return b.toString();
    }
}
