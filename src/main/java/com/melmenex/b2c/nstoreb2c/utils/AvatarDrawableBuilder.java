/*
 * Builds a letter-icon Drawable whose look is fixed when it is built. The constructor copies the
 * builder's text colour, typeface and size into a text paint, and the chosen fill colour into a
 * background paint; the builder is read at no other time. Each draw fills the bounds as a
 * rectangle or an oval and then draws the text centred on both axes. Alpha and colour filters go
 * to both paints, so the icon fades or tints as a whole.
 */
package com.melmenex.b2c.nstoreb2c.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A letter icon: the text centred on a rectangle of one colour. Configured through
 * builder().beginConfig()...endConfig().build(text, color), or a circle with buildRound(text, color).
 */
public class AvatarDrawableBuilder extends Drawable {
    /**
     * Anti-aliasing smooths the oval's edge in buildRound icons as well as the glyph edges.
     */
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final boolean round;

    private AvatarDrawableBuilder(Builder builder, String text, int color, boolean round) {
        // The builder is read only here, so later builder calls do not change icons already built.
        // toUpperCase() without an argument uses the device's default locale. With upper-casing
        // on, text must not be null, since it is dereferenced right here.
        this.text = builder.upperCase ? text.toUpperCase() : text;
        this.round = round;
        backgroundPaint.setColor(color);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        textPaint.setTextSize(builder.fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (round) {
            // The oval is inscribed in the bounds, so in a square view it becomes a circle and the
            // corners stay transparent.
            canvas.drawOval(new RectF(bounds), backgroundPaint);
        } else {
            canvas.drawRect(bounds, backgroundPaint);
        }
        // drawText takes a baseline, not a centre. ascent is negative and descent positive, so
        // moving the baseline by half their sum centres the glyph box. For example, with ascent
        // -30 and descent 8 the shift is -(-22)/2 = +11, which puts the baseline 11 px below the
        // centre.
        float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported because oval corners and any alpha below 255 leave pixels
        // uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        /**
         * Stays 0 unless textColor is called. As an ARGB int, 0 has zero alpha, so the text is
         * then invisible.
         */
        private int textColor;
        private Typeface font = Typeface.DEFAULT;
        /**
         * Stays 0 unless fontSize is called, so callers are expected to set a size.
         */
        private float fontSize;
        private boolean upperCase;

        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder useFont(Typeface typeface) {
            font = typeface;
            return this;
        }

        public Builder fontSize(float size) {
            fontSize = size;
            return this;
        }

        public Builder toUpperCase() {
            upperCase = true;
            return this;
        }

        /**
         * Derives the bold face from the current font, so order matters: useFont called after bold
         * replaces the bold face with the plain one given.
         */
        public Builder bold() {
            font = Typeface.create(font, Typeface.BOLD);
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public AvatarDrawableBuilder build(String text, int color) {
            return new AvatarDrawableBuilder(this, text, color, false);
        }

        /**
         * Same settings as build, but draw fills an oval inside the bounds instead of the whole
         * rectangle.
         */
        public AvatarDrawableBuilder buildRound(String text, int color) {
            return new AvatarDrawableBuilder(this, text, color, true);
        }
    }
}
