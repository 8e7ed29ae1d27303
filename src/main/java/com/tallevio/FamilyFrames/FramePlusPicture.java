/*
 * Opens one photo in a picture view that can be moved by touch, with a frame overlay above it, and
 * lets the user swap the frame, apply pixel effects, add more photos, and save or share the
 * composed result. onCreate finds the photo path from the launching intent, decodes it
 * synchronously into btm, and wires the buttons to onClick. Each effect runs in an AsyncTask that
 * replaces the shared btm off the UI thread and shows it again in onPostExecute. nor_btm keeps the
 * bitmap from the moment the effect panel opened, so the normal button can restore it. To switch
 * panels, the code sets current_pannel first and then hides the open panel; the end listener of
 * the slide-out animation shows whichever panel current_pannel names. Saving draws the whole frame
 * layout, pictures and overlay together, into a JPEG, and that file then backs the share intent.
 */
package com.tallevio.FamilyFrames;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.tallevio.FamilyFrames.imageview.AppConfigs;
import com.tallevio.FamilyFrames.imageview.StorageUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import ru.photoeditor.ConvolutionMatrix;
import ru.photoeditor.filtres.EmbossFilter;
import ru.photoeditor.filtres.NoiseFilter;
import ru.photoeditor.filtres.SolarizeFilter;

/**
 * The activity is its own click listener: onClick switches on the clicked view's id, so a button
 * registered in initialize() needs a matching case or it falls into the default, which does
 * nothing.
 */
public class FramePlusPicture extends Activity implements View.OnClickListener {

	Button btn_frame, btn_effect, btn_share, btn_save, btn_frame1, btn_frame2,
			btn_frame22, btn_frame23, btn_frame24, btn_frame25, btn_frame26,
			btn_frame27, btn_frame3, btn_frame4, btn_frame5, btn_frame6,
			btn_frame7, btn_frame8, btn_frame9, btn_frame10, btn_frame11,
			btn_frame12, btn_frame13, btn_frame14, btn_frame15, btn_frame16,
			btn_frame17, btn_frame18, btn_frame19, btn_frame20, btn_frame21,
			btn_corner, btn_normal, btn_sepia, btn_bright, btn_blure,
			btn_solorize, btn_emboss, btn_noise, btn_sktech, add_more, addnet;
	ImageView title;
	RelativeLayout frame_panel, effect_panel;
	LinearLayout main_panel;
	ViewGroup currentPanel;
	ProgressBar progress_bar;
	/**
	 * Main picture view. It receives btm in onCreate and after every effect, and it keeps its own
	 * pan, zoom and rotate image matrix set by MultiTouchListener.
	 */
	CollageView view;
	/**
	 * Frame overlay above the pictures. The frame is held either as its background drawable (frame
	 * buttons) or as its image content (frames loaded from the grid), and each path clears the
	 * other.
	 */
	ImageView frame_view;
	int contextMode;
	/**
	 * Gesture states for mode: NONE ignores moves, DRAG translates with one finger, and ZOOM
	 * scales and rotates with two.
	 */
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	/**
	 * matrix is applied on every move and is rebuilt each time from savedMatrix. savedMatrix is
	 * the snapshot taken when the gesture or its second finger began, so transforms do not pile up
	 * from event to event.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	/**
	 * Where the first finger went down; drag offsets are measured from this point.
	 */
	private PointF start = new PointF();
	/**
	 * Midpoint of the two fingers at the second finger's down event. It is the fixed pivot for
	 * both scaling and rotation.
	 */
	private PointF mid = new PointF();
	/**
	 * Finger distance when the pinch began; the scale on each move is the current distance divided
	 * by this.
	 */
	private float oldDist = 1f;
	/**
	 * Angle of the finger line, in degrees, when the pinch began; the rotation applied is newRot
	 * minus d.
	 */
	private float d = 0f;
	private float newRot = 0f;
	/**
	 * Set only during a pinch that passed the distance check; rotation is applied only while it is
	 * non-null.
	 */
	private float[] lastEvent = null;
	LinearLayout footer;
	Animation slideDown, slideUp;

	private enum PANEL {
		MAIN, FRAME, EFFECT
	}

