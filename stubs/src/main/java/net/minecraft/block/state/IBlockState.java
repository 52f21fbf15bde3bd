// Stand-in of the host (Minecraft 1.12.2 / Forge): block state (a block plus its meta), written from the mod's calls.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public interface IBlockState {
    Block getBlock();
    Material getMaterial();
}
