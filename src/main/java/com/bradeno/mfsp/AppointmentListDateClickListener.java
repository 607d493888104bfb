/*
 * Day-tab click handler. It finds which of the activity's dayViews was clicked, and when that
 * differs from selectedDay, it marks it, redraws the tabs and loads the schedule for the tab's
 * tagged date.
 */
package com.bradeno.mfsp;

import android.view.View;

class AppointmentListDateClickListener implements View.OnClickListener {
	final AppointmentListActivity activity;

	AppointmentListDateClickListener(AppointmentListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// A view that matches no tab falls back to index 0.
		int selIndex = 0;
		
		for (int i = 0; i < activity.dayViews.length; i++) {
			if (view.getId() == activity.dayViews[i].getId()) {
				selIndex = i;
				break;
			}
			
		}
		
		if (activity.selectedDay != selIndex)
		{
			activity.selectedDay = selIndex;
			activity.refreshDayTabs();
			activity.loadSchedule(activity.hospId, activity.deptId, view.getTag().toString(), view.getTag().toString());
		}
	}
}
