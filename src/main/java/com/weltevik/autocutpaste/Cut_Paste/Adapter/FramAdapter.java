/*
 * Shows a horizontal strip of drawable resources, one per row, and shows the thumb mark only on
 * the row whose index equals FramActivity.position. Clicks are not handled here: each row view
 * gets FramActivity's shared static listener, which updates position and rebinds every row so that
 * only one row keeps the mark.
 */
package com.weltevik.autocutpaste.Cut_Paste.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weltevik.autocutpaste.Cut_Paste.FramActivity;
import com.weltevik.autocutpaste.R;

public class FramAdapter extends RecyclerView.Adapter<FramAdapter.MyViewHolder> {
    private int[] dataSet;
    Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView itemImage,thumbImage;

        public MyViewHolder(View itemView) {
            super(itemView);

            itemImage = itemView.findViewById(R.id.framitem2);
            thumbImage = itemView.findViewById(R.id.thumbs);
        }
    }

    public FramAdapter(Context context, int[] data) {
        this.context = context;
        this.dataSet = data;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.framitem2,parent,false);
        // The static listener is read when the row is created, so it must be assigned before the
        // list first lays out; FramActivity assigns it before it sets this adapter.
        view.setOnClickListener(FramActivity.myOnClickListener);
        return new MyViewHolder(view);

    }
    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.itemImage.setImageResource(dataSet[position]);

        // Both branches are needed because row views are recycled: a reused view that showed the
        // mark must be reset to GONE, or two rows would appear selected.
        if(FramActivity.position == position){
            holder.thumbImage.setVisibility(View.VISIBLE);
        }else {
            holder.thumbImage.setVisibility(View.GONE);
        }
    }
    @Override
    public int getItemCount() {
        return dataSet.length;
    }
}
