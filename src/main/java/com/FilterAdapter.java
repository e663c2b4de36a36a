/*
 * List adapter over filterNames. Each cell shows a filter label and, once it is cached, the
 * preview bitmap at the same index in EffectEmoticonsActivity.cachedBitmaps. The selected position
 * gets a yellow label and a scale-up animation to 1.1; the other positions get a white label and
 * normal scale. setSelectedPosition changes the selection and redraws the list.
 */
package com;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmemex.dualphoto.couplephotoframe.R;
import com.melmemex.dualphoto.couplephotoframe.activity.EffectEmoticonsActivity;

public class FilterAdapter extends BaseAdapter {

    /**
     * String resource ids in display order. A filter's index here is also its index into
     * cachedBitmaps.
     */
    public static int[] filterNames={
            R.string.filter_normal,
            R.string.filter_amaro,
            R.string.filter_rise,
            R.string.filter_hudson,
            R.string.filter_xproii,
            R.string.filter_sierra,
            R.string.filter_lomo,
            R.string.filter_earlybird,
            R.string.filter_sutro,
            R.string.filter_toaster,
            R.string.filter_brannan,
            R.string.filter_inkwell,
            R.string.filter_walden,
            R.string.filter_hefe,
            R.string.filter_valencia,
            R.string.filter_nashville,
            R.string.filter_1977,
            R.string.filter_lordkelvin
    };

    private LayoutInflater inflater;
    /**
     * The value getItem returns for every position.
     */
    int fallbackItem=0;
    /**
     * -1 means no selection, so no cell is highlighted until setSelectedPosition runs.
     */
    private int selectedPosition = -1;
    public FilterAdapter(Context c) {
        inflater = LayoutInflater.from(c);
    }

    public void setSelectedPosition(int position) {
        // Redraws only on a real change, so setting the same position again does not restart the
        // scale animation in getView.
        if(selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return filterNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fallbackItem;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gallery_image_layout, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.gallery_image_preview_item);
            holder.label=(TextView)convertView.findViewById(R.id.gallery_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When fewer bitmaps are cached than names, the later positions keep whatever image their
        // view already held.
        if(position < EffectEmoticonsActivity.cachedBitmaps.size())
            holder.image.setImageBitmap(EffectEmoticonsActivity.cachedBitmaps.get(position));
        holder.image.setTag(position);


        holder.label.setText(filterNames[position]);
        // Every getView of the selected cell starts a new 500 ms animation to 1.1 times size.
        // ofFloat with a single value animates from the current scale, so a cell already at 1.1
        // stays there.
        if(selectedPosition == position) {
            holder.label.setTextColor(Color.parseColor("#f1c40f"));
            ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(holder.image, "scaleX", 1.1f);
            ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(holder.image, "scaleY", 1.1f);
            scaleUpX.setDuration(500);
            scaleUpY.setDuration(500);

            AnimatorSet scaleUp = new AnimatorSet();
            scaleUp.play(scaleUpX).with(scaleUpY);

            scaleUp.start();
        } else {
            // Unselected labels go back to white and their image to its normal scale.
            holder.label.setTextColor(Color.parseColor("#FFFFFF"));
            holder.image.setScaleX(1f);
            holder.image.setScaleY(1f);
        }
        return convertView;
    }

    /**
     * Stored in each inflated view's tag, so reused views skip findViewById.
     */
    static class ViewHolder {
        public TextView label;
        public ImageView image;
    }
}
