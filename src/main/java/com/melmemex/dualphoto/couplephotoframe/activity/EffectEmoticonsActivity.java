/*
 * Lets the user pick a GPU filter for one of two frame photos and writes the filtered result back.
 * onCreate takes the source bitmap from a static SingleFrameActivity field chosen by the
 * frame-number extra and shows it in the GPUImageView. It then starts a background task that
 * renders a 50 by 50 preview per filter into cachedBitmaps. Tapping a gallery item applies that
 * filter live. The save button is wired only after every preview exists. Saving renders the chosen
 * filter over the full bitmap, stores the result back in the same static field, recycles the
 * previews and closes.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import com.EffectFilter;
import com.FilterAdapter;
import com.FilterFactory;
import com.FilterRenderer;
import com.IntentKeys;
import com.melmemex.dualphoto.couplephotoframe.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class EffectEmoticonsActivity extends Activity {
	private GPUImageView filterView;
	/**
	 * Index 0 holds the unfiltered thumbnail, and index i holds the preview rendered with filter
	 * i.
	 */
	public static List<Bitmap> cachedBitmaps = new ArrayList<>();
	private ImageView saveButton;

	private FilterAdapter filterAdapter;

	private Bitmap sourceBitmap;

	/**
	 * Holds the gallery position of the chosen filter. It stays 0 until an item is tapped, and
	 * save rebuilds whatever filter this index names.
	 */
	private int filterIndex = 0;

	private void afterCreate() {
	}

	private void loadSourceImage() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		int frameNo = bundle.getInt(IntentKeys.EXTRA_FRAME_NO);
		// Frame number 0 selects the first frame's bitmap, and any other value selects the second.
		if (frameNo == 0) {
			sourceBitmap = SingleFrameActivity.frameOneBitmap;
		} else {
			sourceBitmap = SingleFrameActivity.frameTwoBitmap;
		}

		filterView.setImage(sourceBitmap);
		// The view is sized in pixels to the bitmap itself, so a 600 by 800 bitmap gives a 600 by
		// 800 view.
		filterView.getLayoutParams().height = sourceBitmap.getHeight();
		filterView.getLayoutParams().width = sourceBitmap.getWidth();
		filterView.requestLayout();

		// Previews are built from this 50 by 50 copy, ignoring aspect ratio, so rendering every
		// filter works on very few pixels.
		Bitmap smallerBitmap = Bitmap.createScaledBitmap(sourceBitmap, 50, 50, false);
		setupFilterGallery();
		new FilterPreviewTask().execute(smallerBitmap);
	}

	private void bindViews() {
		filterView = (GPUImageView) findViewById(R.id.image_blur);
		saveButton = (ImageView) findViewById(R.id.ivSaveEffect);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.effect_emoticicons);
		bindViews();
		loadSourceImage();

		afterCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void setupFilterGallery() {
		filterAdapter = new FilterAdapter(this);
		Gallery gallery = (Gallery) findViewById(R.id.image_blur_preview);
		gallery.setSelection(5);
		gallery.setAnimationDuration(3000);
		gallery.setAdapter(filterAdapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				filterIndex = position;
				filterAdapter.setSelectedPosition(filterIndex);

				EffectFilter filter = FilterFactory.createFilter(EffectEmoticonsActivity.this, position);

				if (filter != null) {
					filterView.setFilter(filter);
				}

			}
		});

	}

	public void setupSaveButton() {
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EffectFilter filter = FilterFactory.createFilter(EffectEmoticonsActivity.this, filterIndex);
				FilterRenderer renderer = new FilterRenderer(EffectEmoticonsActivity.this);
				renderer.setFilter(filter);

				renderer.setSource(sourceBitmap);
				Intent intent = getIntent();
				Bundle bundle = intent.getExtras();
				int frameNo = bundle.getInt(IntentKeys.EXTRA_FRAME_NO);
				if (frameNo == 0) {
					SingleFrameActivity.frameOneBitmap = renderer.render();
				} else {
					SingleFrameActivity.frameTwoBitmap = renderer.render();
				}
				renderer.release();
				// Walking from the end while removing keeps the remaining indices unchanged and
				// leaves the list empty. Null or already recycled entries are skipped.
				for (int i = cachedBitmaps.size() - 1; i >= 0; i--) {
					Bitmap cBitmap = cachedBitmaps.remove(i);
					if (cBitmap != null && !cBitmap.isRecycled()) {
						cBitmap.recycle();
					}
				}
				finish();
			}
		});
	}

	public class FilterPreviewTask extends AsyncTask<Bitmap, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Bitmap... params) {
			return generatePreviews(params);
		}

		private Void generatePreviews(Bitmap... params) {
			Bitmap bitmap = params[0];

			cachedBitmaps.clear();
			cachedBitmaps.add(bitmap);
			FilterRenderer renderer = null;
			EffectFilter filter = null;

			// The loop starts at 1 because index 0 is the unfiltered thumbnail added above. The
			// list ends with exactly one entry per filter name.
			for (int i = 1; i < FilterAdapter.filterNames.length; i++) {
				filter = FilterFactory.createFilter(EffectEmoticonsActivity.this, i);
				renderer = new FilterRenderer(EffectEmoticonsActivity.this);
				renderer.setFilter(filter);
				renderer.setSource(bitmap);

				cachedBitmaps.add(renderer.render());
				renderer.release();

				// Each call leads to onProgressUpdate on the UI thread, which tells the gallery
				// adapter to redraw as each preview arrives.
				publishProgress();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			onPreviewProgress();
		}

		private void onPreviewProgress() {
			filterAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			onPreviewsReady();
		}

		private void onPreviewsReady() {
			// Runs once all previews are in the list, so the save tap never recycles a list that
			// is still being filled.
			setupSaveButton();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
