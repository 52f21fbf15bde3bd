// Stand-in of the host (Minecraft 1.12.2 / Forge): dye item and the 16 dye colours, written from the mod's calls.
package net.minecraft.item;

public class ItemDye extends Item {
    /** RGB of the 16 dyes by metadata (0 black .. 15 white). */
    public static final int[] DYE_COLORS = {1973019, 11743532, 3887386, 5320730, 2437522, 8073150, 2651799, 11250603,
            4408131, 14188952, 4312372, 14602026, 6719955, 12801229, 15435844, 15790320};
    public static final String[] COLOR_NAMES = {"Black", "Red", "Green", "Brown", "Blue", "Purple", "Cyan", "Light Gray",
            "Gray", "Pink", "Lime", "Yellow", "Light Blue", "Magenta", "Orange", "White"};

    public ItemDye() {
        String[] n = new String[16];
        // Fixed English names; Minecraft translates each dye's name.
        for (int i = 0; i < 16; i++) n[i] = COLOR_NAMES[i] + " Dye";
        setSubNames(n);
    }
}
