/*
 * Cuts one framed packet out of a byte buffer, and reads length-prefixed UTF-8 text from a
 * packet's payload. decode looks at the 7-byte header to learn the body length, then rewinds. It
 * consumes bytes only when the whole packet is present, so for a partial packet the buffer
 * position ends where it began.
 */
package com.hi.pejvv.socket;

import com.hi.pejvv.net.util.ByteUtil;
import com.hi.pejvv.debug.LogUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class PacketDecoder {
	private static final String tag = PacketDecoder.class.getSimpleName();

	/**
	 * Expects the buffer in read mode with a packet at its position. Returns null when fewer than
	 * 7 bytes or less than the full packet are available.
	 */
	public Object decode(ByteBuffer byteBuffer) throws Exception {
		int rem = byteBuffer.remaining();
		if (rem < 7) {
			return null;
		} else {
			byteBuffer.mark();

			byte[] headerRaw = new byte[7];
			byteBuffer.get(headerRaw);
			LogUtil.debug(tag, "1:" + Arrays.toString(headerRaw));

			PacketHeader header = new PacketHeader(headerRaw);
			// The header's length covers only the body, so a header length of 4 means 11 bytes are
			// needed.
			int packetLength = 7 + header.getLength();

			// Returns to the mark, so the header is read again as the start of packetRaw.
			byteBuffer.reset();

			if (rem < packetLength) {
				return null;
			} else {
				byte[] packetRaw = new byte[packetLength];
				byteBuffer.get(packetRaw);
				LogUtil.debug(tag, "1:" + Arrays.toString(packetRaw));

				SocketPacket packet = new SocketPacket(packetRaw);
				LogUtil.debug(tag, "1:" + packet);
				return packet;
			}
		}
	}
	/**
	 * Skips payload byte 0, reads bytes 1 and 2 as a short length, and decodes that many bytes
	 * from index 3; the payload must be non-null and long enough.
	 */
	public String extractText(SocketPacket packet) {
		byte[] buffer = packet.getPayload();

		String result;
		int len = ByteUtil.toShort(ByteUtil.subBytes(buffer, 1, 2));
		try {
			result = new String(ByteUtil.subBytes(buffer, 3, len), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "null by error encode ";
		}
		return result;
	}

	
}
