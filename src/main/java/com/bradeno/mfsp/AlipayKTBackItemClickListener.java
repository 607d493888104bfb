/*
 * Maps list rows to a sign operation and opens AlipayInfoActivity with it as the type extra: row 2
 * sets 0, row 3 sets 2 and row 4 sets 1.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AlipayKTBackItemClickListener implements AdapterView.OnItemClickListener {
	final AlipayKTActivityBack activity;

	AlipayKTBackItemClickListener(AlipayKTActivityBack activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Rows 0 and 1 do nothing. Rows past 4 keep the previous signState and still navigate.
		if (position == 0)
		{
			return;
		}
		if (position == 1)
		{
			return;
		}
		if (position == 2) {
			activity.signState = "0";
		} else if (position == 3) {
			activity.signState = "2";
		} else if (position == 4) {
			activity.signState = "1";
		}

		Intent intent = new Intent();
		intent.setClass(activity.activity, AlipayInfoActivity.class);
		intent.putExtra("type", activity.signState);
		activity.startActivity(intent);
	}

}
