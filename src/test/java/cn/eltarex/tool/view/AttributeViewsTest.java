/*
 * Builds IconTextLayout and ShapeButton straight from attribute sets, lays them out in an
 * activity, and reads back the child views, positions and GradientDrawable that the attributes
 * produce. Each test goes through laidOut, which must run before any width or left position is
 * read, because those stay zero until layout has happened.
 */
package cn.eltarex.tool.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowGradientDrawable;

import cn.eltarex.tool.R;

/** IconTextLayout and ShapeButton, built from their XML attributes. */
@RunWith(RobolectricTestRunner.class)
public class AttributeViewsTest {
    private Activity activity;

    @Before
    public void activity() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Sets the view as the content and drains the main looper so measure and layout finish, then
     * returns the same view so assertions can follow directly.
     */
    private <T extends View> T laidOut(T view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void iconTextLayoutBuildsIconTextAndRightIconFromTheAttributes() {
        // Sizes are given in px so positions do not depend on density. Only textSize is in sp,
        // which at xhdpi (density 2) gives 20 × 2 = 40 px.
        IconTextLayout row = laidOut(new IconTextLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.icon, "@drawable/photo_album_select")
                .addAttribute(R.attr.iconSize, "30px")
                .addAttribute(R.attr.iconLeft, "12px")
                .addAttribute(R.attr.text, "设置")
                .addAttribute(R.attr.textColor, "#FF0000")
                .addAttribute(R.attr.textSize, "20sp")
                .addAttribute(R.attr.textLeft, "8px")
                .addAttribute(R.attr.nextIconShow, "true")
                .addAttribute(R.attr.nextIcon, "@drawable/photo_album_select_un")
                .build()));
        // Children come in order: icon, text, right-hand icon.
        assertEquals(3, row.getChildCount());
        ImageView icon = (ImageView) row.getChildAt(0);
        TextView text = (TextView) row.getChildAt(1);
        ImageView next = (ImageView) row.getChildAt(2);
        assertEquals(30, icon.getWidth());
        assertEquals(12, icon.getLeft());
        assertEquals(R.drawable.photo_album_select, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("设置", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(40f, text.getTextSize(), 0f);
        // The text starts after the icon's left margin and width plus its own gap: 12 + 30 + 8 =
        // 50 px.
        assertEquals(12 + 30 + 8, text.getLeft());
        assertEquals(R.drawable.photo_album_select_un, shadowOf(next.getDrawable()).getCreatedFromResId());
        assertTrue(((RelativeLayout.LayoutParams) next.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0);
    }

    @Test
    public void withoutTheIconTheTextSitsAtTheLeftEdge() {
        IconTextLayout row = laidOut(new IconTextLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.iconShow, "false")
                .addAttribute(R.attr.text, "设置")
                .addAttribute(R.attr.textLeft, "8px")
                .build()));
        // With iconShow false and nextIconShow left unset, one child is added, and its left is
        // textLeft alone.
        assertEquals(1, row.getChildCount());
        assertEquals(8, row.getChildAt(0).getLeft());
    }

    @Test
    public void shapeButtonHasRadiusStrokeAndWhiteWhenNoSolidColour() {
        GradientDrawable drawable = (GradientDrawable) laidOut(new ShapeButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "8px")
                .addAttribute(R.attr.strokeWidth, "2px")
                .addAttribute(R.attr.strokeColor, "#0000FF")
                .build())).getBackground();
        assertEquals(8f, drawable.getCornerRadius(), 0f);
        ShadowGradientDrawable shadow = shadowOf(drawable);
        assertEquals(2, shadow.getStrokeWidth());
        assertEquals(Color.BLUE, shadow.getStrokeColor());
        // getColor returns a ColorStateList, so its default colour is what gets compared.
        assertEquals(Color.WHITE, drawable.getColor().getDefaultColor());
    }

    @Test
    public void aSingleCornerOverridesRadiusAndSolidColourFills() {
        GradientDrawable drawable = (GradientDrawable) laidOut(new ShapeButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "8px")
                .addAttribute(R.attr.topLeftRadius, "4px")
                .addAttribute(R.attr.solidColor, "#00FF00")
                .build())).getBackground();
        // Radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left. Giving
        // topLeftRadius sets only the first pair to 4 and leaves the others at zero rather than at
        // the 8 from radius.
        assertArrayEquals(new float[]{4, 4, 0, 0, 0, 0, 0, 0}, drawable.getCornerRadii(), 0f);
        assertEquals(Color.GREEN, drawable.getColor().getDefaultColor());
    }
}
