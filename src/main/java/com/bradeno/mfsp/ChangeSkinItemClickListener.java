/*
 * Saves the skin chosen in the ChangeSkinActivity grid and closes that screen, returning the
 * choice to its caller.
 */
package com.bradeno.mfsp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

class ChangeSkinItemClickListener implements AdapterView.OnItemClickListener {
	ChangeSkinItemClickListener(ChangeSkinActivity context) {
		this.activity = context;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SharedPreferences sp = activity.getSharedPreferences("com.bradeno.mfsp",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Positions 0 to 4 each map to a fixed skin string; any other position stores the empty
		// string.
		String skin = "";
		if (position == 0) {
			skin = "2130837524";
		} else if (position == 1) {
			skin = "2130837514";
		} else if (position == 2) {
			skin = "2130837516";
		} else if (position == 3) {
			skin = "2130837518";
		} else if (position == 4) {
			skin = "2130837520";
		}
		editor.putString("skin", skin);
		// commit writes synchronously, so the preference is stored before the activity finishes.
		editor.commit();
		Intent intent = new Intent();
		intent.putExtra("skin", skin);
		// Result code 3 carries the same string in the "skin" extra back to the activity that
		// started this one.
		activity.setResult(3, intent);
		activity.finish();
	}

	final ChangeSkinActivity activity;
}
