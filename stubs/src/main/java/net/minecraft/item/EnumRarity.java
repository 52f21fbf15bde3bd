// Stand-in of the host (Minecraft 1.12.2 / Forge): item rarity (tooltip name colour), written from the mod's calls.
package net.minecraft.item;

import net.minecraft.util.text.TextFormatting;

public enum EnumRarity {
    COMMON(TextFormatting.WHITE, "Common"), UNCOMMON(TextFormatting.YELLOW, "Uncommon"),
    RARE(TextFormatting.AQUA, "Rare"), EPIC(TextFormatting.LIGHT_PURPLE, "Epic");

    public final TextFormatting rarityColor;
    /**
     * Minecraft keeps the name as rarityName; dropped here.
     */
    EnumRarity(TextFormatting color, String name) { rarityColor = color; }
}
