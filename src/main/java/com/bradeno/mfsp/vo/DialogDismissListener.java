/*
 * Dismisses the map dialog when its button is clicked.
 */
package com.bradeno.mfsp.vo;

import android.view.View;

class DialogDismissListener implements View.OnClickListener{
	final MapItemOverlay overlay;
	
	DialogDismissListener(MapItemOverlay overlay) {
		this.overlay=overlay;
	}

	@Override
	public void onClick(View v) {
		// The overlay's dialog field is read at click time, so this closes whichever dialog the
		// overlay's latest onTap created.
		overlay.dialog.dismiss();
	}
}
