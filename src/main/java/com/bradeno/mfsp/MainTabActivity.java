/*
 * Hosts a tab screen driven by a radio group; the activity registers itself as the group's
 * listener, but its change callback has an empty body.
 */
package com.bradeno.mfsp;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;

public class MainTabActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup tabGroup;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// nothing to do
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_tab);

		tabGroup = (RadioGroup) findViewById(R.id.main_tab);
		tabGroup.setOnCheckedChangeListener(this);
	}
}
