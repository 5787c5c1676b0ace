/*
 * Button whose background is a GradientDrawable built from XML attributes. The constructors chain
 * into init, which reads corner radii, stroke and fill colour from the shapeButton styleable into
 * fields. Each onMeasure then turns those fields into a new drawable and installs it as the
 * background. The fields are written only in init, so the shape follows the XML values, with white
 * as the default fill.
 */
package cn.eltarex.tool.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ShapeButton extends AppCompatButton {

    /**
     * Uniform corner radius in pixels, used only when all four per-corner radii are zero.
     */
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
     * Fill colour, where 0 is treated as unset and replaced by white in onMeasure.
     */
    private int mSolidColor = 0;


    public ShapeButton(Context context) {
        this(context, null);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        // Uses the appcompat buttonStyle theme attribute so that themed button defaults still
        // apply.
        this(context, attrs, R.attr.buttonStyle);
    }

    public ShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, cn.eltarex.tool.R.styleable.shapeButton);
        // getDimensionPixelSize yields whole pixels, so every radius is an integer value stored as
        // a float, and absent attributes give 0.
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
        // Returns the TypedArray to the system, so it must not be read after this.
        a.recycle();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        GradientDrawable gradientDrawable = new GradientDrawable();

        // Per-corner radii override mRadius: topLeftRadius 8 with radius 20 gives
        // {8,8,0,0,0,0,0,0}, so only the top-left corner is rounded, each corner taking equal x
        // and y radii.
        if (mTopLeftRadius != 0.0f || mTopRightRadius != 0.0f || mBottomLeftRadius != 0.0f || mBottomRightRadius != 0.0f) {
            // Radii order: top-left, top-right, bottom-right, bottom-left
            gradientDrawable.setCornerRadii(new float[]{mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius,
                    mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius});
        } else if (mRadius != 0.0f) {
            gradientDrawable.setCornerRadius(mRadius);
        }

        // A stroke is set when it has a width or when both dash values are given; an unset
        // strokeColor is 0, which is fully transparent.
        if (mStrokeWidth != 0 || (mStrokeDashGap != 0 && mStrokeDashWidth != 0)) {
            gradientDrawable.setStroke(mStrokeWidth, mStrokeColor, mStrokeDashWidth, mStrokeDashGap);
        }
        if (mSolidColor != 0) {
            gradientDrawable.setColor(mSolidColor);
        } else {
            gradientDrawable.setColor(Color.WHITE);
        }
        setBackgroundDrawable(gradientDrawable);
    }
}
