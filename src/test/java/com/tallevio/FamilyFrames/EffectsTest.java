/*
 * Before each test, opens the effect panel on an editor showing the two-colour picture. The tests
 * press effect buttons and read imageview1 after the background work and its main-thread delivery
 * have run. Checked pixels sit either inside colour A at (1,3) or beside the A-B boundary at
 * columns 3 and 4.
 */
package com.tallevio.FamilyFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import ru.photoeditor.filtres.NoiseFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Effects on an 8x8 picture: columns 0 to 3 in colour A, 4 to 7 in colour B.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	private static final int A = Color.rgb(100, 150, 200);
	private static final int B = Color.rgb(20, 40, 60);

	private FramePlusPicture editor;

	@Before
	public void openEffectPanel() throws Exception {
		editor = TestPictures.openEditor(TestPictures.write(8, 8, A, B));
		editor.findViewById(R.id.effect).performClick();
		TestPictures.settle();
	}

	/**
	 * Clicks one effect button and returns the picture shown once that effect has been applied.
	 */
	private Bitmap apply(int button) throws Exception {
		editor.findViewById(button).performClick();
		return shown();
	}

	private Bitmap shown() throws Exception {
		TestPictures.finishTasks();
		return TestPictures.bitmap(((ImageView) editor.findViewById(R.id.imageview1))
				.getDrawable());
	}

	@Test
	public void panelSlidesInNormalUndoesEffectsAndBackReturns() throws Exception {
		assertEquals(View.GONE, editor.findViewById(R.id.mpanel).getVisibility());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.effect_pannel).getVisibility());

		assertEquals(Color.rgb(165, 165, 140), apply(R.id.sepia).getPixel(1, 3));
		// Solarize stacked on sepia, followed by btn_normal, must still restore the unchanged
		// colour A.
		apply(R.id.solaries);
		assertEquals(A, apply(R.id.btn_normal).getPixel(1, 3));

		editor.onBackPressed();
		TestPictures.settle();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.mpanel).getVisibility());
		assertEquals(View.GONE, editor.findViewById(R.id.effect_pannel).getVisibility());
	}

	private void brightness(int progress, int button) {
		editor.findViewById(R.id.bright).performClick();
		// The dialog's content view holds the SeekBar as its first child.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setProgress(progress);
		dialog.getButton(button).performClick();
		TestPictures.settle();
	}

	@Test
	public void brightnessDialogSavesItsValueOrCancels() throws Exception {
		// 75 on the seek bar brightens by 50, held to 255
		brightness(75, AlertDialog.BUTTON_POSITIVE);
		// A (100,150,200) plus 50 is (150,200,250), and no channel reaches the 255 limit.
		assertEquals(Color.rgb(150, 200, 250), shown().getPixel(1, 3));
		// Negative leaves the brightened picture as it was, even with the seek bar at 0.
		brightness(0, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Color.rgb(150, 200, 250), shown().getPixel(1, 3));
	}

	@Test
	public void solarizeInvertsBrightChannelsAndNoiseStaysInBound() throws Exception {
		// Red 100 stays, while green 150 becomes 255-150=105 and blue 200 becomes 55.
		assertEquals(Color.rgb(100, 105, 55), apply(R.id.solaries).getPixel(1, 3));

		apply(R.id.btn_normal);
		// Every channel of every pixel may move by at most NoiseFilter.AMOUNT, and at least one
		// pixel must change.
		Bitmap noisy = apply(R.id.btn_noise);
		boolean changed = false;
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				int before = x < 4 ? A : B;
				int after = noisy.getPixel(x, y);
				changed |= before != after;
				assertTrue(Math.abs(Color.red(before) - Color.red(after)) <= NoiseFilter.AMOUNT
						&& Math.abs(Color.green(before) - Color.green(after)) <= NoiseFilter.AMOUNT
						&& Math.abs(Color.blue(before) - Color.blue(after)) <= NoiseFilter.AMOUNT);
			}
		}
		assertTrue(changed);
	}

	@Test
	public void blurSketchAndEmbossWeighNeighbours() throws Exception {
		// inside a colour nothing changes; at the edge between A and B the kernel mixes them
		Bitmap blurred = apply(R.id.blure);
		assertEquals(A, blurred.getPixel(1, 3));
		// Column 3 sees A, A and B across its neighbourhood. (80,122,165) is A moved a quarter of
		// the way to B: 100-0.25*80=80, 150-0.25*110=122.5 cut to 122, and 200-0.25*140=165.
		assertEquals(Color.rgb(80, 122, 165), blurred.getPixel(3, 3));

		apply(R.id.btn_normal);
		Bitmap sketch = apply(R.id.sktch);
		// Sketch and emboss turn flat areas into white or 128 grey, and only the columns at the
		// boundary darken.
		assertEquals(Color.WHITE, sketch.getPixel(1, 3));
		assertEquals(Color.rgb(47, 47, 47), sketch.getPixel(4, 3));

		apply(R.id.btn_normal);
		Bitmap embossed = apply(R.id.btn_embose);
		assertEquals(Color.rgb(128, 128, 128), embossed.getPixel(1, 3));
		assertEquals(Color.rgb(18, 18, 18), embossed.getPixel(4, 3));
	}
}
