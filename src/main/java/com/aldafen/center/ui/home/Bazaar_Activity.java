/*
 * Tab screen with two tabs: the help list first and the expert page second. While it is alive it
 * marks PaymentActivity.type_activity with its own name, and it clears that mark in onDestroy. The
 * back key first walks back through the history of Expert_Activity's static web view. When there
 * is no such history, back falls through to an exit confirmation dialog instead of closing. Only
 * the title back button finishes the screen directly.
 */
package com.aldafen.center.ui.home;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.aldafen.center.R;
import com.aldafen.center.util.DialogUtility;

public class Bazaar_Activity extends TabActivity{
	/**
	 * Static so the tab host is reachable through the class; it is set in createTabHost during
	 * onCreate and is null before that.
	 */
	public static TabHost baseTabhost;
	ViewAnimator viewAnimator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bazaar_layout);
		 viewAnimator=(ViewAnimator) findViewById(R.id.viewFlipper);
		 PaymentActivity.type_activity="Bazaar_Activity";
		     String strKey=getIntent().getStringExtra("key");
		     // The launcher must supply a "key" extra; without it getStringExtra returns null and
		     // this comparison throws.
		     if(strKey.equals("HomeActivity")){
		    	 // When opened from the home screen the back button is hidden, so system back and
		    	 // its exit dialog are the way out.
		    	 findViewById(R.id.layout_title_back).setVisibility(View.GONE);
		     }
			 findViewById(R.id.layout_title_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
					 overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			 findViewById(R.id.bazarr_text_collection).setOnClickListener(new View.OnClickListener() {//按键帮助
               @Override
               public void onClick(View arg0) {
            	   Intent ins=new Intent(Bazaar_Activity.this,SendHelpActivity.class);
   				   startActivity(ins);
   				   overridePendingTransition(R.anim.left_in, R.anim.left_out);
               }
			 });
		createTabHost();
	}
	
	private void createTabHost() {
		// Tab order matters: index 0 is the help list, which onResume selects.
		baseTabhost = getTabHost();
        // 添加Tab选项
		baseTabhost.addTab(baseTabhost.newTabSpec("help").setIndicator(getTabItemView("时间黑市",R.drawable.main_tab_bar_item_driver_map)).setContent(new Intent(this,Help_list_Activivty.class)));
		baseTabhost.addTab(baseTabhost.newTabSpec("bazaar").setIndicator(getTabItemView("红人",R.drawable.main_tab_bar_item_driver_list)).setContent(new Intent(this,Expert_Activity.class)));
	}
	@Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
	   // When the web view can go back, back steps its history and the event is consumed;
	   // otherwise the default handling runs, which for back reaches onBackPressed.
	   if (Expert_Activity.webview!=null) {
		boolean ReturnValue = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && Expert_Activity.webview.canGoBack()) { 
			Expert_Activity.webview.goBack();
		} else {
			ReturnValue = super.onKeyDown(keyCode, event);
		}
		 return ReturnValue;
	   }
	return super.onKeyDown(keyCode, event);
	   
	   
}
	@Override
protected void onResume() {
	super.onResume();
	// PaymentActivity.istart set to false forces a return to the first tab on the next resume, and
	// the flag is set back to true so this happens once.
	if(!PaymentActivity.istart){
	    PaymentActivity.istart=true;
		baseTabhost.setCurrentTab(0);
	}
}
	private View getTabItemView(String titleId, int backgroudId) {
		View tabItemView = LayoutInflater.from(this).inflate(R.layout.driver_tab_item, null);
        ImageView tab_item_backgroud = (ImageView) tabItemView.findViewById(R.id.tab_item_backgroud);
        tab_item_backgroud.setBackgroundResource(backgroudId);
        TextView tab_item_text = (TextView) tabItemView.findViewById(R.id.tab_item_text);
        tab_item_text.setText(titleId);

        return tabItemView;
	}
	@Override
protected void onDestroy() {
	PaymentActivity.type_activity="";
	super.onDestroy();
}
	@Override
public void onBackPressed() {
		// Back asks for confirmation through DialogUtility rather than calling finish.
		DialogUtility.confirmExit(this);
	
}
}
