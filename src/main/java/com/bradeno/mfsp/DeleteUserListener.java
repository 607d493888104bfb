/*
 * Removes from usersLayout only the row it was created with; each row gets its own listener
 * holding that row.
 */
package com.bradeno.mfsp;

import android.view.View;

// 点击移除该视图
class DeleteUserListener implements View.OnClickListener {

    /** 外部类的引用 */
    final AAPayNewActivity activity;

	private final View view;

	DeleteUserListener(AAPayNewActivity activity,
			View view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View arg0) {
		activity.usersLayout.removeView(view);
	}
	
}
