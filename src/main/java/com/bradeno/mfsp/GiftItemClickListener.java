/*
 * Keeps a single check mark shown in the gift gallery and records the clicked position as the
 * chosen gift.
 */
package com.bradeno.mfsp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class GiftItemClickListener implements AdapterView.OnItemClickListener {

	final SendGiftActivity activity;

	GiftItemClickListener(SendGiftActivity sendGiftActivity) {
		activity = sendGiftActivity;
	}

	public void onItemClick(AdapterView<?> parent, View v, int i, long id) {

		// Only the item views that currently exist are cleared, since getChildCount counts views,
		// not adapter items.
		for (int ii = 0; ii < activity.giftGallery.getChildCount(); ii++) {
			ImageView imageView = (ImageView) activity.giftGallery.getChildAt(
					ii).findViewById(R.id.img_check);
			imageView.setVisibility(View.INVISIBLE);
		}

		ImageView imageView = (ImageView) v.findViewById(R.id.img_check);

		// The loop has just hidden every child's mark, so for a clicked gallery child this branch
		// normally makes the mark visible.
		if (imageView.getVisibility() == View.VISIBLE) {
			imageView.setVisibility(View.INVISIBLE);
		} else {
			imageView.setVisibility(View.VISIBLE);
		}
		
		// The position is stored whatever the mark's state. SendGiftSubmitListener treats -1 as
		// "no gift chosen".
		activity.selectedGiftIndex = i;
	}

}
