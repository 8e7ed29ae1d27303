/*
 * Creates one shared instance on the first getInstance call and reads the system display metrics
 * then. Later calls return that instance, so the size recorded at first use is kept.
 */
package com.tallevio.FamilyFrames.imageview;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Device settings shared by the app: the screen's size in pixels.
 */
public class AppConfigs {

	private static AppConfigs instance;

	public int deviceWidth;
	public int deviceHeight;

	private AppConfigs() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		deviceWidth = metrics.widthPixels;
		deviceHeight = metrics.heightPixels;
	}

	public static AppConfigs getInstance() {
		if (instance == null) {
			instance = new AppConfigs();
		}
		return instance;
	}
}
