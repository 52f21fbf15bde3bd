// Stand-in of the host (Minecraft 1.12.2 / Forge): block and block registry, written from the mod's calls.
package net.minecraft.block;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class Block {
    public static final Registry REGISTRY = new Registry();

    private final Material material;
    private final IBlockState[] states = new IBlockState[16];
    private Supplier<? extends TileEntity> tileEntity;
    private ResourceLocation registryName;
    private String unlocalizedName = "";
    private String localizedName = "";
    private int id = -1;

    public Block(Material material) {
        this.material = material;
        for (int i = 0; i < 16; i++) states[i] = new State(this, i);
    }

    /** Gives this block a tile entity, created by setBlockState. */
    public Block setTileEntity(Supplier<? extends TileEntity> factory) { this.tileEntity = factory; return this; }

    public static Block getBlockById(int id) {
        Blocks.init();
        Block b = REGISTRY.byId.get(id);
        return b == null ? Blocks.AIR : b;
    }

    public static int getIdFromBlock(Block block) { return block == null ? 0 : Math.max(block.id, 0); }

    public static Block getBlockFromName(String name) {
        Blocks.init();
        // Unknown names give null here; Minecraft's getBlockFromName also tries the name as a
        // numeric id before it gives null.
        return REGISTRY.byName.get(new ResourceLocation(name));
    }

    public IBlockState getDefaultState() { return states[0]; }
    /**
     * Each meta from 0 to 15 gets its own state here and comes back unchanged through
     * getMetaFromState. A plain Minecraft Block instead gives its default state for every meta,
     * and 0 back.
     */
    public IBlockState getStateFromMeta(int meta) { return states[meta & 15]; }
    public int getMetaFromState(IBlockState state) { return state instanceof State ? ((State) state).meta : 0; }

    public boolean hasTileEntity(IBlockState state) { return tileEntity != null; }
    public TileEntity createTileEntity(World world, IBlockState state) { return tileEntity == null ? null : tileEntity.get(); }

    public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) { return material == Material.AIR; }

    public void getSubBlocks(CreativeTabs tab, NonNullList<ItemStack> items) { items.add(new ItemStack(this)); }

    public ResourceLocation getRegistryName() { return registryName; }
    public String getUnlocalizedName() { return "tile." + unlocalizedName; }
    public String getLocalizedName() { return localizedName; }
    public String toString() { return "Block{" + registryName + "}"; }

    /** Registers a block under a numeric id and a name ("stone" becomes minecraft:stone). */
    public static Block register(int id, String name, Block block) {
        block.id = id;
        block.registryName = new ResourceLocation(name);
        String path = name.substring(name.indexOf(':') + 1);
        StringBuilder sb = new StringBuilder();
        for (String w : path.split("_")) if (!w.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        // The display name is built from the registry path here, so stone_bricks gives Stone
        // Bricks. Minecraft translates the unlocalized name instead.
        block.localizedName = sb.toString();
        if (block.unlocalizedName.isEmpty()) block.unlocalizedName = path;
        REGISTRY.byId.put(id, block);
        REGISTRY.byName.put(block.registryName, block);
        return block;
    }

    /** IBlockState: a block plus its meta (0-15). */
    static final class State implements IBlockState {
        final Block block;
        final int meta;
        State(Block block, int meta) { this.block = block; this.meta = meta; }
        public Block getBlock() { return block; }
        public Material getMaterial() { return block.material; }
        public String toString() { return block.registryName + (meta != 0 ? "[" + meta + "]" : ""); }
    }

    /** The block registry: by numeric id and by name, in id order of registration. */
    public static class Registry implements Iterable<Block> {
        final Map<Integer, Block> byId = new LinkedHashMap<Integer, Block>();
        final Map<ResourceLocation, Block> byName = new LinkedHashMap<ResourceLocation, Block>();

        public Block getObject(ResourceLocation name) { Blocks.init(); Block b = byName.get(name); return b == null ? Blocks.AIR : b; }
        public ResourceLocation getNameForObject(Block block) { return block == null ? null : block.registryName; }
        public Iterator<Block> iterator() { Blocks.init(); List<Block> l = new ArrayList<Block>(byId.values()); return l.iterator(); }
    }
}
