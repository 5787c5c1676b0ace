/*
 * Checks that LogUtil passes d, e, i and v calls to android.util.Log at the matching level while
 * debug output is on, and drops all four after init(false). Robolectric's ShadowLog captures the
 * calls in order for each tag.
 */
package cn.eltarex.tool.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    /**
     * LogUtil.init changes state that outlives a test, so debug is switched back on after each
     * one. Otherwise a run of initFalseSilencesEveryLevel first would leave
     * writesEachLevelWhileDebugIsOn with nothing logged.
     */
    @After
    public void debugOn() {
        LogUtil.init(true);
    }

    @Test
    public void writesEachLevelWhileDebugIsOn() {
        LogUtil.d("tag", "d");
        LogUtil.e("tag", "e");
        LogUtil.i("tag", "i");
        LogUtil.v("tag", "v");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("tag");
        assertEquals(4, logs.size());
        int[] levels = {Log.DEBUG, Log.ERROR, Log.INFO, Log.VERBOSE};
        String[] messages = {"d", "e", "i", "v"};
        for (int i = 0; i < 4; i++) {
            assertEquals(levels[i], logs.get(i).type);
            assertEquals(messages[i], logs.get(i).msg);
        }
    }

    @Test
    public void initFalseSilencesEveryLevel() {
        LogUtil.init(false);
        LogUtil.d("quiet", "d");
        LogUtil.e("quiet", "e");
        LogUtil.i("quiet", "i");
        LogUtil.v("quiet", "v");
        assertTrue(ShadowLog.getLogsForTag("quiet").isEmpty());
    }
}
