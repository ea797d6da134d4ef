/*
 * Shows one conversation from the chat SDK and sends text messages into it. onCreate takes the
 * target from the extras, a group id when chatType is 2 and a user id otherwise, and looks up the
 * conversation. Each resume and each successful send calls refresh, which reloads all messages,
 * clears the unread count and scrolls to the end. MessageAdapter reads the messages field directly
 * and picks a sent or received row by message direction.
 */
package com.aldafen.center.ui.chat;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天：与 extra userId（环信账号，如 "手机号_students"、"账号_enterprise"）的会话，列出消息，发送文字；
 * chatType 2 时是群 groupId 的群聊（企业端职位的讨论群）
 */
public class ChatActivity extends Activity implements View.OnClickListener {
	String toChatUsername;
	int chatType;
	EMConversation conversation;
	List<EMMessage> messages = new ArrayList<EMMessage>();
	MessageAdapter adapter;
	ListView listView;
	EditText edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExampleApplication.aalication.addActivity(this);
		setContentView(R.layout.activity_chat);
		// Any value other than 2, including a missing extra, which defaults to 1, is handled as a
		// one-to-one chat.
		chatType = getIntent().getIntExtra("chatType", 1);
		if (chatType == 2) {// 群聊：标题是群名
			toChatUsername = getIntent().getStringExtra("groupId");
			((TextView) findViewById(R.id.name)).setText(EMGroupManager.getInstance().getGroup(toChatUsername).getGroupName());
		} else {
			toChatUsername = getIntent().getStringExtra("userId");
			// 标题只显示账号，不带 _students / _enterprise
			((TextView) findViewById(R.id.name)).setText(toChatUsername.replaceAll("_(students|enterprise)$", ""));
		}
		findViewById(R.id.layout_title_back).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		edit = (EditText) findViewById(R.id.et_sendmessage);
		listView = (ListView) findViewById(R.id.list);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
	}

	/**
	 * 重新读会话里的消息并标为已读
	 */
	private void refresh() {
		// The field is replaced, and the adapter reads it on every call, so notifyDataSetChanged
		// is enough to redraw the new list.
		messages = conversation.getAllMessages();
		conversation.resetUnreadMsgCount();
		adapter.notifyDataSetChanged();
		// Scrolls to the last position, which holds the newest message.
		listView.setSelection(messages.size() - 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.btn_send:
			String text = edit.getText().toString().trim();
			if (text.length() == 0) {// 空消息不发
				return;
			}
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(text));
			// The same id is the receiver for both kinds; only the chat type set below marks it as
			// a group.
			message.setReceipt(toChatUsername);
			if (chatType == 2) {
				message.setChatType(EMMessage.ChatType.GroupChat);
			}
			// Both callbacks go through runOnUiThread, so the view changes happen on the main
			// thread whatever thread the SDK calls from.
			EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
				public void onSuccess() {
					runOnUiThread(new Runnable() {
						public void run() {
							// The input is cleared only after a successful send, so after a
							// failure the text stays in the box for another try.
							edit.setText("");
							refresh();
						}
					});
				}

				public void onError(int code, final String error) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(ChatActivity.this, "发送失败: " + error, Toast.LENGTH_SHORT).show();
						}
					});
				}

				public void onProgress(int progress, String status) {
				}
			});
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 发出的消息用 row_sent_message，收到的用 row_received_message
	 */
	class MessageAdapter extends BaseAdapter {
		public int getCount() {
			return messages.size();
		}

		public Object getItem(int position) {
			return messages.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * 0 for sent and 1 for received, matching getViewTypeCount, so the list hands back only
		 * recycled rows of the same layout.
		 */
		public int getItemViewType(int position) {
			return messages.get(position).direct == EMMessage.Direct.SEND ? 0 : 1;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = messages.get(position);
			if (convertView == null) {
				// A recycled convertView is reused unchanged because it always comes from the same
				// view type as this position.
				convertView = LayoutInflater.from(ChatActivity.this).inflate(getItemViewType(position) == 0
						? R.layout.row_sent_message : R.layout.row_received_message, null);
			}
			((TextView) convertView.findViewById(R.id.timestamp)).setText(
					new SimpleDateFormat("MM-dd HH:mm").format(new Date(message.getMsgTime())));
			((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(
					((TextMessageBody) message.getBody()).getMessage());
			return convertView;
		}
	}
}
