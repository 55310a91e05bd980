/*
 * Both fields are set once in the constructor and have only getters, so a Menu cannot change after
 * it is created.
 */
package com.ZalveLia.FootballLiveScore.object;

/**
 * One drawer entry: icon resource and title.
 */
public class Menu {
    private int icon;
    private String title;

    public Menu(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
