// Stand-in of the host (Minecraft 1.12.2 / Forge): namespaced name "domain:path", written from the mod's calls.
package net.minecraft.util;

public class ResourceLocation {
    protected final String resourceDomain;
    protected final String resourcePath;

    public ResourceLocation(String name) {
        int i = name.indexOf(':');
        // A one-letter domain such as "a:b" is kept here, where Minecraft falls back to
        // "minecraft".
        this.resourceDomain = (i > 0 ? name.substring(0, i) : "minecraft").toLowerCase();
        this.resourcePath = (i >= 0 ? name.substring(i + 1) : name).toLowerCase();
    }
    public String getResourcePath() { return resourcePath; }
    @Override public String toString() { return resourceDomain + ":" + resourcePath; }
    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation && resourceDomain.equals(((ResourceLocation) o).resourceDomain) && resourcePath.equals(((ResourceLocation) o).resourcePath);
    }
    @Override public int hashCode() { return 31 * resourceDomain.hashCode() + resourcePath.hashCode(); }
}
