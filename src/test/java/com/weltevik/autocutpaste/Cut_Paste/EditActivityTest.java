/*
 * Robolectric tests for EditActivity's Save button, with a blank 60x60 bitmap in
 * FramActivity.FramBitmap. Each granted save must write a separate file that Glob.loadfileSD then
 * lists, and the app must move on to MyCreationActivity. A denied permission must write nothing
 * until a later grant. A rationale dialog must come before the system permission request. NATIVE
 * graphics mode makes the bitmaps real, so compress writes actual JPEG bytes.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.weltevik.autocutpaste.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private EditActivity activity;

    @Before
    public void start() {
        // Set before the activity is built, since onCreate shows this bitmap and saveImage
        // compresses it.
        FramActivity.FramBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    @Test
    public void eachSaveWritesANewJpgThatLoadfileSDLists() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        // Nothing is listed at the start: loadfileSD returns null here rather than an empty list.
        assertNull(Glob.loadfileSD());
        activity.findViewById(R.id.save).performClick();
        // Kept to check that the second save picks a new name instead of overwriting the first
        // file.
        String first = Glob.urlForShareImage;
        activity.findViewById(R.id.save).performClick();

        List<ImageShow> saved = Glob.loadfileSD();
        assertEquals(2, saved.size());
        assertNotEquals(first, Glob.urlForShareImage);
        // Listing order isn't relied on: whichever entry is not the first save must be the path
        // the second save recorded.
        assertEquals(Glob.urlForShareImage, saved.get(saved.get(0).path.equals(first) ? 1 : 0).path);
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionWritesNothingUntilGranted() {
        // Without a grant the click only requests the permission; the request's code and
        // permissions are then fed back by hand, as the system would.
        activity.findViewById(R.id.save).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(WRITE, request.requestedPermissions[0]);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial leaves nothing listed; the same request code with a grant then writes exactly
        // one file.
        assertNull(Glob.loadfileSD());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, Glob.loadfileSD().size());
    }

    @Test
    public void rationaleComesBeforeTheRequest() {
        // With a rationale due, the click shows a dialog and holds the system request back until
        // the dialog's positive button is pressed; idling the main looper runs the work that click
        // queued before the check.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        activity.findViewById(R.id.save).performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
