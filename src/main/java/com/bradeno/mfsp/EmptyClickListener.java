/*
 * Click handler that keeps a CopyOfAAPayNewActivity reference but ignores every click, so
 * attaching it gives a view a listener with no effect.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListener implements OnClickListener {
	final CopyOfAAPayNewActivity activity;

	EmptyClickListener(CopyOfAAPayNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
	}
}
