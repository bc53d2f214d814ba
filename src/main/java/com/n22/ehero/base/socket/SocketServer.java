/*
 * Runs a socket relay. main listens on a port (the first argument, else 8821) and hands each
 * accepted connection to a MsgReceiver on a cached thread pool. Outgoing packets wait in
 * sendPacketMap, one queue per receiver id, which all connection threads share through static
 * fields.
 */
package com.n22.ehero.base.socket;

import com.n22.ehero.base.tool.LogTool;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * socket消息中转服务：每个连接交给MsgReceiver处理
 */
public class SocketServer {

	public static final int DEFAULT_PORT = 8821;

	public static ExecutorService executorService = Executors.newCachedThreadPool();

	// 客户端编号 -> 待发送的数据包
	public static Map<String, Queue<SocketPacket>> sendPacketMap = new ConcurrentHashMap<String, Queue<SocketPacket>>();

	public static ServerSocket serverSocket;

	public static void createMsgQ(String clientId) {
		// putIfAbsent keeps any existing queue, so repeated calls never discard packets that are
		// already waiting.
		sendPacketMap.putIfAbsent(clientId, new ConcurrentLinkedQueue<SocketPacket>());
	}

	public static void pushMsgQ(String receiverId, SocketPacket packet) {
		// Creating the queue first guarantees that the get below finds one, even for a receiver
		// that has never connected.
		createMsgQ(receiverId);
		sendPacketMap.get(receiverId).offer(packet);
	}

	public static void main(String[] args) throws Exception {
		// A non-numeric argument makes parseInt throw before the socket is opened.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		serverSocket = new ServerSocket(port);
		LogTool.inf(SocketServer.class, "SocketServer is listening on port " + port);
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				executorService.execute(new MsgReceiver(socket));
			} catch (Exception e) {
				LogTool.inf(SocketServer.class, "SocketServer stopped: " + e.getMessage());
			}
		}
	}
}
