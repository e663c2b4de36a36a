/*
 * Shows frame names in a two-column grid. When one is tapped, it stores that position in
 * SingleFrameActivity.backgroundIndex and closes, handing the choice back through that static
 * field instead of a result intent.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.DrawableGridAdapter;
import com.FrameNameProvider;
import com.melmemex.dualphoto.couplephotoframe.R;

import java.util.ArrayList;
import java.util.List;

public class FrameGridActivity extends Activity {
	private GridView gridView;

	private static List<String> frameNames = new ArrayList<String>();

	private void bindViews() {
		gridView = (GridView) findViewById(R.id.gridView1);
	}

	private void setupGrid() {

		frameNames = FrameNameProvider.getImageNames();

		// px is 8 dp in pixels and is used for padding and spacing. Columns are 1.5 times px, so
		// at density 2.0, px is 16 and each column is 24 pixels wide.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());

		gridView.setNumColumns(2);
		gridView.setColumnWidth((int) (3 * px / 2));
		gridView.setPadding((int) px, (int) px, (int) px, (int) px);
		gridView.setHorizontalSpacing((int) px);
		gridView.setVerticalSpacing((int) px);
		gridView.setGravity(Gravity.CENTER);

		gridView.setAdapter(new DrawableGridAdapter(this, frameNames));
	}

	private void setupItemClick() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SingleFrameActivity.backgroundIndex = position;
				finish();

			}
		});
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_view);
		bindViews();
		setupGrid();
		setupItemClick();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The default Activity back handling already finishes, so this second finish call repeats
		// it.
		finish();
	}

}
