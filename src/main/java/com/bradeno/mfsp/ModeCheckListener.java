/*
 * Shows or hides AAPayNewActivity's account block when the pay-mode radio selection changes.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

class ModeCheckListener implements OnCheckedChangeListener {
	final AAPayNewActivity activity;

	ModeCheckListener(AAPayNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Only the easy-pay choice hides the account block; any other checked button, bank card
		// included, shows it.
		if (checkedId == R.id.rb_easypay)
		{
			// GONE rather than INVISIBLE, so the block also gives up its space in the layout.
			activity.accountLayout.setVisibility(View.GONE);
		}
		else
		{
			activity.accountLayout.setVisibility(View.VISIBLE);
		}
	}
}
