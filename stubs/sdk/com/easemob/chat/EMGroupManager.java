// Stand-in for the EaseMob chat SDK: one in-memory registry of public groups shared by all users.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();
	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	private long lastId;

	public static EMGroupManager getInstance() {
		return instance;
	}

	/**
	 * Does nothing here, whereas the SDK loads saved groups from its local database; these groups
	 * live only in memory and are gone when the process ends.
	 */
	public void loadAllGroups() {
	}

	// groups the current user belongs to
	public synchronized List<EMGroup> getGroupsFromServer() {
		return getAllGroups();
	}

	public synchronized List<EMGroup> getAllGroups() {
		String me = EMChatManager.getInstance().getCurrentUser();
		List<EMGroup> joined = new ArrayList<EMGroup>();
		for (EMGroup group : groups.values()) {
			if (me != null && group.members.contains(me)) {
				joined.add(group);
			}
		}
		return joined;
	}

	public synchronized EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}

	public synchronized List<EMGroupInfo> getAllPublicGroupsFromServer() throws EaseMobException {
		List<EMGroupInfo> infos = new ArrayList<EMGroupInfo>();
		for (EMGroup group : groups.values()) {
			infos.add(new EMGroupInfo(group.getGroupId(), group.getGroupName()));
		}
		return infos;
	}

	/**
	 * needApprovalRequired is ignored here: anyone who sends to the group joins it through
	 * receivers, with no approval step.
	 */
	public synchronized EMGroup createPublicGroup(String groupName, String desc, String[] members,
			boolean needApprovalRequired) throws EaseMobException {
		String me = EMChatManager.getInstance().getCurrentUser();
		if (me == null) {
			throw new EaseMobException(-1, "未登录");
		}
		// ids are millisecond times, unique and long like real ones
		lastId = Math.max(lastId + 1, System.currentTimeMillis());
		EMGroup group = new EMGroup(String.valueOf(lastId), groupName, desc, me);
		group.members.add(me);
		if (members != null) {
			Collections.addAll(group.members, members);
		}
		groups.put(group.getGroupId(), group);
		return group;
	}

	// members who get a group message; the sender joins by sending
	synchronized List<String> receivers(String groupId, String sender) {
		EMGroup group = groups.get(groupId);
		List<String> receivers = new ArrayList<String>();
		if (group == null) {
			return receivers;
		}
		group.members.add(sender);
		for (String member : group.members) {
			if (!member.equals(sender)) {
				receivers.add(member);
			}
		}
		return receivers;
	}
}
