/*
 * Lists saved image paths, with one row per path. Each row shows the image parsed from the path as
 * a URI, the file name and a size string. Its image, share, delete and set-as buttons each pass
 * the row position to an OnrvgalleyItemClick callback. The constructor keeps the caller's list
 * reference, so the caller must notify the adapter when it changes that list.
 */
package com.weltevik.autocutpaste.Cut_Paste.Adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltevik.autocutpaste.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MycreationAdapter extends RecyclerView.Adapter<MycreationAdapter.ViewHolder> {

    Context context;
    /**
     * Size thresholds in bytes: KiB is 1024 and MiB is 1048576; getFileSize divides by these.
     */
    static private long KiB = 1024;
    static private long MiB = 1024 * KiB;
    /**
     * Sizes show at most two decimal places and drop trailing zeros, so 1.50 prints as 1.5.
     */
    static private DecimalFormat format = new DecimalFormat("#.##");

    ArrayList<String> imagePaths;

    OnrvgalleyItemClick itemClickListener;

    public MycreationAdapter(Context context, OnrvgalleyItemClick itemclickListener,ArrayList<String> imagePaths) {
        this.context = context;
        this.itemClickListener = itemclickListener;
        this.imagePaths=imagePaths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
        View mView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.mycreation_item, viewGroup, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder,final int position) {

            viewHolder.creationImage.setImageURI(Uri.parse(imagePaths.get(position)));

            // Each click listener captures the position given at bind time; after an item is
            // removed, rows must be rebound so later clicks report current positions.
            viewHolder.creationImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.OnGalleyImageItemClick(position);
                }
            });

        viewHolder.shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.OnGalleyShareItemClick(position);
                }
            });

        viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   itemClickListener.OnGalleyDeleteItemClick(position);
                }
            });

        viewHolder.setAsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.OnGalleySetAsItemClick(position);
                }
            });

        viewHolder.titleText.setText("Name  :  "+ new File(imagePaths.get(position)).getName());

       // getFileSize throws if the path is no longer an existing regular file, so a deleted entry
       // left in imagePaths makes binding fail.
       viewHolder.sizeText.setText("Size  :  "+ getFileSize(new File(imagePaths.get(position))));

        }

    /**
     * Picks the largest unit the length strictly exceeds: 1536 bytes gives "1.5 KiB", 2621440
     * gives "2.5 MiB", and exactly 1024 gives "1024 B" because the comparisons are strict.
     */
    public String getFileSize(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        final double length = file.length();
        if (length > MiB) {
            return format.format(length / MiB) + " MiB";
        }
        if (length > KiB) {
            return format.format(length / KiB) + " KiB";
        }
        return format.format(length) + " B";
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /**
     * Every method receives the adapter position of the row whose button was tapped; the receiver
     * maps it back to imagePaths.
     */
    public interface OnrvgalleyItemClick {
        void OnGalleyImageItemClick(int position);

        void OnGalleyShareItemClick(int position);

        void OnGalleyDeleteItemClick(int position);

        void OnGalleySetAsItemClick(int position);
    }


    /**
     * Looks up each row widget once when the holder is created, so binding only sets content and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView creationImage, shareImage, deleteImage, setAsImage;

        TextView sizeText, titleText;

        public ViewHolder(View itemView) {
            super(itemView);

            creationImage = itemView.findViewById(R.id.iv_creationimage);
            shareImage = itemView.findViewById(R.id.imgShare);
            deleteImage = itemView.findViewById(R.id.imgDelete);
            setAsImage = itemView.findViewById(R.id.imgSetAS);
            sizeText = itemView.findViewById(R.id.img_size);
            titleText = itemView.findViewById(R.id.txtTitle);

        }
    }

}
