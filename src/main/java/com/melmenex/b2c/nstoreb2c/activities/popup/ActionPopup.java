/*
 * Builds its whole view tree up front: a LinearLayout track inside a ScrollView inside a focusable
 * PopupWindow. Each addActionItem() appends one TextView to the track and one entry to
 * actionItems, so child index and list index always match, and selectItem() depends on that. A tap
 * reports the position and id captured at add time to whatever listener is set when the tap
 * happens, then dismisses the window.
 */
package com.melmenex.b2c.nstoreb2c.activities.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A quick-action popup: a list of {@link ActionItem}s shown below an anchor view. A tap on an item
 * tells the listener its position (in the order added) and its action id, then closes the popup.
 */
public class ActionPopup {

    private static final int ITEM_COLOR = Color.WHITE;
    /**
     * Opaque light-blue ARGB value, used only by selectItem() to mark one row.
     */
    private static final int SELECTED_COLOR = 0xFFBBDEFB;

    private final Context context;
    private final PopupWindow window;
    /**
     * Only addActionItem() adds children here, so the child count always equals
     * actionItems.size().
     */
    private final LinearLayout track;
    private final List<ActionItem> actionItems = new ArrayList<>();
    /**
     * May be null, or set after the items are added; the click handler reads it at tap time, not
     * at add time.
     */
    private OnActionItemClickListener listener;

    /**
     * Listener for item taps.
     */
    public interface OnActionItemClickListener {
        void onItemClick(ActionPopup source, int pos, int actionId);
    }

    /**
     * @param orientation 0 lays the items in a row, any other value in a column
     */
    public ActionPopup(Context context, int orientation) {
        this.context = context;
        track = new LinearLayout(context);
        // Any non-zero value gives a column, so orientation 1 and -1 both stack the items
        // vertically.
        track.setOrientation(orientation == 0 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        ScrollView scroller = new ScrollView(context);
        scroller.addView(track);
        // The final true makes the window focusable, so it takes key events such as Back while it
        // is showing.
        window = new PopupWindow(scroller, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        // With outside touches enabled and a background drawable set, a tap outside the popup
        // closes it.
        window.setOutsideTouchable(true);
    }

    public void addActionItem(ActionItem action) {
        // pos is the count before this add, so the first item gets 0, the second 1, and so on;
        // being final, it keeps that value inside the click handler.
        final int pos = actionItems.size();
        final int actionId = action.getActionId();
        actionItems.add(action);

        TextView itemView = new TextView(context);
        // 12 dp becomes pixels for the current screen: at density 2.0 that is 24 pixels on each
        // side.
        int padding = dp(12);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setText(action.getTitle());
        itemView.setTextColor(Color.BLACK);
        itemView.setBackgroundColor(ITEM_COLOR);
        itemView.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
        itemView.setCompoundDrawablePadding(dp(8));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(ActionPopup.this, pos, actionId);
                }
                // Dismissed after the listener returns, whether or not a listener is set.
                window.dismiss();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 1-pixel margins let the dark window background show as thin lines between the white
        // rows.
        params.setMargins(1, 1, 1, 1);
        track.addView(itemView, params);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the item at pos as the selected one and clears the mark of the others.
     */
    public void selectItem(int pos) {
        // Loops over actionItems.size(), which equals the track's child count because every add
        // appends to both. A pos outside 0 to size minus 1, such as -1, clears every mark.
        for (int i = 0; i < actionItems.size(); i++) {
            track.getChildAt(i).setBackgroundColor(i == pos ? SELECTED_COLOR : ITEM_COLOR);
        }
    }

    /**
     * Sets the popup's show and hide animation; 0 shows it without animation.
     */
    public void setAnimStyle(int animStyle) {
        // Any non-zero value selects the platform dialog animation, so the argument works only as
        // an on/off switch: 5 and 1 give the same animation.
        window.setAnimationStyle(animStyle == 0 ? 0 : android.R.style.Animation_Dialog);
        // update() applies the new animation to a popup that is already on screen; a hidden popup
        // picks it up the next time it is shown.
        if (window.isShowing()) {
            window.update();
        }
    }

    public void show(View anchor) {
        // Places the popup just below the anchor, aligned with its left edge.
        window.showAsDropDown(anchor);
    }

    private int dp(int value) {
        // A density-scaled conversion; the cast truncates, so 8 dp at density 1.5 gives 12 pixels
        // and 12 dp at density 1.75 gives 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
