/*
 * Robolectric tests for MyCreationActivity over a folder holding four files of set sizes: two
 * 1536-byte pictures, a 1024-byte JPEG and a text file. Only two rows must appear. The tests check
 * the first row's name and size labels, and that delete asks first and removes only on the
 * positive button. They also check that the view, share and set-as icons start intents whose URIs
 * end in the file's name. All row actions go through the first row.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weltevik.autocutpaste.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    private MyCreationActivity activity;
    private RecyclerView list;
    private File first;

    /**
     * Creates or resizes a file to exactly the given number of bytes; only its name and size
     * matter to the listing, not its content.
     */
    private static void write(File dir, String name, int bytes) throws Exception {
        RandomAccessFile file = new RandomAccessFile(new File(dir, name), "rw");
        file.setLength(bytes);
        file.close();
    }

    @Before
    public void start() throws Exception {
        // The same folder EditActivity saves into, so the activity lists these files as saved
        // pictures.
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        dir.mkdirs();
        write(dir, "a.jpg", 1536);
        write(dir, "b.png", 1536);
        write(dir, "small.jpg", 1024);
        write(dir, "notes.txt", 4096);
        activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        list = activity.findViewById(R.id.rvcreation);
        // Row 0's file is read from the shared list the activity filled, rather than assumed to be
        // one particular file.
        first = new File(Glob.IMAGEALLARY.get(0));
    }

    /**
     * Finds a view in the first row; setup must have laid the rows out for the holder to exist.
     */
    private View row(int id) {
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private void delete(int button) {
        row(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper lets any work queued by the button, such as the list refresh, run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started(int id) {
        row(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsSavedPicturesWithNameAndSize() {
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Name  :  " + first.getName(), ((TextView) row(R.id.txtTitle)).getText().toString());
        // 1536 bytes is 1.5 × 1024, shown with one decimal and a KiB unit; both labels carry a
        // prefix with two spaces on each side of the colon.
        assertEquals("Size  :  1.5 KiB", ((TextView) row(R.id.img_size)).getText().toString());
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() {
        // Cancelling must leave both the file and the row; only confirming deletes the file and
        // drops the count to one.
        delete(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists());
        assertEquals(2, list.getAdapter().getItemCount());

        delete(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void rowIconsHandThePictureOn() {
        Intent view = started(R.id.iv_creationimage);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith(first.getName()));

        // Share and set-as go through a chooser, so the started intent is the chooser and the real
        // one sits in its EXTRA_INTENT extra; view is started directly.
        Intent share = started(R.id.imgShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(first.getName()));

        Intent setAs = started(R.id.imgSetAS).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertTrue(setAs.getData().getPath().endsWith(first.getName()));
    }
}
