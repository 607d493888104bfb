/*
 * Keeps a list of activities so they can be finished together. getInstance returns a lazily
 * created singleton built with the private constructor. addActivity and removeActivity maintain
 * the list. finishAll and finishAllExceptMain finish entries and drop them from the list, and
 * exitApp finishes them all and then ends the process.
 */
package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.app.Application;

import com.bradeno.mfsp.MainActivity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SysApplication extends Application {

	private List activities = new LinkedList();
	private static SysApplication instance;

	private SysApplication() {
		
	}

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishAll() {
		Iterator itr = activities.iterator();
		while(itr.hasNext()) {
			Activity activity = (Activity)itr.next();
			if(activity != null) {
				// Removal goes through the iterator, so the list can shrink while the loop runs.
				// Null entries are skipped and stay in the list.
				itr.remove();
				activity.finish();
			}
		}
	}
	
	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAllExceptMain() {
		Iterator itr = activities.iterator();
		while(itr.hasNext()) {
			Activity activity = (Activity)itr.next();
			if(activity != null) {
				// MainActivity instances are neither finished nor removed.
				if(activity instanceof MainActivity) {
					continue;
				}
				itr.remove();
				activity.finish();
			}
		}
	}

	public void exitApp() {
		try {
			for (Object activity : activities) {
				if(activity != null) {
					((Activity) activity).finish();
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			// finally makes the process exit even when a finish call throws. The list itself is
			// never cleared here.
			System.exit(0);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}
}
