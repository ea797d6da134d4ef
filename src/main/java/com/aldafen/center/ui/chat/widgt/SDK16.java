/*
 * Static wrapper, marked for API level 16, that queues a runnable to run on the view's next
 * animation frame.
 */
package com.aldafen.center.ui.chat.widgt;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
    	view.postOnAnimation(r);
    }
}
