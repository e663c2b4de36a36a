/*
 * Pager adapter that inflates one view_pager layout per path, loads that path's image with Glide
 * and adds the page to the ViewPager. destroyItem removes the page again. Each page's root must be
 * a RelativeLayout, because destroyItem and isViewFromObject both cast to it.
 */
package com;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melmemex.dualphoto.couplephotoframe.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

     private Activity activity;
     private ArrayList<String> imagePaths;

     /**
      * Reassigned on every instantiateItem call.
      */
     private LayoutInflater inflater;

    public ImagePagerAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }

    @Override
    public int getCount() {
        return this.imagePaths.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Every page is recreated after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the container only supplies layout parameters; the page is
        // attached later by addView.
        View viewLayout = inflater.inflate(R.layout.view_pager, container,
                false);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);

        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;


        ImageView imgDisplay = (ImageView) viewLayout.findViewById(R.id.pagerimg);
        // The image is as wide as the screen and 40 px taller than it is wide: on a screen 1080
        // pixels wide, that gives 1080 by 1120.
        imgDisplay.getLayoutParams().width = width;
        imgDisplay.getLayoutParams().height = width + 40;


        Glide.with(activity).load(imagePaths.get(position)).into(imgDisplay);

        ((ViewPager) container).addView(viewLayout);

        // Returning the page itself as the key lets isViewFromObject compare by identity.
        return viewLayout;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

}
