/*
 * A RelativeLayout panel that slides its own content in and out by scrolling it with a Scroller.
 * init builds the content through initContent, reads its height once laid out and scrolls it out
 * of view. show and dismiss start slide animations, flip isShow and notify the optional
 * onStatusListener through changed, while computeScroll drives each frame and keeps isMoving
 * current. Tapping a filter label or a list row sends message code 307 to SystemCenter.handler
 * with the chosen text.
 */
package com.aldafen.center.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.aldafen.center.R;
import com.aldafen.center.SystemCenter;
import com.aldafen.center.ui.bean.Temporary_Bean;
import com.aldafen.center.ui.home.DetailsActivity;
import com.aldafen.center.ui.home.TabHomeActivity;

import java.util.List;

public class LoginView extends RelativeLayout implements
		android.view.View.OnClickListener {
	private static final String TAG = "LoginView";
	int count=1;
	private TextView text_view_one, text_view_two, text_view_three,
			text_view_four, text_view_five, text_view_quanbu;
	private ListView list_view;
	public onStatusListener statusListener;
	LinearLayout liner_layout;
	// 设备的宽高
	private int mScreenHeigh = 0;
	private int mScreenWidth = 0;
	// 如果LoginView中没有ScrollView或者ListView或者其他滚动容器时，我们必须记录手指按下时的Y，
	// 滑动到什么位置的Y，手指弹起时的Y，这样才知道要将LoginView滑向哪里，付于LoginView什么样的意图
	private int downY = 0;
	private int moveY = 0;
	private int scrollY = 0;
	private int upY = 0;
	/**
	 * True while the Scroller still has frames; show and dismiss do nothing while it is set, so a
	 * second call during a 250 ms slide is ignored.
	 */
	private Boolean isMoving = false;// 判断LoginView当前是否在滑动
	// LoginView的高度
	private int viewHeight = 0;
	// 判断LoginView是否在显示
	public boolean isShow = false;
	// 是否可用
	public boolean mEnabled = true;
	// 是否点击外部取消
	public boolean mOutsideTouchable = true;
	// 滑动动画时间
	private int mDuration = 250;
	/**
	 * Its current Y becomes the view's scroll offset; show animates from viewHeight to 0 and
	 * dismiss from 0 to viewHeight.
	 */
	private Scroller mScroller;
	// contexts为跳转视图所在的activity
	Context contexts;

	/**
	 * All three constructors end in init, so the content is built the same way whether the view is
	 * created in code or inflated from XML.
	 */
	public LoginView(Context context) {
		super(context);
		init(context);
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * @Description 不可用时不拦截触摸事件
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled the panel never intercepts, leaving touches to its children.
		if (!mEnabled) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 获取点击时的事件
		switch (event.getAction()) {
		// 按下事件
		case MotionEvent.ACTION_DOWN:
			// 获得此时点击的Y轴距离
			downY = (int) event.getY();
			Log.d(TAG, "downY = " + downY);
			// Consuming DOWN while shown makes this view receive the rest of the gesture's MOVE
			// and UP events.
			if (isShow) {
				return true;
			}
			break;
		// 移动事件
		case MotionEvent.ACTION_MOVE:
			// 获得移动中的Y轴距离
			moveY = (int) event.getY();
			scrollY = moveY - downY;
			if (scrollY <= 0 && (mScreenHeigh - this.getTop() <= viewHeight)) {
			}
			break;
		case MotionEvent.ACTION_UP:
			upY = (int) event.getY();
			if (isShow) {
				// Only the flag changes here, with no animation. Example with viewHeight 400:
				// -(400)/2 is -200, so an offset of -200 or lower counts as closed.
				if (this.getScrollY() <= -(viewHeight) / 2) {
					isShow = false;
					Log.d("isShow", "false");
				} else {
					isShow = true;
					Log.d("isShow", "true");
				}
			}
			Log.d("this.getScrollY()", this.getScrollY() + "");
			// Runs on every UP, so the listener hears onShow or onDismiss even when isShow did not
			// change.
			changed();
			break;
		// 当手指移出事件触发范围时
		case MotionEvent.ACTION_OUTSIDE:
			Log.d(TAG, "ACTION_OUTSIDE");
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * @Description 执行移动动画
	 * @param startY移动开始的Y轴距离
	 * @param dy移动的距离
	 * @param duration移动了用的时间
	 */
	public void startMoveAnim(int startY, int dy, int duration) {
		isMoving = true;
		// The Scroller only computes positions from startY over dy and duration ms; the view moves
		// when computeScroll reads them, which the invalidate triggers on the next draw.
		mScroller.startScroll(0, startY, 0, dy, duration);
		// 进行被控制View的重绘
		invalidate();
	}

	@Override
	public void computeScroll() {
		// 如果返回true，表示动画还没有结束
		//产生了动画效果，根据当前值已经滚动到的x和y的值进行本View的滚动
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
			isMoving = true;
		} else {
			isMoving = false;
		}
		super.computeScroll();
	}

	/**
	 * 
	 * @Description 初始化视图
	 * @param context
	 */
	private void init(Context context) {
		// Lets child views take focus before this layout does.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		contexts = context;
		mScroller = new Scroller(context);
		mScreenHeigh = BaseTools.getWindowHeigh(context);
		mScreenWidth = BaseTools.getWindowWidth(context);
		final View view = initContent(context);
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(view, params);
		setBackgroundColor(Color.argb(0, 0, 0, 0));

		// 获取布局的高度
		view.post(new Runnable() {
			@Override
			public void run() {
				// The height is known only after layout, so it is read in a posted runnable; until
				// then viewHeight is 0 and the show and dismiss slides move by 0.
				viewHeight = view.getHeight();
			}
		});

		// Starts scrolled by the full screen height so the content is out of view before the first
		// show.
		scrollTo(0, mScreenHeigh);
	}

	/**
	 * 面板内容：筛选选项（loginview_item）。子类换成自己的内容，如订单详情的分享面板。
	 */
	protected View initContent(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.loginview_item, null);
		liner_layout = (LinearLayout) view
				.findViewById(R.id.iloginview_layout);

		text_view_one = (TextView) view.findViewById(R.id.textView_one);
		text_view_two = (TextView) view.findViewById(R.id.textView_two);
		text_view_three = (TextView) view.findViewById(R.id.textView_three);
		text_view_four = (TextView) view.findViewById(R.id.textView_four);
		text_view_five = (TextView) view.findViewById(R.id.textView_five);
		text_view_quanbu = (TextView) view.findViewById(R.id.textView_quanbu);
		list_view = (ListView) view.findViewById(R.id.loging_view_list);
		list_view
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView text_ = (TextView) view
								.findViewById(R.id.login_view_textView_five);
						String str_tetx = text_.getText().toString();
						// The tag holds the item id set by LoginViewBase.getView; a non-numeric id
						// makes parseInt throw, and the empty catch then drops the message.
						String str_id=text_.getTag().toString();
						System.out.println(str_tetx+"_______________________str_tetx___"+str_id);
						try {
							Message mes = new Message();
							// Same code as onClick, but arg2 carries the list item's id here,
							// while onClick always sends 0.
							mes.what = 307;
							mes.obj = str_tetx + "";
							mes.arg2=Integer.parseInt(str_id);
							SystemCenter.handler.sendMessage(mes);
						} catch (Exception e) {
						}

					}
				});
		text_view_one.setOnClickListener(this);
		text_view_two.setOnClickListener(this);
		text_view_three.setOnClickListener(this);
		text_view_four.setOnClickListener(this);
		text_view_five.setOnClickListener(this);
		text_view_quanbu.setOnClickListener(this);
		return view;
	}

	/**
	 * @Description show LoginView 显示LoginView实现
	 */
	public void show() {
		if (!isShow && !isMoving) {
			// Branches are tried in order: content from an overridden initContent leaves list_view
			// null and is kept as is. When IFTUPE is false the label row is hidden and the list
			// shows TabHomeActivity.grid_list. Otherwise the labels become distance ranges if
			// IFDISTANCE is false, or numeric ranges if IFTREATMENT is false.
			if (list_view == null) {
				// 子类的内容没有筛选项
			} else if (!DetailsActivity.IFTUPE){
				liner_layout.setVisibility(View.GONE);
				text_view_quanbu.setVisibility(View.GONE);	
					list_view.setAdapter(new LoginViewBase(contexts,
							TabHomeActivity.grid_list));
			}else if (!DetailsActivity.IFDISTANCE) {
				text_view_one.setText("1km 以内");
				text_view_two.setText("2km 以内");
				text_view_three.setText("3km 以内");
				text_view_four.setText("4km 以内");
				text_view_five.setText("5km 以内");
			} else if (!DetailsActivity.IFTREATMENT) {
				text_view_one.setText("100 以内");
				text_view_two.setText("100至200 以内");
				text_view_three.setText("200至300 以内");
				text_view_four.setText("300至400 以内");
				text_view_five.setText("400至500 以内");
			}
			// isShow is set at once, before the slide ends, and changed reports onShow right away.
			startMoveAnim(viewHeight, -viewHeight, mDuration);
			isShow = true;
			changed();
		}
	}

	/**
	 * @Description dismiss LoginView 取消LoginView实现
	 */
	public void dismiss() {
		if (isShow && !isMoving) {
			// Reverse slide from offset 0 back to viewHeight.
			startMoveAnim(0, viewHeight, mDuration);
			isShow = false;
			Log.d("isShow", "false");
			changed();
		}
	}

	/**
	 * @Description return LoginView是否在显示
	 */
	public boolean isShow() {
		return isShow;
	}

	public void setOnStatusListener(onStatusListener listener) {
		statusListener = listener;
	}

	public void setOutsideTouchable(boolean touchable) {
		mOutsideTouchable = touchable;
	}

	/**
	 * Reports the current isShow rather than a transition, and does nothing when no listener is
	 * set.
	 */
	public void changed() {
		if (statusListener != null) {
			if (isShow) {
				statusListener.onShow();
			} else {
				statusListener.onDismiss();
			}
		}
	}

	public interface onStatusListener {
		void onShow();

		void onDismiss();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	// 点击事件
	@Override
	public void onClick(View view) {
		// Starts empty, so a tap on a view with none of these ids still sends a message with empty
		// text.
		String str_tetx = "";

		switch (view.getId()) {
		case R.id.textView_quanbu:
			str_tetx = text_view_quanbu.getText().toString();
			break;
		case R.id.textView_one:
			str_tetx = text_view_one.getText().toString();
			break;
		case R.id.textView_two:
			str_tetx = text_view_two.getText().toString();
			break;
		case R.id.textView_three:
			str_tetx = text_view_three.getText().toString();
			break;
		case R.id.textView_four:
			str_tetx = text_view_four.getText().toString();
			break;
		case R.id.textView_five:
			str_tetx = text_view_five.getText().toString();
			break;
		}
		// Each label tap sends code 307 with arg2 0 to the shared SystemCenter.handler.
		Message mes = new Message();
		mes.what = 307;
		mes.obj = str_tetx;
		mes.arg2=0;
		SystemCenter.handler.sendMessage(mes);

	}

	/**
	 * Adapter over the list handed in by show; getItemId returns the position, and the bean's id
	 * travels in the row TextView's tag for the item click handler.
	 */
	class LoginViewBase extends BaseAdapter {
		Context mContext;
		List<Temporary_Bean> arr_list;

		public LoginViewBase(Context context, List<Temporary_Bean> list) {
			mContext = context;
			arr_list = list;
		}

		@Override
		public int getCount() {
			return arr_list.size();
		}

		@Override
		public Object getItem(int position) {
			return arr_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when convertView is given; text and tag are reset on every call so a
			// reused row never keeps data from another position.
			if (convertView == null) {
				convertView = LayoutInflater.from(contexts).inflate(
						R.layout.login_view_list_item, null);
			}
			TextView text_ = (TextView) convertView
					.findViewById(R.id.login_view_textView_five);
			Temporary_Bean bean=  arr_list.get(position);
			text_.setText(bean.getTemporary_name());
			text_.setTag(bean.getTemporary_id());
			return convertView;
		}

	}
}
