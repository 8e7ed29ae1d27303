/*
 * Both constructors switch scaling to MATRIX, whether the view is built in code or inflated from a
 * layout, so the image matrix alone places the picture.
 */
package com.tallevio.FamilyFrames;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Holds one picture of the collage. It draws through its image matrix, so MultiTouchListener can
 * move, zoom and rotate the picture by changing that matrix.
 */
public class CollageView extends ImageView {

	public CollageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public CollageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}
}
