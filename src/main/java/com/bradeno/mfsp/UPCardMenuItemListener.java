/*
 * Routes taps on the card menu. Row 0 opens the card screen, row 1 the balance query, row 2 the
 * charge screen and row 3 fee payment; any other row does nothing.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;

class UPCardMenuItemListener implements AdapterView.OnItemClickListener {
	final UPCardActivity activity;

	UPCardMenuItemListener(UPCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Rows 0 and 2 are started for a result with request code 2, while rows 1 and 3 use plain
		// startActivity.
		if (position == 0) {

			Intent intent = new Intent(activity.activity, UPCardActivity2.class);
			activity.startActivityForResult(intent, 2);

		} else if (position == 1) {
			// Balance query needs a bound card, judged by a device id that is neither null nor
			// empty. Otherwise a toast says the query cannot run.
			if (AppConstants.deviceId == null
					|| AppConstants.deviceId.equals("")) {
				Toast.makeText(activity.activity, "当前没有绑定银行卡，不能执行查余额！",
						Toast.LENGTH_SHORT).show();
			} else {

				Intent intent = new Intent(activity.activity,
						BalanceQueryActivity.class);
				activity.startActivity(intent);
			}
		} else if (position == 2) {
			Intent intent = new Intent();

			intent.setClass(activity.activity, ChargeMoneyActivity.class);
			activity.startActivityForResult(intent, 2);
		} else if (position == 3) {
			Intent intent = new Intent(activity.activity, UPPayFeeActivity.class);
			activity.startActivity(intent);

		}
	}

}
