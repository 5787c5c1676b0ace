/*
 * Base activity that shows a shared title bar above a content area, with an overlay area for
 * empty, loading and network-error views. Subclasses supply a layout id, and onCreate inflates
 * that layout into the content container. Each view is looked up on first use and then cached in
 * its field. The showTitle flag, set by showTitleBar, gates the left and right title-bar views:
 * their show methods make them visible only while it is true. The activity registers itself with
 * ActivityManager in onCreate and calls its finishActivity in onDestroy.
 */
package cn.eltarex.tool.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltarex.tool.R;

@SuppressWarnings("unused")
public abstract class TitleBarActivity extends AppCompatActivity {
	/**
	 * Title-bar container, looked up on first use by showTitleBar or setTitleBarBackgroundColor.
	 */
	private RelativeLayout mTitleBarLayout;
	/**
	 * Container that receives the subclass layout and that showContent toggles.
	 */
	private RelativeLayout mTitleBarContent;
	/**
	 * Overlay container. Each show call clears it before inflating, so it holds at most one of the
	 * empty, loading or network-error layouts.
	 */
	private RelativeLayout mTitleBarErrorContent;

	private TextView mTitle;
	private TextView mRightText;
	private ImageView mLeftImage;
	private ImageView mRightImage;

	//标题栏是否显示，为false时左右子视图均不会被设置为可见
	private boolean showTitle;
	/**
	 * One reused toast: later calls change its text and show it again instead of making a new one.
	 */
	private Toast mToast;

