// Stand-in for Minecraft's PacketByteBuf, wrapping a netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 {
    public final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 method_10797(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public UUID method_10790() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    /**
     * Writes a four-byte length, where Minecraft writes a VarInt length and caps string size.
     */
    public class_2540 method_10814(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    /**
     * Reads that four-byte length back.
     */
    public String method_19772() {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public ByteBuf writeInt(int i) {
        return buf.writeInt(i);
    }

    public int readInt() {
        return buf.readInt();
    }

    public ByteBuf writeBoolean(boolean b) {
        return buf.writeBoolean(b);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public ByteBuf writeDouble(double d) {
        return buf.writeDouble(d);
    }

    public double readDouble() {
        return buf.readDouble();
    }
}
