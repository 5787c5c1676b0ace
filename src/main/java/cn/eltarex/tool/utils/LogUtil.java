/*
 * Thin wrappers over android.util.Log's debug, error, info and verbose calls, all gated by one
 * static flag so a single init(false) silences them together.
 */
package cn.eltarex.tool.utils;

import android.util.Log;

public class LogUtil {
    /**
     * On by default, so messages print until init(false) runs.
     */
    private static boolean mDebug=true;

    public static void init(boolean isDebug){
        mDebug=isDebug;
    }

    public static void d(String tag, String mess) {
        if (mDebug) {
            Log.d(tag, mess);
        }
    }

    public static void e(String tag, String mess) {
        if (mDebug) {
            Log.e(tag, mess);
        }
    }

    public static void i(String tag, String mess) {
        if (mDebug) {
            Log.i(tag, mess);
        }
    }

    public static void v(String tag, String mess) {
        if (mDebug) {
            Log.v(tag, mess);
        }
    }
}
