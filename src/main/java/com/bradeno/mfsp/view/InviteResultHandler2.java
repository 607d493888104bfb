/*
 * Shows the message InviteRequestThread stored; on 0 it also disables and relabels the clicked
 * button and sets the item's count to 2.
 */
package com.bradeno.mfsp.view;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradeno.mfsp.vo.CountedItem;

class InviteResultHandler2 extends Handler {
	final InviteItemView itemView;
	InviteResultHandler2(InviteItemView itemView){
		this.itemView=itemView;
	}
	@Override
	public void handleMessage(Message msg) {
		// Exceptions are swallowed, for example when no button has been clicked yet.
		try {
			switch (msg.what) {
			case -1:	
				Toast.makeText(itemView.context, itemView.message, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(itemView.context, itemView.message, Toast.LENGTH_SHORT).show();
				// Count 2 is the value createView treats as already invited when the row is
				// rebuilt.
				itemView.button.setEnabled(false);
				itemView.button.setText("已邀请");
				((CountedItem)itemView.data).setCount(2);
				itemView.button.setBackgroundColor(-1);
				break;
			default:
			}
		} catch (Exception e) {
		}
	}
}
