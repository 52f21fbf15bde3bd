// Stand-in of the host (Minecraft 1.12.2 / Forge): world (block map, tile entities, entities), written from the mod's calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.biome.Biome;

public class World implements IBlockAccess {
    public final boolean isRemote;
    /** Non-air blocks by position. */
    public final Map<BlockPos, IBlockState> blocks = new LinkedHashMap<BlockPos, IBlockState>();
    public final Map<BlockPos, TileEntity> tileEntities = new LinkedHashMap<BlockPos, TileEntity>();
    public final List<Entity> loadedEntityList = new ArrayList<Entity>();

    public World(boolean isRemote) { this.isRemote = isRemote; }

    private static BlockPos key(BlockPos pos) { return new BlockPos(pos.getX(), pos.getY(), pos.getZ()); }

    // ---- blocks and tile entities
    public IBlockState getBlockState(BlockPos pos) {
        IBlockState s = blocks.get(pos);
        return s == null ? Blocks.AIR.getDefaultState() : s;
    }

    public boolean setBlockState(BlockPos pos, IBlockState state) { return setBlockState(pos, state, 3); }

    /** Stores the state; a block with a tile entity gets a fresh one unless one of its class is there. */
    public boolean setBlockState(BlockPos pos, IBlockState state, int flags) {
        // Flags are ignored, no neighbour updates run and the result is always true here, unlike
        // Minecraft, which returns false when the state does not change.
        pos = key(pos);
        Block block = state == null ? Blocks.AIR : state.getBlock();
        if (block == Blocks.AIR || state.getMaterial() == Material.AIR) blocks.remove(pos);
        else blocks.put(pos, state);
        TileEntity fresh = block.hasTileEntity(state) ? block.createTileEntity(this, state) : null;
        TileEntity old = tileEntities.get(pos);
        if (fresh == null) removeTileEntity(pos);
        else if (old == null || old.getClass() != fresh.getClass()) setTileEntity(pos, fresh);
        return true;
    }

    public boolean isAirBlock(BlockPos pos) { return !blocks.containsKey(pos); }

    public TileEntity getTileEntity(BlockPos pos) { return tileEntities.get(pos); }

    public void setTileEntity(BlockPos pos, TileEntity te) {
        if (te == null) { removeTileEntity(pos); return; }
        pos = key(pos);
        TileEntity old = tileEntities.put(pos, te);
        if (old != null && old != te) old.invalidate();
        te.setWorld(this);
        te.setPos(pos);
        te.validate();
    }

    public void removeTileEntity(BlockPos pos) {
        TileEntity old = tileEntities.remove(pos);
        if (old != null) old.invalidate();
    }

    public void markBlockRangeForRenderUpdate(BlockPos from, BlockPos to) {}

    // ---- plain answers for the rest of IBlockAccess
    public int getCombinedLight(BlockPos pos, int lightValue) { return 15 << 20 | 15 << 4; }
    public Biome getBiome(BlockPos pos) { return Biome.PLAINS; }
    public int getStrongPower(BlockPos pos, EnumFacing direction) { return 0; }
    public WorldType getWorldType() { return WorldType.DEFAULT; }
    public boolean isSideSolid(BlockPos pos, EnumFacing side, boolean _default) { return getBlockState(pos).getMaterial().isSolid(); }

    // ---- entities
    public boolean spawnEntity(Entity entity) {
        // This always succeeds here, while Minecraft can refuse an entity whose chunk is not
        // loaded or whose Forge join event is cancelled.
        entity.world = this;
        if (!loadedEntityList.contains(entity)) loadedEntityList.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        // Here setDead runs only for a listed entity, which also leaves the list at once, while
        // Minecraft always calls setDead and unloads the entity on a later tick.
        for (Entity rider : new ArrayList<Entity>(entity.getPassengers())) rider.dismountRidingEntity();
        if (loadedEntityList.remove(entity)) entity.setDead();
        else entity.isDead = true;
    }

    public Entity getEntityByID(int id) {
        for (Entity e : loadedEntityList) if (e.getEntityId() == id) return e;
        return null;
    }

