/*
 * Makes PNG test pictures, registers them in Robolectric's media store, and opens FramePlusPicture
 * with a path extra. It also advances the main looper, either by a span of time or until queued
 * AsyncTasks have delivered their results. The tests rely on these helpers instead of driving the
 * gallery or waiting on real time.
 */
package com.tallevio.FamilyFrames;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.FutureTask;

/**
 * What the tests share: picture files they make, the editor opened as the start screen opens it,
 * and waiting for its background work.
 */
class TestPictures {

	/** A PNG file, in the given colours from left to right, each in as many columns as the rest. */
	static File write(int width, int height, int... colours) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Column x takes colour index x*n/width, so with width 8 and two colours, x=3
				// gives 0 and x=4 gives 1.
				bitmap.setPixel(x, y, colours[x * colours.length / width]);
			}
		}
		File file = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Adds the picture to the gallery's media store and gives its content URI. */
	static Uri addToGallery(File photo) throws IOException {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, photo.getName());
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// The media store assigns the DATA path, and the file is copied there so that a lookup by
		// this URI finds real bytes.
		try (Cursor cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null)) {
			cursor.moveToFirst();
			File kept = new File(cursor.getString(0));
			kept.getParentFile().mkdirs();
			// Files.copy throws if the target already exists.
			Files.copy(photo.toPath(), kept.toPath());
		}
		return uri;
	}

	static FramePlusPicture openEditor(File photo) {
		// This is the same extra that SecondActivity passes after a gallery pick.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FramePlusPicture.class)
				.putExtra("SELECTED_PHOTO", photo.getPath());
		return Robolectric.buildActivity(FramePlusPicture.class, intent).setup().get();
	}

	static Bitmap bitmap(Drawable drawable) {
		// Throws ClassCastException for any drawable that is not a BitmapDrawable.
		return ((BitmapDrawable) drawable).getBitmap();
	}

	/** Runs the main looper a second on: views are laid out and the panels finish sliding. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Waits for the AsyncTasks started so far, then runs their onPostExecute. */
	static void finishTasks() throws Exception {
		// The serial executor runs tasks one at a time in submission order, so this empty task
		// completes only after those queued before it.
		FutureTask<Void> last = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get();
		// onPostExecute is posted to the main looper, so it runs only when the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
