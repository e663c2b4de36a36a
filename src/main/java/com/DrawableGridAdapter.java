/*
 * Grid adapter that shows, for each name in its list, the drawable resource with that name from
 * the app's own package. Each cell is a white, centered RelativeLayout holding one ImageView.
 * getCount logs the list size on every call.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

public class DrawableGridAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because getView casts it in order to reach getWindowManager.
     */
    private Context context;
    private List<String> items;

    public DrawableGridAdapter(Context c, List<String> items)
    {
        context = c;
        this.items = items;
    }

    @Override
    public int getCount() {
        Log.i("tag", "Array Size :- " + items.size());
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers that need the name must read their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Builds or reuses a cell holding the drawable named at this position
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(Resources.getSystem().getDisplayMetrics());

            RelativeLayout relativeLayout;
            ImageView imageView;
            // A recycled view is taken to be a cell built here, with its ImageView as child 0.
            if (convertView == null)
            {
                relativeLayout=new RelativeLayout(context);
                relativeLayout.setGravity(Gravity.CENTER);
                relativeLayout.setBackgroundColor(Color.WHITE);

                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(5,5,5,5);
                // Width matches the parent. Height is 120 dp converted by
                // FrameNameProvider.dpToPx, for example 360 px at density 3.
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, FrameNameProvider.dpToPx(context, 120)));
                relativeLayout.addView(imageView,0);
            }
            else
            {
                relativeLayout=(RelativeLayout)convertView;
                imageView=(ImageView)relativeLayout.getChildAt(0);
            }

            // getIdentifier looks the name up at run time and returns 0 when no drawable has that
            // name.
            imageView.setImageResource(context.getResources()
                    .getIdentifier(items.get(position), "drawable", context.getPackageName()));

            return relativeLayout;

    }

}