	/**
	 * Layout resource for the page body, inflated once in onCreate after the title bar is set up.
	 */
	protected abstract int getLayoutId();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base layout must be set first because initView and every lookup below search it.
		setContentView(R.layout.activity_title_bar);
		ActivityManager.getInstance().addActivity(this);
		initView();
		// Sets showTitle to true. Without this, showLeftImage, showRightImage and showRightText
		// would always hide their views.
		showTitleBar(true);
		if (mTitleBarContent == null)
			mTitleBarContent = findViewById(R.id.titleBarContent);
		// Passing the container as root attaches the inflated views as its children, under the
		// title bar.
		LayoutInflater.from(this).inflate(getLayoutId(), mTitleBarContent);

	}

	protected void showToast(String desc){
		if (mToast == null) {
			mToast = Toast.makeText(getApplicationContext(), desc, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(desc);
		}
		mToast.show();
	}
	/**
	 * Sends clicks on the three title-bar views to the overridable hooks below.
	 */
	private void initView() {
		findViewById(R.id.titleBarLeftImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLeftImageListener();
			}
		});
		findViewById(R.id.titleBarRightImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightImageListener();
			}
		});
		findViewById(R.id.titleBarRightTextView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRightTextListener();
			}
		});
	}

	/**
	 * By default the left image closes the activity. Override to change this.
	 */
	protected void onLeftImageListener() {
		finish();
	}

	/**
	 * Empty by default. Override to handle taps on the right image.
	 */
	protected void onRightImageListener() {

	}

	/**
	 * Empty by default. Override to handle taps on the right text.
	 */
	protected void onRightTextListener() {

	}

	/**
	 * Only records the flag and toggles the bar. Child views keep their visibility until their own
	 * show method runs again, and that method reads the new flag.
	 */
	protected void showTitleBar(boolean b) {
		if (mTitleBarLayout == null)
			mTitleBarLayout = findViewById(R.id.titleBarLayout);
		showTitle = b;
		if (showTitle) {
			mTitleBarLayout.setVisibility(View.VISIBLE);
		} else {
			mTitleBarLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * 修改标题栏背景颜色
	 * @param color 支持透明色
	 */
	protected void setTitleBarBackgroundColor(int color) {
		if (mTitleBarLayout == null)
			mTitleBarLayout = findViewById(R.id.titleBarLayout);
		mTitleBarLayout.setBackgroundColor(color);
	}


	/**
	 * 设置内容区域是否可见
	 *
	 * @param b 是否可见
	 */
	protected void showContent(boolean b) {
		if (mTitleBarContent == null)
			mTitleBarContent = findViewById(R.id.titleBarContent);
		if (b) {
			mTitleBarContent.setVisibility(View.VISIBLE);
		} else {
			mTitleBarContent.setVisibility(View.GONE);

		}
	}


	/**
	 * 设置标题子视图文本
	 *
	 * @param title 值
	 */
	protected void setTitleText(String title) {
		if (mTitle == null) {
			mTitle = findViewById(R.id.titleBarTitle);
		}
		mTitle.setText(title);
	}

	/**
	 * 设置标题子视图文本大小
	 *
	 * @param size 值
	 */
	protected void setTitleSize(float size) {
		if (mTitle == null) {
			mTitle = findViewById(R.id.titleBarTitle);
		}
		mTitle.setTextSize(size);
	}

	/**
	 * 设置标题子视图文本颜色
	 *
	 * @param color 值
	 */
	protected void setTitleTextColor(int color) {
		if (mTitle == null) {
			mTitle = findViewById(R.id.titleBarTitle);
		}
		mTitle.setTextColor(color);
	}

	/**
	 * 设置标题子视图文本颜色
	 *
	 * @param color 值
	 */
	protected void setTitleTextColor(ColorStateList color) {
		if (mTitle == null) {
			mTitle = findViewById(R.id.titleBarTitle);
		}
		mTitle.setTextColor(color);
	}


	/**
	 * 设置左侧子视图是否可见
	 *
	 * @param b 是否可见
	 */
	protected void showLeftImage(boolean b) {
		if (mLeftImage == null)
			mLeftImage = findViewById(R.id.titleBarLeftImageView);
		// The view is visible only if both the bar flag and the argument are true. For example,
		// after showTitleBar(false), showLeftImage(true) still sets GONE.
		if (showTitle && b) {
			mLeftImage.setVisibility(View.VISIBLE);
		} else {
			mLeftImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置左侧子视图图片
	 *
	 * @param resourceId 图片资源id
	 */
	protected void setLeftImageResource(int resourceId) {
		if (mLeftImage == null)
			mLeftImage = findViewById(R.id.titleBarLeftImageView);
		mLeftImage.setImageResource(resourceId);
	}


	/**
	 * 设置右侧图片子视图是否可见
	 *
	 * @param b 是否可见
	 */
	protected void showRightImage(boolean b) {
		if (mRightImage == null)
			mRightImage = findViewById(R.id.titleBarRightImageView);
		// Gated by showTitle the same way as showLeftImage.
		if (showTitle && b) {
			mRightImage.setVisibility(View.VISIBLE);
		} else {
			mRightImage.setVisibility(View.GONE);
		}
	}


	/**
	 * 设置右侧图片子视图图片
	 *
	 * @param resourceId 图片资源id
	 */
	protected void setRightImageResource(int resourceId) {
		if (mRightImage == null)
			mRightImage = findViewById(R.id.titleBarRightImageView);
		mRightImage.setImageResource(resourceId);
	}

	/**
	 * 设置右侧文本子视图是否可见
	 *
	 * @param b 是否可见
	 */
	protected void showRightText(boolean b) {
		if (mRightText == null)
			mRightText = findViewById(R.id.titleBarRightTextView);
		// Gated by showTitle the same way as showLeftImage.
		if (showTitle && b) {
			mRightText.setVisibility(View.VISIBLE);
		} else {
			mRightText.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右侧文本子视图文本
	 *
	 * @param title 值
	 */
	protected void setRightText(String title) {
		if (mRightText == null) {
			mRightText = findViewById(R.id.titleBarRightTextView);
		}
		mRightText.setText(title);
	}

	/**
	 * 设置右侧文本子视图文本大小
	 *
	 * @param size 值
	 */
	protected void setRightTextSize(float size) {
		if (mRightText == null) {
			mRightText = findViewById(R.id.titleBarRightTextView);
		}
		mRightText.setTextSize(size);
	}

	/**
	 * 设置右侧文本子视图文本颜色
	 *
	 * @param color 值
	 */
	protected void setRightTextTextColor(int color) {
		if (mRightText == null) {
			mRightText = findViewById(R.id.titleBarRightTextView);
		}
		mRightText.setTextColor(color);
	}

	/**
	 * 设置右侧文本子视图文本颜色
	 *
	 * @param color 值
	 */
	protected void setRightTextTextColor(ColorStateList color) {
		if (mRightText == null) {
			mRightText = findViewById(R.id.titleBarRightTextView);
		}
		mRightText.setTextColor(color);
	}

	/**
	 * 是否显示无数据布局
	 *
	 * @param isShow 是否显示
	 */
	protected void showEmpty(boolean isShow) {
		if (mTitleBarErrorContent == null)
			mTitleBarErrorContent = findViewById(R.id.titleBarErrorContent);
		if (isShow) {
			// Clears any loading or error view first, so only the empty layout is shown.
			mTitleBarErrorContent.removeAllViews();
			LayoutInflater.from(this).inflate(R.layout.activity_title_bar_emply, mTitleBarErrorContent);
			mTitleBarErrorContent.setVisibility(View.VISIBLE);
		} else {
			// Hiding clears whatever is in the container: showEmpty(false) also removes a loading
			// or network-error layout.
			mTitleBarErrorContent.removeAllViews();
			mTitleBarErrorContent.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否显示加载布局
	 *
	 * @param isShow 是否显示
	 */
	protected void showLoading(boolean isShow) {
		if (mTitleBarErrorContent == null)
			mTitleBarErrorContent = findViewById(R.id.titleBarErrorContent);
		if (isShow) {
			// Clears any empty or error view first, so only the loading layout is shown.
			mTitleBarErrorContent.removeAllViews();
			LayoutInflater.from(this).inflate(R.layout.activity_title_bar_loading, mTitleBarErrorContent);
			mTitleBarErrorContent.setVisibility(View.VISIBLE);
		} else {
			// Clears any state view present, not only a loading layout.
			mTitleBarErrorContent.removeAllViews();
			mTitleBarErrorContent.setVisibility(View.GONE);
		}
	}

	/**
	 * 是否显示网络异常布局
	 *
	 * @param isShow 是否显示
	 */
	protected void showNetWorkError(boolean isShow) {
		if (mTitleBarErrorContent == null)
			mTitleBarErrorContent = findViewById(R.id.titleBarErrorContent);
		if (isShow) {
			mTitleBarErrorContent.removeAllViews();
			// Clears the container first, so only the network-error layout is shown.
			LayoutInflater.from(this).inflate(R.layout.activity_title_bar_network_error, mTitleBarErrorContent);
			mTitleBarErrorContent.setVisibility(View.VISIBLE);
		} else {
			// Clears any state view present, not only the error layout.
			mTitleBarErrorContent.removeAllViews();
			mTitleBarErrorContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Has the public void (View) form that a layout's android:onClick attribute requires. Empty by
	 * default.
	 */
	public void onNetWorkErrorClickListener(View v) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is filled lazily, so it is null here unless a state view was ever requested.
		if (mTitleBarErrorContent != null) mTitleBarErrorContent.removeAllViews();
		ActivityManager.getInstance().finishActivity(this);
	}
}
