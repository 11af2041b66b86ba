/*
 * Starts a UdpRelayThread receiver on construction and sends strings through it as
 * platform-default-encoded bytes; main() only builds one.
 */
package com.hi.pejvv.socket;

public class UdpClientLauncher {
	String hostName;// 登录名称
	String userName;// 对象名称
	UdpRelayThread udpRelay = new UdpRelayThread();

	public static void main(String[] args) {
		new UdpClientLauncher();
	}

	public UdpClientLauncher() {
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
