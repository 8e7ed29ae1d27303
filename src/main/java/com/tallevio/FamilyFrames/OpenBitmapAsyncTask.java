/*
 * Builder gathers the file path, an optional target view, a request size and an optional progress
 * dialog, and build wraps them in a task. Once executed, onPreExecute shows the dialog.
 * doInBackground reads the picture's size and decodes it at a power-of-two sample. onPostExecute,
 * back on the UI thread, then sets the bitmap and dismisses the dialog.
 */
package com.tallevio.FamilyFrames;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Decodes a picture file off the UI thread, sampled down so that it fits the request size. The
 * result goes into the image view, and the progress dialog shows meanwhile, when they are given.
 */
public class OpenBitmapAsyncTask extends AsyncTask<Void, Void, Bitmap> {

	private final Builder request;

	private OpenBitmapAsyncTask(Builder request) {
		this.request = request;
	}

	@Override
	protected void onPreExecute() {
		if (request.progress != null) {
			request.progress.show();
		}
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(request.path, options);
		// halve until the picture fits the request size
		int sample = 1;
		// For a 4000x3000 file and a 1080x1920 request, 4000 and 2000 exceed 1080 but 1000 does
		// not, and 750 fits 1920, so sample ends at 4.
		while (options.outWidth / sample > request.requestWidth
				|| options.outHeight / sample > request.requestHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// inJustDecodeBounds must be off again for this pass to return pixels.
		return BitmapFactory.decodeFile(request.path, options);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (request.imageView != null) {
			request.imageView.setImageBitmap(result);
		}
		if (request.progress != null) {
			request.progress.dismiss();
		}
	}

	public static class Builder {
		private final String path;
		private ImageView imageView;
		private int requestWidth, requestHeight;
		private ProgressDialog progress;

		public Builder(Context context, String path) {
			this.path = path;
		}

		public Builder setImageView(ImageView imageView) {
			this.imageView = imageView;
			return this;
		}

		public Builder setRequestSize(int width, int height) {
			requestWidth = width;
			requestHeight = height;
			return this;
		}

		public Builder setProgress(ProgressDialog progress) {
			this.progress = progress;
			return this;
		}

		public OpenBitmapAsyncTask build() {
			return new OpenBitmapAsyncTask(this);
		}
	}
}
