/*
 * Dispatches an options-menu selection for any activity to an update check, the about dialog or
 * the exit dialog. Any other item id is ignored.
 */
package com.bradeno.mfsp.helper;

import android.app.Activity;
import android.view.MenuItem;

import com.bradeno.mfsp.R;
import com.bradeno.mfsp.util.UpdateChecker;

public class MenuActionHandler {
	
	public static void handleMenuItem(final MenuItem item, final Activity act) {
		switch (item.getItemId()) {
		case R.id.menu_checkversion:
			new UpdateChecker(act).check(act, true);
			break;
		case R.id.menu_about:
			DialogHelper.showAboutDialog(act);
			break;
		case R.id.menu_exit:
			DialogHelper.showExitDialog(act);
			break;
		}
	}

}
