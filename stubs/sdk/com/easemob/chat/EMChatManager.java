// Stand-in for the EaseMob chat SDK: in-memory accounts, login, current user and per-user conversations.
package com.easemob.chat;

import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final EMChatOptions options = new EMChatOptions();
	private final Map<String, String> accounts = new HashMap<String, String>();
	// owner -> (peer or group id -> conversation)
	private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	private volatile String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public synchronized void createAccountOnServer(String user, String pwd) throws EaseMobException {
		if (user == null || user.length() == 0 || pwd == null || pwd.length() == 0) {
			throw new EaseMobException(-1, "用户名或密码为空");
		}
		if (accounts.containsKey(user)) {
			throw new EaseMobException(-1015, "用户已存在");
		}
		accounts.put(user, pwd);
	}

	// Off the main thread the callback comes at once on the caller's thread; on the main thread it comes on a worker thread.
	public void login(final String user, final String pwd, final EMCallBack callback) {
		Runnable check = new Runnable() {
			public void run() {
				boolean ok;
				synchronized (EMChatManager.this) {
					String known = accounts.get(user);
					ok = known != null && known.equals(pwd);
					if (ok) {
						currentUser = user;
					}
				}
				if (callback == null) {
					return;
				}
				if (ok) {
					callback.onSuccess();
				} else {
					callback.onError(-1, "用户名或密码错误");
				}
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			new Thread(check, "EMChat-login").start();
		} else {
			check.run();
		}
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public void logout() {
		currentUser = null;
	}

	public void logout(EMCallBack callback) {
		logout();
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/**
	 * Empty: conversations live only in memory and are lost with the process, whereas the real SDK
	 * loads them from local storage.
	 */
	public void loadAllConversations() {
	}

	/**
	 * The nick is not stored; the result only tells whether someone is logged in.
	 */
	public boolean updateCurrentUserNick(String nick) {
		return currentUser != null;
	}

	// the current user's conversation with username (or group id), created if absent
	public synchronized EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	// a snapshot of the current user's conversations by peer name or group id
	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(table(currentUser));
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : table(currentUser).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	// Stores the message in the sender's conversation and an unread copy in each receiver's; the callback comes at once.
	public void sendMessage(EMMessage message, EMCallBack callback) {
		String me = currentUser;
		String to = message.getTo();
		if (me == null || to == null) {
			if (callback != null) {
				callback.onError(-1, me == null ? "未登录" : "没有接收方");
			}
			return;
		}
		boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
		List<String> receivers = group ? EMGroupManager.getInstance().receivers(to, me) : Collections.singletonList(to);
		message.from = me;
		message.msgTime = System.currentTimeMillis();
		synchronized (this) {
			conversation(me, to).addMessage(message);
			for (String receiver : receivers) {
				conversation(receiver, group ? to : me).addMessage(message.receivedCopy());
			}
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	private Hashtable<String, EMConversation> table(String owner) {
		String key = owner == null ? "" : owner;
		Hashtable<String, EMConversation> table = conversations.get(key);
		if (table == null) {
			table = new Hashtable<String, EMConversation>();
			conversations.put(key, table);
		}
		return table;
	}

	private EMConversation conversation(String owner, String peer) {
		Hashtable<String, EMConversation> table = table(owner);
		EMConversation conversation = table.get(peer);
		if (conversation == null) {
			conversation = new EMConversation(peer);
			table.put(peer, conversation);
		}
		return conversation;
	}
}
