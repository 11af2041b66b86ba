/*
 * Pairs a byte array with an Android Handler; the getters return exactly what the constructor
 * stored.
 */
package com.hi.pejvv.socket;

import android.os.Handler;

public class SocketMessage {
	private byte[] data;
	private Handler handler;
	
	public SocketMessage(byte[] data, Handler handler) {
		this.data = data;
		this.handler = handler;
	}

	public byte[] getData() {
		return data;
	}

	public Handler getHandler() {
		return handler;
	}

}
