/*
 * Models one frame of the socket protocol: a 7-byte PacketHeader, a key section and a side section
 * each preceded by a 2-byte short length, then a payload that runs to the end of the frame. One
 * constructor parses received bytes. The other builds an outgoing packet whose header length
 * covers everything after the header. toBytes writes the sections in the same order the parser
 * reads them, so a built packet's bytes parse back into the same sections.
 */
package com.hi.pejvv.socket;

import com.hi.pejvv.net.util.ByteUtil;

import java.util.Arrays;

public class SocketPacket implements Packet {

	private static final long serialVersionUID = -5350297965874380926L;

	public static final int VERSION = 2;
	
	public static final byte FLAG_REQUEST = 1;
	public static final byte FLAG_OPTIONS = 1 << 4;
	
	public static final byte FLAG_ACK = 1;
	
	public static final byte TYPE_DEFAULT = 0;

	public static final byte[] HEADER = { ']', 0x13 };

	public static final short STATUS_OK = 0;

	public static final short STATUS_ERROR = 1;

	public static final short STATUS_TIMEOUT = 2;

	public static final short STATUS_CLOSED = 3;

	private PacketHeader header = null;
	
	private byte[] keyData = null;
	
	private byte[] sideData = null;
	
	private byte[] payload = null;
	
	public SocketPacket(byte[] rawData) {
		this.header = new PacketHeader(rawData);
		
		// Starts after the 7 header bytes, which PacketHeader has already read.
		int offset = 7;
		int len = rawData.length;
		// A frame of exactly 7 bytes leaves all three sections null.
		if (len > offset) {
			short keyLen = ByteUtil.toShort(ByteUtil.subBytes(rawData, offset, 2));
			// A zero length leaves keyData null, but offset still steps past the 2-byte length
			// field.
			if (keyLen > 0) {
				keyData = ByteUtil.subBytes(rawData, offset + 2, keyLen);
			}
			offset += 2 + keyLen;
			
			short sideLen = ByteUtil.toShort(ByteUtil.subBytes(rawData, offset, 2));
			if (sideLen > 0) {
				sideData = ByteUtil.subBytes(rawData, offset + 2, sideLen);
			}
			offset += 2 + sideLen;
			
			// For example, a 20-byte frame with a 3-byte key and empty side data gives offset
			// 7+2+3+2 = 14, so the payload is the last 6 bytes.
			if (len > offset) {
				payload = ByteUtil.subBytes(rawData, offset, len - offset);
				offset += payload.length;
			}
		}
	}
	
	public SocketPacket(byte[] header, byte request, byte options, byte type, 
			byte[] keyData, byte[] sideData, byte[] payload) {
		// Cast to short, so a payload longer than 32767 bytes wraps to a negative length.
		int payloadLen = (short)(payload == null ? 0 : payload.length);
		// 两个长度字段共占4字节
		int keyLen = 4 + (keyData == null ? 0 : keyData.length);
		int sideLen = sideData == null ? 0 : sideData.length;
		
		// For example, a 3-byte key, 2-byte side data and 5-byte payload give 5 + 2 + (4 + 3) =
		// 14, and a 21-byte frame.
		this.header = new PacketHeader(header, request, options, type,
				(short)(payloadLen + sideLen + keyLen));
		this.keyData = keyData;
		this.sideData = sideData;
		this.payload = payload;
	}

	public byte[] toBytes() {
		// Sized from the header length, which the building constructor set to match exactly the
		// sections written below.
		byte[] rawData = new byte[7 + this.header.getLength()];
		System.arraycopy(this.header.toBytes(), 0, rawData, 0, 7);
		
		int offset = 7;
		int keyLen = keyData == null ? 0 : keyData.length;
		// Both length fields are always written, as zero when a section is null, because the
		// parser always reads both after the header.
		System.arraycopy(ByteUtil.toBytes((short)keyLen), 0, rawData, offset, 2);
		offset += 2;
		if (keyData != null) {
			System.arraycopy(keyData, 0, rawData, offset, keyLen);
		}
		offset += keyLen;
		int sideLen = sideData == null ? 0 : sideData.length;
		System.arraycopy(ByteUtil.toBytes((short)sideLen), 0, rawData, offset, 2);
		offset += 2;
		if (sideData != null) {
			System.arraycopy(sideData, 0, rawData, offset, sideLen);
		}
		offset += sideLen;
		
		if (payload != null) {			
			System.arraycopy(payload, 0, rawData, offset, payload.length);
			offset += payload.length;
		}
		
		return rawData;
	}

	public void parse(byte[] bytes) {
		
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		if (this.header != null)
			sb.append(this.header.toString());
		
		if (keyData != null)
			sb.append(Arrays.toString(keyData));
		
		if (sideData != null)
			sb.append(Arrays.toString(sideData));
		
		if (payload != null)
			sb.append(Arrays.toString(payload));

		return sb.toString();
	}
	
	public byte getType() {
		return this.header.getType();
	}

	
	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}
	
	public byte[] getKeyData() {
		return keyData;
	}
	
	public void setKeyData(byte[] keyData) {
		this.keyData = keyData;
	}

	public byte[] getSideData() {
		return sideData;
	}

	public void setSideData(byte[] sideData) {
		this.sideData = sideData;
	}

	/**
	 * Reads the payload the same way as PacketDecoder.extractText: a short length at bytes 1 and 2
	 * and content from index 3, with no text decoding; the payload must be non-null.
	 */
	public byte[] getContent() {
		byte[] buffer = this.getPayload();
		return ByteUtil.subBytes(buffer, 3, ByteUtil.toShort(ByteUtil.subBytes(buffer, 1, 2)));
	}
}
