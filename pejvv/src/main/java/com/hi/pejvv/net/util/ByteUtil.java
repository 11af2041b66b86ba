/*
 * Copies a byte range with subBytes, and packs a short into two bytes or back.
 */
package com.hi.pejvv.net.util;

/**
 * Byte helpers for the socket frames. Two-byte numbers are big-endian.
 */
public class ByteUtil {

    public static byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bytes = new byte[count];
        System.arraycopy(src, begin, bytes, 0, count);
        return bytes;
    }

    public static short toShort(byte[] bytes) {
        // Masking with 0xFF stops a negative byte from sign-extending; for example, {0x01, 0xFF}
        // gives 0x01FF, which is 511.
        return (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
    }

    public static byte[] toBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
