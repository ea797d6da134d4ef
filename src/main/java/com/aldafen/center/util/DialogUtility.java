/*
 * Implements press-back-twice-to-exit: the first call shows a toast and sets a static flag that a
 * timer clears after 2000 ms, and a second call inside that window exits the application, finishes
 * the activity stack and notifies the analytics agent.
 */
package com.aldafen.center.util;

import android.content.Context;
import android.widget.Toast;

import com.aldafen.center.ExampleApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 常用对话框
 *
 */
public class DialogUtility {
	private static Boolean isExit = false;
public static void confirmExit(Context context){
	if (!isExit) {
		isExit = true;
		Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
		Timer tExit = new Timer();
		tExit.schedule(new TimerTask() {
			@Override
			public void run() {
				isExit = false;
			}
		}, 2000);
	} else {
		ExampleApplication.getApplication().exit();//退出应用
		ActivityStackControlUtil.finishProgram();//清除队列
		MobclickAgent.onKillProcess(context);
	}
	
	
}

}
