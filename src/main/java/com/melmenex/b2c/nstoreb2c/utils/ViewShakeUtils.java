/*
 * Plays the R.anim.shake animation on a view. startAnimation replaces any animation already
 * running on that view.
 */
package com.melmenex.b2c.nstoreb2c.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.melmenex.b2c.riddhisiddhi.R;

/**
 * Shakes a view sideways, e.g. a form field whose input was rejected.
 */
public class ViewShakeUtils {

    public static void shake(Context context, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
    }
}
