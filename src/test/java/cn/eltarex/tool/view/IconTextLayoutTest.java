package cn.eltarex.tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.eltarex.tool.R;

@RunWith(RobolectricTestRunner.class)
public class IconTextLayoutTest {

    private static IconTextLayout laidOut(AttributeSet attrs) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        IconTextLayout row = new IconTextLayout(activity, attrs);
        activity.setContentView(row);
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    @Test
    public void buildsIconTextAndRightIconFromTheAttributes() {
        IconTextLayout row = laidOut(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.icon, "@drawable/photo_album_select")
                .addAttribute(R.attr.iconSize, "30px")
                .addAttribute(R.attr.iconLeft, "12px")
                .addAttribute(R.attr.text, "设置")
                .addAttribute(R.attr.textColor, "#FF0000")
                .addAttribute(R.attr.textLeft, "8px")
                .addAttribute(R.attr.nextIconShow, "true")
                .addAttribute(R.attr.nextIcon, "@drawable/photo_album_select_un")
                .build());
        assertEquals(3, row.getChildCount());
        ImageView icon = (ImageView) row.getChildAt(0);
        TextView text = (TextView) row.getChildAt(1);
        ImageView next = (ImageView) row.getChildAt(2);
        assertEquals(30, icon.getWidth());
        assertEquals(12, icon.getLeft());
        assertEquals(R.drawable.photo_album_select, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("设置", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(12 + 30 + 8, text.getLeft());
        assertEquals(R.drawable.photo_album_select_un, shadowOf(next.getDrawable()).getCreatedFromResId());
        assertTrue(((RelativeLayout.LayoutParams) next.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0);
    }

    @Test
    public void withoutTheIconTheTextSitsAtTheLeftEdge() {
        IconTextLayout row = laidOut(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iconShow, "false")
                .addAttribute(R.attr.text, "设置")
                .addAttribute(R.attr.textLeft, "8px")
                .build());
        assertEquals(1, row.getChildCount());
        assertEquals(8, row.getChildAt(0).getLeft());
    }
}
