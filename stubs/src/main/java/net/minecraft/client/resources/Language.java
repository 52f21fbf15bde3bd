// Stand-in of the host (Minecraft 1.12.2 / Forge): a language entry, written from the mod's calls.
package net.minecraft.client.resources;

public class Language {
    private final String code, region, name;

    /**
     * The bidirectional flag is dropped here; Minecraft keeps it for isBidirectional.
     */
    public Language(String code, String region, String name, boolean bidirectional) {
        this.code = code; this.region = region; this.name = name;
    }
    public String getLanguageCode() { return code; }
    @Override public String toString() { return name + " (" + region + ")"; }
}
