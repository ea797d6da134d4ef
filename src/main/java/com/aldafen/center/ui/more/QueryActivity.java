/*
 * Search screen that runs in one of two modes chosen by the intent extra "type". In
 * "TabHomeActivity" mode it keeps a comma-separated search history in the "FANGKUAIMAO"
 * preferences under "QUERTKEY", shows it in the list, and opens SelectActivity with each term
 * searched. In "CascadingMenuView" mode it hides the history, filters
 * DetailedActivity.list_professional as the user types, and hands the chosen entry back through
 * DetailedActivity.professional before closing. The text watcher rewrites the cancel button's
 * label, and onClick then branches on that label, so the label carries the screen's state.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.ui.home.SelectActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class QueryActivity extends Activity implements View.OnClickListener {
	SharedPreferences preferences;
	TextView text_cancel;
	EditText query_editext;
	/**
	 * In-memory copy of the stored history: terms joined by commas, or the sentinel "0" when there
	 * is none; it is never set to an empty string here.
	 */
	String query_record;
	public static boolean IFQUESR = true;
	QuaerBaseAdpter base_apter;
	ListView lsit_view;
	String type = "";// 类型，判断查询的调用类型
	String[] strss = { "", "", "", "", "", "" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opens the soft keyboard with the screen so typing can start at once.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		setContentView(R.layout.query_layout);
		// Any value other than the two checked below leaves the history unloaded and the list
		// unfiltered.
		type = getIntent().getStringExtra("type");
		ExampleApplication.aalication.addActivity(this);
		preferences = getSharedPreferences("FANGKUAIMAO", Context.MODE_PRIVATE);
		text_cancel = (TextView) findViewById(R.id.query_cancel);
		query_editext = (EditText) findViewById(R.id.query_editext);
		query_editext.setInputType(InputType.TYPE_CLASS_TEXT);
		lsit_view = (ListView) findViewById(R.id.quary_list_view);
		lsit_view.setAdapter(base_apter);
		query_editext.addTextChangedListener(code_textwatchar);
		text_cancel.setOnClickListener(this);
		findViewById(R.id.query_text_remove).setOnClickListener(this);
		findViewById(R.id.query_exits).setOnClickListener(this);
		findViewById(R.id.quert_image_view).setOnClickListener(this);
		// "0" is returned when nothing has been stored yet and stands for an empty history.
		query_record = preferences.getString("QUERTKEY", "0");
		if (type.equals("TabHomeActivity")) {
			setBserApter(query_record);
		} else if (type.equals("CascadingMenuView")) {
			// Static, so once cleared it stays false for later instances of this activity in the
			// same process; nothing here sets it back to true.
			IFQUESR = false;
			findViewById(R.id.query_layout_jil).setVisibility(View.GONE);
		}
		// The term is read from the row's text view rather than the adapter, so it works for both
		// the history adapter and the filtered adapter.
		lsit_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String str_valut = ((TextView) view
						.findViewById(R.id.textView_query)).getText()
						.toString();
				if (type.equals("TabHomeActivity")) {
					startActivity(new Intent(QueryActivity.this,
							SelectActivity.class).putExtra("type", str_valut));
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				} else if (type.equals("CascadingMenuView")) {
					DetailedActivity.professional = str_valut;
					onBackPressed();
				}
			}
		});

		query_editext
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						switch (actionId) {
						// On the enter action, only terms of two or more characters are recorded
						// and searched; the search button path has no such length check. Returning
						// false lets the default editor handling run as well.
						case EditorInfo.IME_NULL:
							String str_nr = query_editext.getText().toString();
							if (str_nr.length() > 1) {
								// The first term replaces the "0" sentinel so the record never
								// starts with "0,"; later terms go through checkstring to skip
								// duplicates.
								if (query_record.equals("0")) {
									query_record = str_nr;
								} else {
									checkstring(str_nr);
								}
								if (type.equals("TabHomeActivity")) {
									preferences.edit()
											.putString("QUERTKEY",
													query_record).commit();
									setBserApter(query_record);
									startActivity(new Intent(
											QueryActivity.this,
											SelectActivity.class).putExtra(
											"type", str_nr));
									overridePendingTransition(R.anim.left_in,
											R.anim.left_out);
								}
							}
							Toast.makeText(QueryActivity.this,
									"你点了软键盘回车按钮", Toast.LENGTH_SHORT).show();
							break;
						}
						return false;
					}
				});
	}

	// 编辑框观察者事件
	TextWatcher code_textwatchar = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		// temp is set by onTextChanged, which runs before afterTextChanged for each edit. Empty
		// text sets the label to "取消" (cancel); non-empty text sets "搜索" (search), and in
		// CascadingMenuView mode "确认" (confirm), which onClick relies on.
		public void afterTextChanged(Editable s) {
			editStart = query_editext.getSelectionStart();
			editEnd = query_editext.getSelectionEnd();
			if (temp.length() >= 1) {
				findViewById(R.id.quert_image_view).setVisibility(
						View.VISIBLE);
				text_cancel.setText("搜索");
				if (type.equals("CascadingMenuView")) {
					// A new adapter is built on every edit from the substring matches of the
					// current text.
					String[] strss = getStringsd(s + "");
					base_apter = new QuaerBaseAdpter(QueryActivity.this, strss);
					lsit_view.setAdapter(base_apter);
					lsit_view.setVisibility(View.VISIBLE);
					base_apter.notifyDataSetChanged();
					text_cancel.setText("确认");
				}
			} else {
				findViewById(R.id.quert_image_view).setVisibility(View.GONE);
				text_cancel.setText("取消");
				if (type.equals("CascadingMenuView")) {
					lsit_view.setVisibility(View.GONE);
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			temp = s;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.query_cancel:
			String str_can = text_cancel.getText().toString();
			String str_nr = query_editext.getText().toString();
			
			// The label set by the text watcher decides the action: go back, record and search, or
			// return the typed text.
			if (str_can.equals("取消")) {
				onBackPressed();
			} else if (str_can.equals("搜索")) {
				if (query_record.equals("0")) {
					query_record = str_nr;
				} else {
					checkstring(str_nr);
				}
				if (type.equals("TabHomeActivity")) {
					preferences.edit()
							.putString("QUERTKEY", query_record)
							.commit();
					setBserApter(query_record);
					startActivity(new Intent(
							QueryActivity.this,
							SelectActivity.class).putExtra("type", str_nr));
					overridePendingTransition(R.anim.left_in,
							R.anim.left_out);
				}
			} else if (str_can.equals("确认")) {
				// The typed text is returned as is, even when it matches no entry in the filtered
				// list.
				DetailedActivity.professional=str_nr;
				onBackPressed();
			}

			break;
		case R.id.query_text_remove:
			// Clears the history in both preferences and the field, and setBserApter then hides
			// the list because of the "0" sentinel.
			preferences.edit().putString("QUERTKEY", "0").commit();
			query_record = "0";
			setBserApter(query_record);
			break;
		case R.id.query_exits:
			onBackPressed();

			break;
		case R.id.quert_image_view:
			query_editext.setText("");
			break;
		default:
			break;
		}
	}

	// 记录搜索数据
	private void checkstring(String str) {
		// Adds str only if no comma-separated entry equals it exactly, then saves. Example: with
		// record "a,b", str "b" leaves it unchanged, while "c" makes it "a,b,c".
		if (!str.equals("0")) {
			int coung = 0;
			String[] str_arr = query_record.split(",");
			for (int i = 0; i < str_arr.length; i++) {
				if (str.equals(str_arr[i])) {
					coung = 1;
				}
			}
			if (coung == 0) {
				query_record = query_record + "," + str;
				preferences.edit().putString("QUERTKEY", query_record)
						.commit();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("QueryActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("QueryActivity");
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// The slide-right animation is applied after finish so it plays for this screen's exit.
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * Splits the record into list rows, or shows the empty-history text when it is "0". Example:
	 * "a,b" gives two rows, "a" and "b". A term that itself contains a comma shows up as separate
	 * rows.
	 */
	public void setBserApter(String str_) {
		String[] str_arr;
		if (!str_.equals("0")) {
			str_arr = str_.split(",");
			base_apter = new QuaerBaseAdpter(QueryActivity.this, str_arr);
			lsit_view.setAdapter(base_apter);
			lsit_view.setVisibility(View.VISIBLE);
			findViewById(R.id.query_text_remove).setVisibility(View.VISIBLE);
		} else {
			((TextView) findViewById(R.id.query_record_text)).setText("您还没有搜索记录");
			findViewById(R.id.query_text_remove).setVisibility(View.GONE);
			lsit_view.setVisibility(View.GONE);
		}
	}

	/**
	 * Case-sensitive substring filter that keeps list order. Example: with entries "math", "art",
	 * "mathematics" and gj "math", the result is {"math", "mathematics"}.
	 */
	private String[] getStringsd(String gj) {
		List<String> lis = new ArrayList<String>();
		for (int i = 0; i < DetailedActivity.list_professional.size(); i++) {
			String srr = DetailedActivity.list_professional.get(i);
			if (srr.indexOf(gj) != -1) {
               System.out.println(srr+"_______209");
				lis.add(srr);
			}
		}
		String str_arr[] = new String[lis.size()];
		for (int i = 0; i < lis.size(); i++) {
			str_arr[i] = lis.get(i);
		}
		return str_arr;
	}

	/**
	 * Adapter over a fixed string array; each row shows one string in textView_query.
	 */
	class QuaerBaseAdpter extends BaseAdapter {
		Context cont_text;
		String[] str_arr;

		public QuaerBaseAdpter(Context context, String[] strings) {
			cont_text = context;
			str_arr = strings;
		}

		@Override
		public int getCount() {
			return str_arr.length;
		}

		@Override
		public Object getItem(int position) {
			return str_arr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and only the text is reset for the new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(cont_text).inflate(
						R.layout.query_item_layout, null);
			}
			String count = str_arr[position];
			((TextView) convertView.findViewById(R.id.textView_query))
					.setText(count);
			return convertView;
		}

	}

}
