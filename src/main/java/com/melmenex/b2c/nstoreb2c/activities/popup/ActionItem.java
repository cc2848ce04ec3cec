/*
 * Holds three values that ActionPopup reads once, when it builds the row for this entry. All three
 * are final, so an entry cannot change after it has been added.
 */
package com.melmenex.b2c.nstoreb2c.activities.popup;

import android.graphics.drawable.Drawable;

/**
 * One entry of an {@link ActionPopup}: the action id handed back on a tap, its title and an
 * optional icon shown before the title.
 */
public class ActionItem {

    /**
     * Handed back unchanged to the listener, so callers can use their own constants to tell
     * entries apart.
     */
    private final int actionId;
    private final String title;
    /**
     * May be null; the popup then shows the title with no icon.
     */
    private final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
