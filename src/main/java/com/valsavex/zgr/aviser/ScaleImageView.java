package com.valsavex.zgr.aviser;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows the page fitted to the view and lets the reader zoom it with two fingers
 * and move a zoomed page with one.
 */
public class ScaleImageView extends ImageView {

    // The page zooms from the scale that fits it up to this many times that.
    static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), (int) detector.getFocusX(), (int) detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoomTo(0f, 0, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        zoomTo(0f, 0, 0);
    }

    /**
     * Sets the page's scale about the view point (x, y), held between the fitted scale and
     * MAX_ZOOM times that. The page is centred where it is smaller than the view and kept over it
     * where it is larger.
     */
    public void zoomTo(float scale, int x, int y) {
        float fit = fitScale();
        if (fit > 0) {
            scale = Math.max(fit, Math.min(scale, fit * MAX_ZOOM));
            matrix.postScale(scale / getScale(), scale / getScale(), x, y);
            moveBy(0, 0);
        }
    }

    /** The scale that fits the page to the view, or 0 while either has no size. */
    private float fitScale() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return 0;
        }
        return Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void moveBy(float dx, float dy) {
        Drawable d = getDrawable();
        matrix.postTranslate(dx, dy);
        RectF page = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(page);
        matrix.postTranslate(keepIn(page.left, page.right, getWidth()), keepIn(page.top, page.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float keepIn(float start, float end, float size) {
        if (end - start <= size) {
            return (size - start - end) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && fitScale() > 0) {
            moveBy(event.getX() - lastX, event.getY() - lastY);
        }
        // When the first of two fingers lifts, the other one moves the page on.
        int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(keep);
        lastY = event.getY(keep);
        return true;
    }
}
