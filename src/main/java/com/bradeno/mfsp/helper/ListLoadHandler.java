/*
 * Applies a finished load on the list screen. It either grows the adapter or, once the list is
 * full, removes the loading footer.
 */
package com.bradeno.mfsp.helper;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ListLoadHandler extends Handler {

	final ListViewForLoading owner;

	ListLoadHandler(final ListViewForLoading act) {
		this.owner = act;

	}

	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1:
			// pageCount goes from 10 to 20 (page 2), then to 30 (page 3). At 30 the check fails,
			// so the footer is removed and the list stops growing.
			if (owner.adapter.pageCount <= 20) {
				owner.adapter.pageCount += 10;
				int pagecount = owner.adapter.pageCount / 10;
				Toast.makeText(owner.getApplicationContext(), "第" + pagecount + "页",
						Toast.LENGTH_LONG).show();
			} else {
				owner.tv.removeFooterView(owner.footer);
			}
			owner.adapter.notifyDataSetChanged();
			break;
		}

	}

}
