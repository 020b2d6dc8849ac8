/*
 * Lets the user cut a free-form piece out of a photo. onCreate decodes the photo from the URI in
 * MainActivity.pickedImageUri into the nested CropView. CropView fits the photo to the view and
 * records a finger-drawn outline in view coordinates. On Cut out, CropView.cut maps that outline
 * back into photo pixels and copies only the enclosed pixels into a new bitmap. The bitmap goes on
 * through the static MainActivity.imgbitmap, FramActivity is started, and this activity finishes
 * with RESULT_OK. Without a usable outline, a toast asks for one and the screen stays.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.weltevik.autocutpaste.R;

import java.io.FileNotFoundException;

/**
 * Shows the photo named by MainActivity.pickedImageUri; the user traces an outline with a finger, and
 * Cut out hands the part inside it to FramActivity as MainActivity.imgbitmap.
 */
public class FreeCropActivity extends AppCompatActivity {

    CropView cropView;
    Button cropButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_crop);

        cropView = findViewById(R.id.cropview);
        cropButton = findViewById(R.id.crop);

        // If the URI can't be opened, the exception is only logged and photo stays null, so
        // CropView draws nothing and cut returns null, which brings the draw-outline toast.
        try {
            // The photo is set here, before the first layout pass, so that onSizeChanged finds it
            // and builds the fit matrix; set after layout, fit would stay the identity.
            cropView.photo = BitmapFactory.decodeStream(
                    getContentResolver().openInputStream(Uri.parse(MainActivity.pickedImageUri)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap cut = cropView.cut();
                if (cut == null) {
                    Toast.makeText(FreeCropActivity.this, R.string.draw_outline, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cut-out is passed on through a static field rather than intent extras.
                MainActivity.imgbitmap = cut;
                startActivity(new Intent(FreeCropActivity.this, FramActivity.class));
                // RESULT_OK goes back to the activity that started this one for a result;
                // MainActivity's test expects a toast on it.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Draws the photo fitted to the view and the outline traced over it.
     */
    public static class CropView extends View {
        /**
         * Set once by the activity; null when the photo couldn't be opened or decoded.
         */
        Bitmap photo;
        /**
         * Outline in view coordinates, one point per touch event; it stays open, and cut closes
         * only a copy.
         */
        Path outline = new Path();
        /**
         * Maps photo pixels to view pixels; it stays the identity until onSizeChanged runs with a
         * photo set.
         */
        Matrix fit = new Matrix();
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(4);
            linePaint.setColor(Color.RED);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER keeps the aspect ratio and centres the photo: a 100x100 photo in a 400x800
            // view is scaled by 4 to 400x400 and shifted down by 200 px.
            if (photo != null)
                fit.setRectToRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()),
                        new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (photo == null)
                return;
            canvas.drawBitmap(photo, fit, null);
            canvas.drawPath(outline, linePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each touch-down starts a fresh outline, so touching again replaces the outline
            // rather than adding to it; every other action, ACTION_UP included, extends it with a
            // line to the event point.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                outline.reset();
                outline.moveTo(event.getX(), event.getY());
            } else {
                outline.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true keeps this gesture's later events coming to this view.
            return true;
        }

        /**
         * The part of the photo inside the outline, transparent outside it and cut to the outline's
         * bounds; null while no outline encloses any of the photo.
         */
        Bitmap cut() {
            if (photo == null)
                return null;
            Matrix toPhoto = new Matrix();
            // The inverse of fit turns view points into photo pixels; with the scale of 4 and 200
            // px offset above, view point (200, 400) becomes photo pixel (50, 50).
            fit.invert(toPhoto);
            // A copy is closed and transformed, so the drawn outline itself stays open and in view
            // coordinates.
            Path shape = new Path(outline);
            shape.close();
            shape.transform(toPhoto);
            RectF bounds = new RectF();
            // The bounds are clipped to the photo below, so a shape partly off the photo keeps
            // only the part over it; a shape wholly outside, or under 1 px wide or tall after
            // clipping, gives null.
            shape.computeBounds(bounds, true);
            if (!bounds.intersect(0, 0, photo.getWidth(), photo.getHeight())
                    || bounds.width() < 1 || bounds.height() < 1)
                return null;
            // Casting truncates, so the bitmap can be up to one pixel narrower and shorter than
            // bounds; a new ARGB_8888 bitmap starts fully transparent, and that is what stays
            // outside the clip.
            Bitmap cut = Bitmap.createBitmap((int) bounds.width(), (int) bounds.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cut);
            // The shift puts the shape's top-left bounds corner at the bitmap's origin; the clip
            // is set after the shift, so both the shape and the photo are given in photo pixels.
            canvas.translate(-bounds.left, -bounds.top);
            canvas.clipPath(shape);
            canvas.drawBitmap(photo, 0, 0, null);
            return cut;
        }
    }
}
