/*
 * Immutable drawer row, set once in the constructor with the values stored as given. Only iconId
 * and title have getters.
 */
package com.melmenex.b2c.nstoreb2c.model;

/**
 * A row of the navigation drawer: its icon and title (and an extra text no row uses yet).
 */
public class NavigationItem {
    private final int iconId;
    private final String title;
    private final String extra;

    public NavigationItem(int iconId, String title, String extra) {
        this.iconId = iconId;
        this.title = title;
        this.extra = extra;
    }

    public int getIconId() { return iconId; }
    public String getTitle() { return title; }
}
