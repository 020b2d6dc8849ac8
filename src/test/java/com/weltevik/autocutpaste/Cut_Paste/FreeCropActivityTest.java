/*
 * Robolectric tests for FreeCropActivity. Each starts it on a 100x100 all-blue PNG in the cache
 * folder, passed as a file URI through MainActivity.pickedImageUri. One test traces a right-angled
 * triangle around the view's centre and checks the cut-out, the hand-off to FramActivity and the
 * RESULT_OK finish. The other presses Cut out with no outline and expects a toast and no
 * navigation.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.weltevik.autocutpaste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCropActivityTest {

    private FreeCropActivity start() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        MainActivity.pickedImageUri =
                Uri.fromFile(MainActivityTest.writePng(photo, Color.BLUE)).toString();
        return Robolectric.buildActivity(FreeCropActivity.class).setup().get();
    }

    @Test
    public void tracedOutlineBecomesTheCutOut() throws Exception {
        FreeCropActivity activity = start();
        View cropView = activity.findViewById(R.id.cropview);
        // A triangle with its right angle at the top-left, 80 px on each side, centred on the
        // view; its bounds are square in view pixels, and the uniform fit scale keeps them square
        // in photo pixels, as the width and height check expects.
        float x = cropView.getWidth() / 2f, y = cropView.getHeight() / 2f, s = 40;
        float[][] triangle = {{x - s, y - s}, {x + s, y - s}, {x - s, y + s}};
        // The first point is an ACTION_DOWN that starts a fresh outline; the others are moves that
        // add straight edges, and cut closes the last edge back to the start.
        for (int i = 0; i < triangle.length; i++)
            cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    triangle[i][0], triangle[i][1], 0));
        activity.findViewById(R.id.crop).performClick();

        Bitmap cut = MainActivity.imgbitmap;
        assertEquals(cut.getWidth(), cut.getHeight());
        // Near the top-left corner lies inside the triangle and keeps the photo's blue; near the
        // bottom-right corner lies past the hypotenuse, so it stays transparent.
        assertEquals(Color.BLUE, cut.getPixel(2, 2));
        assertEquals(0, Color.alpha(cut.getPixel(cut.getWidth() - 2, cut.getHeight() - 2)));
        assertEquals(FramActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmingWithoutOutlineStays() throws Exception {
        FreeCropActivity activity = start();
        // Nothing was traced, so the outline has no area, cut returns null, and the click only
        // toasts.
        activity.findViewById(R.id.crop).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.draw_outline), ShadowToast.getTextOfLatestToast());
    }
}
