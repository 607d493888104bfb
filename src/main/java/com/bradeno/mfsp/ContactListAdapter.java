/*
 * Shows a list of contact row maps in a given layout, reusing recycled views. Each row shows
 * maskname and maskmobile and, where the layout has a cb_checked box, the "checked" flag. The list
 * is held by reference, so rows added to it by callers appear once the list is refreshed.
 */
package com.bradeno.mfsp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

class ContactListAdapter extends BaseAdapter {
	List items;
	int layoutResId;
	int selected = 0;
	final ContactListActivity activity;

	public ContactListAdapter(ContactListActivity activity,
			List items, int layoutResId) {
		this.activity = activity;
		this.items = items;
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		HashMap<String, String> map = (HashMap<String, String>) items
				.get(position);
		LayoutInflater inflater = LayoutInflater
				.from(activity.activity);
		// Inflation happens only when no view is recycled; the fields below are set every time, so
		// a reused view carries none of its previous row's text.
		if (view == null) {
			view = inflater.inflate(layoutResId, null);
		}
		((TextView) view.findViewById(R.id.contact_name)).setText(map
				.get("maskname"));
		((TextView) view.findViewById(R.id.contact_phoneno)).setText(map
				.get("maskmobile"));
		CheckBox cb = (CheckBox) view.findViewById(R.id.cb_checked);
		if (cb != null) {
			// Each map must contain a "checked" key; both loader threads set it to "false".
			cb.setChecked(map.get("checked").equals("true") ? true : false);
		}
		return view;
	}
}
