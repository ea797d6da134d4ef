package com.aldafen.center.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 版本更新：服务器版本比本机新时提示下载；手动检查时没有新版本也告诉用户
 */
public class UpdateManager {
	private Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * @param caller 调用的页面；首页的自动检查（"TabHomeActivity"）没有新版本时不提示
	 */
	public void checkUpdateInfo(final ApplicationVersion version, String caller) {
		if (compare(version.getVersion(), Util.getVersionName(context)) > 0) {
			new AlertDialog.Builder(context).setTitle("发现新版本 " + version.getVersion())
					.setMessage("是否下载新版本？")
					.setPositiveButton("下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
						}
					}).setNegativeButton("以后再说", null).show();
		} else if (!"TabHomeActivity".equals(caller)) {
			Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	/** 按点分的数字逐段比较版本号 */
	static int compare(String a, String b) {
		String[] x = (a == null ? "" : a.trim()).split("\\."), y = (b == null ? "" : b.trim()).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = part(x, i) - part(y, i);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] s, int i) {
		try {
			return i < s.length ? Integer.parseInt(s[i].replaceAll("\\D", "")) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
