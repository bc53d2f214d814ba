/*
 * Delivers queued packets to one client. While the socket is open it checks the SocketServer queue
 * for its clientId about every millisecond and turns the head packet into XML with XStream. It
 * writes that XML as a line ending in a NUL character. The packet is only peeked before writing
 * and is polled only after the write reports no error. On a write error the loop breaks and the
 * socket is closed, and the packet stays queued.
 */
package com.n22.ehero.base.socket;

import com.n22.ehero.base.tool.LogTool;
import com.n22.ehero.base.tool.XstreamDateConverter;
import com.n22.ehero.base.tool.XstreamTool;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * 反馈消息处理线程
 * 
 *
 */
public class MsgSender implements Runnable {

	private Socket socket;
	private String clientId;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public MsgSender(Socket socket, String clientId) {
		super();
		this.socket = socket;
		this.clientId = clientId;
	}

	private PrintWriter getWriter(Socket socket) throws IOException {
		OutputStream socketOut = socket.getOutputStream();
		// Autoflush makes each println push the packet onto the socket at once instead of holding
		// it in the writer's buffer.
		return new PrintWriter(socketOut, true);
	}

	@Override
	public void run() {
	
			try {
				System.out.println("Socket MsgSender is Created success "+socket.getInetAddress()+":"+socket.getPort());
			
				PrintWriter msgSender = this.getWriter(socket);
				String returnMsg="";
				while (!socket.isClosed()) {
					// A null clientId, a missing queue or an empty queue all skip the send and
					// fall through to the short sleep.
					if (this.getClientId() != null
							&& SocketServer.sendPacketMap.get(clientId)!=null
							&& !SocketServer.sendPacketMap.get(clientId).isEmpty()) {							
						returnMsg = XstreamTool.toXml(
								SocketServer.sendPacketMap.get(clientId).peek(),
								new XstreamDateConverter("yyyy-MM-dd HH:mm:ss.SS"));
						// The NUL character ends the XML, and println then adds a line separator
						// after it.
						returnMsg = returnMsg+"\0";
						
						try{
							msgSender.println(returnMsg);
							if (msgSender.checkError()) {//写出失败时数据包留在队列中
								break;
							}
							SocketServer.sendPacketMap.get(clientId).poll();
						}catch(Exception e){
							e.printStackTrace();
						}
						LogTool.inf(this.getClass(), "SocketPacket is send to:"
								+ clientId +"\n"+returnMsg);
						
					}
					// The pause keeps the polling loop from spinning; an interrupt lands in the
					// outer catch and closes the socket.
					Thread.sleep(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		
	}
}
