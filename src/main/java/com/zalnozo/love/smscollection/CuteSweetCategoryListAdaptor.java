/*
 * Renders each category row with its name and the message count the helper stores for it. Every
 * even position (0, 2, 4…) is shaded, so rows alternate in colour.
 */
package com.zalnozo.love.smscollection;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CuteSweetCategoryListAdaptor extends ArrayAdapter<String> {

	CuteSweetHelper helper = null;

	public CuteSweetCategoryListAdaptor(Context context, int resource,
			String[] objects) {
		super(context, resource, objects);
		helper = CuteSweetHelper.getInstance(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View item = LayoutInflater.from(getContext()).inflate(R.layout.smscategoryitem,null);
		if (position % 2 == 0) {
			item.setBackgroundColor(Color.parseColor("#E2D5E6"));
		}
		TextView name = (TextView) item.findViewById(R.id.categoryname);
		name.setText(getItem(position));
		TextView count = (TextView) item.findViewById(R.id.categoryitemcount);
		// The count is the second entry of the category's map value and is already text, so the
		// String overload of setText is used rather than the resource-id one.
		count.setText(helper.getSMSCountForCategory(getItem(position)));
		return item;
	}

}
