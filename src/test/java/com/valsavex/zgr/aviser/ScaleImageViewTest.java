/*
 * Checks ScaleImageView's zoom limits, centring and touch handling by reading its image matrix
 * directly. Each test takes the view from MainActivity's layout and lays it out at 300 by 600, so
 * every fitted scale follows from that size. values() reads the scale, shown() maps page points to
 * view points, and touch() builds multi-finger events that go through dispatchTouchEvent into the
 * gesture detector and the one-finger drag.
 */
package com.valsavex.zgr.aviser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScaleImageViewTest {

    private ScaleImageView img;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        img = activity.findViewById(R.id.img);
        // A fixed 300×600 size makes the fitted scale for a page of W×H equal min(300/W, 600/H).
        img.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        img.layout(0, 0, 300, 600);
    }

    private float[] values() {
        float[] values = new float[9];
        img.getImageMatrix().getValues(values);
        return values;
    }

    /** Where the view shows the page's point (x, y). */
    private float[] shown(float x, float y) {
        float[] point = {x, y};
        img.getImageMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void aPageSetAfterZoomToZeroIsShownFittedAndCentred() {
        // With no page yet fitScale is 0, so this call leaves the matrix unchanged.
        img.zoomTo(0f, 0, 0);
        // setImageBitmap goes through setImageDrawable, which refits: min(300/200, 600/200) = 1.5
        // gives a 300×300 page, centred with (600 - 300)/2 = 150 above it.
        img.setImageBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertEquals(1.5f, values()[Matrix.MSCALE_X], 0.001f);
        assertArrayEquals(new float[] {0, 150}, shown(0, 0), 0.01f);
        assertArrayEquals(new float[] {300, 450}, shown(200, 200), 0.01f);
    }

    @Test
    public void zoomToScalesAboutThePointWithinTheFittedAndLargestScale() {
        img.setImageBitmap(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888));
        // The fitted scale is 1; doubling about (100, 200) leaves that point fixed, and the
        // 600×1200 page already covers the view, so no shift is applied.
        img.zoomTo(2f, 100, 200);
        assertEquals(2f, values()[Matrix.MSCALE_X], 0.001f);
        assertArrayEquals(new float[] {100, 200}, shown(100, 200), 0.01f);

        // 100 is clamped to 4 × the fitted scale 1; 0.1 is clamped to 1, at which the page fills
        // the view exactly from (0, 0).
        img.zoomTo(100f, 0, 0);
        assertEquals(ScaleImageView.MAX_ZOOM, values()[Matrix.MSCALE_X], 0.001f);
        img.zoomTo(0.1f, 150, 300);
        assertEquals(1f, values()[Matrix.MSCALE_X], 0.001f);
        assertArrayEquals(new float[] {0, 0}, shown(0, 0), 0.01f);
    }

    /**
     * Takes x, y pairs, one pointer per pair, with pointer ids 0, 1, … in order.
     */
    private MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingersZoomAndOneFingerMovesTheZoomedPage() {
        img.setImageBitmap(Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888));
        img.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 200));
        // The index shifted into the action marks pointer 1 as the finger going down.
        img.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 150, 400));
        img.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 180, 150, 420));
        // The finger span grows from 240 to 480 between the two moves, matching the asserted
        // doubling of the fitted scale 1.
        img.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 60, 150, 540));
        assertEquals(2f, values()[Matrix.MSCALE_X], 0.01f);
        // The lifting finger is index 1, not 0, so pointer 0's (150, 60) becomes the last position
        // the drag measures from.
        img.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 60, 150, 540));

        float[] before = shown(0, 0);
        // The drag is +20, +30; the page, spanning -150..450 by -300..900 after zooming about
        // (150, 300), still covers the view, so the move is not clamped.
        img.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 170, 90));
        assertArrayEquals(new float[] {before[0] + 20, before[1] + 30}, shown(0, 0), 0.01f);
    }
}
