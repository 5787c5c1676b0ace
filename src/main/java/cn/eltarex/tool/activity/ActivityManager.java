package cn.eltarex.tool.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the open screens: TitleBarActivity adds itself in onCreate and leaves in onDestroy.
 */
public class ActivityManager {
	private static ActivityManager instance;
	final Stack<Activity> activityStack = new Stack<>();

	public static synchronized ActivityManager getInstance() {
		if (instance == null)
			instance = new ActivityManager();
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * Drops the screen and finishes it, unless it is finishing already.
	 */
	public void finishActivity(Activity activity) {
		activityStack.remove(activity);
		if (!activity.isFinishing())
			activity.finish();
	}
}
