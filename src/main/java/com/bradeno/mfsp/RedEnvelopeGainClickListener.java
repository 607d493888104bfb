/*
 * Click handler for one row's claim button. It keeps the row position it was built with and passes
 * it to activity.startReceive through the adapter.
 */
package com.bradeno.mfsp;

import android.view.View;

class RedEnvelopeGainClickListener implements View.OnClickListener{
	
	final RedEnvelopeAdapter owner;
	
	private final int position;
	
	RedEnvelopeGainClickListener(RedEnvelopeAdapter owner, int position){
		this.owner = owner;
		this.position = position;
	}
	
	public void onClick(View v) {
		owner.activity.startReceive(position);
	}
}
