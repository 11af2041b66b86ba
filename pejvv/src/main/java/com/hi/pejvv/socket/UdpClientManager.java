/*
 * Construction starts a UdpRelayThread receiver, send() passes a string encoded with the platform
 * default charset, and stop() closes the receiver.
 */
package com.hi.pejvv.socket;

public class UdpClientManager {
	String hostName;// 登录名称
	String userName;// 对象名称
	UdpRelayThread udpRelay = new UdpRelayThread();

	public UdpClientManager() {
		// 启动接收线程
		udpRelay.start();
	}

	/**
	 * 关闭接收线程
	 */
	public void stop() {
		udpRelay.close();
		udpRelay = null;
	}

	public void handleMessage(String message) {

	}

	/**
	 * 发送消息
	 * 
	 * @param message
	 */
	public void send(String message) {
		byte[] data = message.getBytes();
		udpRelay.send(data);
	}

}
