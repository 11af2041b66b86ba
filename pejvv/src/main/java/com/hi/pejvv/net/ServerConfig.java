package com.hi.pejvv.net;

/**
 * The socket server the next connection goes to. The long link takes it on first use; the game
 * room sets it to the room's control server.
 */
public class ServerConfig {

    public static String host;

    public static int port;
}
