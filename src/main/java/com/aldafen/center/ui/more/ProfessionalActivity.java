/*
 * Shows a cascading menu as the whole screen and hands the chosen item back through the static
 * DetailedActivity.professional, then closes. Closing always clears IFPOFESSIONA.
 */
package com.aldafen.center.ui.more;

import android.app.Activity;
import android.os.Bundle;

import com.aldafen.center.R;
import com.aldafen.center.ui.more.popwindow.CascadingMenuView;
import com.aldafen.center.ui.more.popwindow.CascadingMenuViewOnSelectListener;
import com.aldafen.center.ui.more.popwindow.MenuItem;
import com.umeng.analytics.MobclickAgent;

public class ProfessionalActivity extends Activity {
  /**
   * Cleared on every close; other screens can read it to learn that this picker has been
   * dismissed.
   */
  public static boolean IFPOFESSIONA =true;
  private CascadingMenuView casedingmenu_view;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    casedingmenu_view = new CascadingMenuView(this);
    setContentView(casedingmenu_view);
    casedingmenu_view
        .setCascadingMenuViewOnSelectListener(new NMCascadingMenuViewOnSelectListener());
  }

  @Override
  public void onBackPressed() {
    finish();
    IFPOFESSIONA =false;
    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
  }

  class NMCascadingMenuViewOnSelectListener implements
      CascadingMenuViewOnSelectListener {

    public void getValue(MenuItem menuItem) {
      // Stores the item's toString text, then closes so that the earlier screen can read the
      // value.
      DetailedActivity.professional=menuItem.toString();
      onBackPressed();
    }
  }
  protected void onPause() {
    MobclickAgent.onPageEnd("ProfessionalActivity"); 
    MobclickAgent.onPause(this);
    super.onPause();
  }
  protected void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("ProfessionalActivity"); 
    MobclickAgent.onResume(this); 
    // When the QueryActivity flag is false, this screen closes on resume and sets the flag back to
    // true, so the next resume stays open.
    if(!QueryActivity.IFQUESR){
      onBackPressed();
      QueryActivity.IFQUESR=true;
    }
  }
}
