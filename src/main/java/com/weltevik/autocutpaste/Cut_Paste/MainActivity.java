/*
 * Start screen: the button opens the system image picker. An OK pick stores its URI in
 * pickedImageUri and starts FreeCropActivity with request code 111. Each time the screen resumes
 * it previews Glob.urlForShareImage if that is set.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.weltevik.autocutpaste.R;

public class MainActivity extends AppCompatActivity {

    ImageView previewImageView;
    Button selectPicButton;

    /**
     * Static fields carry data between screens; FramActivity reads imgbitmap and writes
     * pickedImageUri.
     */
    public static Bitmap imgbitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        previewImageView = findViewById(R.id.setimg);
        selectPicButton = findViewById(R.id.selectpic);

        selectPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getimg();
            }
        });
    }

    public static String pickedImageUri;

    public void getimg() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        // Uses request code 1, but onActivityResult only checks for 111, so any other OK result
        // follows the picker path.
        startActivityForResult(i, 1);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 is the crop screen returning. Any other OK result is treated as the
        // picker's, and its URI is kept in pickedImageUri before cropping starts.
        if (resultCode == RESULT_OK && requestCode == 111) {
            Toast.makeText(this, "its working !!", Toast.LENGTH_SHORT).show();
        }else if(resultCode == RESULT_OK){

            // Assumes the picker's result carries a data URI; a result without one would throw
            // here.
            pickedImageUri= data.getData().toString();
            startActivityForResult(new Intent(this,FreeCropActivity.class),111);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so coming back from later screens refreshes the preview once a
        // path has been set.
        if(Glob.urlForShareImage!=null)
            previewImageView.setImageURI(Uri.parse(Glob.urlForShareImage));
    }
}
