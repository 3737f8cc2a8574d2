package com.bririvan.fcassistant.base.menu;

import androidx.annotation.DrawableRes;

/**
 * One row of a TitleMenu popup: an id for the click handler, an icon and a title.
 */
public class TitleMenuItem {
    public int menu_id;
    @DrawableRes
    public int icon;
    public String title;

    public TitleMenuItem(int menu_id, @DrawableRes int icon, String title) {
        this.menu_id = menu_id;
        this.icon = icon;
        this.title = title;
    }
}
