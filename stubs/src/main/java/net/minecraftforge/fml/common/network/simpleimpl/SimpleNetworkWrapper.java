// Stand-in of the host (Minecraft 1.12.2 / Forge): a simple network channel; messages travel as bytes through in-process queues, written from the mod's calls.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private static final class Reg {
        final Class<? extends IMessage> type; final IMessageHandler<IMessage, ? extends IMessage> handler;
        Reg(Class<? extends IMessage> t, IMessageHandler<IMessage, ? extends IMessage> h) { type = t; handler = h; }
    }
    private static final class Packet {
        final SimpleNetworkWrapper channel; final byte[] data;
        Packet(SimpleNetworkWrapper c, byte[] d) { channel = c; data = d; }
    }
    /** Bytes waiting to be read by the given side. */
    private static final Map<Side, List<Packet>> QUEUES = new EnumMap<Side, List<Packet>>(Side.class);
    static { resetQueues(); }

    public final String name;
    private final Map<Side, Map<Integer, Reg>> handlers = new EnumMap<Side, Map<Integer, Reg>>(Side.class);
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();

    public SimpleNetworkWrapper(String name) {
        this.name = name;
        for (Side s : Side.values()) handlers.put(s, new HashMap<Integer, Reg>());
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handlerClass, Class<REQ> type, int discriminator, Side side) {
        try {
            Constructor<? extends IMessageHandler<REQ, REPLY>> c = handlerClass.getDeclaredConstructor();
            c.setAccessible(true);
            registerMessage(c.newInstance(), type, discriminator, side);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot create message handler " + handlerClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int discriminator, Side side) {
        // one byte on the wire; a restart in the same JVM goes on counting from the mod's static counter
        discriminator &= 0xFF;
        handlers.get(side).put(discriminator, new Reg(type, (IMessageHandler<IMessage, ? extends IMessage>) handler));
        discriminators.put(type, discriminator);
    }

    private byte[] encode(IMessage msg) {
        Integer id = discriminators.get(msg.getClass());
        if (id == null) throw new IllegalArgumentException("unregistered message " + msg.getClass().getName() + " on channel " + name);
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(id);
        msg.toBytes(buf);
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        return data;
    }

    /**
     * Queues bytes in memory instead of sending a packet; handlers run only when deliver is
     * called, on the caller's thread, unlike Forge's network threads.
     */
    public void sendToServer(IMessage msg) { QUEUES.get(Side.SERVER).add(new Packet(this, encode(msg))); }
    /** The one integrated-server player is the only client. */
    public void sendTo(IMessage msg, EntityPlayerMP player) { QUEUES.get(Side.CLIENT).add(new Packet(this, encode(msg))); }

    // ---- host side ----
    public static void resetQueues() {
        for (Side s : Side.values()) QUEUES.put(s, new ArrayList<Packet>());
    }

    public static boolean hasPending() { return !QUEUES.get(Side.SERVER).isEmpty() || !QUEUES.get(Side.CLIENT).isEmpty(); }

    /**
     * Delivers the messages queued for this side (those queued meanwhile wait for the next call): decodes a
     * new instance, calls its handler and sends a non-null reply back. serverHandler is the sending player's
     * connection (used on the server side). Errors go to errorSink and do not stop the other messages.
     */
    public static void deliver(Side side, NetHandlerPlayServer serverHandler, List<Throwable> errorSink) {
        List<Packet> batch = QUEUES.get(side);
        QUEUES.put(side, new ArrayList<Packet>());
        for (Packet p : batch) {
            try {
                p.channel.receive(side, p.data, serverHandler);
            } catch (Throwable t) {
                t.printStackTrace();
                if (errorSink != null) errorSink.add(t);
            }
        }
    }

    private void receive(Side side, byte[] data, NetHandlerPlayServer serverHandler) throws ReflectiveOperationException {
        ByteBuf buf = Unpooled.wrappedBuffer(data);
        int id = buf.readUnsignedByte();
        Reg reg = handlers.get(side).get(id);
        if (reg == null) throw new IllegalStateException("no " + side + " handler for discriminator " + id + " on channel " + name);
        Constructor<? extends IMessage> c = reg.type.getDeclaredConstructor();
        c.setAccessible(true);
        IMessage msg = c.newInstance();
        msg.fromBytes(buf);
        IMessage reply = reg.handler.onMessage(msg, new MessageContext(side, serverHandler));
        if (reply == null) return;
        if (side == Side.SERVER) sendTo(reply, serverHandler.player);
        else sendToServer(reply);
    }
}
