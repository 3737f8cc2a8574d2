/*
 * Icon button for the title bar that opens a dropdown list below itself when tapped. Each showMenu
 * builds fresh rows from the current menus list, so a setMenus call takes effect on the next open.
 * A null or empty list makes the tap do nothing. Tapping a row closes the popup first and then
 * passes that item to the listener.
 */
package com.bririvan.fcassistant.base.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bririvan.fcassistant.R;

import java.util.List;

/**
 * Title bar button (an icon) that opens a popup list of TitleMenuItem below itself. A tap on a
 * row closes the popup and reports the item to the OnMenuItemClickListener.
 */
public class TitleMenu extends AppCompatImageView {

    /**
     * Width in px, or WRAP_CONTENT (-2) when the one-argument constructor is used.
     */
    private final int popupWidth;
    private List<TitleMenuItem> menus;
    private OnMenuItemClickListener onMenuItemClickListener;
    private PopupWindow popupWindow;

    public TitleMenu(Context context) {
        this(ViewGroup.LayoutParams.WRAP_CONTENT, context);
    }

    /**
     * @param popupWidth popup width in px
     */
    public TitleMenu(int popupWidth, Context context) {
        super(context);
        this.popupWidth = popupWidth;
        // 10dp rounded to pixels, the same formula as BaseActivity.dip2px; at density 3 this gives
        // 30.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        setPadding(padding, padding, padding, padding);
        setScaleType(ScaleType.CENTER_INSIDE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
    }

    public void setMenus(List<TitleMenuItem> menus) {
        this.menus = menus;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    private void showMenu() {
        if (menus == null || menus.isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the root's own layout_ size attributes are ignored and the
        // PopupWindow size applies.
        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.title_menu_popup, null);
        for (final TitleMenuItem item : menus) {
            View row = inflater.inflate(R.layout.title_menu_popup_item, content, false);
            ImageView iv_icon = row.findViewById(R.id.title_menu_popup_item_icon);
            TextView tv_title = row.findViewById(R.id.title_menu_popup_item_title);
            // An icon of 0 means no icon, and the icon view is hidden so the title sits at the
            // start.
            if (item.icon != 0) {
                iv_icon.setImageResource(item.icon);
            } else {
                iv_icon.setVisibility(View.GONE);
            }
            tv_title.setText(item.title);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field holds the latest popup, and it is closed before the listener runs
                    // so the menu is gone whatever the handler opens.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onMenuItemClick(item);
                    }
                }
            });
            content.addView(row);
        }
        // A new popup is made on each open; focusable true lets it take touches and the back key.
        popupWindow = new PopupWindow(content, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is needed for outside touches to dismiss the popup on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(this);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(TitleMenuItem menuItem);
    }
}
