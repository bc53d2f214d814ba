/*
 * Data object for socket transfer, turned into XML through XstreamTool. The constructor stamps
 * each new packet with a generated id and the current time. The setters fill in the rest, and
 * toXml serializes the object with a date converter for sendTime.
 */
package com.n22.ehero.base.socket;

import com.n22.ehero.base.tool.KeyTool;
import com.n22.ehero.base.tool.XstreamDateConverter;
import com.n22.ehero.base.tool.XstreamTool;

import java.util.Date;

/**
 * socket数据传递对象
 * 
 *
 */
public class SocketPacket {
	private String packetId;  // 数据包编号
	private String option; // 操作选择 （1：建立连接，2：消息传递）
	private String senderId; // 发送端
	private String receiverId; // 接收端
	private String msg; // 消息
	private Date sendTime;     // 包传递时间
	
	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Uses the same date pattern as main, so sendTime is written in that format in the XML.
	 */
	public String toXml() {
		return XstreamTool.toXml(this, new XstreamDateConverter(
				"yyyy-MM-dd HH:mm:ss.SS"));
	}
	
	public static void main(String[] args){
		SocketPacket p = new SocketPacket();
		p.setSenderId("1");
		p.setOption("1");
		p.setReceiverId("2");
		p.setMsg("test");
		
		String packet=XstreamTool.toXml(p, new XstreamDateConverter(
		"yyyy-MM-dd HH:mm:ss.SS"));
		System.out.println(packet);
		
	}
	
	/**
	 * Id and time are set here so a packet is ready right after the other setters run; setPacketId
	 * or setSendTime can replace them.
	 */
	public SocketPacket(){
		this.packetId=KeyTool.creatUuidKey();
		this.sendTime=new Date();
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

}
