/*
 * Shows a grid of image files from external storage whose path contains "PhotoFrame" and ends in
 * jpg, jpeg or png. On every resume a background task reloads the path list while a wait dialog is
 * shown, then builds a new adapter on the UI thread. Tapping an image opens ShareSelfieActivity
 * for it and closes this screen.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.ImageGridAdapter;
import com.melmemex.dualphoto.couplephotoframe.R;

import java.util.ArrayList;

/**
 * Shows saved photo frame images in a GridView.
 *
 */
@SuppressLint("NewApi")
public class View_Activity extends Activity {

	private GridView gridView;
	private ArrayList<String> photoPaths;
	private ImageGridAdapter adapter;

	/**
	 * Finds Views
	 */
	private void findViews(){
		gridView = (GridView) findViewById(R.id.gvDisplayImgForActivityMain);
	}

	private void setup(){
	}

	/**Sets gridview listeners*/
	private void setGridListeners(){
		// Position indexes photoPaths, the list the current adapter was built from. The tapped
		// image's path, its position as "id" and "type" 0 are passed on.
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(View_Activity.this, ShareSelfieActivity.class);
				intent.putExtra("ImgUrl", photoPaths.get(position));
				intent.putExtra("id", position);
				intent.putExtra("type", 0);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Load Photos from gallery
	 */
	private void loadPhotos(){

		// A new list is made on each load, so a reload does not keep old paths.
		photoPaths = new ArrayList<String>();
		photoPaths.clear();
		Cursor imagecursor = null;

		Uri uri = MediaStore.Files.getContentUri("external");
		String[] projection = null;

		// LIKE with "%PhotoFrame%" matches any file whose full path contains that text anywhere.
		String selection = MediaStore.Files.FileColumns.DATA +" like ? ";

		String[] selectionArgs = {"%PhotoFrame%"};

		String sortOrder = null; //default set as null

		imagecursor = getContentResolver().query(uri, projection, selection,
				selectionArgs, sortOrder);


		for (int i=0; i<imagecursor.getCount();i++){
			imagecursor.moveToPosition(i);
			int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);

			String pathString = imagecursor.getString(dataColumnIndex);	
			// The extension is whatever follows the last dot: "/sdcard/PhotoFrame/a.jpg" gives
			// "jpg". The check is case-sensitive, so "a.JPG" is skipped.
			String extension = pathString.substring(pathString.lastIndexOf(".") + 1);
			if(extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png")){
				photoPaths.add(imagecursor.getString(dataColumnIndex));
			}
		}
		imagecursor.close();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViews();
		setup();
		setGridListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so images saved while this screen was in the background appear
		// on return.
		new LoadPhotosTask().execute();
	}

	public class LoadPhotosTask extends AsyncTask<Void, Void, Void>{

		ProgressDialog progressDialog;

		@Override
		protected Void doInBackground(Void... params) {
			loadPhotos();
			return null;
		}

		/**
		 * Called from onPostExecute, so it runs on the UI thread. It closes the wait dialog, then
		 * builds a fresh adapter over the newly loaded paths.
		 */
		protected void showResults(Void result){
			if (progressDialog != null && progressDialog.isShowing()){
				progressDialog.cancel();

			}
			adapter = new ImageGridAdapter(View_Activity.this, photoPaths);
			gridView.setAdapter(adapter);

			super.onPostExecute(result);
		}

		@Override
		protected void onPostExecute(Void result) {
			showResults(result);
		}

		@SuppressLint("InlinedApi")
		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so it stays up until showResults closes it.
			progressDialog = new ProgressDialog(new ContextThemeWrapper(View_Activity.this,R.style.AppTheme));
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Preparing for Sticker");
			progressDialog.setCancelable(false);
			progressDialog.show();
			super.onPreExecute();
		}



	}

}
