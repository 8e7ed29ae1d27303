/*
 * Drives FramePlusPicture through Robolectric. It covers opening a picture from every kind of
 * incoming intent, the frame panel, adding a gallery picture as a new layer, and the order of save
 * before share. Views are read back by id and compared by their top-left pixel or their decoded
 * bitmaps.
 */
package com.tallevio.FamilyFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tallevio.FamilyFrames.imageview.AppConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/**
	 * Reads the bitmap of imageview1, the view that shows the opened picture.
	 */
	private static Bitmap shownPicture(Activity editor) {
		return TestPictures.bitmap(((ImageView) editor.findViewById(R.id.imageview1)).getDrawable());
	}

	@Test
	public void opensPictureFromEveryEntryScaledToScreen() throws Exception {
		// four times wider than the screen: it is decoded at a half to a whole screen's width
		int screen = AppConfigs.getInstance().deviceWidth;
		Uri photo = Uri.fromFile(TestPictures.write(screen * 4, 8, Color.GREEN));
		// The path extra is what SecondActivity sends. The others carry a file URI, either as
		// EXTRA_STREAM of a SEND or as the data of VIEW, EDIT and PICK, and all five must show the
		// same picture.
		Intent[] entries = {
				new Intent().putExtra("SELECTED_PHOTO", photo.getPath()),
				new Intent(Intent.ACTION_SEND).setType("image/png")
						.putExtra(Intent.EXTRA_STREAM, photo),
				new Intent(Intent.ACTION_VIEW, photo), new Intent(Intent.ACTION_EDIT, photo),
				new Intent(Intent.ACTION_PICK, photo) };
		for (Intent entry : entries) {
			Bitmap shown = shownPicture(Robolectric.buildActivity(FramePlusPicture.class, entry)
					.setup().get());
			assertEquals(entry.toString(), Color.GREEN, shown.getPixel(0, 0));
			// With the screen W wide the file is 4W wide, so a sample of 4 gives exactly W and
			// passes, while a sample of 8 gives W/2 and fails the second check.
			assertTrue(shown.getWidth() <= screen && shown.getWidth() * 2 > screen);
		}

		// An empty path must leave the picture view showing no bitmap.
		Activity empty = Robolectric.buildActivity(FramePlusPicture.class,
				new Intent().putExtra("SELECTED_PHOTO", "")).setup().get();
		assertNull(shownPicture(empty));
	}

	@Test
	public void framePanelShowsEachFrameAndBackReturns() throws Exception {
		FramePlusPicture editor = TestPictures.openEditor(TestPictures.write(4, 4, Color.GREEN));
		ImageView frame = (ImageView) editor.findViewById(R.id.frame_imageview);
		// Before any choice, the frame view's background matches drawable frame82.
		assertEquals(corner(editor, "frame82"), corner(frame));

		editor.findViewById(R.id.frame).performClick();
		TestPictures.settle();
		assertEquals(View.GONE, editor.findViewById(R.id.mpanel).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.frame_pannel).getVisibility());
		// Buttons frame1 to frame27 each set the background to the drawable numbered 73 higher, so
		// frame1 gives frame74 and frame27 gives frame100.
		for (int i = 1; i <= 27; i++) {
			editor.findViewById(id(editor, "frame" + i, "id")).performClick();
			assertEquals("frame" + i, corner(editor, "frame" + (73 + i)), corner(frame));
		}

		// Back inside the frame panel returns to the main panel instead of leaving the editor.
		editor.onBackPressed();
		TestPictures.settle();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.mpanel).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.frame_pannel).getVisibility());
	}

	private static int id(Activity activity, String name, String type) {
		return activity.getResources().getIdentifier(name, type, activity.getPackageName());
	}

	/**
	 * Compares drawables by their top-left pixel only.
	 */
	private static int corner(Activity activity, String drawable) {
		return TestPictures.bitmap(activity.getDrawable(id(activity, drawable, "drawable")))
				.getPixel(0, 0);
	}

	private static int corner(ImageView frame) {
		return TestPictures.bitmap(frame.getBackground()).getPixel(0, 0);
	}

	@Test
	public void addMorePutsGalleryPictureBeneathFrame() throws Exception {
		FramePlusPicture editor = TestPictures.openEditor(TestPictures.write(4, 4, Color.GREEN));
		editor.findViewById(R.id.addmore).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri added = TestPictures.addToGallery(TestPictures.write(4, 4, Color.MAGENTA));
		// The pick answers with a content URI, which must be resolved through the media store's
		// file path.
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(added));

		FrameLayout layers = (FrameLayout) editor.findViewById(R.id.fram_linear_layout);
		// The added CollageView goes in at index 1, below the frame view, which stays the last and
		// so the topmost child.
		assertEquals(3, layers.getChildCount());
		assertEquals(Color.MAGENTA, TestPictures.bitmap(
				((CollageView) layers.getChildAt(1)).getDrawable()).getPixel(0, 0));
		assertEquals(R.id.frame_imageview, layers.getChildAt(2).getId());
	}

	@Test
	public void shareAsksForSaveThenSendsSavedPictureWithFrame() throws Exception {
		FramePlusPicture editor = TestPictures.openEditor(
				TestPictures.write(400, 400, Color.rgb(40, 80, 200)));
		editor.findViewById(R.id.share).performClick();
		// Before any save, share only shows a toast and starts nothing.
		assertEquals("Save Image First!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());

		editor.findViewById(R.id.save).performClick();
		// Saving reports the written file's path as the toast text.
		File saved = new File(ShadowToast.getTextOfLatestToast());
		assertTrue(saved.getName().matches("Image\\d+\\.jpeg"));
		Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
		View frame = editor.findViewById(R.id.frame_imageview);
		// The JPEG has the frame view's size, and pixel (2,2) shows the frame while (100,100)
		// shows the photo through it.
		assertEquals(frame.getWidth(), jpeg.getWidth());
		assertEquals(frame.getHeight(), jpeg.getHeight());
		assertClose(corner(editor, "frame82"), jpeg.getPixel(2, 2));
		assertClose(Color.rgb(40, 80, 200), jpeg.getPixel(100, 100));

		editor.findViewById(R.id.share).performClick();
		// After saving, share wraps a SEND of the saved file in a chooser.
		Intent chooser = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** JPEG keeps colours only roughly. */
	private static void assertClose(int expected, int actual) {
		// Sums the three channel differences, so being off by 10 in each channel gives 30, which
		// already fails.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual))
				+ Math.abs(Color.green(expected) - Color.green(actual))
				+ Math.abs(Color.blue(expected) - Color.blue(actual)) < 30);
	}
}
