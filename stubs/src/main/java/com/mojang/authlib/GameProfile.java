// Stand-in of the host (Minecraft 1.12.2 / Forge): player profile (id + name), written from the mod's calls.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        // Spaces-only names pass here; authlib rejects them as blank.
        if (id == null && (name == null || name.isEmpty())) throw new IllegalArgumentException("Name and ID cannot both be blank");
        this.id = id;
        this.name = name;
    }
    public UUID getId() { return id; }
    public String getName() { return name; }
    @Override public String toString() { return "GameProfile{id=" + id + ", name=" + name + "}"; }
}
