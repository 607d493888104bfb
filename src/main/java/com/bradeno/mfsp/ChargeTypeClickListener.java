/*
 * Routes clicks on the two charge-option rows to the activity's startRequest, passing a fixed menu
 * id that the query thread sends and the handlers later switch on.
 */
package com.bradeno.mfsp;

import android.view.View;

class ChargeTypeClickListener implements View.OnClickListener {
	final ChargeTypeActivity activity;
	
	ChargeTypeClickListener(ChargeTypeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (view.getId() == R.id.rl_csbcharge) {
			activity.startRequest(activity, "210042");
		} else if (view.getId() == R.id.rl_upcharge) {
			activity.startRequest(activity, "210041");
		}
	}
}
