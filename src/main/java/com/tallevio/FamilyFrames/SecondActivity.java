/*
 * Starts a gallery pick from the button. For an accepted pick it resolves the picture's file path,
 * passes it to FramePlusPicture as SELECTED_PHOTO, and then finishes.
 */
package com.tallevio.FamilyFrames;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tallevio.FamilyFrames.imageview.StorageUtils;

/**
 * The start screen: picks a photo from the gallery and opens it in FramePlusPicture.
 */
public class SecondActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second);
		findViewById(R.id.pick_photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intentPick = new Intent();
		intentPick.setData(Uri.parse("content://media/external/images/media"));
		intentPick.setAction(Intent.ACTION_PICK);
		startActivityForResult(intentPick, 156);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled pick or another request code does nothing, leaving this screen open.
		if (requestCode == 156 && resultCode == Activity.RESULT_OK) {
			Intent intent = new Intent(this, FramePlusPicture.class);
			// getPathFromUri can give null, and that null is then passed on as the extra.
			intent.putExtra("SELECTED_PHOTO",
					StorageUtils.getPathFromUri(data.getData(), this));
			startActivity(intent);
			// The editor starts this screen again itself on Back, as StartAppTest checks.
			finish();
		}
	}
}
