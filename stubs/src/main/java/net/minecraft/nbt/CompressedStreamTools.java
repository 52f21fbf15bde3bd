// Stand-in of the host (Minecraft 1.12.2 / Forge): NBT binary/gzip IO, written from the mod's calls.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {
    public static NBTTagCompound readCompressed(InputStream is) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(is)));
        try { return read(in); } finally { in.close(); }
    }

    public static void writeCompressed(NBTTagCompound tag, OutputStream os) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(os)));
        try { write(tag, out); } finally { out.close(); }
    }

    /** Named root tag: type byte, UTF name, payload; must be a compound. */
    public static NBTTagCompound read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        NBTTagCompound c = new NBTTagCompound();
        c.read(in, 0);
        return c;
    }

    public static void write(NBTTagCompound tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.write(out);
    }

}
