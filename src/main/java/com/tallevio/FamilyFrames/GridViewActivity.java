/*
 * Builds mGridData from the online_frames string array on every onCreate and shows each URL as an
 * image cell that Picasso loads. On a tap it returns the tapped position with RESULT_OK and
 * finishes. Because the list follows the array's order, that position also indexes online_frames.
 */
package com.tallevio.FamilyFrames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A grid of the online frames; the one tapped goes back to the caller as its position in
 * mGridData, in the FRAM extra.
 */
public class GridViewActivity extends Activity {

	public static ArrayList<GridItem> mGridData = new ArrayList<GridItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_view);

		// A fresh list replaces the static one each time, so opening the grid again never appends
		// duplicates.
		mGridData = new ArrayList<GridItem>();
		for (String url : getResources().getStringArray(R.array.online_frames)) {
			mGridData.add(new GridItem(url));
		}

		GridView gridView = (GridView) findViewById(R.id.gridView);
		// Resource id 0 is never inflated, because getView builds its own ImageView cells.
		gridView.setAdapter(new ArrayAdapter<GridItem>(this, 0, mGridData) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused and is simply given a new Picasso load.
				ImageView cell = convertView != null ? (ImageView) convertView
						: new ImageView(getContext());
				cell.setAdjustViewBounds(true);
				Picasso.with(getContext()).load(getItem(position).getImage()).into(cell);
				return cell;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("FRAM", position));
				finish();
			}
		});
	}
}
