/*
 * Builds outgoing SocketPackets that all carry HEADER, FLAG_REQUEST and FLAG_OPTIONS and differ
 * only in type and in which sections are filled. The default-type packet with no sections is the
 * one used as the heartbeat.
 */
package com.hi.pejvv.socket;

import java.util.logging.Logger;

public final class PacketFactory {

	public static Logger logger = Logger.getLogger("SServerModule");


	public static SocketPacket createDefault() {
		return new SocketPacket(SocketPacket.HEADER, SocketPacket.FLAG_REQUEST,
				SocketPacket.FLAG_OPTIONS, SocketPacket.TYPE_DEFAULT,
				null, null, null);
	}
	
	/**
	 * Fills the key and side sections and leaves the payload null.
	 */
	public static SocketPacket createWithPayload(byte[] keyData, byte[] sideData) {
		return new SocketPacket(SocketPacket.HEADER, SocketPacket.FLAG_REQUEST,
				SocketPacket.FLAG_OPTIONS, SocketPacket.TYPE_DEFAULT,
				keyData, sideData, null);
	}
	
	public static SocketPacket createTyped(byte type, byte[] buffer) {
		return buildPacket(type, buffer, null, null, true);
	}

	public static SocketPacket createTypedWithExtras(byte type, byte[] buffer,
			byte[] keyData, byte[] sideData) {
		return buildPacket(type, buffer, keyData, sideData, true);
	}

	/**
	 * Copies buffer into a new payload array, so later changes to buffer do not reach the packet;
	 * buffer must be non-null.
	 */
	public static SocketPacket buildPacket(byte type, byte[] buffer, byte[] keyData,
			byte[] sideData, boolean compress) {
		byte[] payload = new byte[buffer.length];
		int pos = 0;
		
		System.arraycopy(buffer, 0, payload, pos, buffer.length);
		pos += buffer.length;
		
		return new SocketPacket(SocketPacket.HEADER, SocketPacket.FLAG_REQUEST,
				SocketPacket.FLAG_OPTIONS, type, keyData, sideData, payload);
	}
}
