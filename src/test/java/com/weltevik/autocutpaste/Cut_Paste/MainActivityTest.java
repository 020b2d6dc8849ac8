/*
 * Robolectric tests for the launch screen. One starts whatever activity the manifest marks as
 * launcher, with a picture's path in Glob.urlForShareImage, and checks that the preview and the
 * pick button exist. It also renders the window to target/start.png. The other follows a photo
 * pick: the pick intent's type, the URI stored in MainActivity.pickedImageUri, FreeCropActivity
 * started with request code 111, and the toast shown when cropping returns RESULT_OK. writePng
 * also makes the plain-colour photos for FreeCropActivityTest.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.weltevik.autocutpaste.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Writes a 100x100 PNG of one colour and returns the same file, so callers can chain getPath
     * or Uri.fromFile.
     */
    static File writePng(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Starts the manifest's launcher activity as Android would; saves the screen to target/start.png. */
    @Test
    public void startsFromLauncherAndPreviewsLastCreation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before launch so the start screen has a picture to preview; it is reset to null at
        // the end so this static value doesn't carry into other tests.
        Glob.urlForShareImage = writePng(new File(app.getCacheDir(), "last.png"), Color.MAGENTA).getPath();
        // Resolving the launcher through the package manager, instead of naming MainActivity,
        // tests the manifest's launcher entry; the intent is passed on so the activity sees what a
        // launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertNotNull(((ImageView) activity.findViewById(R.id.setimg)).getDrawable());
        assertNotNull(activity.findViewById(R.id.selectpic));

        View screen = activity.getWindow().getDecorView();
        // setup has laid the decor view out, so its size gives the size of the screen bitmap.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // A relative path, so the PNG lands in target under the folder the tests run from; if that
        // folder is missing, the stream throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream("target/start.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Glob.urlForShareImage = null;
    }

    @Test
    public void pickedPhotoGoesToCropAndCropResultToasts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.selectpic).performClick();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The pick result is delivered by hand; the URI is then expected as a string, with
        // cropping started for a result.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo.toString(), MainActivity.pickedImageUri);

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(FreeCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(111, crop.requestCode);

        // The crop result carries no data intent; RESULT_OK alone must bring the toast.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals("its working !!", ShadowToast.getTextOfLatestToast());
    }
}
