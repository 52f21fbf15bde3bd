// Stand-in of the host (Minecraft 1.12.2 / Forge): normal/advanced tooltip flag, written from the mod's calls.
package net.minecraft.client.util;

public interface ITooltipFlag {
    boolean isAdvanced();

    enum TooltipFlags implements ITooltipFlag {
        NORMAL(false), ADVANCED(true);

        private final boolean advanced;
        TooltipFlags(boolean advanced) { this.advanced = advanced; }
        public boolean isAdvanced() { return advanced; }
    }
}
