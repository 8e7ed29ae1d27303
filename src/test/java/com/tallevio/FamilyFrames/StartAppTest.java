/*
 * Follows the real launch path: it resolves the launcher activity from the package manager and
 * screenshots it. It then checks that a cancelled pick changes nothing, while an accepted
 * content-URI pick opens the editor with that photo. A second test checks Back from the editor's
 * main panel.
 */
package com.tallevio.FamilyFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android's launcher does, saves its screen as target/start-screen.png, picks a
 * photo from the gallery and opens it in the editor; then Back from the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void launcherPicksPhotoAndOpensItInEditor() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent's component, so the test follows whatever the
		// manifest names as the launcher.
		Activity start = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
				launch).setup().get();
		// The decor view has a size only after layout has run on the looper.
		TestPictures.settle();
		View screen = start.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		// Drawing the decor view into an ARGB bitmap captures the screen as it would be shown.
		screen.draw(new Canvas(shot));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(start instanceof SecondActivity);
		ShadowActivity shadow = shadowOf(start);

		start.findViewById(R.id.pick_photo).performClick();
		Intent pick = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled result with null data must neither start the editor nor finish the screen.
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		assertFalse(start.isFinishing());

		// the gallery answers with a content URI
		File photo = TestPictures.write(4, 4, Color.BLUE);
		// addToGallery gives a content URI, so SecondActivity must look the path up through the
		// media store.
		Uri picked = TestPictures.addToGallery(photo);
		start.findViewById(R.id.pick_photo).performClick();
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(picked));

		Intent editor = shadow.getNextStartedActivity();
		assertTrue(start.isFinishing());
		// The editor is built from the very intent that SecondActivity started.
		FramePlusPicture opened = Robolectric.buildActivity(FramePlusPicture.class, editor)
				.setup().get();
		assertEquals(Color.BLUE, TestPictures.bitmap(
				((CollageView) opened.findViewById(R.id.imageview1)).getDrawable())
				.getPixel(1, 1));
	}

	@Test
	public void backOnEditorMainPanelReturnsToStartScreen() throws Exception {
		FramePlusPicture editor = TestPictures.openEditor(TestPictures.write(4, 4, Color.BLUE));
		// Back on the main panel starts SecondActivity again and finishes the editor.
		editor.onBackPressed();
		assertEquals(SecondActivity.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
		assertTrue(editor.isFinishing());
	}
}
