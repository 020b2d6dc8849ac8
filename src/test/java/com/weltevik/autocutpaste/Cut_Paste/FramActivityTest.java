/*
 * Robolectric tests for FramActivity, started with a plain blue 40x40 cut-out in
 * MainActivity.imgbitmap. Picking a background in the rvbg list must leave only that row's marker
 * shown. Done must then compose the background behind the cut-out into FramActivity.FramBitmap and
 * open EditActivity. The bg button must toggle the list, and the cut-out must drag, pinch-scale
 * and rotate. Change image must pick another photo and restart cropping. The fingers helper builds
 * multi-pointer MotionEvents by hand.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.weltevik.autocutpaste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramActivityTest {

    private FramActivity start() {
        MainActivity.imgbitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        MainActivity.imgbitmap.eraseColor(Color.BLUE);
        return Robolectric.buildActivity(FramActivity.class).setup().get();
    }

    /**
     * Visibility of the thumbs view in a row, which marks the chosen background; the row must be
     * laid out, or findViewHolderForAdapterPosition returns null.
     */
    private static int marker(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.thumbs).getVisibility();
    }

    /**
     * Builds an event from x,y pairs, one pointer per pair with ids 0, 1, and so on; the action is
     * used as given, so a pointer-down must already carry its index shifted in.
     */
    private static MotionEvent fingers(int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        // Down and event time 0, meta and button state 0, x and y precision 1, and device, edge
        // flags, source and flags 0.
        return MotionEvent.obtain(0, 0, action, ids.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tappedBackgroundGoesBehindCutOutAndIntoDone() {
        FramActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rvbg);
        assertEquals(View.VISIBLE, marker(list, 0));

        // Fetched before row 3 is clicked, so the click below still uses the holder from the old
        // layout; the markers must show that the later click wins and earlier choices are cleared.
        View row2 = list.findViewHolderForAdapterPosition(2).itemView;
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        row2.performClick(); // before the list has laid out again
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, marker(list, 0));
        assertEquals(View.GONE, marker(list, 3));
        assertEquals(View.VISIBLE, marker(list, 2));

        activity.findViewById(R.id.done).performClick();
        Bitmap composed = FramActivity.FramBitmap;
        // A corner pixel must show the chosen background colour and the centre pixel the blue
        // cut-out, so the cut-out is drawn over the background.
        assertEquals(Color.rgb(171, 71, 188), composed.getPixel(1, 1));
        assertEquals(Color.BLUE, composed.getPixel(composed.getWidth() / 2, composed.getHeight() / 2));
        assertEquals(EditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bgShowsAndHidesTheList() {
        FramActivity activity = start();
        View bg = activity.findViewById(R.id.bg), list = activity.findViewById(R.id.bgll);
        // The first click hides the list (INVISIBLE, keeping its space) and the second shows it
        // again, so the list starts visible.
        bg.performClick();
        assertEquals(View.INVISIBLE, list.getVisibility());
        bg.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void cutOutDragsScalesAndRotates() {
        View cutOut = start().findViewById(R.id.our_image);
        // One finger moving from (10, 10) to (30, 25) shifts the view by the difference, 20 and
        // 15.
        cutOut.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 10, 10));
        cutOut.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 30, 25));
        assertEquals(20, cutOut.getTranslationX(), 0.01);
        assertEquals(15, cutOut.getTranslationY(), 0.01);

        // The second finger goes down as pointer index 1; the two fingers lie 20 px apart on a
        // horizontal line.
        cutOut.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                10, 20, 30, 20));
        // Moving to a vertical pair 40 px apart doubles the spacing and turns the line from 0 to
        // 90 degrees, hence scale 2 and rotation 90.
        cutOut.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 20, 0, 20, 40));
        assertEquals(2, cutOut.getScaleX(), 0.01);
        assertEquals(90, cutOut.getRotation(), 0.01);
    }

    @Test
    public void changeImagePicksAnotherPhotoForCropping() {
        FramActivity activity = start();
        activity.findViewById(R.id.changeimage).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // The pick result is delivered by hand; the URI must be stored as a string, cropping must
        // start, and this activity must finish.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/9")));
        assertEquals("content://media/9", MainActivity.pickedImageUri);
        assertEquals(FreeCropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
