/*
 * Clickable row built from XML attributes: an optional left icon, an optional single-line label
 * placed right of it, and an optional right-aligned trailing icon. initView reads the styleable
 * attributes, converts dp defaults to pixels with dpToPx, and adds each enabled child with
 * RelativeLayout rules. With no attribute set, as from the code-only constructor, no child is
 * added.
 */
package cn.eltarex.tool.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.eltarex.tool.R;

public class IconTextLayout extends RelativeLayout {

  /**
   * When the left icon is hidden no child carries this id, yet the label's RIGHT_OF rule still
   * names it.
   */
  private final int iconViewId = 0x001;

  //icon
  private int iconId;
  /**
   * Holds a dp default until initView replaces it with a pixel value read from XML.
   */
  private float iconSize;
  private float iconToLeft;
  private boolean iconShow = true;

  //text
  private String text;
  private float textSize = 16;
  private float textToLeft = 10;
  private int textColor = Color.BLACK;
  private boolean textShow = true;

  //nextIcon
  private int nextIconId;
  /**
   * Read from the nextIconLeft attribute but applied as the right margin of the trailing icon.
   */
  private float nextIconToRight=15;
  private float nextIconSize = 25;
  /**
   * Trailing icon is off unless XML turns it on.
   */
  private boolean nextIconShow = false;

  public IconTextLayout(Context context) {
    super(context);
    initView(null);
  }

  public IconTextLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(attrs);
  }

  public IconTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(attrs);
  }

  private void initView(AttributeSet attrs) {
    // These are dp values; dpToPx turns them into pixels only as fallbacks for the XML dimensions.
    iconSize = 35;                                    //设置默认值
    iconToLeft = 15;
    // Makes the row itself respond to presses.
    setClickable(true);
    if (attrs != null) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.iconText, 0, 0);
      iconShow = typedArray.getBoolean(R.styleable.iconText_iconShow, iconShow);
      textShow = typedArray.getBoolean(R.styleable.iconText_textShow, textShow);
      nextIconShow = typedArray.getBoolean(R.styleable.iconText_nextIconShow, nextIconShow);

      // Hidden parts skip reading their related attributes entirely.
      if (iconShow){
        // Resource id 0 when the attribute is absent.
        iconId = typedArray.getResourceId(R.styleable.iconText_icon, 0);
        // getDimension returns pixels; the fallback is 35dp converted, e.g. 105 at density 3.0.
        iconSize = typedArray.getDimension(R.styleable.iconText_iconSize, dpToPx((int) iconSize));
        iconToLeft = typedArray.getDimension(R.styleable.iconText_iconLeft, dpToPx((int) iconToLeft));
        ImageView iconView = new ImageView(getContext());
        iconView.setId(iconViewId);                                        //下一个控件的靠左设置为iconView,所以需要设置iconView id 为iconViewId
        LayoutParams iconRL = new LayoutParams((int) iconSize, (int) iconSize);     //添加icon
        iconRL.addRule(CENTER_VERTICAL);
        iconRL.addRule(ALIGN_PARENT_LEFT);
        iconRL.setMargins((int) iconToLeft, 0, 0, 0);
        iconView.setLayoutParams(iconRL);
        iconView.setImageResource(iconId);
        addView(iconView);
      }

      if (textShow){
        text = typedArray.getString(R.styleable.iconText_text);
        // Pixels, like the other XML dimensions; the default 16 is in sp.
        textSize = typedArray.getDimension(R.styleable.iconText_textSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        textColor = typedArray.getColor(R.styleable.iconText_textColor, textColor);
        textToLeft = typedArray.getDimension(R.styleable.iconText_textLeft, dpToPx((int) textToLeft));

        TextView textView = new TextView(getContext());
        textView.setText(text);

        LayoutParams textRL = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);             //添加Text
        textRL.addRule(RelativeLayout.CENTER_VERTICAL);
        textRL.addRule(RelativeLayout.RIGHT_OF, iconViewId);
        textView.setSingleLine();
        textRL.setMargins((int) textToLeft, 0, 0, 0);
        textView.setLayoutParams(textRL);
        // PX unit because textSize already holds pixels, whether read from XML or converted from
        // sp above.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        addView(textView);
      }

      if (nextIconShow){
        nextIconId = typedArray.getResourceId(R.styleable.iconText_nextIcon, 0);
        // Fallback 25dp, converted to pixels like the other sizes.
        nextIconSize = typedArray.getDimension(R.styleable.iconText_nextIconSize, dpToPx((int) nextIconSize));
        nextIconToRight = typedArray.getDimension(R.styleable.iconText_nextIconLeft, dpToPx((int) nextIconToRight));
        ImageView nextIconView = new ImageView(getContext());

        LayoutParams nextIconRL = new LayoutParams((int) nextIconSize, (int) nextIconSize);     //添加nextIcon
        nextIconRL.addRule(RelativeLayout.CENTER_VERTICAL);
        nextIconRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Right margin keeps the trailing icon that far from the parent's right edge.
        nextIconRL.setMargins(0, 0, (int) nextIconToRight, 0);
        nextIconView.setLayoutParams(nextIconRL);
        nextIconView.setImageResource(nextIconId);
        addView(nextIconView);
      }
      // Recycled only after all reads, and only in the branch that obtained it.
      typedArray.recycle();
    }
  }

  /**
   * dp-px
   */
  private int dpToPx(int dp) {
    DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
    // Rounds to the nearest pixel: 15dp at density 1.5 is 22.5, which rounds to 23.
    return Math.round(dp * displayMetrics.density);
  }
}