    public EntityPlayer getPlayerEntityByName(String name) {
        for (Entity e : loadedEntityList) if (e instanceof EntityPlayer && e.getName().equals(name)) return (EntityPlayer) e;
        return null;
    }

    public EntityPlayer getPlayerEntityByUUID(UUID uuid) {
        for (Entity e : loadedEntityList) if (e instanceof EntityPlayer && e.getUniqueID().equals(uuid)) return (EntityPlayer) e;
        return null;
    }

    /**
     * Minecraft leaves spectating players out of this search, while this stub tests only bounding
     * boxes.
     */
    public List<Entity> getEntitiesWithinAABBExcludingEntity(Entity except, AxisAlignedBB box) {
        List<Entity> out = new ArrayList<Entity>();
        for (Entity e : loadedEntityList)
            if (e != except && e.getEntityBoundingBox() != null && e.getEntityBoundingBox().intersects(box)) out.add(e);
        return out;
    }

    public <T extends Entity> List<T> getEntitiesWithinAABB(Class<? extends T> type, AxisAlignedBB box) {
        List<T> out = new ArrayList<T>();
        for (Entity e : getEntitiesWithinAABBExcludingEntity(null, box)) if (type.isInstance(e)) out.add(type.cast(e));
        return out;
    }

    // ---- block ray trace: voxel walk (DDA) from start to end
    public RayTraceResult rayTraceBlocks(Vec3d start, Vec3d end) { return rayTraceBlocks(start, end, false, false, false); }

    /** The first non-air block on the segment (liquids only if stopOnLiquid), with the face entered and the hit point; else null. */
    public RayTraceResult rayTraceBlocks(Vec3d start, Vec3d end, boolean stopOnLiquid, boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock) {
        // Every non-air block counts as a full cube here and the last two flags are ignored,
        // whereas Minecraft tests each block's own collision box.
        double dx = end.x - start.x, dy = end.y - start.y, dz = end.z - start.z;
        int x = (int) Math.floor(start.x), y = (int) Math.floor(start.y), z = (int) Math.floor(start.z);
        int sx = dx > 0 ? 1 : dx < 0 ? -1 : 0, sy = dy > 0 ? 1 : dy < 0 ? -1 : 0, sz = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double inf = Double.POSITIVE_INFINITY;
        double tdx = sx != 0 ? Math.abs(1 / dx) : inf, tdy = sy != 0 ? Math.abs(1 / dy) : inf, tdz = sz != 0 ? Math.abs(1 / dz) : inf;
        double tx = sx > 0 ? (x + 1 - start.x) / dx : sx < 0 ? (x - start.x) / dx : inf;
        double ty = sy > 0 ? (y + 1 - start.y) / dy : sy < 0 ? (y - start.y) / dy : inf;
        double tz = sz > 0 ? (z + 1 - start.z) / dz : sz < 0 ? (z - start.z) / dz : inf;
        // Inside a block at the start: the face against the main direction of the ray.
        double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
        EnumFacing face = ax >= ay && ax >= az ? (sx > 0 ? EnumFacing.WEST : EnumFacing.EAST)
            : ay >= az ? (sy > 0 ? EnumFacing.DOWN : EnumFacing.UP) : (sz > 0 ? EnumFacing.NORTH : EnumFacing.SOUTH);
        double t = 0;
        for (int i = 0; i < 100000; i++) {
            BlockPos pos = new BlockPos(x, y, z);
            IBlockState s = blocks.get(pos);
            if (s != null && (stopOnLiquid || !s.getMaterial().isLiquid()))
                return new RayTraceResult(new Vec3d(start.x + dx * t, start.y + dy * t, start.z + dz * t), face, pos);
            if (tx <= ty && tx <= tz) { t = tx; tx += tdx; x += sx; face = sx > 0 ? EnumFacing.WEST : EnumFacing.EAST; }
            else if (ty <= tz) { t = ty; ty += tdy; y += sy; face = sy > 0 ? EnumFacing.DOWN : EnumFacing.UP; }
            else { t = tz; tz += tdz; z += sz; face = sz > 0 ? EnumFacing.NORTH : EnumFacing.SOUTH; }
            if (t > 1 || t == inf) break;
        }
        return null;
    }
}
