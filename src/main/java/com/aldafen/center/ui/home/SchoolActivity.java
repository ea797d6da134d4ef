/*
 * Lets the user pick a school from the static star_arr array. The names are shown in a list
 * grouped under letter headers, or in a flat list filtered by the search box. Typing a non-empty
 * query hides the letter list and fills school_list with every name that contains the query. The
 * flat list's adapter shares that same list, so it only needs a notify. Tapping a row in either
 * list stores the shown name in the static School field and closes the screen with a slide-right
 * animation.
 */
package com.aldafen.center.ui.home;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.ui.home.letter.LetterBaseListAdapter;
import com.aldafen.center.ui.home.letter.LetterListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SchoolActivity extends Activity implements View.OnClickListener {
	LetterListView letterListView;
	IEDriveClientManager manager;
	/**
	 * Static, so the picked name outlives this activity; it stays "0" until a row is tapped.
	 */
	public static String School="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		manager = EDriveClientManagerImpl.getInstance(this);
		setContentView(R.layout.school_activity_main);
		letterListView = (LetterListView) findViewById(R.id.letterListView);

		// TestAdapter builds its entries from star_arr in its constructor, so star_arr has to be
		// set before this activity is created.
		letterListView.setAdapter(new TestAdapter());
		list_view = (ListView) findViewById(R.id.school_lists);
		// The adapter keeps the school_list reference itself, and the text watcher refills that
		// list in place, so school_list must never be reassigned.
		baserter = new SchooleBaseApter(school_list);
		list_view.setAdapter(baserter);
		edit_text = (EditText) findViewById(R.id.school_edit);
		edit_text.addTextChangedListener(code_textwatchar);
		((TextView)findViewById(R.id.layout_title_name)).setText(" 选择学校  ");
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The name is taken from the row's label rather than from the list data; the flat
				// list shows raw names, so the two are the same.
				School=((TextView) view.findViewById(R.id.textView1)).getText()
						.toString();
				// Closing through onBackPressed gives the same slide-right animation as the back
				// key.
				onBackPressed();
			}		
		});
		findViewById(R.id.layout_title_back).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Must come right after finish() so the exit uses these animations instead of the default.
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each page start here is paired with the page end in onPause, under the same page name.
		MobclickAgent.onPageStart("SchoolActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SchoolActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	List<NameValuePair> dataList;

	/**
	 * Wraps each school as a pair whose name is its array index and whose value is the school
	 * name. Header entries made by create carry the name LETTER_KEY, which is what isLetter tests
	 * for.
	 */
	class TestAdapter extends LetterBaseListAdapter<NameValuePair> {
		private static final String LETTER_KEY = "letter";

		public TestAdapter() {
			dataList = new ArrayList<NameValuePair>();
			if (star_arr != null && star_arr.length >= 0) {
				for (int i = 0; i < star_arr.length; i++) {
					// For star_arr {"Alpha", "Beta"} this gives ("0","Alpha") and ("1","Beta"). A
					// numeric key never equals "letter", so a school is never taken for a header.
					NameValuePair valuePair = new BasicNameValuePair(
							String.valueOf(i), star_arr[i]);
					dataList.add(valuePair);
				}
			}
			setContainerList(dataList);
		}

		@Override
		public Object getItem(int position) {
			return star_arr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public String getItemString(NameValuePair t) {
			return t.getValue();
		}

		@Override
		public NameValuePair create(char letter) {
			return new BasicNameValuePair(LETTER_KEY, String.valueOf(letter));
		}

		@Override
		public boolean isLetter(NameValuePair t) {
			return t.getName().equals(LETTER_KEY);
		}

		@Override
		public View getLetterView(int position, View convertView,
				ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates a new one only otherwise.
			if (convertView == null) {
				convertView = LayoutInflater.from(SchoolActivity.this).inflate(
						R.layout.letter_listview_item, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.textView1);
			convertView.setBackgroundResource(R.drawable.xuexiao_bg);
			textView.setText(list.get(position).getValue());
			// Only a "D" header among the first four positions gets the fixed label; a "D" header
			// at position 10 still shows "D".
			if (position < 4 && list.get(position).getValue().equals("D")) {
				textView.setText("定位学校");
			}
			textView.setPadding(5, 0, 0, 0);
			// Headers get a fixed orange text color and a small left padding, to set them apart
			// from school rows.
			textView.setTextColor(Color.parseColor("#ff7d19"));
			return convertView;
		}

		@Override
		public View getContainerView(int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SchoolActivity.this).inflate(
						R.layout.letter_listview_item, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.textView1);
			String school = list.get(position).getValue();
			textView.setText(school);
			System.out.println(school + "______" + position);
			try {
				// A name that starts with the three-character prefix "定位_" is shown with the
				// prefix removed, because substring(3) cuts exactly those three characters.
				if (school.indexOf("定位_") == 0) {
					textView.setText(school.substring(3, school.length()));
				}
			} catch (Exception e) {

			}
			// The listener is set again on every bind so that a recycled row reports its current
			// text. Because it reads the label, the stripped name is what ends up in School.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					School=textView.getText().toString();
					onBackPressed();
				}
			});
			textView.setPadding(30, 5, 0, 5);
			return convertView;
		}

	}

	ListView list_view;
	SchooleBaseApter baserter;
	/**
	 * Holds the search matches; the text watcher clears and refills it, and SchooleBaseApter
	 * displays it.
	 */
	List<String> school_list = new ArrayList<String>();
	Handler hander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			}
		};
	};
	EditText edit_text;
	/**
	 * Read by both adapters and by the text watcher; the shown code never assigns it.
	 */
	public static String[] star_arr;

	TextWatcher code_textwatchar = new TextWatcher() {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// s is the live Editable, so temp follows the current text when afterTextChanged reads
			// it.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = edit_text.getSelectionStart();
			editEnd = edit_text.getSelectionEnd();
			// A non-empty query switches to the flat list. The match is a case-sensitive substring
			// test: typing "Tech" keeps "City Tech" and drops "city tech".
			if (temp.length() >= 1) {
				school_list.clear();
				letterListView.setVisibility(View.GONE);
				list_view.setVisibility(View.VISIBLE);
				System.out.println(temp + "__________________________");
				for (int i = 0; i < star_arr.length; i++) {
					final String sere = star_arr[i];
					if (sere.indexOf(temp + "") != -1) {
						school_list.add(sere);
					}
				}
				// The list was changed in place, so a notify is enough to redraw the flat list.
				baserter.notifyDataSetChanged();
			} else {
				// An empty box shows the letter list again; the old matches stay in school_list
				// but are hidden.
				letterListView.setVisibility(View.VISIBLE);
				list_view.setVisibility(View.GONE);
			}
		}

	};

	/**
	 * A plain adapter over the shared match list, one row per name and no headers.
	 */
	class SchooleBaseApter extends BaseAdapter {
		List<String> str_as;

		public SchooleBaseApter(List<String> list) {
			this.str_as = list;
		}

		@Override
		public int getCount() {
			return str_as.size();
		}

		@Override
		public Object getItem(int position) {
			return str_as.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(SchoolActivity.this).inflate(
						R.layout.letter_listview_item, null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.textView1);
			text.setText(str_as.get(position));
			return convertView;
		}

	}

}
