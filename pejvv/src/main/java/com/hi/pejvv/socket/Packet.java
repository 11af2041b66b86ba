package com.hi.pejvv.socket;

import java.io.Serializable;

/**
 * Marks packet types as Serializable, which lets SocketInputThread put a SocketPacket into an
 * Intent extra.
 */
public interface Packet extends Serializable {
}
