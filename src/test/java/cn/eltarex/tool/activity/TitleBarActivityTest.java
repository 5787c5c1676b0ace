/*
 * Tests TitleBarActivity through Screen, a minimal subclass that counts calls to its two click
 * hooks. Each test sets up a fresh Screen with Robolectric.
 */
package cn.eltarex.tool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.eltarex.tool.R;

@RunWith(RobolectricTestRunner.class)
public class TitleBarActivityTest {

    public static class Screen extends TitleBarActivity {
        int rightTextClicks;
        int networkErrorClicks;

        @Override
        protected int getLayoutId() {
            // This layout's root is a TextView with id android.R.id.text1, which lets the first
            // test check that the layout landed inside titleBarContent.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onRightTextListener() {
            rightTextClicks++;
        }

        @Override
        public void onNetWorkErrorClickListener(View v) {
            networkErrorClicks++;
        }
    }

    private static Screen screen() {
        return Robolectric.setupActivity(Screen.class);
    }

    @Test
    public void aSubclassShowsItsLayoutUnderTheBarAndTheLeftImageClosesIt() {
        Screen screen = screen();
        ViewGroup content = screen.findViewById(R.id.titleBarContent);
        assertEquals(android.R.id.text1, content.getChildAt(0).getId());

        screen.setTitleText("标题");
        assertEquals("标题", ((TextView) screen.findViewById(R.id.titleBarTitle)).getText().toString());
        screen.setRightText("保存");
        // The right text shows once asked to, and a click on it reaches onRightTextListener().
        screen.showRightText(true);
        View rightText = screen.findViewById(R.id.titleBarRightTextView);
        assertEquals(View.VISIBLE, rightText.getVisibility());
        rightText.performClick();
        assertEquals(1, screen.rightTextClicks);

        screen.showToast("一");
        Toast toast = ShadowToast.getLatestToast();
        // A second showToast reuses the same Toast and only replaces its text.
        screen.showToast("二");
        assertSame(toast, ShadowToast.getLatestToast());
        assertEquals("二", ShadowToast.getTextOfLatestToast());

        // The left image finishes the screen.
        screen.findViewById(R.id.titleBarLeftImageView).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void overlaysReplaceEachOtherAndFalseClearsThem() {
        Screen screen = screen();
        ViewGroup overlay = screen.findViewById(R.id.titleBarErrorContent);
        // The overlay frame holds one view at a time, and each show replaces the previous view.
        // showEmpty(false) removes even the loading view and hides the frame.
        screen.showEmpty(true);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(1, overlay.getChildCount());
        screen.showLoading(true);
        assertEquals(1, overlay.getChildCount());
        assertTrue(overlay.getChildAt(0) instanceof ProgressBar);
        screen.showEmpty(false);
        assertEquals(0, overlay.getChildCount());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void theNetworkErrorViewCallsTheSubclassOverride() {
        Screen screen = screen();
        screen.showNetWorkError(true);
        ViewGroup overlay = screen.findViewById(R.id.titleBarErrorContent);
        // The error view's click goes to the subclass's onNetWorkErrorClickListener override.
        overlay.getChildAt(0).performClick();
        assertEquals(1, screen.networkErrorClicks);
    }

    @Test
    public void aChildStaysHiddenWhileTheBarIsHidden() {
        Screen screen = screen();
        // Showing a child while the bar is hidden leaves the child GONE.
        screen.showTitleBar(false);
        screen.showRightText(true);
        screen.showLeftImage(true);
        assertEquals(View.GONE, screen.findViewById(R.id.titleBarLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.titleBarRightTextView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.titleBarLeftImageView).getVisibility());
    }

    @Test
    public void activityManagerKeepsTheScreenUntilItIsDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // activityStack is package-private, and this test can read it because it shares the
        // package.
        assertTrue(ActivityManager.getInstance().activityStack.contains(screen));
        // destroy() runs onDestroy, which takes the screen off the stack.
        controller.destroy();
        assertFalse(ActivityManager.getInstance().activityStack.contains(screen));
    }
}
