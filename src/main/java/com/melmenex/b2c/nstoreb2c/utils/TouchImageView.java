/*
 * Zoomable, pannable ImageView built from two matrices. zoomMatrix holds only the user's zoom and
 * pan, relative to the image already fitted to the view. applyMatrix rebuilds drawMatrix from the
 * fit plus zoomMatrix on every change. After each change, applyMatrix also moves both matrices by
 * the same offset so the image stays centred or covers the view. Touch handling feeds the scale
 * detector first, pans with one finger, and turns a finished gesture into a cancel so that it does
 * not count as a click.
 */
package com.melmenex.b2c.nstoreb2c.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image can be zoomed with two fingers (1x to 4x, around the fingers) and moved
 * with one finger while zoomed. The image starts fitted to the view; a tap still counts as a click
 * as long as the touch neither zoomed nor moved the image.
 */
public class TouchImageView extends ImageView {

    /**
     * Zoom is measured against the fitted image, so 1 means fitted and 4 means four times the
     * fitted size.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix zoomMatrix = new Matrix();
    /**
     * Rebuilt from scratch in applyMatrix and handed to setImageMatrix; it is never read back.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by currentZoom so that reading the scale allocates nothing on every touch event.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    /**
     * Set by any zoom or pan during the current touch and cleared on ACTION_DOWN. The ACTION_UP
     * handling reads it to decide between a click and a cancel.
     */
    private boolean gestureMoved;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // setImageMatrix takes effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = currentZoom();
                // Clamps the step so the total zoom stays within 1 to MAX_ZOOM. At zoom 2 with a
                // detector factor of 3, the step becomes min(3, 4/2) = 2, giving zoom 4. At zoom
                // 1.2 with a factor of 0.5, it becomes max(1/1.2, 0.5) ≈ 0.83, giving zoom 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                // Scaling about the focus point keeps the spot between the fingers in place.
                // applyMatrix may still shift it afterwards to close a border.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                gestureMoved = true;
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets an XML src before this class's fields exist.
        if (zoomMatrix != null) {
            // A new image starts fitted and unzoomed.
            zoomMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so the drawing is rebuilt whenever the size changes.
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs first so that isInProgress below already reflects this event.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureMoved = false;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs a single finger and a zoom above 1. At zoom 1 the image is centred
                // on both axes anyway, so a move there would be undone at once.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && currentZoom() > 1f) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    gestureMoved = true;
                    applyMatrix();
                }
                // lastX and lastY are updated even when nothing pans. Without that, the first pan
                // after a pinch would jump by the whole distance moved during the pinch.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen carries the drag on from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        if (gestureMoved && event.getActionMasked() == MotionEvent.ACTION_UP) {
            // A zoom or a move is not a click.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        // ImageView still receives taps for its click and long-press handling. Returning true in
        // every case keeps the rest of the gesture coming to this view.
        super.onTouchEvent(event);
        return true;
    }

    private float currentZoom() {
        zoomMatrix.getValues(values);
        // Zoom is uniform and never rotated, so MSCALE_X alone is the zoom factor.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Draws the image fitted to the view and then zoomed, and keeps a zoomed image covering the
     * view (no empty border on a side the image is larger than the view).
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Does nothing until there is a drawable with a known size and a laid-out view.
        // onSizeChanged and setImageDrawable call again later, once these are available.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF view = new RectF(0, 0, viewWidth, viewHeight);
        // Fits the whole image inside the view, preserving its aspect ratio, and centres it.
        drawMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                view, Matrix.ScaleToFit.CENTER);
        // postConcat applies the user's zoom and pan after the fit, in view coordinates.
        drawMatrix.postConcat(zoomMatrix);

        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(image);
        float dx = 0, dy = 0;
        // A side no larger than the view is centred. For example, a 300 px wide image centred at
        // 180 in a 400 px view gets dx = 200 - 180 = 20. A larger side has its gap closed instead:
        // an 800 px image with left at 50 gets dx = -50.
        if (image.width() <= view.width()) {
            dx = view.centerX() - image.centerX();
        } else if (image.left > 0) {
            dx = -image.left;
        } else if (image.right < view.right) {
            dx = view.right - image.right;
        }
        if (image.height() <= view.height()) {
            dy = view.centerY() - image.centerY();
        } else if (image.top > 0) {
            dy = -image.top;
        } else if (image.bottom < view.bottom) {
            dy = view.bottom - image.bottom;
        }
        // The same offset goes into zoomMatrix, so the next gesture starts from the corrected
        // position instead of snapping back to it.
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }
}
