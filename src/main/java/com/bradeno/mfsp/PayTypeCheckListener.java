/*
 * Shows the account entry area for every payment type except rb_easypay, which hides it with GONE
 * so it takes no layout space.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.RadioGroup;

class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final CopyOfAAPayNewActivity activity;

	PayTypeCheckListener(CopyOfAAPayNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.accountLayout
				.setVisibility(checkedId == R.id.rb_easypay ? View.GONE
						: View.VISIBLE);
	}
}
