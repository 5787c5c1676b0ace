/*
 * Horizontal tab bar whose tabs are inflated from one item layout, each holding an icon, a label
 * and an optional badge text. addTab records a view and its icon and color settings in two
 * index-aligned lists, tagging the view with its index; a shared click listener reads that tag,
 * notifies the registered listener and recolors every tab through changeTabState. Size setters
 * affect only tabs added after them, while the badge margins and the equal tab widths are applied
 * again when the bar attaches to a window.
 */
package cn.eltarex.tool.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.eltarex.tool.R;

import java.util.ArrayList;
import java.util.List;

public class BottomBarView extends LinearLayout {
  /**
   * Label size in sp, as TextView.setTextSize(float) reads it.
   */
  private float mSize = 14;
  private int mIconSize = 20;
  /**
   * Badge text size in sp.
   */
  private float mDotTextSize = 12;
  /**
   * Replaced in initView by 18dp converted to pixels.
   */
  private int mDotSize = 20;
  /**
   * Raw pixels until setDotMargin converts dp values into them.
   */
  private int mDotMarginLeft = 10;
  private int mDotMarginTop = 5;
  /**
   * Index-aligned with mTabs: entry i of both describes tab i, whose view tag is also i.
   */
  private List<View> mTabViews;
  private List<TabItem> mTabs;
  private OnTabItemClickListener mOnTabItemClickListener;
  /**
   * When true, tapping the already selected tab notifies the listener again.
   */
  private boolean mRepeat = true;
  /**
   * -1 means no tab selected yet; otherwise the index of the last tab the click listener handled.
   */
  private int mPosition = -1;
  private int dotBackgroundColor = Color.RED;
  private int dotTextColor = Color.WHITE;

  public BottomBarView(Context context) {
    super(context);
    initView();
  }

