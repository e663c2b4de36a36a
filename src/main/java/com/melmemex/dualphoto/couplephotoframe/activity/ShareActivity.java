/*
 * Displays the image at SingleFrameActivity.savedFilePath and offers ways to share it. Every click
 * goes through onClick, which first builds an ACTION_SEND image intent for that file. The four app
 * buttons pin the intent to one package and show a toast if starting it fails. The more button
 * opens the system chooser, and back starts SingleFrameActivity.
 */
package com.melmemex.dualphoto.couplephotoframe.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.melmemex.dualphoto.couplephotoframe.R;

import java.io.File;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

	private ImageView finalImageView;
	private ImageView backButton;
	private ImageView whatsappButton;
	private ImageView facebookButton;
	private ImageView hikeButton;
	private ImageView instagramButton;
	private ImageView shareMoreButton;

	private void initViews() {
		finalImageView = (ImageView) findViewById(R.id.ivFinalImage);

		// The stored value is a plain file path, which is parsed as a URI so the image view can
		// load it.
		finalImageView.setImageURI(Uri.parse((SingleFrameActivity.savedFilePath)));

		finalImageView.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.imageBack);
		backButton.setOnClickListener(this);

		whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp);
		whatsappButton.setOnClickListener(this);

		facebookButton = (ImageView) findViewById(R.id.iv_facebook);
		facebookButton.setOnClickListener(this);

		instagramButton = (ImageView) findViewById(R.id.iv_instagram);
		instagramButton.setOnClickListener(this);

		hikeButton = (ImageView) findViewById(R.id.iv_Hike);
		hikeButton.setOnClickListener(this);

		shareMoreButton = (ImageView) findViewById(R.id.iv_Share_More);
		shareMoreButton.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		initViews();
	}

	@Override
	public void onClick(View v) {
		// The intent is built for every click, including back and the image itself, though only
		// the app buttons use it. A tap on the image matches no case and does nothing.
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(SingleFrameActivity.savedFilePath)));
		switch (v.getId()) {
			case R.id.iv_whatsapp:
				try {
					// Once a package is set, startActivity throws ActivityNotFoundException if
					// that app is not installed, and the catch turns this into a toast.
					share.setPackage("com.whatsapp");
					startActivity(share);
				} catch (Exception e) {
					Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.iv_facebook:
				try {
					share.setPackage("com.facebook.katana");
					startActivity(share);
				} catch (Exception e) {
					Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.iv_instagram:
				try {
					share.setPackage("com.instagram.android");
					startActivity(share);
				} catch (Exception e) {
					Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.iv_Hike:
				try {
					share.setPackage("com.bsb.hike");
					startActivity(share);
				} catch (Exception e) {
					Toast.makeText(ShareActivity.this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
				}
				break;

			case R.id.iv_Share_More:

				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(SingleFrameActivity.savedFilePath)));
				// A fresh intent with no package is wrapped in a chooser, so any app that accepts
				// images can be picked.
				startActivity(Intent.createChooser(shareIntent, "Share Image using"));

				break;

			case R.id.imageBack:
				// As the last case, this one needs no break. It launches a new SingleFrameActivity
				// rather than finishing this one.
				startActivity(new Intent(ShareActivity.this, SingleFrameActivity.class));
		}
	}
}
