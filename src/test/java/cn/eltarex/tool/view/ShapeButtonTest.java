package cn.eltarex.tool.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGradientDrawable;

import cn.eltarex.tool.R;

@RunWith(RobolectricTestRunner.class)
public class ShapeButtonTest {

    private static GradientDrawable background(AttributeSet attrs) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShapeButton button = new ShapeButton(activity, attrs);
        activity.setContentView(button);
        shadowOf(Looper.getMainLooper()).idle();
        return (GradientDrawable) button.getBackground();
    }

    @Test
    public void radiusStrokeAndWhiteWhenNoSolidColour() {
        GradientDrawable drawable = background(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "8px")
                .addAttribute(R.attr.strokeWidth, "2px")
                .addAttribute(R.attr.strokeColor, "#0000FF")
                .build());
        assertEquals(8f, drawable.getCornerRadius(), 0f);
        ShadowGradientDrawable shadow = shadowOf(drawable);
        assertEquals(2, shadow.getStrokeWidth());
        assertEquals(Color.BLUE, shadow.getStrokeColor());
        assertEquals(Color.WHITE, drawable.getColor().getDefaultColor());
    }

    @Test
    public void aSingleCornerOverridesRadiusAndSolidColourFills() {
        GradientDrawable drawable = background(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "8px")
                .addAttribute(R.attr.topLeftRadius, "4px")
                .addAttribute(R.attr.solidColor, "#00FF00")
                .build());
        assertArrayEquals(new float[]{4, 4, 0, 0, 0, 0, 0, 0}, drawable.getCornerRadii(), 0f);
        assertEquals(Color.GREEN, drawable.getColor().getDefaultColor());
    }
}
