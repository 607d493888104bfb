/*
 * Detects horizontal swipes on the contact list, in tab 0 only. It records the down and up
 * coordinates of a touch. If both fall on the same row and the finger moved more than 10 pixels
 * left, the row is animated, its checkbox and head image are hidden, and its delete button is
 * shown and wired to that position. Any other tap on a row restores the checkbox and head image
 * and hides the button. Returning false lets the list still handle clicks and scrolling.
 */
package com.bradeno.mfsp;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

class ListTouchListener implements View.OnTouchListener {
	final ContactListActivity activity;
	float downX;
	float downY;
	float upX;
	float upY;

	ListTouchListener(ContactListActivity activity) {
		this.activity=activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(activity.tabIndex!=0)
			return false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = event.getX();
			upY = event.getY();
			int start = ((ListView) v).pointToPosition((int) downX,
					(int) downY);
			int end = ((ListView) v).pointToPosition((int) upX, (int) upY);
			// Only a gesture that starts and ends on the same row counts; if both points miss
			// every row, the two invalid positions match, but getChildAt then returns null and the
			// null check skips the row.
			if (start == end) {
				// downX - upX > 10 means a leftward move: down at 200 and up at 150 gives 50 and
				// shows delete, while a rightward or shorter move resets the row.
				if ((downX - upX) > 10) {
					// getChildAt indexes visible children only, so the adapter position is shifted
					// by the first visible one; position 12 with first visible 10 is child 2.
					View view = ((ListView) v).getChildAt(end - ((ListView) v).getFirstVisiblePosition());
					if (view != null) {
						// 左滑：播放条目动画并显示删除按钮
						activity.playItemAnimation(view,end);
						
						CheckBox cb = (CheckBox) view
								.findViewById(R.id.cb_checked);
						if (cb != null) {
							cb.setVisibility(View.GONE);
						}
						ImageView iv = (ImageView) view
								.findViewById(R.id.contact_head);
						iv.setVisibility(View.GONE);
						Button bt = (Button) view.findViewById(R.id.bt_del);
						bt.setVisibility(View.VISIBLE);
						bt.setOnClickListener(new DeleteButtonClickListener(this,end));
					}
				} else {
					View view = ((ListView) v).getChildAt(end - ((ListView) v).getFirstVisiblePosition());
					if (view != null) {
						CheckBox cb = (CheckBox) view
								.findViewById(R.id.cb_checked);
						if (cb != null) {
							cb.setVisibility(View.VISIBLE);
						}
						ImageView iv = (ImageView) view
								.findViewById(R.id.contact_head);
						iv.setVisibility(View.VISIBLE);
						Button bt = (Button) view.findViewById(R.id.bt_del);
						bt.setVisibility(View.GONE);
					}
				}
			}
		}
		return false;
	}
}