  public BottomBarView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public BottomBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  private void initView() {
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    mTabViews = new ArrayList<>();
    mTabs = new ArrayList<>();
    // Converts 20dp to pixels, e.g. 40 at density 2.0.
    mIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
    mDotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getContext().getResources().getDisplayMetrics());
  }

  /**
   * Chainable, like the other setters that return this.
   */
  public BottomBarView canRepeatClick(boolean repeat) {
    mRepeat = repeat;
    return this;
  }

  /**
   * 文字+图标（默认）
   *
   * @param selectTabIcon 选中时 icon
   * @param normalIcon    未选中时的 icon
   * @param tabText       Tab名字
   * @param normalColor   未选中时字的颜色
   * @param selectColor   选中时字的颜色
   */
  public BottomBarView addTab(int selectTabIcon, int normalIcon, String tabText, int normalColor, int selectColor) {
    // Label and icon shown, no badge.
    return addTab(selectTabIcon, normalIcon, tabText, normalColor, selectColor, true, true, false);
  }

  /**
   * 纯文字
   *
   * @param selectTabIcon 选中时 icon
   * @param normalIcon    未选中时的 icon
   * @param tabText       Tab名字
   * @param normalColor   未选中时字的颜色
   * @param selectColor   选中时字的颜色
   */
  public BottomBarView addTabNoIcon(int selectTabIcon, int normalIcon, String tabText, int normalColor, int selectColor) {
    return addTab(selectTabIcon, normalIcon, tabText, normalColor, selectColor, true, false, false);
  }

  /**
   * 纯图标
   *
   * @param selectTabIcon 选中时 icon
   * @param normalIcon    未选中时的 icon
   * @param tabText       Tab名字
   * @param normalColor   未选中时字的颜色
   * @param selectColor   选中时字的颜色
   */
  public BottomBarView addTabNoText(int selectTabIcon, int normalIcon, String tabText, int normalColor, int selectColor) {
    return addTab(selectTabIcon, normalIcon, tabText, normalColor, selectColor, false, true, false);
  }

  /**
   * 有角标（点点）
   *
   * @param selectTabIcon 选中时 icon
   * @param normalIcon    未选中时的 icon
   * @param tabText       Tab名字
   * @param normalColor   未选中时字的颜色
   * @param selectColor   选中时字的颜色
   */
  public BottomBarView addTabDot(int selectTabIcon, int normalIcon, String tabText, int normalColor, int selectColor, boolean showTabText, boolean showTabIcon, boolean showDotText) {
    return addTab(selectTabIcon, normalIcon, tabText, normalColor, selectColor, showTabText, showTabIcon, showDotText);
  }

  /**
   * Tab样式附加修改接口
   */
  public BottomBarView addTab(int selectTabIcon, int normalIcon, String tabText, int normalColor, int selectColor, boolean showTabText, boolean showTabIcon, boolean showDotText) {
    TabItem tabItem = new TabItem(selectTabIcon, normalIcon, tabText, normalColor, selectColor);  //new bar
    // Inflated without a parent; addView later gives it default LinearLayout params, and
    // onAttachedToWindow replaces them with a fixed width.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_bar_item, null);
    TextView tabTextView = view.findViewById(R.id.bottomBarItem_name);
    ImageView tabImageView = view.findViewById(R.id.bottomBarItem_image);
    tabImageView.setImageResource(normalIcon);
    tabTextView.setText(tabText);
    // Text size, icon size and badge settings are read now, so their setters must run before
    // addTab to affect this tab.
    tabTextView.setTextSize(mSize);
    tabTextView.setTextColor(normalColor);

    // The cast requires the icon's parent in the item layout to be a LinearLayout.
    LinearLayout.LayoutParams iconLL = (LinearLayout.LayoutParams) tabImageView.getLayoutParams();
    iconLL.width = mIconSize;
    iconLL.height = mIconSize;
    tabImageView.setLayoutParams(iconLL);

    if (!showTabIcon)
      tabImageView.setVisibility(GONE);
    if (!showTabText)
      tabTextView.setVisibility(GONE);
    if (showDotText) {
      TextView dotTextView = view.findViewById(R.id.bottomBarItem_dot);
      // The badge background must be a GradientDrawable, such as a shape drawable, or this cast
      // throws.
      GradientDrawable myGrad = (GradientDrawable) dotTextView.getBackground();
      myGrad.setColor(dotBackgroundColor);
      dotTextView.setTextColor(dotTextColor);
      dotTextView.setTextSize(mDotTextSize);

      RelativeLayout.LayoutParams dotLL = (RelativeLayout.LayoutParams) dotTextView.getLayoutParams();
      dotLL.width = mDotSize;
      dotLL.height = mDotSize;
      // This left margin is replaced in onAttachedToWindow by half the tab width plus
      // mDotMarginLeft.
      dotLL.setMargins(mDotMarginLeft, mDotMarginTop, 0, 0);
      dotTextView.setLayoutParams(dotLL);
      dotTextView.setVisibility(VISIBLE);
    }
    // The tag is the tab's index; e.g. the third tab added gets 2, which onClick reads back.
    view.setTag(mTabViews.size());                                        //添加bar
    view.setOnClickListener(onClickListener);
    mTabViews.add(view);
    mTabs.add(tabItem);
    addView(view);
    return this;
  }

  /**
   * 设置文字大小
   */
  public BottomBarView setTabTextSize(float size) {
    mSize = size;
    return this;
  }

  public BottomBarView setTabIconSize(int size) {
    // Stored as pixels from a dp value; e.g. 24 at density 3.0 gives 72.
    mIconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getContext().getResources().getDisplayMetrics());
    return this;
  }

  /**
   * 设置角标数量文字大小
   */
  public BottomBarView setDotTextSize(float size) {
    mDotTextSize = size;
    return this;
  }

  /**
   * 设置角标大小
   */
  public BottomBarView setDotSize(int size) {
    // Dp converted to pixels once here; tabs added earlier keep their old badge size.
    mDotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getContext().getResources().getDisplayMetrics());
    return this;
  }

  /**
   * 设置角标的最左边和最上边
   *
   * @param marginLeft 例如：10
   * @param marginTop  例如：5
   */
  public BottomBarView setDotMargin(int marginLeft, int marginTop) {
    mDotMarginLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginLeft, getContext().getResources().getDisplayMetrics());
    mDotMarginTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop, getContext().getResources().getDisplayMetrics());
    return this;
  }

  /**
   * 显示角标文字
   * 如果本来未显示角标文字，那这个将会使他显示
   *
   * @param position Position
   * @param text     显示内容
   */
  public void setDotText(int position, CharSequence text) {
    setDotText(position, text, true);
  }

  /**
   * 显示角标文字
   * 还可以控制是否显示
   *
   * @param position Position
   * @param text     显示内容
   * @param show     显示
   */
  public void setDotText(int position, CharSequence text, boolean show) {
    try {
      // Any exception, such as one from an out-of-range position, is caught and ignored, so a bad
      // index changes nothing.
      TextView dotView = mTabViews.get(position).findViewById(R.id.bottomBarItem_dot);
      dotView.setText(text);
      dotView.setVisibility(show ? VISIBLE : GONE);
    } catch (Exception e) {
    }
  }

  /**
   * 控制角标文字的显示或隐藏
   *
   * @param position Position
   * @param show     显示
   */
  public void setDotShow(int position, boolean show) {
    // Unlike setDotText, an out-of-range position throws here.
    mTabViews.get(position).findViewById(R.id.bottomBarItem_dot).setVisibility(show ? VISIBLE : GONE);
  }

  /**
   * 获取角标数值
   *
   * @param position Position
   * @return 内容
   */
  public String getDotText(int position) {
    return ((TextView) mTabViews.get(position).findViewById(R.id.bottomBarItem_dot)).getText().toString();
  }

  private View.OnClickListener onClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int position = (Integer) v.getTag();
      // Repeat tap on the selected tab: forwarded only when repeats are allowed and a listener
      // exists; otherwise ignored.
      if (mPosition == position) {
        if (mRepeat && mOnTabItemClickListener != null) {
          mOnTabItemClickListener.onTabClick(position);
          // The listener runs before the selection and colors update, so during onTabClick
          // mPosition still holds the previous tab.
          mPosition = position;
          changeTabState(position);               //改变tab状态
        }
      } else {
        // Without a listener, clicks neither change mPosition nor recolor tabs.
        if (mOnTabItemClickListener != null) {
          mOnTabItemClickListener.onTabClick(position);
          mPosition = position;
          changeTabState(position);
        }
      }
    }
  };

  /**
   * 改变bar状态
   */
  private void changeTabState(int position) {
    // Every tab is reset: the chosen index gets its selected icon and color, all others their
    // normal ones.
    for (int i = 0; i < mTabViews.size(); i++) {
      View view = mTabViews.get(i);
      TextView nameText = view.findViewById(R.id.bottomBarItem_name);
      ImageView iconImage = view.findViewById(R.id.bottomBarItem_image);
      if (position == i) {
        iconImage.setImageResource(mTabs.get(i).getSelectTabIcon());
        nameText.setTextColor(mTabs.get(i).getSelectColor());
      } else {
        iconImage.setImageResource(mTabs.get(i).getNormalIcon());
        nameText.setTextColor(mTabs.get(i).getNormalColor());
      }
    }
  }

  public BottomBarView setOnTabItemClickListener(OnTabItemClickListener onTabItemClickListener) {
    mOnTabItemClickListener = onTabItemClickListener;
    return this;
  }

  /**
   * 设置选中哪个 Bar 图标
   *
   * @param position Position
   */
  public BottomBarView setCurrentItem(int position) {
    // Clearing the selection makes performClick take the new-tab branch even when position is
    // already selected, so the listener fires regardless of mRepeat.
    mPosition = -1;
    // Out-of-range input falls back to tab 0; e.g. position 5 with 3 tabs selects tab 0. With no
    // tabs at all, get(0) below throws.
    if (position >= mTabs.size() || position < 0) {
      position = 0;
    }
    mTabViews.get(position).performClick();
    // Recolors directly because performClick only does so when a listener is set.
    changeTabState(position);
    return this;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Avoids dividing by zero when no tab was added.
    if (mTabs.size() == 0) {
      return;
    }
    // Each tab gets an equal share of the screen width, not the bar's own width; e.g. 1080 / 4 =
    // 270 pixels, with integer division dropping any remainder.
    int width = getResources().getDisplayMetrics().widthPixels / mTabs.size();
    for (int i = 0; i < mTabViews.size(); i++) {
      View view = mTabViews.get(i);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
      view.setLayoutParams(params);
      //设置了重写角标数字的布局问题。
      View dotView = view.findViewById(R.id.bottomBarItem_dot);
      RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) dotView.getLayoutParams();
      // Badge left margin becomes half the tab width plus mDotMarginLeft, e.g. 135 + 10 = 145
      // pixels for a 270-pixel tab at the default margin.
      rl.setMargins((width / 2) + mDotMarginLeft, mDotMarginTop, 0, 0);
      dotView.setLayoutParams(rl);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Only the bookkeeping lists are cleared; the tab views stay as children, and position-based
    // methods find no tabs afterwards.
    if (mTabViews != null)
      mTabViews.clear();
    if (mTabs != null)
      mTabs.clear();
  }

  public interface OnTabItemClickListener {
    void onTabClick(int position);
  }

  /**
   * bar 练习配置
   */
  private class TabItem {
    private int selectTabIcon;
    private int normalIcon;
    private String tabText;
    private int normalColor;
    private int selectColor;

    private TabItem() {
    }

    public TabItem(int selectTabIcon, int normalIcon, String tabText, int normalColor, int selectColor) {
      this.selectTabIcon = selectTabIcon;
      this.normalIcon = normalIcon;
      this.tabText = tabText;
      this.normalColor = normalColor;
      this.selectColor = selectColor;
    }

    public int getSelectTabIcon() {
      return selectTabIcon;
    }

    public void setSelectTabIcon(int selectTabIcon) {
      this.selectTabIcon = selectTabIcon;
    }

    public int getNormalIcon() {
      return normalIcon;
    }

    public void setNormalIcon(int normalIcon) {
      this.normalIcon = normalIcon;
    }

    public String getTabText() {
      return tabText;
    }

    public void setTabText(String tabText) {
      this.tabText = tabText;
    }

    public int getNormalColor() {
      return normalColor;
    }

    public void setNormalColor(int normalColor) {
      this.normalColor = normalColor;
    }

    public int getSelectColor() {
      return selectColor;
    }

    public void setSelectColor(int selectColor) {
      this.selectColor = selectColor;
    }

  }


}
