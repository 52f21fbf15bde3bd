// Stand-in of the host (Minecraft 1.12.2 / Forge): one-time registration of blocks, then items, written from the mod's calls.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

public class Bootstrap {
    private static boolean registered;

    /** Idempotent: blocks (via Blocks), one ItemBlock per block id below 256, then the Items constants and table. */
    public static void register() {
        if (registered) return;
        registered = true;
        // The game's Bootstrap also registers sounds, potions, enchantments and dispenser
        // behaviours.
        Blocks.init();
        for (Block b : Block.REGISTRY) {
            int id = Block.getIdFromBlock(b);
            if (id < 256 && b.getRegistryName() != null) Item.register(id, b.getRegistryName().toString(), new ItemBlock(b));
        }
        Items.init();
    }
}
