/*
 * Adapts three parallel lists for a ListView. The superclass holds the names and answers getItem
 * and getCount, while getView takes the description and bitmap at the same position, so both other
 * lists need at least as many entries as names.
 */
package com.peltara.anahatacats;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomArrayAdapter extends ArrayAdapter<String> {

	private final ArrayList<String> descriptions;
	private final ArrayList<Bitmap> bitmaps;

	public CustomArrayAdapter(Context context, ArrayList<String> names, ArrayList<String> descriptions,
			ArrayList<String> images, ArrayList<Bitmap> bitmaps) {
		super(context, R.layout.row, names);
		this.descriptions = descriptions;
		this.bitmaps = bitmaps;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one and inflates the row layout only
		// otherwise. attachToRoot is false because the ListView adds the row itself.
		View rowView = convertView;
		if (rowView == null) {
			rowView = LayoutInflater.from(getContext()).inflate(R.layout.row, parent, false);
		}

		((TextView) rowView.findViewById(R.id.txtPresidentName)).setText(getItem(position));
		((TextView) rowView.findViewById(R.id.txtDescription)).setText(descriptions.get(position));

		((ImageView) rowView.findViewById(R.id.icon)).setImageBitmap(bitmaps.get(position));

		return rowView;
	}
}
