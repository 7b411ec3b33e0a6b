package com.obsavex.eidvideostatus.Utils;

/**
 * One row of the side drawer: its title and icon resource.
 */
public class slidingMenuItem {

    private String title;
    private int icon;

    public slidingMenuItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
