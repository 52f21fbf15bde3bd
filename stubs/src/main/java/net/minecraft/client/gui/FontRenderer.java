// Stand-in of the host (Minecraft 1.12.2 / Forge): text measuring (6 px a character) and recorded drawing, written from the mod's calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;

public class FontRenderer {
    /** Strings drawn since the host last called clearDrawn() (the host does so at frame start). */
    public static final List<String> drawn = new ArrayList<String>();

    public static void clearDrawn() { drawn.clear(); }

    public FontRenderer(GameSettings settings, ResourceLocation location, TextureManager textures, boolean unicode) {}

    public int drawStringWithShadow(String text, float x, float y, int color) {
        return drawString(text, x, y, color, true);
    }

    public int drawString(String text, float x, float y, int color, boolean dropShadow) {
        if (text == null) return (int) x;
        if (!text.isEmpty()) drawn.add(text);
        return (int) x + getStringWidth(text) + (dropShadow ? 1 : 0);
    }

    public int getCharWidth(char c) {
        // Every other character is 6 px wide here. Minecraft measures each glyph from its font
        // texture and gives -1 for §.
        return c == '\u00a7' ? 0 : 6;
    }

    /** Width in pixels; a § and the code character after it count 0. */
    public int getStringWidth(String text) {
        if (text == null) return 0;
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') i++;
            else w += getCharWidth(c);
        }
        return w;
    }

    public String trimStringToWidth(String text, int width) {
        return trimStringToWidth(text, width, false);
    }

    /** Longest prefix (or suffix when reverse) not wider than width. */
    public String trimStringToWidth(String text, int width, boolean reverse) {
        StringBuilder sb = new StringBuilder();
        int w = 0, n = text.length();
        for (int i = 0; i < n; i++) {
            char c = text.charAt(reverse ? n - 1 - i : i);
            boolean code = !reverse && c == '\u00a7';
            int cw = code ? 0 : getCharWidth(c);
            if (w + cw > width) break;
            w += cw;
            sb.append(c);
            if (code && i + 1 < n) sb.append(text.charAt(++i));
        }
        return reverse ? sb.reverse().toString() : sb.toString();
    }

    /** Splits at newlines and wraps words so that no line is wider than wrapWidth. */
    public List<String> listFormattedStringToWidth(String text, int wrapWidth) {
        List<String> out = new ArrayList<String>();
        for (String para : text.split("\n", -1)) {
            String line = "";
            for (String word : para.split(" ", -1)) {
                String cand = line.isEmpty() ? word : line + " " + word;
                if (getStringWidth(cand) <= wrapWidth) { line = cand; continue; }
                // Lines are broken here without carrying colour codes on. Minecraft's wrapping
                // repeats the active format codes at the start of each following line.
                if (!line.isEmpty()) out.add(line);
                line = word;
                while (getStringWidth(line) > wrapWidth) {
                    String part = trimStringToWidth(line, wrapWidth);
                    if (part.isEmpty()) part = line.substring(0, 1);
                    out.add(part);
                    line = line.substring(part.length());
                }
            }
            out.add(line);
        }
        return out;
    }
}
