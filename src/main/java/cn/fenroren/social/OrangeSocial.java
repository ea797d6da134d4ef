/*
 * Shares a caller's text and bitmap to one fixed external activity: the bitmap is written to a PNG
 * in external storage, and a SEND intent carrying that file's Uri and the text starts the
 * activity. If a listener is passed, it then gets the isInstall result and a flag saying whether
 * the launch threw. isInstall scans launcher activities for the same package or activity name.
 */
package cn.fenroren.social;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class OrangeSocial {

    public static final String TAG = "OrangeSocial";

    public static void share(final Context pContext, String pMessage, Bitmap pBitmap, IOrangeSocialListener pOrangeSocialListener) {

        try {
            Intent intent1 = new Intent();
            // The intent names one explicit component, so the launch fails with an exception when
            // that activity is absent; there is no chooser fallback.
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent1.setComponent(comp);
            intent1.setAction("android.intent.action.SEND");
            intent1.setType("image/*");
            // NEW_TASK is needed because pContext may not be an Activity, and starting an activity
            // from a non-Activity context without it throws.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent1.putExtra("Kdescription", pMessage);
            // An IOException from writing the bitmap skips the launch and goes to the catch
            // branch, which reports onShareResult(false).
            File image = saveBitmapToCacheDir(pContext, pBitmap);
            Uri uri = Uri.fromFile(image);
            intent1.putExtra(Intent.EXTRA_STREAM, uri);

            pContext.startActivity(intent1);

            if(null != pOrangeSocialListener)
            {
                if(isInstall("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", pContext))
                {
                    pOrangeSocialListener.onInstall(true);
                }else
                {
                    pOrangeSocialListener.onInstall(false);
                }

                // true only means startActivity returned without throwing; it does not say whether
                // the user finished the share.
                pOrangeSocialListener.onShareResult(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(null != pOrangeSocialListener)
            {
                if(isInstall("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", pContext))
                {
                    pOrangeSocialListener.onInstall(true);
                }else
                {
                    pOrangeSocialListener.onInstall(false);
                }

                pOrangeSocialListener.onShareResult(false);
            }
        }
    }

    private static File saveBitmapToCacheDir(Context pContext, Bitmap bitmap) throws IOException {
        // Every call uses the same file name at the root of external storage, so each share
        // overwrites the previous image.
        File cacheDir = new File(Environment.getExternalStorageDirectory(), "share.png");//路径我这里写了个常量
        BitmapUtil.saveFile(pContext, bitmap, cacheDir);
        return cacheDir;
    }

    /**
     * 判断Android手机是否安装了某个应用
     */
    public static boolean isInstall(String packName, String actvityName,
                                       Context context) {
        boolean result = false;
        PackageManager manager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = manager.queryIntentActivities(
                mainIntent, 0);
        Iterator<ResolveInfo> it = apps.iterator();
        while (it.hasNext()) {
            ResolveInfo info = it.next();
            String appPackName = info.activityInfo.packageName;
            String appActivityName = info.activityInfo.name;
            // Either a package match or an activity-name match counts, and only launcher
            // activities are scanned. An empty list leaves result false.
            if(appPackName.equals(packName) || appActivityName.equals(actvityName))
            {
                result = true;
            }
        }

        return result;
    }
}
