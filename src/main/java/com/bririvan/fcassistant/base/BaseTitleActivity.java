/*
 * Base for screens with a toolbar. onCreate sets a fixed frame layout, uses its Toolbar as the
 * action bar with a custom title TextView, and inflates the subclass's getContentViewId layout
 * into the container. It then binds ButterKnife and calls initView and initData, in that order.
 * Right-side buttons are appended to one horizontal row in the order they are added.
 */
package com.bririvan.fcassistant.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.base.menu.TitleMenu;

import butterknife.ButterKnife;

/**
 * 带标题栏的Activity基类：返回箭头、标题、右侧的文字/图片按钮和菜单，内容来自 getContentViewId()。
 */
public abstract class BaseTitleActivity extends BaseActivity {
    protected Toolbar toolbar;
    protected TextView tv_title;
    protected LinearLayout ll_title_content;
    private LinearLayout ll_title_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity runs init inside this call, before setContentView, so the view fields here
        // are still null during init.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        toolbar = findViewById(R.id.base_title_toolbar);
        tv_title = findViewById(R.id.base_title_text);
        ll_title_content = findViewById(R.id.base_title_content);
        ll_title_right = findViewById(R.id.base_title_right);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden; titles appear only in tv_title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // Back goes through onBackClick so subclasses can override it; by default it finishes.
        toolbar.setNavigationOnClickListener(v -> onBackClick());
        FrameLayout content = findViewById(R.id.base_title_container);
        // The subclass layout is attached before ButterKnife.bind, so bound fields can reach its
        // views, and binding comes before initView so those fields are set there.
        getLayoutInflater().inflate(getContentViewId(), content, true);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract int getContentViewId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 标题栏返回按钮
     */
    protected void onBackClick() {
        finish();
    }

    /**
     * Overloads rather than overrides Activity.setTitle(CharSequence), so only String arguments
     * reach tv_title.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setNavigationIcon(@DrawableRes int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public int getCompactColor(@ColorRes int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    public AppCompatImageView addImageButtonRight(@DrawableRes int resId, View.OnClickListener listener) {
        AppCompatImageView imageView = new AppCompatImageView(this);
        imageView.setImageResource(resId);
        int padding = dip2px(10);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setOnClickListener(listener);
        // Each icon button is 44dp wide and as tall as the row, with 10dp padding on all sides.
        ll_title_right.addView(imageView, new LinearLayout.LayoutParams(dip2px(44), ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    public TextView addTextButtonRight(String text, View.OnClickListener listener) {
        // WRAP_CONTENT is -2, so the button sizes to its text.
        return addTextButtonRight(text, ViewGroup.LayoutParams.WRAP_CONTENT, listener);
    }

    /**
     * @param width 按钮宽度px，-2 为自适应
     */
    public TextView addTextButtonRight(String text, int width, View.OnClickListener listener) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(getCompactColor(android.R.color.white));
        // The size is in sp, the TextView default unit.
        textView.setTextSize(15);
        textView.setGravity(android.view.Gravity.CENTER);
        int padding = dip2px(10);
        textView.setPadding(padding, 0, padding, 0);
        textView.setOnClickListener(listener);
        ll_title_right.addView(textView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    public void addMenuButtonRight(TitleMenu titleMenu, TitleMenu.OnMenuItemClickListener listener) {
        titleMenu.setOnMenuItemClickListener(listener);
        // The menu keeps its own click handling, which opens its popup; the listener only receives
        // the chosen item.
        ll_title_right.addView(titleMenu, new LinearLayout.LayoutParams(dip2px(44), ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
