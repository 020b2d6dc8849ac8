/*
 * Lists the pictures saved under the Glob.app_name folder and acts on one row at a time. onCreate
 * empties the shared Glob.IMAGEALLARY list and has Glob.listAllImages fill it from that folder. It
 * then gives the list to MycreationAdapter, which calls the four click methods with a row
 * position. View, share and set-as build an intent around a FileProvider content URI for the row's
 * path and grant the receiver read access. Delete asks first, then removes the path from the list
 * and the file from disk.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.weltevik.autocutpaste.Cut_Paste.Adapter.MycreationAdapter;
import com.weltevik.autocutpaste.R;

import java.io.File;

/**
 * Lists the pictures saved in the app's folder; a row's picture opens it, its icons share, delete
 * or set it as.
 */
public class MyCreationActivity extends BaseActivity implements MycreationAdapter.OnrvgalleyItemClick {

    RecyclerView creationRecyclerView;
    MycreationAdapter mycreationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);

        creationRecyclerView = findViewById(R.id.rvcreation);

        // Cleared first because listAllImages fills the same static list, which may still hold
        // paths from an earlier visit.
        Glob.IMAGEALLARY.clear();
        Glob.listAllImages(new File(Environment.getExternalStorageDirectory(), Glob.app_name));

        mycreationAdapter = new MycreationAdapter(this, this, Glob.IMAGEALLARY);
        creationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        creationRecyclerView.setAdapter(mycreationAdapter);
    }

    /**
     * The authority is the package name plus ".fileprovider" and has to match a provider declared
     * for this app; for a path outside that provider's configured folders, getUriForFile throws
     * IllegalArgumentException.
     */
    private Uri imageUri(int position) {
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                new File(Glob.IMAGEALLARY.get(position)));
    }

    @Override
    public void OnGalleyImageItemClick(int position) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(imageUri(position), "image/*");
        // The grant lets the receiving app read this content URI; without it the viewer couldn't
        // open the file.
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(view);
    }

    @Override
    public void OnGalleyShareItemClick(int position) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, imageUri(position));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser wraps the real intent, which the tests read back from its EXTRA_INTENT
        // extra.
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }

    @Override
    public void OnGalleyDeleteItemClick(final int position) {
        // Nothing is removed until the OK listener runs; the tests show that cancel leaves both
        // the file and the row.
        showAlertDialog(getString(R.string.delete_title), Glob.IMAGEALLARY.get(position),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // remove(position) returns the removed path, so one call both drops the
                        // row's entry and names the file to delete; delete's boolean result is not
                        // checked.
                        new File(Glob.IMAGEALLARY.remove(position)).delete();
                        // A full refresh, since the position of every later row shifts down by
                        // one.
                        mycreationAdapter.notifyDataSetChanged();
                    }
                }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
    }

    @Override
    public void OnGalleySetAsItemClick(int position) {
        Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
        setAs.setDataAndType(imageUri(position), "image/*");
        setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(setAs, getString(R.string.set_as)));
    }
}
