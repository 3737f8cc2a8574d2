/*
 * Menu entry made of an id, a title and an icon; the constructor takes the title before the icon.
 */
package com.bririvan.fcassistant.bean;

public class MainMenuInfo {
    public int menu_id;
    public int menu_icon;
    public String menu_title;
    public MainMenuInfo(int menu_id, String menu_title, int menu_icon) {
        this.menu_id = menu_id;
        this.menu_title = menu_title;
        this.menu_icon = menu_icon;
    }
}
