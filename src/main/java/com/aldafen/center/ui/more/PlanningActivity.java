/*
 * Lets the user mark free time for each weekday, loads the saved plan and saves it again through
 * the shared client manager. init binds twenty-eight check boxes, four per day: a day box plus
 * three time slots. It asks the manager for the saved plan, and the handler fills the boxes from
 * the JSON reply. On save, getString encodes each day's slots as a digit string and sends all
 * seven strings. The handler then shows the result. When the activity was opened with type
 * "RegisteredActivity", a successful save also closes it.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.aldafen.center.R;
import com.aldafen.center.data.EDriveClientManagerImpl;
import com.aldafen.center.data.IEDriveClientManager;
import com.aldafen.center.util.ActivityStackControlUtil;
import com.aldafen.center.util.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanningActivity extends Activity implements View.OnClickListener {
  /**
   * 周一
   */
  CheckBox checkbox_one;
  /**
   * 周二
   */
  CheckBox checkbox_two;
  /**
   * 周三
   */
  CheckBox checkbox_three;
  /**
   * 周四
   */
  CheckBox checkbox_four;
  /**
   * 周五
   */
  CheckBox checkbox_five;
  /**
   * 周六
   */
  CheckBox checkbox_sex;
  /**
   * 周日
   */
  CheckBox checkbox_seven;
  /**
   * 周一上午
   */
  CheckBox checkbox_one_sw;
  /**
   * 周二上午
   */
  CheckBox checkbox_two_sw;
  /**
   * 周三上午
   */
  CheckBox checkbox_three_sw;
  /**
   * 周四上午
   */
  CheckBox checkbox_four_sw;
  /**
   * 周五上午
   */
  CheckBox checkbox_five_sw;
  /**
   * 周六上午
   */
  CheckBox checkbox_sex_sw;
  /**
   * 周日上午
   */
  CheckBox checkbox_seven_sw;
  /**
   * Third slot of each day, between the morning and evening boxes; it is encoded as the digit 2.
   */
  CheckBox checkbox_one_zw;
  CheckBox checkbox_two_zw;
  CheckBox checkbox_three_zw;
  CheckBox checkbox_four_zw;
  CheckBox checkbox_five_zw;
  CheckBox checkbox_sex_zw;
  CheckBox checkbox_seven_zw;
  /**
   * 周一晚上
   */
  CheckBox checkbox_one_ws;
  /**
   * 周二晚上
   */
  CheckBox checkbox_two_ws;
  /**
   * 周三晚上
   */
  CheckBox checkbox_three_ws;
  /**
   * 周四晚上
   */
  CheckBox checkbox_four_ws;
  /**
   * 周五晚上
   */
  CheckBox checkbox_five_ws;
  /**
   * 周六晚上
   */
  CheckBox checkbox_sex_ws;
  /**
   * 周日晚上
   */
  CheckBox checkbox_seven_ws;

  /**
   * Encoded slot strings for the seven days, sent on save. getString replaces the default "0" on
   * every save, and a day with no slot ticked becomes the empty string.
   */
  private String str_one = "0";
  private String str_two = "0";
  private String str_three = "0";
  private String str_four = "0";
  private String str_five = "0";
  private String str_sex = "0";
  private String str_seven = "0";

  IEDriveClientManager manager;
  /**
   * Set again in init from the "type" intent extra; the handler compares it so that a save from
   * the registration flow closes this screen.
   */
  String type = "PlanningActivity";

  /**
   * Handles the results of the manager calls on the main thread. Code 44 carries the saved plan as
   * JSON, 45 a load failure, 1 a successful save and 2 a message that is shown as is.
   */
  Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case 44:
        try {
          // getString throws if a day key is missing, which stops the loop there; days already
          // applied stay ticked.
          JSONObject json = new JSONObject(msg.obj.toString());
          setChekbox(json.getString("Monday"), checkbox_one, checkbox_one_sw,
              checkbox_one_zw, checkbox_one_ws);
          setChekbox(json.getString("Turesday"), checkbox_two, checkbox_two_sw,
              checkbox_two_zw, checkbox_two_ws);
          setChekbox(json.getString("Wednesday"), checkbox_three,
              checkbox_three_sw, checkbox_three_zw, checkbox_three_ws);
          setChekbox(json.getString("Thursday"), checkbox_four,
              checkbox_four_sw, checkbox_four_zw, checkbox_four_ws);
          setChekbox(json.getString("Friday"), checkbox_five, checkbox_five_sw,
              checkbox_five_zw, checkbox_five_ws);
          setChekbox(json.getString("SaturDay"), checkbox_sex, checkbox_sex_sw,
              checkbox_sex_zw, checkbox_sex_ws);
          setChekbox(json.getString("SunDay"), checkbox_seven,
              checkbox_seven_sw, checkbox_seven_zw, checkbox_seven_ws);
        } catch (JSONException e) {
          e.printStackTrace();
        }

        break;
      case 45:
        Toast.makeText(PlanningActivity.this,
            msg.obj.toString() + "______失败", Toast.LENGTH_SHORT).show();
        break;
      case 1:
        Toast.makeText(PlanningActivity.this, "保存信息成功",
            Toast.LENGTH_SHORT).show();
        // Only the registration flow leaves the screen after saving; otherwise the user stays and
        // can edit again.
        if (type.equals("RegisteredActivity")) {
          onBackPressed();
        }
        break;
      case 2:
        Toast.makeText(PlanningActivity.this, msg.obj.toString(),
            Toast.LENGTH_SHORT).show();
        break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityStackControlUtil.add(this);
    ExampleApplication.aalication.addActivity(this);
    setContentView(R.layout.planning_layout);
    IntentionActivity.IFDOWM = false;
    init();

  }

  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("PlanningActivity");
    MobclickAgent.onResume(this);
  }

  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("PlanningActivity");
    MobclickAgent.onPause(this);
  }

  private void init() {
    // Replaces the field's default, so every later check of type uses the caller's value.
    type = getIntent().getStringExtra("type");
    // In registration mode the title-bar "完成" text takes over the save role and the regular submit
    // button is hidden.
    if (type.equals("RegisteredActivity")) {
      TextView text_collection = ((TextView) findViewById(R.id.text_collection));
      text_collection.setText("完成");
      findViewById(R.id.text_collection).setVisibility(View.VISIBLE);
      findViewById(R.id.planning_submint).setVisibility(View.GONE);
      findViewById(R.id.text_collection).setOnClickListener(this);
    }
    manager = EDriveClientManagerImpl.getInstance(this);
    // With no network the saved plan is not requested, so every box stays unticked.
    if (Util.checkNetWorkStatus(this)) {
      manager.getuserfreetime(handler);
    }
    findViewById(R.id.layout_title_back).setOnClickListener(this);
    findViewById(R.id.planning_submint).setOnClickListener(this);
    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

    DisplayMetrics dm = new DisplayMetrics();
    this.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Width in pixels; it decides below whether the per-day boxes fit on screen.
    int width = wm.getDefaultDisplay().getWidth();
    checkbox_one = (CheckBox) findViewById(R.id.check_box_one);
    checkbox_two = (CheckBox) findViewById(R.id.check_box_two);
    checkbox_three = (CheckBox) findViewById(R.id.check_box_three);
    checkbox_four = (CheckBox) findViewById(R.id.check_box_four);
    checkbox_five = (CheckBox) findViewById(R.id.check_box_five);
    checkbox_sex = (CheckBox) findViewById(R.id.check_box_sex);
    checkbox_seven = (CheckBox) findViewById(R.id.check_box_seven);

    checkbox_one_sw = (CheckBox) findViewById(R.id.check_box_one_sw);
    checkbox_two_sw = (CheckBox) findViewById(R.id.check_box_two_sw);
    checkbox_three_sw = (CheckBox) findViewById(R.id.check_box_three_sw);
    checkbox_four_sw = (CheckBox) findViewById(R.id.check_box_four_sw);
    checkbox_five_sw = (CheckBox) findViewById(R.id.check_box_five_sw);
    checkbox_sex_sw = (CheckBox) findViewById(R.id.check_box_sex_sw);
    checkbox_seven_sw = (CheckBox) findViewById(R.id.check_box_seven_sw);

    checkbox_one_zw = (CheckBox) findViewById(R.id.check_box_one_zw);
    checkbox_two_zw = (CheckBox) findViewById(R.id.check_box_two_zw);
    checkbox_three_zw = (CheckBox) findViewById(R.id.check_box_three_zw);
    checkbox_four_zw = (CheckBox) findViewById(R.id.check_box_four_zw);
    checkbox_five_zw = (CheckBox) findViewById(R.id.check_box_five_zw);
    checkbox_sex_zw = (CheckBox) findViewById(R.id.check_box_sex_zw);
    checkbox_seven_zw = (CheckBox) findViewById(R.id.check_box_seven_zw);

    checkbox_one_ws = (CheckBox) findViewById(R.id.check_box_one_ws);
    checkbox_two_ws = (CheckBox) findViewById(R.id.check_box_two_ws);
    checkbox_three_ws = (CheckBox) findViewById(R.id.check_box_three_ws);
    checkbox_four_ws = (CheckBox) findViewById(R.id.check_box_four_ws);
    checkbox_five_ws = (CheckBox) findViewById(R.id.check_box_five_ws);
    checkbox_sex_ws = (CheckBox) findViewById(R.id.check_box_sex_ws);
    checkbox_seven_ws = (CheckBox) findViewById(R.id.check_box_seven_ws);
    System.out.println(width + "__________________width________"
        + dm.widthPixels);
    // On screens narrower than 530 pixels only the three slot boxes per day stay visible. This has
    // no effect on saving, because getChekbox never reads the day box.
    if (width < 530) {
      checkbox_one.setVisibility(View.GONE);
      checkbox_two.setVisibility(View.GONE);
      checkbox_three.setVisibility(View.GONE);
      checkbox_four.setVisibility(View.GONE);
      checkbox_five.setVisibility(View.GONE);
      checkbox_sex.setVisibility(View.GONE);
      checkbox_seven.setVisibility(View.GONE);
    }
    ((TextView) findViewById(R.id.layout_title_name)).setText(" 时间规划  ");
  }

  @Override
  public void onClick(View arg0) {
    switch (arg0.getId()) {
    case R.id.layout_title_back:
      onBackPressed();
      break;
    // Both buttons save through getString; the submit button also prints the encoded values.
    case R.id.text_collection:
      getString();
      break;
    case R.id.planning_submint:
      getString();

      System.out.println(str_one + "_______________________1");
      System.out.println(str_two + "_______________________2");
      System.out.println(str_three + "_______________________3");
      System.out.println(str_four + "_______________________4");
      System.out.println(str_five + "_______________________5");
      System.out.println(str_sex + "_______________________6");
      System.out.println(str_seven + "_______________________7");
      break;
    }
  }

  @Override
  public void onBackPressed() {
    finish();
    // Must come right after finish so that the slide-right animation is used for closing this
    // screen.
    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }

  /**
   * Encodes the seven days in Monday-to-Sunday order, matching the parameter order of
   * setuserfreetime. If the network check fails, nothing is sent and no message appears.
   */
  private void getString() {
    str_one = getChekbox(checkbox_one, checkbox_one_sw, checkbox_one_zw,
        checkbox_one_ws);
    str_two = getChekbox(checkbox_two, checkbox_two_sw, checkbox_two_zw,
        checkbox_two_ws);
    str_three = getChekbox(checkbox_three, checkbox_three_sw, checkbox_three_zw,
        checkbox_three_ws);
    str_four = getChekbox(checkbox_four, checkbox_four_sw, checkbox_four_zw,
        checkbox_four_ws);
    str_five = getChekbox(checkbox_five, checkbox_five_sw, checkbox_five_zw,
        checkbox_five_ws);
    str_sex = getChekbox(checkbox_sex, checkbox_sex_sw, checkbox_sex_zw,
        checkbox_sex_ws);
    str_seven = getChekbox(checkbox_seven, checkbox_seven_sw, checkbox_seven_zw,
        checkbox_seven_ws);
    if (Util.checkNetWorkStatus(this)) {
      manager.setuserfreetime(str_one, str_two, str_three, str_four, str_five,
          str_sex, str_seven, "0", handler);
    }
  }

  /**
   * The day box is accepted but never read. Digits are appended in the fixed order 1, 2, 3, so the
   * result is always ascending. For example, the first and third slots ticked give "13", and
   * nothing ticked gives "".
   */
  private String getChekbox(CheckBox box_one, CheckBox box_two,
      CheckBox box_three, CheckBox box_four) {
    String str = "";
    if (box_two.isChecked()) {
      str += "1";
    }
    if (box_three.isChecked()) {
      str += "2";
    }
    if (box_four.isChecked()) {
      str += "3";
    }
    return str;
  }

  /**
   * Reverses getChekbox for the seven ascending strings it can produce. Only "123" also ticks the
   * day box; for example, "13" ticks the first and third slots and leaves the day box alone. Boxes
   * are only ever ticked, never cleared, and "" or any other string changes nothing.
   */
  private void setChekbox(String strr, CheckBox box_one, CheckBox box_two,
      CheckBox box_three, CheckBox box_four) {
    if (strr.equals("123")) {
      box_one.setChecked(true);
      box_two.setChecked(true);
      box_three.setChecked(true);
      box_four.setChecked(true);
    } else if (strr.equals("1")) {
      box_two.setChecked(true);
    } else if (strr.equals("2")) {
      box_three.setChecked(true);
    } else if (strr.equals("3")) {
      box_four.setChecked(true);
    } else if (strr.equals("13")) {
      box_two.setChecked(true);
      box_four.setChecked(true);
    } else if (strr.equals("23")) {
      box_three.setChecked(true);
      box_four.setChecked(true);
    } else if (strr.equals("12")) {
      box_two.setChecked(true);
      box_three.setChecked(true);
    }
  }
}
