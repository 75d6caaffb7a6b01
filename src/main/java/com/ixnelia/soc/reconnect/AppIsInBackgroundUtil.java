/*
 * Decides whether this app is in the background by asking ActivityManager. On API levels above 20
 * it scans the running processes for a foreground one whose package list holds this app's package
 * name. On older levels it compares the package of the top activity in the most recent task.
 */
package com.ixnelia.soc.reconnect;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class AppIsInBackgroundUtil {
	/**
	 * 当前应用程序是否在后台
	 * @param context context
	 * @return 是否在后台
	 */
	public static boolean isAppIsInBackground(Context context) {
		// Starts as true, so the method reports background unless a foreground match is found.
		boolean isInBackground = true;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		if (Build.VERSION.SDK_INT > 20) {
			List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					for (String activeProcess : process.pkgList) {
						if (activeProcess.equals(context.getPackageName())) {
							isInBackground = false;
						}
					}
				}
			}
		} else {
			// Asks for only one task, the most recent, and reads its top activity.
			List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
			ComponentName componentInfo = taskInfo.get(0).topActivity;
			if (componentInfo.getPackageName().equals(context.getPackageName())) {
				isInBackground = false;
			}
		}

		return isInBackground;
	}
}
