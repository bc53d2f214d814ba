/*
 * Reads newline-delimited text from one client socket, gathers the lines of each SocketPacket
 * element into one XML string, turns it into a SocketPacket with XStream and dispatches it by its
 * option. Option "1" creates the sender's queue on SocketServer and starts a MsgSender on the same
 * socket for that client. Option "2" pushes the packet onto the receiver's queue. When the stream
 * ends or any exception escapes, the socket is closed, and that ends the paired MsgSender loop,
 * which runs only while the socket is open.
 */
package com.n22.ehero.base.socket;

import com.n22.ehero.base.tool.LogTool;
import com.n22.ehero.base.tool.XstreamDateConverter;
import com.n22.ehero.base.tool.XstreamTool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * 请求消息处理线程
 * 
 *
 */
public class MsgReceiver implements Runnable {

	private Socket socket;
	private String clientId;

	public MsgReceiver(Socket socket) {
		this.socket = socket;
	}

	private BufferedReader getReader(Socket socket) throws IOException {
		InputStream socketIn = socket.getInputStream();
		return new BufferedReader(new InputStreamReader(socketIn));
	}

	@Override
	public void run() {

			try {
				System.out.println("Socket MsgReceiver is Created success"+socket.getInetAddress()+":"+socket.getPort());
			
				String msg = null;
				 BufferedReader br = this.getReader(socket);
				 StringBuffer packetXml= new StringBuffer();
				while ((msg = br.readLine()) != null) {
					// Trimming lets the tag checks below match lines that carry leading or
					// trailing whitespace.
					msg = msg.trim();
					// A line that opens a packet throws away any unfinished buffer, so a partial
					// packet is dropped when a new one begins.
					if(msg.startsWith("<SocketPacket>")){
						packetXml=new StringBuffer();
					}
					packetXml.append(msg);
					
					// Parsing waits for the closing tag; a packet sent on a single line is both
					// reset and completed in the same pass.
					if(msg.endsWith("</SocketPacket>")){
						System.out.println(packetXml.toString());
						SocketPacket reqPacket = (SocketPacket) XstreamTool.toObj(packetXml
								.toString(), new XstreamDateConverter(
								"yyyy-MM-dd HH:mm:ss.SS"));
						
						handlePacket(reqPacket);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					socket.close();//客户端断开后关闭连接，MsgSender随之结束
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

	
	}

	/**
	 * 处理请求包
	 * 
	 * @param packet
	 */
	public void handlePacket(SocketPacket packet) {
		// clientId is overwritten by every packet, not only the connect packet, so it always holds
		// the last sender seen on this socket.
		clientId = packet.getSenderId();
		String receiverId = packet.getReceiverId();
		// A packet with no option throws here; run catches it and then closes the socket.
		if (packet.getOption().equals("1")) {// 建立连接
			SocketServer.createMsgQ(clientId);
			LogTool.inf(this.getClass(),
					"Socket Client is Connected , ClientId:" + clientId);
			SocketServer.executorService.execute(new MsgSender(socket, clientId));
		} else if (packet.getOption().equals("2")) {// 发送消息
			SocketServer.pushMsgQ(receiverId, packet);
			LogTool.inf(this.getClass(),
					"SocketPacket is push to Queue , receiverId:" + receiverId
							+ " packetId:" + packet.getPacketId());
		}
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

}