	/**
	 * Panel that should be visible. It is set before HidePannel runs, so the end listener of
	 * slideDown knows which panel to bring in.
	 */
	private PANEL current_pannel;
	/**
	 * Current working bitmap shown in view. Every effect task reads it and replaces it, so effects
	 * stack on the previous result.
	 */
	Bitmap btm;
	String[] sep;
	private String selected_photo;
	/**
	 * Path in the cache directory that keeps the selected file's name; onCreate turns it into
	 * output_uri.
	 */
	private String edited_photo;
	private Uri selected_uri;
	private Uri output_uri;
	/**
	 * Set only by the save button, and the share button sends the file it last named.
	 */
	private File saveLocation;
	/**
	 * Container holding the picture views under the frame overlay. saveToFile draws it, and added
	 * photos are inserted into it.
	 */
	FrameLayout framelayout;
	boolean canDone;
	public static Bitmap baseBmp;
	/**
	 * Snapshot of btm taken when the effect panel opens; btn_normal restores it, undoing the
	 * effects applied since then.
	 */
	Bitmap nor_btm;
	private OpenBitmapAsyncTask openTask;
	private ProgressDialog progress;
	InterstitialAd mInterstitialAd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frame_plus_picture);
		initialize();

		progress_bar = (ProgressBar) findViewById(R.id.progressBar);

		// The photo path comes from one of three launch routes: a share (ACTION_SEND with
		// EXTRA_STREAM), a view, edit or pick with a data URI, or a plain start that passes the
		// path in the SELECTED_PHOTO extra.
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		if (action != null && action.equals(Intent.ACTION_SEND)) {
			// A share is accepted only with an image or wildcard MIME type; any other type leaves
			// selected_photo null, and nothing is decoded.
			if (type.startsWith("image/") || type.startsWith("*/*")) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					if (extras.containsKey(Intent.EXTRA_STREAM)) {
						Uri uri = (Uri) extras.get(Intent.EXTRA_STREAM);
						selected_photo = StorageUtils.getPathFromUri(uri, this);
					}
				}
			}
		} else if (action != null && (action.equals(Intent.ACTION_VIEW)
				|| action.equals(Intent.ACTION_EDIT)
				|| action.equals(Intent.ACTION_PICK))) {
			Uri uri = intent.getData();
			if (uri != null) {
				selected_photo = StorageUtils.getPathFromUri(uri, this);
			}
		} else {
			// This branch expects the extras bundle to be present and to carry the SELECTED_PHOTO
			// string.
			selected_photo = this.getIntent().getExtras()
					.getString("SELECTED_PHOTO");
		}

		// A null or empty path skips decoding, so btm stays null.
		if (selected_photo != null && !selected_photo.equals("")) {
			File file = new File(selected_photo);
			selected_uri = Uri.fromFile(file);

			// Example: a selected file /x/y/pic.jpg maps to pic.jpg inside the cache directory, so
			// the cache path keeps the source file's name.
			edited_photo = StorageUtils.getCacheDirectory().getPath() + "/"
					+ file.getName();

			file = new File(edited_photo);
			output_uri = Uri.fromFile(file);

			// The decode asks for a size equal to the device width and height held by AppConfigs.
			openTask = new OpenBitmapAsyncTask.Builder(this, selected_photo)
					.setImageView(view)
					.setRequestSize(AppConfigs.getInstance().deviceWidth,
							AppConfigs.getInstance().deviceHeight)
					.setProgress(progress).build();
			try {
				// get() waits for the decode to finish so btm is set before setImageBitmap below;
				// if it is interrupted or fails, btm stays null and the editor closes.
				btm = openTask.execute().get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			if (btm == null) {
				Toast.makeText(getBaseContext(), "Error Opening Image!",
						Toast.LENGTH_LONG).show();
				finish();
			}

			Log.v("Selected", selected_photo);
		}

		// Sepia variant names in the order simple, bright, green, blue, red; sepiaTask compares
		// its argument against these same string resources.
		sep = new String[5];
		sep[0] = getString(R.string.simplesepia);
		sep[1] = getString(R.string.brightsepia);
		sep[2] = getString(R.string.greensepia);
		sep[3] = getString(R.string.bluesepia);
		sep[4] = getString(R.string.redsepia);

		// slideDown hides the old panel and, through its listener, leads to slideUp on the new
		// one.
		slideDown = AnimationUtils.loadAnimation(this, R.anim.disappear);
		slideUp = AnimationUtils.loadAnimation(this, R.anim.appear);

		// once the old panel has slid out, slide in the selected one
		slideDown.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ShowPannel(current_pannel);
			}
		});

		frame_panel = (RelativeLayout) findViewById(R.id.frame_pannel);
		main_panel = (LinearLayout) findViewById(R.id.mpanel);
		effect_panel = (RelativeLayout) findViewById(R.id.effect_pannel);
		// The screen starts on the main panel, which matches current_pannel.
		currentPanel = main_panel;
		current_pannel = PANEL.MAIN;
		view = (CollageView) findViewById(R.id.imageview1);
		// Each picture gets its own listener, but the gesture state lives in the activity's
		// fields, so all pictures share one snapshot. ACTION_DOWN reloads that snapshot from
		// whichever view was touched.
		view.setOnTouchListener(new MultiTouchListener());
		frame_view = (ImageView) findViewById(R.id.frame_imageview);
		// Frame shown before any frame button is pressed.
		frame_view.setBackgroundResource(R.drawable.frame82);
		// btm was set by the blocking decode above, so it is ready here, or null when no path was
		// found.
		view.setImageBitmap(btm);

		framelayout = (FrameLayout) findViewById(R.id.fram_linear_layout);

	}

	/**
	 * Euclidean distance between the first two pointers. Fingers at (0,0) and (30,40) give 50. The
	 * event must carry at least two pointers.
	 */
	private float spacing(MotionEvent event) {
		double x = event.getX(0) - event.getX(1);
		double y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes the average of the first two pointers into point instead of allocating a new one;
	 * (0,0) and (30,40) give (15,20).
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Angle in degrees, between -180 and 180, of the line from pointer 1 to pointer 0. Only the
	 * difference between two readings is used, so the reference direction cancels out.
	 */
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * One finger drags the touched picture; two fingers zoom it about their midpoint and turn it
	 * by the change in their angle. Each gesture starts from the touched view's own matrix.
	 */
	class MultiTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ImageView image = (ImageView) v;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Start from the matrix the touched view already has, so a new drag continues from
				// where the last gesture left that picture.
				savedMatrix.set(image.getImageMatrix());
				matrix.set(savedMatrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				lastEvent = null;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
				// fingers too close together give no distance to scale by
				if (oldDist > 10f) {
					// The pinch starts from the matrix as the drag has moved it so far, so going
					// from one finger to two does not make the picture jump.
					savedMatrix.set(matrix);
					midPoint(mid, event);
					mode = ZOOM;
					lastEvent = new float[] { event.getX(0), event.getX(1),
							event.getY(0), event.getY(1) };
					d = rotation(event);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting any finger ends the gesture. Moves are ignored until a finger goes down
				// again, and a new second finger rebases on the current matrix.
				mode = NONE;
				lastEvent = null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == NONE) {
					break;
				}
				// Rebuilding from the snapshot on each move makes the transforms below totals
				// since the gesture began, not per-event steps.
				matrix.set(savedMatrix);
				if (mode == DRAG) {
					// Drag offset from the down point: down at (100,100) and now at (130,90) moves
					// the picture by (30,-10).
					matrix.postTranslate(event.getX() - start.x, event.getY()
							- start.y);
				} else {
					// Example: with oldDist 50 and the fingers now 100 apart, scale is 2, applied
					// about the pinch midpoint.
					float scale = spacing(event) / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
					if (lastEvent != null) {
						newRot = rotation(event);
						// Turns by the change in angle since the pinch began: a finger line that
						// went from 0 to 90 degrees rotates the picture 90 degrees about mid.
						matrix.postRotate(newRot - d, mid.x, mid.y);
					}
				}
				image.setImageMatrix(matrix);
				break;
			}
			// Returning true consumes the event, so the view keeps getting the move and up events
			// of the gesture.
			return true;
		}
	}

	private void initialize() {
		// Called from onCreate right after setContentView, so the views exist. It binds the
		// buttons and registers this activity as their click listener.
		footer = (LinearLayout) findViewById(R.id.footer);
		btn_frame = (Button) findViewById(R.id.frame);
		btn_normal = (Button) findViewById(R.id.btn_normal);
		btn_effect = (Button) findViewById(R.id.effect);
		btn_blure = (Button) findViewById(R.id.blure);
		btn_bright = (Button) findViewById(R.id.bright);
		btn_sktech = (Button) findViewById(R.id.sktch);
		btn_noise = (Button) findViewById(R.id.btn_noise);
		btn_solorize = (Button) findViewById(R.id.solaries);
		btn_emboss = (Button) findViewById(R.id.btn_embose);

		add_more = (Button) findViewById(R.id.addmore);
		addnet = (Button) findViewById(R.id.addinternet);
		addnet.setOnClickListener(this);
		btn_sepia = (Button) findViewById(R.id.sepia);
		btn_save = (Button) findViewById(R.id.save);
		btn_share = (Button) findViewById(R.id.share);
		btn_frame1 = (Button) findViewById(R.id.frame1);
		btn_frame2 = (Button) findViewById(R.id.frame2);
		btn_frame3 = (Button) findViewById(R.id.frame3);
		btn_frame4 = (Button) findViewById(R.id.frame4);
		btn_frame5 = (Button) findViewById(R.id.frame5);
		btn_frame6 = (Button) findViewById(R.id.frame6);
		btn_frame7 = (Button) findViewById(R.id.frame7);
		btn_frame8 = (Button) findViewById(R.id.frame8);
		btn_frame9 = (Button) findViewById(R.id.frame9);
		btn_frame10 = (Button) findViewById(R.id.frame10);
		btn_frame11 = (Button) findViewById(R.id.frame11);
		btn_frame12 = (Button) findViewById(R.id.frame12);
		btn_frame13 = (Button) findViewById(R.id.frame13);
		btn_frame14 = (Button) findViewById(R.id.frame14);
		btn_frame15 = (Button) findViewById(R.id.frame15);
		btn_frame16 = (Button) findViewById(R.id.frame16);
		btn_frame17 = (Button) findViewById(R.id.frame17);
		btn_frame18 = (Button) findViewById(R.id.frame18);
		btn_frame19 = (Button) findViewById(R.id.frame19);
		btn_frame20 = (Button) findViewById(R.id.frame20);
		btn_frame21 = (Button) findViewById(R.id.frame21);
		btn_frame22 = (Button) findViewById(R.id.frame22);
		btn_frame23 = (Button) findViewById(R.id.frame23);
		btn_frame24 = (Button) findViewById(R.id.frame24);
		btn_frame25 = (Button) findViewById(R.id.frame25);
		btn_frame26 = (Button) findViewById(R.id.frame26);
		btn_frame27 = (Button) findViewById(R.id.frame27);

		btn_frame.setOnClickListener(this);
		btn_effect.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_sepia.setOnClickListener(this);
		btn_bright.setOnClickListener(this);
		btn_sktech.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		btn_blure.setOnClickListener(this);
		btn_solorize.setOnClickListener(this);
		btn_noise.setOnClickListener(this);
		btn_emboss.setOnClickListener(this);
		add_more.setOnClickListener(this);

		btn_frame1.setOnClickListener(this);
		btn_frame2.setOnClickListener(this);
		btn_frame3.setOnClickListener(this);
		btn_frame4.setOnClickListener(this);
		btn_frame5.setOnClickListener(this);
		btn_frame6.setOnClickListener(this);
		btn_frame7.setOnClickListener(this);
		btn_frame8.setOnClickListener(this);
		btn_frame9.setOnClickListener(this);
		btn_frame10.setOnClickListener(this);
		btn_frame11.setOnClickListener(this);
		btn_frame12.setOnClickListener(this);
		btn_frame13.setOnClickListener(this);
		btn_frame14.setOnClickListener(this);
		btn_frame15.setOnClickListener(this);
		btn_frame16.setOnClickListener(this);
		btn_frame17.setOnClickListener(this);
		btn_frame18.setOnClickListener(this);
		btn_frame19.setOnClickListener(this);
		btn_frame20.setOnClickListener(this);
		btn_frame21.setOnClickListener(this);
		btn_frame22.setOnClickListener(this);
		btn_frame23.setOnClickListener(this);
		btn_frame24.setOnClickListener(this);
		btn_frame25.setOnClickListener(this);
		btn_frame26.setOnClickListener(this);
		btn_frame27.setOnClickListener(this);
		btn_normal.setOnClickListener(this);
	}

	// ////////////////////////////////brightness///////////////////

	public static Bitmap doBrightness(Bitmap src, int value) {
		// image size
		int width = src.getWidth();
		// Adds value to R, G and B of every pixel, clamps each to 0..255 and keeps alpha. It reads
		// from src and writes into a mutable copy, so src is left unchanged.
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = src.copy(src.getConfig(), true);
		// color information
		int R, G, B;
		int pixel;

		// scan through all pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color
				pixel = src.getPixel(x, y);

				// get red
				R = Color.red(pixel);
				// Example: value 50 on red 230 gives 280, clamped to 255; value -100 on red 60
				// gives -40, clamped to 0.
				R += value;
				if (R > 255) {
					R = 255;
				}
				if (R < 0)
					R = 0;

				// get green
				G = Color.green(pixel);
				G += value;
				if (G > 255) {
					G = 255;
				}
				if (G < 0)
					G = 0;

				// get blue
				B = Color.blue(pixel);
				B += value;
				if (B > 255) {
					B = 255;
				}
				if (B < 0)
					B = 0;

				// set new color pixel to output bitmap
				bmOut.setPixel(x, y, Color.argb(Color.alpha(pixel), R, G, B));
			}
		}
		return bmOut;
	}

	// //////////////////////////////////////boost
	public static Bitmap boost(Bitmap src, int type, float percent) {
		// Scales one channel, chosen by type (1 red, 2 green, 3 blue), by 1 + percent and caps it
		// at 255; any other type copies the pixels unchanged.
		int width = src.getWidth();
		int height = src.getHeight();
		Bitmap bmOut = src.copy(src.getConfig(), true);
		int A, R, G, B;
		int pixel;

		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color
				pixel = src.getPixel(x, y);
				A = Color.alpha(pixel);
				R = Color.red(pixel);
				G = Color.green(pixel);
				B = Color.blue(pixel);
				// boost
				if (type == 1) {
					// Example: red 200 with percent 0.5 becomes 300 and is capped to 255; percent
					// 0 leaves it at 200.
					R = (int) (R * (1 + percent));
					if (R > 255)
						R = 255;
				} else if (type == 2) {
					G = (int) (G * (1 + percent));
					if (G > 255)
						G = 255;

				} else if (type == 3) {
					B = (int) (B * (1 + percent));
					if (B > 255)
						B = 255;
				}
				// set new pixel color to output bitmap
				bmOut.setPixel(x, y, Color.argb(A, R, G, B));
			}
		}

		// return final image
		return bmOut;

	}

	// //////////////////////////////////////greyscale image///////////////////////////////

	public static Bitmap doGreyscale(Bitmap src) {
		// constant factors
		final double GS_RED = 0.299;
		// The three weights sum to 1.0, so white stays 255 and the grey value stays within the
		// channel range.
		final double GS_GREEN = 0.587;
		final double GS_BLUE = 0.114;

		// create output bitmap
		Bitmap bmOut = src.copy(src.getConfig(), true);
		// pixel information
		int Apixel, Rpixel, Gpixel, Bpixel;

		int width = src.getWidth();
		int height = src.getHeight();

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// get pixel color
				int pixel = src.getPixel(x, y);

				// get color on each channel
				Apixel = Color.alpha(pixel);
				Rpixel = Color.red(pixel);
				Gpixel = Color.green(pixel);
				Bpixel = Color.blue(pixel);
				// weighted grey value
				Rpixel = (int) (GS_RED * Rpixel + GS_GREEN * Gpixel + GS_BLUE
						* Bpixel);
				// set new pixel color to output image
				Gpixel = Rpixel;
				// Example: (200,100,50) gives 59.8 + 58.7 + 5.7 = 124.2, which truncates to 124
				// and is written to all three channels with alpha kept.
				Bpixel = Rpixel;
				int newPixel = Color.argb(Apixel, Rpixel, Gpixel, Bpixel);
				bmOut.setPixel(x, y, newPixel);
			}
		}

		// return final image
		return bmOut;
	}

	// //////////////////////////sepia filter/////////////////////////////////

	public static Bitmap createSepiaToningEffect(Bitmap src, int depth,
			double red, double green, double blue) {
		// image size
		int width = src.getWidth();
		// Turns each pixel grey, then adds depth times the red, green and blue coefficients to the
		// matching channels, capping at 255. With non-negative coefficients, no channel falls
		// below the grey value.
		int height = src.getHeight();
		// create output bitmap
		Bitmap bmOut = src.copy(src.getConfig(), true);
		// constant grayscale
		final double GS_RED = 0.3;
		// These weights also sum to 1.0, so the grey value never exceeds 255 before the tint is
		// added.
		final double GS_GREEN = 0.59;
		final double GS_BLUE = 0.11;
		// color information
		int R, G, B;
		int pixel;

		// scan through all pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color
				pixel = src.getPixel(x, y);

				// get color on each channel
				int Rpixel = Color.red(pixel);
				int Gpixel = Color.green(pixel);
				int Bpixel = Color.blue(pixel);
				// weighted grey value
				Rpixel = (int) (GS_RED * Rpixel + GS_GREEN * Gpixel + GS_BLUE
						* Bpixel);
				Gpixel = Rpixel;
				Bpixel = Rpixel;
				// apply gray pixel on RGB
				R = Rpixel;
				G = Gpixel;
				B = Bpixel;

				// tint each channel by depth times its coefficient
				R = (int) (R + (depth * red));
				// Example: grey 124 with depth 50 and coefficients .5, .5 and 0 becomes (149, 149,
				// 124).
				if (R > 255) {
					R = 255;
				}

				G = (int) (G + (depth * green));
				if (G > 255) {
					G = 255;
				}

				B = (int) (B + (depth * blue));
				if (B > 255) {
					B = 255;
				}

				// set new pixel color to output bitmap
				bmOut.setPixel(x, y, Color.argb(Color.alpha(pixel), R, G, B));
			}
		}

		// return final image
		System.gc();
		return bmOut;
	}

	// ///////////////////////////blur/////////////////////

	/**
	 * Apply a Gaussian Blur to the input image.
	 * 
	 * @param bmInp
	 *            Source Image.
	 * @return Image in which a Gaussian Blur has been applied.
	 */
	public static Bitmap applyGaussianBlur(Bitmap bmInp) {
		// gaussian matrix
		double[][] GaussianBlurConfig = new double[][] { { 1, 2, 1 },
				{ 2, 4, 2 }, { 1, 2, 1 }, };
		// Factor 16 equals the sum of the kernel weights, 1+2+1+2+4+2+1+2+1, and the centre pixel
		// has the largest weight.
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(GaussianBlurConfig);
		convMatrix.Factor = 16;
		convMatrix.Offset = 0;
		return ConvolutionMatrix.computeConvolution3x3(bmInp, convMatrix);
	}

	// ------------------------------sketch-------------------------------------

	public static Bitmap blackSketh(Bitmap src) {
		// create output bitmap
		Bitmap bmOut = src.copy(src.getConfig(), true);
		// Edge kernel whose weights sum to 0: four times the centre minus the four diagonal
		// neighbours. Flat areas give a zero weighted sum, and only changes in brightness
		// contribute.
		double[][] EdgeDetectionConfig = new double[][] { { -1, 0, -1 },
				{ 0, 4, 0 }, { -1, 0, -1 }, };
		ConvolutionMatrix convMatrix = new ConvolutionMatrix(3);
		convMatrix.applyConfig(EdgeDetectionConfig);
		convMatrix.Factor = 1;
		convMatrix.Offset = 255;
		bmOut = ConvolutionMatrix.computeConvolution3x3(bmOut, convMatrix);
		return bmOut;
	}

	private void saveToFile() {
		try {

			// Renders the whole frame layout as currently drawn, pictures and overlay alike, into
			// an RGB_565 bitmap, a format with no alpha channel.
			Bitmap b = Bitmap.createBitmap(framelayout.getWidth(),
					framelayout.getHeight(), Bitmap.Config.RGB_565);
			Canvas c = new Canvas(b);
			framelayout.draw(c);
			// Scales the layout render to the frame overlay's on-screen width and height.
			b = Bitmap.createScaledBitmap(b, frame_view.getWidth(),
					frame_view.getHeight(), false);
			FileOutputStream fos = new FileOutputStream(saveLocation);
			try {
				// Quality 100 is the highest JPEG setting. The stream is closed in finally even
				// when compress or flush throws.
				b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}

			Log.v("File Saved to", saveLocation.getPath());
			Toast.makeText(getBaseContext(), saveLocation.getPath(),
					Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Error Saving Image Check SD card!",
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getBaseContext(), "Error Saving Image Check SD card!",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onBackPressed() {
		// From the main panel, back opens SecondActivity and ends this screen; from a sub-panel it
		// returns to the main panel instead.
		if (current_pannel == PANEL.MAIN) {

			Intent i = new Intent(FramePlusPicture.this, SecondActivity.class);
			startActivity(i);
			finish();
			super.finish();

		} else if (current_pannel == PANEL.FRAME) {
			// current_pannel must be MAIN before HidePannel runs, so the end listener of slideDown
			// slides the main panel back in.
			current_pannel = PANEL.MAIN;
			HidePannel(PANEL.FRAME);
		} else if (current_pannel == PANEL.EFFECT) {
			current_pannel = PANEL.MAIN;
			HidePannel(PANEL.EFFECT);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Request 103 returns the chosen grid position, which onActivityResult handles.
		case R.id.addinternet:
			Intent i = new Intent(FramePlusPicture.this,
					GridViewActivity.class);
			startActivityForResult(i, 103);
			break;
		case R.id.frame1:

			// Frame buttons map frameN to drawable frame(73 + N), for example frame1 to frame74
			// and frame27 to frame100. Clearing the image bitmap removes any frame loaded from the
			// grid, which an ImageView would draw over its background.
			frame_view.setBackgroundResource(R.drawable.frame74);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame2:

			frame_view.setBackgroundResource(R.drawable.frame75);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame3:

			frame_view.setBackgroundResource(R.drawable.frame76);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame4:

			frame_view.setBackgroundResource(R.drawable.frame77);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame5:

			frame_view.setBackgroundResource(R.drawable.frame78);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame6:

			frame_view.setBackgroundResource(R.drawable.frame79);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame7:
			frame_view.setBackgroundResource(R.drawable.frame80);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();

			break;

		case R.id.frame8:

			frame_view.setBackgroundResource(R.drawable.frame81);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame9:

			frame_view.setBackgroundResource(R.drawable.frame82);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame10:

			frame_view.setBackgroundResource(R.drawable.frame83);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame11:

			frame_view.setBackgroundResource(R.drawable.frame84);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame12:

			frame_view.setBackgroundResource(R.drawable.frame85);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame13:

			frame_view.setBackgroundResource(R.drawable.frame86);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame14:

			frame_view.setBackgroundResource(R.drawable.frame87);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame15:

			frame_view.setBackgroundResource(R.drawable.frame88);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame16:

			frame_view.setBackgroundResource(R.drawable.frame89);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame17:

			frame_view.setBackgroundResource(R.drawable.frame90);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame18:

			frame_view.setBackgroundResource(R.drawable.frame91);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame19:

			frame_view.setBackgroundResource(R.drawable.frame92);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame20:

			frame_view.setBackgroundResource(R.drawable.frame93);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();

			break;

		case R.id.frame21:

			frame_view.setBackgroundResource(R.drawable.frame94);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame22:

			frame_view.setBackgroundResource(R.drawable.frame95);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame23:

			frame_view.setBackgroundResource(R.drawable.frame96);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame24:

			frame_view.setBackgroundResource(R.drawable.frame97);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame25:

			frame_view.setBackgroundResource(R.drawable.frame98);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.frame26:

			frame_view.setBackgroundResource(R.drawable.frame99);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;
		case R.id.frame27:

			frame_view.setBackgroundResource(R.drawable.frame100);
			frame_view.setImageBitmap(null);
			frame_view.invalidate();
			break;

		case R.id.btn_normal:
			// Restores the snapshot taken when the effect panel was last opened.
			btm = nor_btm;
			view.setImageBitmap(btm);
			view.invalidate();
			break;

		case R.id.sepia:

			// The sepia button always runs the simple variant, which tints the current btm.
			sepiaTask st = new sepiaTask();
			st.execute(getResources().getString(R.string.simplesepia));
			break;

		case R.id.sktch:
			new sketchTask().execute();
			break;
		case R.id.bright:

			AlertDialog.Builder alert_seek_setting = new AlertDialog.Builder(
					this);
			alert_seek_setting.setTitle(getString(R.string.setbr));
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);

			final SeekBar contrast_seekbar = new SeekBar(this);
			contrast_seekbar.setProgress(50); // default: no brightness change
			layout.addView(contrast_seekbar);

			alert_seek_setting.setView(layout);

			alert_seek_setting.setPositiveButton("save",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							BrightnessTask bt = new BrightnessTask();
							// The seek bar's progress is passed as a string because the task's
							// parameter type is String.
							bt.execute(String.valueOf(contrast_seekbar
									.getProgress()));

						}
					});

			alert_seek_setting.setNegativeButton("cancel",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alert_seek_setting.show();
			break;

		case R.id.blure:
			new blurTask().execute();
			break;

		case R.id.btn_embose: {
			new embossTask().execute();

		}
			break;

		case R.id.btn_noise: {
			new noiseTask().execute();

		}
			break;

		case R.id.solaries: {
			new solarizeTask().execute();

		}
			break;

		case R.id.addmore:

			// Request 156 opens the system picker on external images; onActivityResult adds the
			// chosen photo as another movable picture.
			Intent intentPick = new Intent();
			intentPick.setData(Uri
					.parse("content://media/external/images/media"));
			intentPick.setAction(Intent.ACTION_PICK);
			startActivityForResult(intentPick, 156);
			break;

		case R.id.frame:

			// Set the target first; the slide-out listener started by HidePannel then shows it.
			current_pannel = PANEL.FRAME;
			HidePannel(PANEL.MAIN);
			break;
		case R.id.effect:
			current_pannel = PANEL.EFFECT;
			HidePannel(PANEL.MAIN);
			// Effects assign their results to btm, so this reference keeps the image as it was
			// when the panel opened.
			nor_btm = btm;
			break;
		case R.id.save:
			// The name is "Image" plus the current time in milliseconds and does not end in .jpeg
			// yet, so the extension is always appended, giving Image<millis>.jpeg.
			String saveName = "Image" + System.currentTimeMillis();
			if (!saveName.toLowerCase().endsWith(".jpeg")) {
				saveName += ".jpeg";
			}
			File fol = StorageUtils.getPublicDirectiry();
			saveLocation = new File(fol, saveName);

			// An existing file is overwritten only after the user confirms; otherwise the save
			// happens at once.
			if (saveLocation.exists()) {
				new AlertDialog.Builder(this)
						.setMessage(
								"The file name : " + saveName
										+ " is exist. Do you want overwrite it?")
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										saveToFile();
									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();

			} else {
				saveToFile();
			}

			break;
		case R.id.share:
			try {
				// saveLocation is set only by a save, so sharing depends on a save having run
				// first; any exception here is reported with the toast.
				Uri imageUri = Uri.fromFile(saveLocation);
				Intent sh = new Intent();
				sh.setAction(Intent.ACTION_SEND);
				sh.putExtra(Intent.EXTRA_STREAM, imageUri);
				sh.setType("image/jpeg");
				startActivity(Intent.createChooser(sh, "Share Image"));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this.getBaseContext(), "Save Image First!",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:

			break;
		}
	}

	/**
	 * Makes the named panel visible and slides it in. The end listener of slideDown calls it with
	 * current_pannel.
	 */
	private void ShowPannel(PANEL pannel) {
		switch (pannel) {
		case MAIN:
			main_panel.setVisibility(View.VISIBLE);
			main_panel.startAnimation(slideUp);
			break;
		case EFFECT:
			effect_panel.setVisibility(View.VISIBLE);
			effect_panel.startAnimation(slideUp);
			break;
		case FRAME:
			frame_panel.setVisibility(View.VISIBLE);
			frame_panel.startAnimation(slideUp);
			break;
		}
	}

	/**
	 * Starts the slide-out on the panel and marks it GONE at once; the animation's end listener,
	 * not this method, brings in the next panel.
	 */
	private void HidePannel(PANEL pannel) {
		switch (pannel) {
		case MAIN:
			main_panel.startAnimation(slideDown);
			main_panel.setVisibility(View.GONE);
			break;
		case EFFECT:
			effect_panel.startAnimation(slideDown);
			effect_panel.setVisibility(View.GONE);
			break;
		case FRAME:
			frame_panel.startAnimation(slideDown);
			frame_panel.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker returns another result code, and the result is ignored.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case 103:
				// FRAM carries an index into GridViewActivity's static mGridData and defaults to 0
				// when absent.
				int framepos = data.getIntExtra("FRAM", 0);
				GridItem gridItem = GridViewActivity.mGridData.get(framepos);

				Log.d("#####", "" + framepos);

				// Clear the drawable background so only the downloaded frame, which Picasso loads
				// into the image content, shows.
				frame_view.setBackgroundResource(0);
				frame_view.invalidate();
				Picasso.with(this).load(gridItem.getImage()).into(frame_view);

				break;
			case 156:
				Uri selectedPhoto = data.getData();
				String filePath = StorageUtils.getPathFromUri(selectedPhoto,
						this);

				// Each added photo is a new CollageView with its own listener, so its matrix moves
				// separately from the main picture's.
				CollageView newImage = new CollageView(this.getBaseContext());

				OpenBitmapAsyncTask task2 = new OpenBitmapAsyncTask.Builder(
						this, filePath)
						.setImageView(newImage)
						.setRequestSize(AppConfigs.getInstance().deviceWidth,
								AppConfigs.getInstance().deviceHeight)
						.setProgress(progress).build();
				try {
					// get() blocks until the decode ends, so the bitmap is set before the view is
					// attached.
					newImage.setImageBitmap(task2.execute().get());
					newImage.setOnTouchListener(new MultiTouchListener());
					// insert below the frame overlay, which is the last child
					framelayout.addView(newImage, framelayout.getChildCount() - 1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				break;
			}
		}

	}

	/**
	 * Runs the emboss filter on btm's pixel array off the UI thread, replaces btm with an
	 * ARGB_8888 bitmap built from the result, and shows it in onPostExecute on the UI thread.
	 */
	class embossTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... arg0) {
			EmbossFilter ef = new EmbossFilter();

			// Pixels are read row by row with a stride equal to the width, so index i sits at x =
			// i % width, y = i / width; with width 100, i = 250 is (50, 2).
			int[] picmap = new int[btm.getWidth() * btm.getHeight()];
			btm.getPixels(picmap, 0, btm.getWidth(), 0, 0, btm.getWidth(),
					btm.getHeight());
			for (int i = 0; i < picmap.length; i++) {
				// Pixels exactly equal to Color.RED are rewritten to Color.YELLOW before filtering;
				// every other value passes through unchanged.
				if (picmap[i] == Color.RED) {
					picmap[i] = Color.YELLOW;
				}
			}
			// createBitmap rebuilds an image of the original width and height from the returned
			// array, reading it in the same row-major order.
			int[] photo = ef.filter(picmap, btm.getWidth(),
					btm.getHeight());
			// The dimensions on the right are read before the assignment, so they still come from
			// the previous bitmap.
			btm = Bitmap.createBitmap(photo, btm.getWidth(),
					btm.getHeight(), Bitmap.Config.ARGB_8888);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			view.setImageBitmap(btm);
			view.invalidate();
		}
	}

	/**
	 * Same pipeline as embossTask but with the noise filter, and the progress bar stays visible
	 * while it runs.
	 */
	class noiseTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progress_bar.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... arg0) {
			NoiseFilter nef = new NoiseFilter();

			int[] picmap = new int[btm.getWidth() * btm.getHeight()];
			btm.getPixels(picmap, 0, btm.getWidth(), 0, 0, btm.getWidth(),
					btm.getHeight());
			for (int i = 0; i < picmap.length; i++) {
				// Pixels exactly equal to Color.RED are rewritten to Color.YELLOW before filtering;
				// every other value passes through unchanged.
				if (picmap[i] == Color.RED) {
					picmap[i] = Color.YELLOW;
				}
			}
			int[] photo = nef.filter(picmap, btm.getWidth(),
					btm.getHeight());
			btm = Bitmap.createBitmap(photo, btm.getWidth(),
					btm.getHeight(), Bitmap.Config.ARGB_8888);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			view.setImageBitmap(btm);
			view.invalidate();
			progress_bar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Same pipeline as embossTask but with the solarize filter, and the progress bar stays visible
	 * while it runs.
	 */
	class solarizeTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progress_bar.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... arg0) {
			SolarizeFilter sf = new SolarizeFilter();

			int[] picmap = new int[btm.getWidth() * btm.getHeight()];
			btm.getPixels(picmap, 0, btm.getWidth(), 0, 0, btm.getWidth(),
					btm.getHeight());
			for (int i = 0; i < picmap.length; i++) {
				// Pixels exactly equal to Color.RED are rewritten to Color.YELLOW before filtering;
				// every other value passes through unchanged.
				if (picmap[i] == Color.RED) {
					picmap[i] = Color.YELLOW;
				}
			}

			int[] photo = sf.filter(picmap, btm.getWidth(),
					btm.getHeight());
			btm = Bitmap.createBitmap(photo, btm.getWidth(),
					btm.getHeight(), Bitmap.Config.ARGB_8888);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			view.setImageBitmap(btm);
			view.invalidate();
			progress_bar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Blurs btm in the background and shows the result; no progress bar is shown.
	 */
	class blurTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {

			btm = applyGaussianBlur(btm);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			view.setImageBitmap(btm);
			view.invalidate();
		}
	}

	class sketchTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progress_bar.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... arg0) {
			// Greyscale comes first, so the edge kernel works on one brightness value per pixel
			// rather than on differences in colour.
			btm = doGreyscale(btm);

			btm = blackSketh(btm);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			view.setImageBitmap(btm);
			view.invalidate();
			progress_bar.setVisibility(View.INVISIBLE);
		}
	}

	class BrightnessTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progress_bar.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... arg0) {

			// map seek bar 0..100 to a brightness offset of -100..100
			int progress = Integer.parseInt(arg0[0]);
			// Example: progress 75 gives 50, progress 0 gives -100, and progress 50 gives 0.
			currBright = (progress - 50) * 2;

			// Applies to the current btm, so confirming the dialog again adds up: +50 twice moves
			// red 100 to 200.
			btm = doBrightness(btm, currBright);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			view.setImageBitmap(btm);
			view.invalidate();
			progress_bar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Last offset that BrightnessTask applied.
	 */
	int currBright = 0;
	int currBoost = 0;

	class sepiaTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progress_bar.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... arg0) {
			// The argument is compared with the same string resources that fill sep; a name that
			// matches none leaves btm as it is.
			if (arg0[0].equals(getString(R.string.simplesepia))) {
				btm = createSepiaToningEffect(btm, 50, .5, .5, 0);
			} else if (arg0[0].equals(getString(R.string.brightsepia))) {
				// Variants other than simple tint the static baseBmp rather than the current btm.
				// For the bright variant, grey 100 becomes (140, 125, 100), from 100 + 40, 100 +
				// 25 and 100 + 0.
				btm = createSepiaToningEffect(baseBmp, 50, .8, .5, 0);
			} else if (arg0[0].equals(getString(R.string.greensepia))) {
				btm = createSepiaToningEffect(baseBmp, 50, .5, 1, 0);
			} else if (arg0[0].equals(getString(R.string.redsepia))) {
				btm = createSepiaToningEffect(baseBmp, 50, 1.5, .60, .12);
			} else if (arg0[0].equals(getString(R.string.bluesepia))) {
				btm = createSepiaToningEffect(baseBmp, 50, .5, .87, 2.1);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			view.setImageBitmap(btm);
			view.invalidate();
			progress_bar.setVisibility(View.INVISIBLE);
		}
	}
}
