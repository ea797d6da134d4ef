/*
 * Holds one message as nine strings, each filled by MessageContext.PustJson from the JSON key of
 * the same name; the list adapter reads them back to fill and tag each row.
 */
package com.aldafen.center.ui.home;

public class Message_bean {
	/**
	 * Package-private and unset by default, so a field stays null until its setter runs.
	 */
	String MessageContext;
	String MessageTitle;
	String MessageType;
	String ReadDateTime;
	String SendDateTime;
	String Status;
	String UserId;
	String UserMessageId;
	/**
	 * Read by the adapter into a row tag. A value of "0" sends a tap to MessageType routing, and
	 * any other value opens the instructions screen with it as jobid.
	 */
	String  FreeTimeJobId;
	public String getSendDateTime() {
		return SendDateTime;
	}
	public void setSendDateTime(String sendDateTime) {
		SendDateTime = sendDateTime;
	}
	
	public String getMessageContext() {
		return MessageContext;
	}
	public void setMessageContext(String messageContext) {
		MessageContext = messageContext;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getReadDateTime() {
		return ReadDateTime;
	}
	public void setReadDateTime(String readDateTime) {
		ReadDateTime = readDateTime;
	}
	public String getMessageType() {
		return MessageType;
	}
	public void setMessageType(String messageType) {
		MessageType = messageType;
	}
	public String getUserMessageId() {
		return UserMessageId;
	}
	public void setUserMessageId(String userMessageId) {
		UserMessageId = userMessageId;
	}
	public String getMessageTitle() {
		return MessageTitle;
	}
	public void setMessageTitle(String messageTitle) {
		MessageTitle = messageTitle;
	}
	public String getFreeTimeJobId() {
		return FreeTimeJobId;
	}
	public void setFreeTimeJobId(String freeTimeJobId) {
		FreeTimeJobId = freeTimeJobId;
	}


}
