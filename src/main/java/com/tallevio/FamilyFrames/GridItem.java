/*
 * Holds one image URL string, fixed at construction, which getImage hands back unchanged for
 * Picasso to load.
 */
package com.tallevio.FamilyFrames;

/**
 * One online frame of GridViewActivity.
 */
public class GridItem {

	private final String image;

	public GridItem(String image) {
		this.image = image;
	}

	/**
	 * The URL of the frame's image.
	 */
	public String getImage() {
		return image;
	}
}
