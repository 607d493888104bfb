/*
 * Adapter whose row count is pageCount, which starts at 10 and is raised by ListLoadHandler. Each
 * row is a centered TextView showing its position, and the position also serves as the item and
 * the id.
 */
package com.bradeno.mfsp.helper;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class PagedListAdapter extends BaseAdapter {

	int pageCount = 10;

	final ListViewForLoading owner;

	PagedListAdapter(final ListViewForLoading act) {
		this.owner = act;
	}

	public int getCount() {
		return pageCount;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		// A recycled convertView is reused, and the cast expects the rows this method creates.
		if (convertView == null) {
			tv = new TextView(owner);
		} else {
			tv = (TextView) convertView;
		}

		tv.setText("ListItem " + position);
		tv.setTextSize(20);
		tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		tv.setHeight(60);

		return tv;
	}

}
