// Stand-in of the host (Minecraft 1.12.2 / Forge): enchantments and their registry by id, written from the mod's calls.
package net.minecraft.enchantment;

import java.util.*;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;

public class Enchantment {
    /** All enchantments in id order. */
    public static final List<Enchantment> REGISTRY = new ArrayList<Enchantment>();
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<Integer, Enchantment>();
    /** "id name maxLevel" (c marks a curse), ids as in the game. */
    private static final String TABLE = "0 protection 4;1 fire_protection 4;2 feather_falling 4;3 blast_protection 4;4 projectile_protection 4;"
            + "5 respiration 3;6 aqua_affinity 1;7 thorns 3;8 depth_strider 3;9 frost_walker 2;10 binding_curse 1 c;16 sharpness 5;17 smite 5;"
            + "18 bane_of_arthropods 5;19 knockback 2;20 fire_aspect 2;21 looting 3;22 sweeping 3;32 efficiency 5;33 silk_touch 1;34 unbreaking 3;"
            + "35 fortune 3;48 power 5;49 punch 2;50 flame 1;51 infinity 1;61 luck_of_the_sea 3;62 lure 3;70 mending 1;71 vanishing_curse 1 c";

    static {
        for (String e : TABLE.split(";")) {
            String[] p = e.split(" ");
            Enchantment en = new Enchantment(p[1], Integer.parseInt(p[2]), p.length > 3);
            en.id = Integer.parseInt(p[0]);
            BY_ID.put(en.id, en);
            REGISTRY.add(en);
        }
    }

    private int id;
    private final String name;
    private final int maxLevel;
    private final boolean curse;
    private final ResourceLocation registryName;

    /**
     * Minecraft sets each name apart from the registry name, so its translation keys differ from
     * the registry paths used here.
     */
    protected Enchantment(String name, int maxLevel, boolean curse) {
        this.name = name; this.maxLevel = maxLevel; this.curse = curse; this.registryName = new ResourceLocation(name);
    }

    public static Enchantment getEnchantmentByID(int id) { return BY_ID.get(id); }
    public static int getEnchantmentID(Enchantment e) { return e == null ? -1 : e.id; }

    /** The translation key, "enchantment.<name>". */
    public String getName() { return "enchantment." + name; }
    public String getTranslatedName(int level) {
        String s = I18n.format(getName());
        if (curse) s = TextFormatting.RED + s;
        // The level text comes from roman() here; Minecraft translates the key
        // enchantment.level.<level>, which its language files define only for 1 to 10.
        return level == 1 && maxLevel == 1 ? s : s + " " + roman(level);
    }

    /** Roman numeral for 1..3999, else the number. */
    public static String roman(int n) {
        if (n < 1 || n > 3999) return String.valueOf(n);
        int[] v = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] r = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < v.length; i++) while (n >= v[i]) { b.append(r[i]); n -= v[i]; }
        return b.toString();
    }

    @Override public String toString() { return "Enchantment{" + registryName + "}"; }

}
