/*
 * Invite button click: records the clicked button so the result handler can update it, then sends
 * an invite for the item's subtitle.
 */
package com.bradeno.mfsp.view;

import android.view.View;
import android.widget.Button;

import com.bradeno.mfsp.vo.CountedItem;

class InviteClickListener2 implements View.OnClickListener {
	final InviteItemView itemView;

	InviteClickListener2(InviteItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		itemView.button=(Button)v;
		// createView sets this listener only when data is a CountedItem, so the cast holds.
		itemView.sendInvite(((CountedItem)itemView.data).getSubtitle());
	}
}
