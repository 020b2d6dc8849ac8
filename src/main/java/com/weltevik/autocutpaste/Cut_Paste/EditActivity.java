/*
 * Shows the composed picture held in FramActivity.FramBitmap and, on Save, writes it as a JPEG
 * into a folder named Glob.app_name under external storage, then opens MyCreationActivity. Save
 * first checks the write-storage permission. If it is granted, the save runs at once. Otherwise
 * requestPermission asks for it with a rationale string and REQUEST_WRITE, and
 * onRequestPermissionsResult runs the save when that code comes back granted. The saved file's
 * path is left in Glob.urlForShareImage.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.weltevik.autocutpaste.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows FramActivity.FramBitmap; Save writes it as a new .jpg into the app's folder and opens the
 * creations list.
 */
public class EditActivity extends BaseActivity {

    /**
     * Request code that ties the permission answer in onRequestPermissionsResult back to the Save
     * click.
     */
    private static final int REQUEST_WRITE = 1;

    ImageView editImageView;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        editImageView = findViewById(R.id.editimg);
        saveButton = findViewById(R.id.save);

        // The view shows the same static bitmap that saveImage later compresses, so it has to be
        // set before this activity starts.
        editImageView.setImageBitmap(FramActivity.FramBitmap);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(EditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)
                    saveImage();
                else
                    requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            getString(R.string.permission_write_rationale), REQUEST_WRITE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied answer or an empty result array saves nothing; only a grant for REQUEST_WRITE
        // resumes the save the click started.
        if (requestCode == REQUEST_WRITE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            saveImage();
    }

    public void saveImage() {
        // mkdirs returns false when the folder already exists, which is fine here; if the folder
        // can't be made, createTempFile throws IOException below.
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        dir.mkdirs();
        try {
            // createTempFile puts a generated part between "img" and ".jpg", so each save makes a
            // new file instead of overwriting the last one.
            File file = File.createTempFile("img", ".jpg", dir);
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel.
            FramActivity.FramBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Glob.urlForShareImage = file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, MyCreationActivity.class));
    }
}
