package com.hi.pejvv.socket;

import com.hi.pejvv.net.util.ByteUtil;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The 7-byte frame header: 2 magic bytes, request flag, options, type, then the length of all
 * that follows the header (2 bytes).
 */
public class PacketHeader implements Serializable {

    private byte[] magic;
    private byte request;
    private byte options;
    private byte type;
    private short length;

    /** Reads the header from the first 7 bytes of raw. */
    public PacketHeader(byte[] raw) {
        this(ByteUtil.subBytes(raw, 0, 2), raw[2], raw[3], raw[4], ByteUtil.toShort(ByteUtil.subBytes(raw, 5, 2)));
    }

    public PacketHeader(byte[] magic, byte request, byte options, byte type, short length) {
        this.magic = magic;
        this.request = request;
        this.options = options;
        this.type = type;
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    public byte getType() {
        return type;
    }

    public byte[] toBytes() {
        byte[] len = ByteUtil.toBytes(length);
        return new byte[]{magic[0], magic[1], request, options, type, len[0], len[1]};
    }

    @Override
    public String toString() {
        return Arrays.toString(toBytes());
    }
}
