// Stand-in of the host (Minecraft 1.12.2 / Forge): the item form of a block, written from the mod's calls.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.util.NonNullList;

public class ItemBlock extends Item {
    protected final Block block;

    public ItemBlock(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public String getUnlocalizedName() { return block.getUnlocalizedName(); }
    public String getItemStackDisplayName(ItemStack stack) { return block.getLocalizedName(); }
    /**
     * Minecraft first checks the item is in the tab.
     */
    public void getSubItems(CreativeTabs tab, NonNullList<ItemStack> items) { block.getSubBlocks(tab, items); }
}
