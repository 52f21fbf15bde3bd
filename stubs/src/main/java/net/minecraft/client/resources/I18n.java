// Stand-in of the host (Minecraft 1.12.2 / Forge): translation: a few readable texts, else derived from the key, written from the mod's calls.
package net.minecraft.client.resources;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    private static final Map<String, String> TEXTS = new HashMap<String, String>();
    static {
        String[] ops = {"%s", "%s%%", "%s%%"};
        for (int i = 0; i < 3; i++) {
            TEXTS.put("attribute.modifier.plus." + i, "+" + ops[i] + " %s");
            TEXTS.put("attribute.modifier.take." + i, "-" + ops[i] + " %s");
            TEXTS.put("attribute.modifier.equals." + i, ops[i] + " %s");
        }
        TEXTS.put("attribute.name.generic.movementSpeed", "Speed");
        TEXTS.put("attribute.name.zombie.spawnReinforcements", "Zombie Reinforcements");
        TEXTS.put("attribute.name.horse.jumpStrength", "Horse Jump Strength");
    }

    /** The text for the key with args filled in; keys of enchantments, effects and attributes give a readable name, others the key. */
    public static String format(String key, Object... args) {
        String s = TEXTS.get(key);
        if (s == null) s = readable(key);
        try { return args.length == 0 && s.indexOf('%') < 0 ? s : String.format(s, args); }
        catch (IllegalFormatException e) { return "Format error: " + s; }
    }


    /** "enchantment.fire_protection" -> "Fire Protection", "attribute.name.generic.maxHealth" -> "Max Health". */
    private static String readable(String key) {
        if (key == null) return "null";
        // Minecraft gives back the untranslated key for any missing entry; these prettified names
        // exist only in this stub.
        if (!(key.startsWith("enchantment.") || key.startsWith("effect.") || key.startsWith("attribute.name.")) || key.contains(" ")) return key;
        String last = key.substring(key.lastIndexOf('.') + 1).replaceAll("([a-z])([A-Z])", "$1_$2");
        StringBuilder b = new StringBuilder();
        for (String w : last.split("_"))
            if (!w.isEmpty()) b.append(b.length() > 0 ? " " : "").append(b.length() > 0 && w.matches("of|the") ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1).toLowerCase());
        return b.toString();
    }
}
