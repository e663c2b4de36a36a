/*
 * Lists saved images from the public Pictures/PhotoFrame folder in a grid. Tapping one opens
 * SingleViewActivity with the tapped position in the "id" extra. Paths live in the static
 * imagePaths list, which is cleared and refilled in onCreate and again in every onResume before
 * the adapter is notified. About 800 ms after creation, a Splash2 interstitial is shown if one is
 * ready.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.GalleryImageAdapter;
import com.melmemex.dualphoto.couplephotoframe.R;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends AppCompatActivity {
	private GridView gridView;
	private ImageView backButton;
	GalleryImageAdapter imageAdapter;
	public static ArrayList<String> imagePaths = new ArrayList<String>();

	private void loadImages(File destDir) {
		// listFiles returns null when the folder is missing or is not a directory, which leads to
		// the empty-folder branch.
		File files[] = destDir.listFiles();
		if (files != null) {
			// The array is scanned from last to first, so the grid order is the reverse of
			// listFiles order, which has no guaranteed sorting.
			for (int i = files.length - 1; i >= 0; i--) {
				String imgPath = files[i].toString();
				File file = new File(imgPath);
				Log.d("" + file.length(), "" + file.length());
				if (file.length() <= 1024) {
					Log.e("Invalid Image", "Delete Image");
				} else if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {

					imagePaths.add(imgPath);
				}
				System.out.println(imgPath);
			}
		} else {
			System.out.println("Empty Folder");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_creation);
		backButton = (ImageView) findViewById(R.id.imageBack);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		imagePaths.clear();

		try {
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run() {

					if (Splash2.isInterstitialReady()) {
						Splash2.showInterstitialAd();
					}
				}
			}, 800);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final File allImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoFrame");

		loadImages(allImageFile);

		gridView = (GridView) findViewById(R.id.gridimage);

		imageAdapter = new GalleryImageAdapter(this, imagePaths);
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(getApplicationContext(), SingleViewActivity.class);
				intent.putExtra("id", position);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Clearing first stops this reload and the one in onCreate from doubling the list,
			// since onResume always follows onCreate.
			imagePaths.clear();
			loadImages(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoFrame"));

			imageAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
