/*
 * Grid adapter that creates a new RectangleImageView for each position, sized to a third of the
 * display's width and height, and loads the file at that position's path through Glide.
 */
package com;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melmemex.dualphoto.couplephotoframe.widget.RectangleImageView;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * Static, so each new adapter replaces the list that every existing instance reads.
	 */
	public static ArrayList<String> imagePaths;


	public ImageGridAdapter(Activity a, ArrayList<String> imagePaths) {
		activity = a;
		ImageGridAdapter.imagePaths = imagePaths;

	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		RectangleImageView img = new RectangleImageView(activity);


		Display display = activity.getWindowManager().getDefaultDisplay();
		// Example: a display of 1080 by 1920 gives cells of 360 by 640.
		img.setLayoutParams(new LinearLayout.LayoutParams(display.getWidth() / 3, display.getHeight() / 3));

		Glide.with(activity).load("file://" + imagePaths.get(position)).into(img);
		return img;
	}




}
