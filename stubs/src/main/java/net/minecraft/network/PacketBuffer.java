// Stand-in of the host (Minecraft 1.12.2 / Forge): packet buffer over a netty ByteBuf, written from the mod's calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.WrappedByteBuf;
import java.io.IOException;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class PacketBuffer extends WrappedByteBuf {
    public PacketBuffer(ByteBuf wrapped) { super(wrapped); }

    /** Binary NBT (named root compound); null is a single 0 byte. */
    public PacketBuffer writeCompoundTag(NBTTagCompound tag) {
        if (tag == null) { writeByte(0); return this; }
        try { CompressedStreamTools.write(tag, new ByteBufOutputStream(this)); }
        catch (IOException e) { throw new RuntimeException(e); }
        return this;
    }

    public NBTTagCompound readCompoundTag() throws IOException {
        int start = readerIndex();
        if (readByte() == 0) return null;
        readerIndex(start);
        // No NBTSizeTracker limit applies here, unlike the game, which caps a packet compound at 2
        // MiB.
        return CompressedStreamTools.read(new ByteBufInputStream(this));
    }

    /** Short item id (-1 empty), byte count, short damage, compound tag. */
    public PacketBuffer writeItemStack(ItemStack stack) {
        if (stack == null || stack.isEmpty()) { writeShort(-1); return this; }
        writeShort(Item.getIdFromItem(stack.getItem()));
        writeByte(stack.getCount());
        writeShort(stack.getMetadata());
        writeCompoundTag(stack.getTagCompound());
        return this;
    }

    public ItemStack readItemStack() throws IOException {
        int id = readShort();
        if (id < 0) return ItemStack.EMPTY;
        int count = readByte();
        int damage = readShort();
        ItemStack s = new ItemStack(Item.getItemById(id), count, damage);
        s.setTagCompound(readCompoundTag());
        return s;
    }
}
