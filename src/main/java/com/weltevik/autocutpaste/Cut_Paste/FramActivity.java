/*
 * Lets the user place the cut-out bitmap from MainActivity.imgbitmap over a chosen background,
 * then renders rootLayout into FramBitmap and opens EditActivity. Views, the adapter, the selected
 * index and the row click listener are static, so FramAdapter and MyOnClickListener reach them
 * without a reference to this screen; onCreate must assign them before any row is tapped. Choosing
 * a new image passes its URI through MainActivity.pickedImageUri and restarts cropping. An
 * interstitial ad is loaded at start, reloaded after each close, and shown after Done only if
 * loaded.
 */
package com.weltevik.autocutpaste.Cut_Paste;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.weltevik.autocutpaste.Cut_Paste.Adapter.FramAdapter;
import com.weltevik.autocutpaste.Cut_Paste.touchlistener.MultiTouchListener;
import com.weltevik.autocutpaste.R;

public class FramActivity extends AppCompatActivity{
    static LinearLayout bgListLayout,changeImageLayout,doneLayout,bgLayout;
    static RelativeLayout rootLayout;
    public static ImageView ourimg;
    static RecyclerView bgRecyclerView;
    /**
     * Starts at 0 and, being static, keeps its last value if this screen opens again in the same
     * process; FramAdapter marks the row with this index.
     */
    public static  int position;
    public static View.OnClickListener myOnClickListener;
    public static FramAdapter framadapter;
    public static Bitmap FramBitmap;
    private InterstitialAd mInterstitialAd;

    /**
     * Row i of the strip shows bgimg[i], and tapping it sets the same entry as the root
     * background, so this array and the adapter's data must stay the same.
     */
    public static int[] bgimg={
            R.drawable.bg2,R.drawable.bg3,R.drawable.bg4,R.drawable.bg5,R.drawable.bg8,R.drawable.bg9,
            R.drawable.bg10,R.drawable.bg11,R.drawable.bg13,R.drawable.bg14,R.drawable.bg15,R.drawable.bg16,
            R.drawable.bg18,R.drawable.bg19,R.drawable.bg20,
    };

    LinearLayout loadingLayout;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fram);

        initAdmobInterstitial(this);
        loadAdmobInterstitial();

        loadingLayout=findViewById(R.id.loadingll);
        loadingLayout.setVisibility(View.GONE);
        // Must exist before FramAdapter creates rows, since each row reads this field when it is
        // created.
        myOnClickListener = new MyOnClickListener(this);

        bgLayout=findViewById(R.id.bg);
        bgListLayout=findViewById(R.id.bgll);

        changeImageLayout=findViewById(R.id.changeimage);
        doneLayout=findViewById(R.id.done);
        rootLayout=findViewById(R.id.rootRelative);

        bgRecyclerView = findViewById(R.id.rvbg);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bgRecyclerView.setLayoutManager(layoutmanager);
        bgRecyclerView.setItemAnimator(new DefaultItemAnimator());

        framadapter = new FramAdapter(this, bgimg);
        bgRecyclerView.setAdapter(framadapter);

        ourimg=findViewById(R.id.our_image);
        ourimg.setImageBitmap(MainActivity.imgbitmap);

        ourimg.setOnTouchListener(new MultiTouchListener());

        changeImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getimg();
                }
        });

        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between VISIBLE and INVISIBLE; INVISIBLE keeps the list's layout space,
                // so the rest of the screen does not shift.
                if(bgListLayout.getVisibility()==View.VISIBLE)
                    bgListLayout.setVisibility(View.INVISIBLE);
                else
                    bgListLayout.setVisibility(View.VISIBLE);
            }
        });


        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list is hidden first so it is not showing when the layout is captured.
                if(bgListLayout.getVisibility()==View.VISIBLE)
                    bgListLayout.setVisibility(View.INVISIBLE);

                // The capture happens before finish so the views are still laid out; EditActivity
                // reads the result through the static FramBitmap.
                FramBitmap=getBitmapFromView(rootLayout);

                Intent frame = new Intent(FramActivity.this, EditActivity.class);
                startActivity(frame);
                finish();
                // Called after finish; the ad appears only if one has already loaded, otherwise
                // Done just moves on.
                showAdmobIntrestitial();
            }
        });

    }

    /**
     * One listener shared by every background row; the row is identified by the clicked view's
     * layout position, which stays known until the list lays out again.
     */
    public static class MyOnClickListener implements View.OnClickListener {
        private final Context context;
        private MyOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            // The layout position indexes bgimg directly: tapping the third row sets bgimg[2],
            // which is bg4.
            rootLayout.setBackgroundResource(bgimg[bgRecyclerView.getChildLayoutPosition(v)]);

            position=bgRecyclerView.getChildLayoutPosition(v);

            // Rebinds every row so the old row hides its mark and the new one shows it.
            framadapter.notifyDataSetChanged();
        }

    }

    @SuppressLint("ResourceAsColor")
    public static Bitmap getBitmapFromView(View view) {
        // Copies the view's current size into an ARGB_8888 bitmap at 4 bytes per pixel, so a
        // 1080x1920 view takes 8294400 bytes; a view that has not been laid out has zero size, and
        // createBitmap rejects that.
        Bitmap imageBitmap=Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas imageCanvas=new Canvas(imageBitmap);
        view.draw(imageCanvas);
        return imageBitmap;
    }
    @Override
    public void onBackPressed() {
        // Leaves without saving a capture or opening EditActivity.
        finish();
    }

    public void getimg() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        // FreeCropActivity is started after a pick because onActivityResult accepts any OK result.
        startActivityForResult(i, 111);
    }

    /**
     * Any OK result, whatever its request code, stores the picked URI string in
     * MainActivity.pickedImageUri, restarts cropping and closes this screen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // Assumes the result carries a data URI; a result without one would throw here.
            MainActivity.pickedImageUri = data.getData().toString();
            startActivity(new Intent(this,FreeCropActivity.class));
            finish();
        }
    }

    private void initAdmobInterstitial(final Context context) {

        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Loading again after each close means a later showAdmobIntrestitial call can find
                // a loaded ad.
                loadAdmobInterstitial();

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

        });
    }

    private void loadAdmobInterstitial() {
        // Guards against being called before initAdmobInterstitial has created the ad.
        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showAdmobIntrestitial() {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


}
