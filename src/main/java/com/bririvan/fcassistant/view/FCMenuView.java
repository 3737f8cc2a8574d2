/*
 * A vertical LinearLayout that inflates fc_menu_view into itself and shows one MainMenuInfo's icon
 * resource and title.
 */
package com.bririvan.fcassistant.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririvan.fcassistant.R;
import com.bririvan.fcassistant.bean.MainMenuInfo;

/**
 * One home menu button: the menu's icon above its title.
 */
public class FCMenuView extends LinearLayout {

    private final ImageView iv_icon;
    private final TextView tv_title;

    public FCMenuView(Context context) {
        super(context);
        // Inflating with this as the root adds the layout's views as children, so the findViewById
        // calls below find them.
        View.inflate(context, R.layout.fc_menu_view, this);
        setOrientation(VERTICAL);
        iv_icon = findViewById(R.id.fc_menu_view_icon);
        tv_title = findViewById(R.id.fc_menu_view_title);
    }

    public void setMenuItem(MainMenuInfo menuInfo) {
        iv_icon.setImageResource(menuInfo.menu_icon);
        tv_title.setText(menuInfo.menu_title);
    }

    /**
     * The listener goes on the whole view, not on the icon or title alone.
     */
    public void setOnMenuClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
