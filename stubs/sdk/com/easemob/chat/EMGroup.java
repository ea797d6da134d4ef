// Stand-in for the EaseMob chat SDK: a chat group (id, name, owner, members).
package com.easemob.chat;

import java.util.LinkedHashSet;
import java.util.Set;

public class EMGroup {
	private final String groupId;
	private final String groupName;
	final String description;
	final String owner;
	final Set<String> members = new LinkedHashSet<String>();

	EMGroup(String groupId, String groupName, String description, String owner) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.description = description;
		this.owner = owner;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}
}
