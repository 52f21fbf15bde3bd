// Stand-in of the host (Minecraft 1.12.2 / Forge): copies the integrated server's world to the client world, written from the mod's calls.
package host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** What the server changed reaches the client: blocks, tile entity data, entities (same ids), the player's inventory. */
final class Sync {
    static void sync(World server, World client, EntityPlayer serverPlayer, EntityPlayer clientPlayer) {
        // blocks: a plain copy (no tile entity creation by setBlockState)
        if (!client.blocks.equals(server.blocks)) {
            client.blocks.clear();
            client.blocks.putAll(server.blocks);
        }
        // tile entities: kept when their NBT is unchanged, else made again from the server's NBT
        Map<BlockPos, TileEntity> tes = new LinkedHashMap<BlockPos, TileEntity>();
        for (Map.Entry<BlockPos, TileEntity> e : server.tileEntities.entrySet()) {
            NBTTagCompound tag = e.getValue().writeToNBT(new NBTTagCompound());
            TileEntity old = client.tileEntities.get(e.getKey());
            if (old != null && old.getClass() == e.getValue().getClass() && old.writeToNBT(new NBTTagCompound()).equals(tag)) {
                tes.put(e.getKey(), old);
                continue;
            }
            TileEntity made = TileEntity.create(client, tag.copy());
            if (made != null) tes.put(e.getKey(), made);
        }
        for (BlockPos p : new ArrayList<BlockPos>(client.tileEntities.keySet())) if (!tes.containsKey(p)) client.removeTileEntity(p);
        for (Map.Entry<BlockPos, TileEntity> e : tes.entrySet())
            if (client.tileEntities.get(e.getKey()) != e.getValue()) client.setTileEntity(e.getKey(), e.getValue());

        // entities: kept when their NBT is unchanged, else rebuilt from the server's NBT with the same id
        Map<Integer, Entity> old = new HashMap<Integer, Entity>();
        for (Entity e : client.loadedEntityList) if (e != clientPlayer) old.put(e.getEntityId(), e);
        List<Entity> now = new ArrayList<Entity>();
        Map<Integer, Entity> byId = new HashMap<Integer, Entity>();
        for (Entity se : new ArrayList<Entity>(server.loadedEntityList)) {
            if (se == serverPlayer || se.isDead) continue;
            NBTTagCompound tag = se.writeToNBT(new NBTTagCompound());
            Entity ce = old.get(se.getEntityId());
            if (ce == null || ce.getClass() != se.getClass() || !ce.writeToNBT(new NBTTagCompound()).equals(tag)) {
                String name = EntityList.getEntityString(se);
                if (name != null && !tag.hasKey("id")) tag.setString("id", name);
                ce = EntityList.createEntityFromNBT(tag, client);
                if (ce == null) continue;
                ce.setEntityId(se.getEntityId());
            }
            ce.world = client;
            now.add(ce);
            byId.put(ce.getEntityId(), ce);
        }
        byId.put(clientPlayer.getEntityId(), clientPlayer);
        // riding links as on the server
        for (Entity ce : now) {
            Entity se = server.getEntityByID(ce.getEntityId());
            Entity want = se == null || se.getRidingEntity() == null ? null : byId.get(se.getRidingEntity().getEntityId());
            if (ce.getRidingEntity() != want) {
                if (ce.getRidingEntity() != null) ce.dismountRidingEntity();
                if (want != null) ce.startRiding(want, true);
            }
        }
        client.loadedEntityList.clear();
        client.loadedEntityList.add(clientPlayer);
        client.loadedEntityList.addAll(now);

        // the player's inventory, slot by slot (both containers use the same slot indexes)
        Container from = serverPlayer.inventoryContainer, to = clientPlayer.inventoryContainer;
        for (int i = 0; i < from.inventorySlots.size() && i < to.inventorySlots.size(); i++) {
            ItemStack s = from.getSlot(i).getStack(), c = to.getSlot(i).getStack();
            if (!ItemStack.areItemStacksEqual(s, c)) to.getSlot(i).putStack(s.copy());
        }
    }
}
