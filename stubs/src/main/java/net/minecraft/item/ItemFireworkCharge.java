// Stand-in of the host (Minecraft 1.12.2 / Forge): firework star and its explosion description, written from the mod's calls.
package net.minecraft.item;

import java.util.List;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextFormatting;

public class ItemFireworkCharge extends Item {
    private static final String[] SHAPES = {"Small Ball", "Large Ball", "Star-shaped", "Creeper-shaped", "Burst"};

    /** Shape, colours, fade colours, trail and twinkle of one explosion compound, as readable lines. */
    public static void addExplosionInfo(NBTTagCompound nbt, List<String> list) {
        // Fixed English here; Minecraft builds each of these lines from translation keys, so its
        // wording follows the game language.
        int type = nbt.getByte("Type");
        list.add(TextFormatting.GRAY + (type >= 0 && type < SHAPES.length ? SHAPES[type] : "Unknown Shape"));
        int[] colors = nbt.getIntArray("Colors");
        if (colors.length > 0) list.add(TextFormatting.GRAY + colorNames(colors));
        int[] fade = nbt.getIntArray("FadeColors");
        if (fade.length > 0) list.add(TextFormatting.GRAY + "Fade to " + colorNames(fade));
        if (nbt.getBoolean("Trail")) list.add(TextFormatting.GRAY + "Trail");
        if (nbt.getBoolean("Flicker")) list.add(TextFormatting.GRAY + "Twinkle");
    }

    private static String colorNames(int[] colors) {
        StringBuilder b = new StringBuilder();
        for (int c : colors) {
            String name = "Custom";
            for (int j = 0; j < 16; j++) if (ItemDye.DYE_COLORS[j] == c) name = ItemDye.COLOR_NAMES[j];
            b.append(b.length() > 0 ? ", " : "").append(name);
        }
        return b.toString();
    }
}
