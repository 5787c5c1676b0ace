/*
 * Builds a BottomBarView with one tab of each kind its builder offers (icon and text, no icon, no
 * text, and with a dot) and checks tab layout, selection, click reporting and dot handling. Every
 * tab takes the SELECTED/NORMAL drawables and the GRAY/RED colours, so a tab's icon resource and
 * text colour show whether it is the current one. Clicks and setCurrentItem both land in the
 * clicks list through the one listener.
 */
package cn.eltarex.tool.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.eltarex.tool.R;

@RunWith(RobolectricTestRunner.class)
public class BottomBarViewTest {
    private static final int SELECTED = R.drawable.photo_album_select;
    private static final int NORMAL = R.drawable.photo_album_select_un;
    private final List<Integer> clicks = new ArrayList<>();
    private Activity activity;
    private BottomBarView bar;

    @Before
    public void fourTabs() {
        activity = Robolectric.setupActivity(Activity.class);
        // Each add method returns the bar, so the chain builds the tabs in index order 0 to 3. In
        // every call GRAY is the colour of an unselected tab and RED that of the selected one, as
        // the assertions after a click show.
        bar = new BottomBarView(activity)
                .addTab(SELECTED, NORMAL, "首页", Color.GRAY, Color.RED)
                .addTabNoIcon(SELECTED, NORMAL, "消息", Color.GRAY, Color.RED)
                .addTabNoText(SELECTED, NORMAL, "发现", Color.GRAY, Color.RED)
                .addTabDot(SELECTED, NORMAL, "我的", Color.GRAY, Color.RED, true, true, true)
                .setOnTabItemClickListener(new BottomBarView.OnTabItemClickListener() {
                    @Override
                    public void onTabClick(int position) {
                        clicks.add(position);
                    }
                });
        activity.setContentView(bar);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View part(int tab, int id) {
        return bar.getChildAt(tab).findViewById(id);
    }

    /**
     * Reads back which drawable resource the tab's image was created from, through Robolectric's
     * shadow.
     */
    private int icon(int tab) {
        return shadowOf(((ImageView) part(tab, R.id.bottomBarItem_image)).getDrawable()).getCreatedFromResId();
    }

    private int textColor(int tab) {
        return ((TextView) part(tab, R.id.bottomBarItem_name)).getCurrentTextColor();
    }

    @Test
    public void tabsSplitTheWidthAndAClickNotifiesAndSwapsIconsAndColours() {
        assertEquals(4, bar.getChildCount());
        // The four tabs share the screen width equally, using integer division.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 4, bar.getChildAt(0).getWidth());
        assertEquals(View.GONE, part(1, R.id.bottomBarItem_image).getVisibility());
        assertEquals(View.GONE, part(2, R.id.bottomBarItem_name).getVisibility());
        assertEquals(View.VISIBLE, part(3, R.id.bottomBarItem_dot).getVisibility());

        bar.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), clicks);
        assertEquals(SELECTED, icon(1));
        assertEquals(Color.RED, textColor(1));
        assertEquals(NORMAL, icon(0));
        assertEquals(Color.GRAY, textColor(0));
    }

    @Test
    public void aRepeatClickNotifiesOnlyWhileAllowed() {
        bar.canRepeatClick(false);
        // With repeats off, the second click on the tab that is already current is dropped, so
        // only one 0 is recorded.
        bar.getChildAt(0).performClick();
        bar.getChildAt(0).performClick();
        assertEquals(Arrays.asList(0), clicks);
        bar.canRepeatClick(true);
        bar.getChildAt(0).performClick();
        assertEquals(Arrays.asList(0, 0), clicks);
    }

    @Test
    public void setCurrentItemOutOfRangeSelectsTheFirstTab() {
        bar.setCurrentItem(2);
        // Index 9 is past the four tabs, so the bar falls back to tab 0 and still notifies the
        // listener with 0.
        bar.setCurrentItem(9);
        assertEquals(Arrays.asList(2, 0), clicks);
        assertEquals(SELECTED, icon(0));
        assertEquals(NORMAL, icon(2));
    }

    @Test
    public void dotTextAndVisibility() {
        bar.setDotText(0, "3");
        assertEquals(View.VISIBLE, part(0, R.id.bottomBarItem_dot).getVisibility());
        assertEquals("3", bar.getDotText(0));
        bar.setDotShow(0, false);
        assertEquals(View.GONE, part(0, R.id.bottomBarItem_dot).getVisibility());
        // The three-argument form sets the text but keeps the dot hidden, and getDotText returns
        // the text whatever the visibility.
        bar.setDotText(3, "99", false);
        assertEquals(View.GONE, part(3, R.id.bottomBarItem_dot).getVisibility());
        assertEquals("99", bar.getDotText(3));
    }
}
