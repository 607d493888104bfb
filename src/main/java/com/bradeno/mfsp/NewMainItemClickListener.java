/*
 * Only prints the tapped position followed by arg2 to standard output.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.AdapterView;

class NewMainItemClickListener implements AdapterView.OnItemClickListener {
	final MainNewActivity activity;

	NewMainItemClickListener(MainNewActivity mainNewActivity) {
		this.activity =mainNewActivity;
	}

	public void onItemClick(AdapterView<?> parent, View layout, int position,
			long id) {
		System.out.println(position + "arg2");
	}
}
