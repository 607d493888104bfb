/*
 * Item listener for the UPPayFeeActivity list. Only the first item reacts, opening
 * PayPowerByUPActivity for a result with request code 2. Taps on any other position do nothing.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class UPPayFeeItemClickListener implements AdapterView.OnItemClickListener
{
	final UPPayFeeActivity activity;

	UPPayFeeItemClickListener(UPPayFeeActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id)
	{
		if(position==0)
		{
			Intent intent = new Intent();
			intent.setClass(activity.activity, PayPowerByUPActivity.class);
			// The result comes back to UPPayFeeActivity under request code 2.
			activity.startActivityForResult(intent, 2);
		}

	}

}
