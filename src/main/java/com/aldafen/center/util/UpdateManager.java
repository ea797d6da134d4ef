package com.aldafen.center.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 检查更新：服务器版本比本机新时提示下载；手动检查（非首页）时告知已是最新
 */
public class UpdateManager {
	private final Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * @param tag
	 *            调用的页面；"TabHomeActivity" 是启动时的自动检查，不提示"已是最新"
	 */
	public void checkUpdateInfo(final ApplicationVersion version, String tag) {
		if (compare(version.getVersion(), Util.getVersionName(context)) > 0) {
			new AlertDialog.Builder(context)
					.setTitle("发现新版本")
					.setMessage("最新版本 " + version.getVersion() + "，是否下载更新？")
					.setPositiveButton("下载", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse(version.getUrl())));
						}
					}).setNegativeButton("以后再说", null).show();
		} else if (!"TabHomeActivity".equals(tag)) {
			Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	// 按点分的数字逐段比较版本号
	private static int compare(String a, String b) {
		String[] x = (a == null ? "" : a.trim()).split("\\.");
		String[] y = (b == null ? "" : b.trim()).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = number(x, i) - number(y, i);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
