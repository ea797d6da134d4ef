// Stand-in for the EaseMob chat SDK: id and name of a public group as listed from the server.
package com.easemob.chat;

public class EMGroupInfo {
	private final String groupId;
	private final String groupName;

	EMGroupInfo(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
