/*
 * Grid adapter that loads each path in paths into an ImageView through Glide. It inflates
 * grid_item for new cells and reuses the ViewHolder stored in a view's tag otherwise.
 */
package com;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melmemex.dualphoto.couplephotoframe.R;

import java.util.ArrayList;

public class GalleryImageAdapter extends BaseAdapter {


    /**
     * Replaced by the constructor argument, so the adapter reads the caller's list itself.
     */
    ArrayList<String> paths = new ArrayList<>();
    private Activity activity;
    private static LayoutInflater inflater = null;

    public GalleryImageAdapter(Activity a,ArrayList<String> paths) {
        activity = a;
        this.paths=paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        ImageView image;
        /**
         * Length of the path string at the bound position, refreshed on every getView.
         */
        public int nameLength = 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        final ViewHolder holder;

         final int requiredWidth=activity.getResources().getDisplayMetrics().widthPixels;



        if (convertView == null) {
            vi = LayoutInflater.from(activity).inflate(R.layout.grid_item, null);
            holder = new ViewHolder();

            vi.setPadding(8, 8, 8, 8);

            holder.image = (ImageView) vi.findViewById(R.id.galleryimage);

            // Caps the image width at half the screen width in pixels, for example 540 on a screen
            // 1080 pixels wide.
            holder.image.setMaxWidth(requiredWidth/2);

            holder.nameLength = paths.get(position)
                    .length();
            vi.setTag(holder);

        } else {
            holder = (ViewHolder) vi.getTag();
            holder.nameLength = paths.get(position).length();

        }

        // Glide loads asynchronously and replaces any earlier request on the same ImageView, so a
        // reused cell does not later show an older path.
        Glide.with(activity).load(paths.get(position)).into(holder.image);



        System.gc();

        return vi;
    }
}
