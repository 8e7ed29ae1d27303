/*
 * Resolves a picked image URI to a file path and hands out the app's folders on external storage,
 * creating each folder on request.
 */
package com.tallevio.FamilyFrames.imageview;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Where the app finds pictures and keeps its files.
 */
public class StorageUtils {

	private static final String FOLDER = "FamilyFrames";

	/**
	 * A file: URI gives its path; a content: URI, such as a gallery pick, is asked for the path of
	 * its file. Null when the content URI names no file.
	 */
	public static String getPathFromUri(Uri uri, Context context) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		// Any other scheme is asked through the content resolver for the DATA column, the file
		// path that the media store records.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty result gives null, and finally closes the cursor on every path, including
			// when getString throws.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The app's cache folder on external storage, made when missing.
	 */
	public static File getCacheDirectory() {
		return makeDirectory(new File(Environment.getExternalStorageDirectory(),
				FOLDER + "/.cache"));
	}

	/**
	 * The app's folder in the public pictures folder, made when missing.
	 */
	public static File getPublicDirectiry() {
		return makeDirectory(new File(Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), FOLDER));
	}

	private static File makeDirectory(File dir) {
		// The folder is returned whether mkdirs made it now, found it already there or failed.
		dir.mkdirs();
		return dir;
	}
}
