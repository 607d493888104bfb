/*
 * Click listener for the operation-type choice and the next button on the sign-up screen. Each of
 * the four options (query, sign, change, unsign) can be tapped on its text or its icon. A tap
 * marks that icon checked, marks the other three unchecked, and stores a code from "0" to "3" in
 * signStatus. The next button requires a choice and then either loads the card info first or
 * navigates directly.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.ImageView;

class KTTypeClickListener implements View.OnClickListener {
	final UPKTActivity activity;

	KTTypeClickListener(UPKTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Text ids and icon ids are handled alike, so tapping either part of an option selects it.
		if (v.getId() == R.id.tv_query || v.getId() == R.id.iv_query) {
			((ImageView) activity.findViewById(R.id.iv_query))
					.setBackgroundResource(R.drawable.checked);
			((ImageView) activity.findViewById(R.id.iv_change))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_sign))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_unsign))
					.setBackgroundResource(R.drawable.unchecked);
			// The codes are query = "0", sign = "1", change = "2" and unsign = "3".
			activity.signStatus = "0";

		} else if (v.getId() == R.id.tv_sign || v.getId() == R.id.iv_sign) {

			((ImageView) activity.findViewById(R.id.iv_sign))
					.setBackgroundResource(R.drawable.checked);
			((ImageView) activity.findViewById(R.id.iv_change))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_query))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_unsign))
					.setBackgroundResource(R.drawable.unchecked);
			activity.signStatus = "1";

		} else if (v.getId() == R.id.tv_change || v.getId() == R.id.iv_change) {

			((ImageView) activity.findViewById(R.id.iv_sign))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_change))
					.setBackgroundResource(R.drawable.checked);
			((ImageView) activity.findViewById(R.id.iv_query))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_unsign))
					.setBackgroundResource(R.drawable.unchecked);
			activity.signStatus = "2";

		} else if (v.getId() == R.id.tv_unsign || v.getId() == R.id.iv_unsign) {

			((ImageView) activity.findViewById(R.id.iv_sign))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_change))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_query))
					.setBackgroundResource(R.drawable.unchecked);
			((ImageView) activity.findViewById(R.id.iv_unsign))
					.setBackgroundResource(R.drawable.checked);
			activity.signStatus = "3";

		} else if (v.getId() == R.id.btn_next) {

			// A signStatus of "-1" is treated as no choice, and message -1 shows the prompt in a
			// dialog.
			if (activity.signStatus.equals("-1")) {
				activity.message = "请选择操作类型！";
				activity.handler.sendEmptyMessage(-1);
				return;
			}
			// With no cardInfo yet, loadCardInfo is called instead of navigating. KTHandler's code
			// 0 calls navigateByStatus once the card info arrives.
			if (activity.cardInfo == null) {
				activity.loadCardInfo();

			} else {
				activity.navigateByStatus();

			}

		}
	}
}
