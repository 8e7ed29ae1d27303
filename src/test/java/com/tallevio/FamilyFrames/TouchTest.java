/*
 * Sends synthetic MotionEvents to the editor's picture views and reads their image matrices. It
 * checks that one finger drags, two fingers scale and rotate, and a picture added later moves on
 * its own while the first keeps its matrix.
 */
package com.tallevio.FamilyFrames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {

	/** An event with one pointer for each x, y pair. */
	private static void touch(View view, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// The event has down and event time 0, no meta or button state, and precision 1 on both
		// axes. Device, edge flags, source and flags are all 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0,
				0, 1, 1, 0, 0, 0, 0));
	}

	private static float[] values(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void dragPinchAndTurnMoveOnlyTheTouchedPicture() throws Exception {
		FramePlusPicture editor = TestPictures.openEditor(TestPictures.write(4, 4, Color.GREEN));
		ImageView first = (ImageView) editor.findViewById(R.id.imageview1);

		touch(first, MotionEvent.ACTION_DOWN, 10, 10);
		touch(first, MotionEvent.ACTION_MOVE, 40, 30);
		touch(first, MotionEvent.ACTION_UP, 40, 30);
		// A drag from (10,10) to (40,30) translates by (30,20).
		assertEquals(30, values(first)[Matrix.MTRANS_X], 0.01);
		assertEquals(20, values(first)[Matrix.MTRANS_Y], 0.01);

		// fingers 100 apart, then 200 apart and turned a quarter: scale 2, turned 90 degrees
		touch(first, MotionEvent.ACTION_DOWN, 100, 100);
		// Pointer index 1 is packed into the action above ACTION_POINTER_INDEX_SHIFT.
		touch(first, MotionEvent.ACTION_POINTER_DOWN
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
		// Both fingers move, so the vector between them goes from (100,0) to (0,200).
		touch(first, MotionEvent.ACTION_MOVE, 150, 0, 150, 200);
		touch(first, MotionEvent.ACTION_POINTER_UP
				| 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 150, 0, 150, 200);
		touch(first, MotionEvent.ACTION_UP, 150, 0);
		float[] turned = values(first);
		// A scale of 2 turned 90 degrees puts 2*cos 90 = 0 in MSCALE_X and 2*sin 90 = 2 in
		// MSKEW_Y.
		assertEquals(0, turned[Matrix.MSCALE_X], 0.01);
		assertEquals(2, turned[Matrix.MSKEW_Y], 0.01);

		editor.findViewById(R.id.addmore).performClick();
		// A file URI skips the media store, since its path is read directly.
		Uri added = Uri.fromFile(TestPictures.write(4, 4, Color.MAGENTA));
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(),
				Activity.RESULT_OK, new Intent().setData(added));
		TestPictures.settle();
		ImageView second = (ImageView) ((FrameLayout) editor
				.findViewById(R.id.fram_linear_layout)).getChildAt(1);
		touch(second, MotionEvent.ACTION_DOWN, 10, 10);
		touch(second, MotionEvent.ACTION_MOVE, 15, 17);
		assertEquals(5, values(second)[Matrix.MTRANS_X], 0.01);
		assertEquals(7, values(second)[Matrix.MTRANS_Y], 0.01);
		// Touching the second picture must leave the first picture's matrix exactly as it was
		// after turning.
		assertArrayEquals(turned, values(first), 0.001f);
	}
}
