// Stand-in of the host (Minecraft 1.12.2 / Forge): the client's language manager (always en_us), written from the mod's calls.
package net.minecraft.client.resources;

public class LanguageManager {
    /**
     * Always en_us; Minecraft returns the chosen language.
     */
    private final Language current = new Language("en_us", "US", "English", false);
    public Language getCurrentLanguage() { return current; }
}
