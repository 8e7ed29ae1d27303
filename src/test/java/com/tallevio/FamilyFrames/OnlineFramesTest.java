/*
 * Serves the frame images locally at the host and port of the first online_frames URL. It walks
 * from the editor to the grid and back, then waits for Picasso to deliver the chosen frame into
 * the overlay. The server is stopped in finally, so its port is freed even when an assertion
 * fails.
 */
package com.tallevio.FamilyFrames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Picks a frame from the online grid, served from stubs/frames as the README's server does.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineFramesTest {

	@Test
	public void tappedOnlineFrameIsLoadedIntoOverlay() throws Exception {
		FramePlusPicture editor = TestPictures.openEditor(TestPictures.write(4, 4, Color.GREEN));
		Uri first = Uri.parse(editor.getResources().getStringArray(R.array.online_frames)[0]);
		HttpServer server = HttpServer.create(
				new InetSocketAddress(first.getHost(), first.getPort()), 0);
		// Each request path maps onto a file under stubs/frames and is answered with its bytes and
		// status 200.
		server.createContext("/", exchange -> {
			byte[] png = Files.readAllBytes(Paths.get("stubs/frames",
					exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		});
		server.start();
		try {
			editor.findViewById(R.id.addinternet).performClick();
			Intent open = shadowOf(editor).getNextStartedActivity();
			// GridViewActivity is built from the intent that the addinternet button started.
			Activity grid = Robolectric.buildActivity(GridViewActivity.class, open).setup().get();
			GridView gridView = (GridView) grid.findViewById(R.id.gridView);
			assertEquals(3, gridView.getCount());
			// Position 1 is the second URL, and the grid's result intent is handed to the editor
			// as the answer to that start.
			gridView.performItemClick(null, 1, 1);
			assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
			shadowOf(editor).receiveResult(open, Activity.RESULT_OK,
					shadowOf(grid).getResultIntent());

			// Picasso fetches on its own threads and delivers later on the main thread
			ImageView frame = (ImageView) editor.findViewById(R.id.frame_imageview);
			// Runs at most 100 rounds of a 50 ms sleep plus 100 ms of looper time, stopping as
			// soon as a drawable arrives.
			for (int i = 0; i < 100 && frame.getDrawable() == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			// The online frame clears the background and sets a drawable instead, and the served
			// image's corner is mid grey.
			assertNull(frame.getBackground());
			assertEquals(Color.rgb(128, 128, 128),
					TestPictures.bitmap(frame.getDrawable()).getPixel(0, 0));
		} finally {
			server.stop(0);
		}
	}
}
