// Stand-in of the host (Minecraft 1.12.2 / Forge): potion effect types and their registry by id, written from the mod's calls.
package net.minecraft.potion;

import java.util.*;
import net.minecraft.util.ResourceLocation;

public class Potion {
    private static final Map<Integer, Potion> BY_ID = new HashMap<Integer, Potion>();
    /** "id name" (b marks a harmful effect), ids as in the game. */
    private static final String TABLE = "1 speed;2 slowness b;3 haste;4 mining_fatigue b;5 strength;6 instant_health;7 instant_damage b;"
            + "8 jump_boost;9 nausea b;10 regeneration;11 resistance;12 fire_resistance;13 water_breathing;14 invisibility;15 blindness b;"
            + "16 night_vision;17 hunger b;18 weakness b;19 poison b;20 wither b;21 health_boost;22 absorption;23 saturation;24 glowing;"
            + "25 levitation b;26 luck;27 unluck b";

    static {
        for (String e : TABLE.split(";")) {
            String[] p = e.split(" ");
            Potion po = new Potion(p[1], p.length > 2);
            po.id = Integer.parseInt(p[0]);
            BY_ID.put(po.id, po);
        }
    }

    private int id;
    private final String name;
    private final boolean isBadEffect;
    private final ResourceLocation registryName;

    /**
     * The game takes its translation keys from separate names such as "effect.moveSpeed", so
     * getName here can differ from the game's.
     */
    protected Potion(String name, boolean isBadEffect) { this.name = name; this.isBadEffect = isBadEffect; this.registryName = new ResourceLocation(name); }

    public static Potion getPotionById(int id) { return BY_ID.get(id); }
    public static int getIdFromPotion(Potion p) { return p == null ? 0 : p.id; }

    /** The translation key, "effect.<name>". */
    public String getName() { return "effect." + name; }
    public boolean isBadEffect() { return isBadEffect; }

    /** "m:ss" of the effect's remaining ticks times factor, "**:**" for the maximum duration. */
    public static String getPotionDurationString(PotionEffect effect, float factor) {
        // The game shows "**:**" only when the effect's max-duration flag is set, not from the
        // duration value.
        if (effect.getDuration() >= 32767) return "**:**";
        int secs = (int) (effect.getDuration() * factor) / 20;
        return secs / 60 + ":" + (secs % 60 < 10 ? "0" : "") + secs % 60;
    }

    @Override public String toString() { return "Potion{" + registryName + "}"; }

}
