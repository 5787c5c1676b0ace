/*
 * TextView counterpart of the shaped button. It reads the same shapeButton styleable in init
 * during construction and keeps the radii, stroke and fill in fields. On each onMeasure it builds
 * a fresh GradientDrawable from those fields and sets it as the background. Per-corner radii take
 * precedence over the uniform radius, a stroke needs a width or a full dash pair, and the fill is
 * white unless solidColor is non-zero.
 */
package cn.eltarex.tool.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ShapeTextView extends AppCompatTextView {
    private float mRadius = 0.0f;

    private float mTopLeftRadius = 0.0f;

    private float mTopRightRadius = 0.0f;

    private float mBottomLeftRadius = 0.0f;

    private float mBottomRightRadius = 0.0f;

    private int mStrokeWidth = 0;

    private int mStrokeColor = 0;

    private int mStrokeDashWidth = 0;

    private int mStrokeDashGap = 0;

    /**
     * Fill colour as an ARGB int, where 0 doubles as not set.
     */
    private int mSolidColor = 0;


    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        // Uses the theme's textViewStyle as the default style attribute, as a TextView does.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attributes missing from the XML read as 0, which the later checks in onMeasure treat as
        // unset.
        TypedArray a = getContext().obtainStyledAttributes(attrs, cn.eltarex.tool.R.styleable.shapeButton);
        mRadius = a.getDimensionPixelSize(cn.eltarex.tool.R.styleable.shapeButton_radius, 0);
        mTopLeftRadius = a.getDimensionPixelSize(cn.eltarex.tool.R.styleable.shapeButton_topLeftRadius, 0);
        mTopRightRadius = a.getDimensionPixelSize(cn.eltarex.tool.R.styleable.shapeButton_topRightRadius, 0);
        mBottomLeftRadius = a.getDimensionPixelSize(cn.eltarex.tool.R.styleable.shapeButton_bottomLeftRadius, 0);
        mBottomRightRadius = a.getDimensionPixelSize(cn.eltarex.tool.R.styleable.shapeButton_bottomRightRadius, 0);
        mStrokeWidth = a.getDimensionPixelSize(cn.eltarex.tool.R.styleable.shapeButton_strokeWidth, 0);
        mStrokeColor = a.getColor(cn.eltarex.tool.R.styleable.shapeButton_strokeColor, 0);
        mStrokeDashWidth = a.getDimensionPixelSize(cn.eltarex.tool.R.styleable.shapeButton_strokeDashWidth, 0);
        mStrokeDashGap = a.getDimensionPixelSize(cn.eltarex.tool.R.styleable.shapeButton_strokeDashGap, 0);
        mSolidColor = a.getColor(cn.eltarex.tool.R.styleable.shapeButton_solidColor, 0);
        // Recycled once all ten values are copied into fields, since nothing reads the array
        // afterwards.
        a.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Allocated on every measure pass, hence the DrawAllocation suppression, and the whole
        // background is rebuilt each time.
        GradientDrawable gradientDrawable = new GradientDrawable();

        // Example: setting only bottomRightRadius to 12 gives {0,0,0,0,12,12,0,0}. If all four
        // corners are 0, mRadius applies instead, and if that is 0 too the corners stay square.
        if (mTopLeftRadius != 0.0f || mTopRightRadius != 0.0f || mBottomLeftRadius != 0.0f || mBottomRightRadius != 0.0f) {
            // Radii order: top-left, top-right, bottom-right, bottom-left
            gradientDrawable.setCornerRadii(new float[]{mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius,
                    mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius});
        } else if (mRadius != 0.0f) {
            gradientDrawable.setCornerRadius(mRadius);
        }

        // Dashes alone, such as a dash width of 4 and a gap of 2 with strokeWidth 0, still reach
        // setStroke with a width of 0.
        if (mStrokeWidth != 0 || (mStrokeDashGap != 0 && mStrokeDashWidth != 0)) {
            gradientDrawable.setStroke(mStrokeWidth, mStrokeColor, mStrokeDashWidth, mStrokeDashGap);
        }
        if (mSolidColor != 0) {
            gradientDrawable.setColor(mSolidColor);
        } else {
            gradientDrawable.setColor(Color.WHITE);
        }
        // Overwrites any background from the XML or the theme style on every measure.
        setBackgroundDrawable(gradientDrawable);
    }
}
