/*
 * RecyclerView adapter that shows each resource id in stickerIds as an image resized to 100 by 100
 * through Picasso. It also tracks one selected position: a click refreshes the previously selected
 * item and then the clicked one through notifyItemChanged.
 */
package com;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melmemex.dualphoto.couplephotoframe.R;
import com.melmemex.dualphoto.couplephotoframe.activity.SingleFrameActivity;
import com.squareup.picasso.Picasso;

public class EmoticonAdapter extends RecyclerView.Adapter {
    SingleFrameActivity activity;
    Integer[] stickerIds;

    public EmoticonAdapter(SingleFrameActivity activity, Integer[] stickerIds) {
        this.activity = activity;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getItemCount() {
        return stickerIds.length;
    }

    public void bindHolder(ViewHolder holder, final int position) {

        Picasso.with(activity).load(stickerIds[position].intValue())
                .resize(100, 100)
                .into(holder.image);
        // A new listener is set on every bind, so a recycled view reports the position of its
        // latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both notifications are needed, one for the old selection and one for the new.
                // Example: with 2 selected, a click on item 5 refreshes 2 and then 5.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    /**
     * Starts at 0, so the first item counts as selected before any click.
     */
    private int selectedPosition = 0;

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters of the item layout's root are not
        // applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item_view, null));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Holds the image and background views, looked up once per inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        RelativeLayout background;
        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.sticker_image);
            background = (RelativeLayout) itemView.findViewById(R.id.myBackground);
        }
    }
}
