/*
 * Shows one activity entry. The title comes from the "actname" extra. The cover is loaded from the
 * "actcover" URL by ActCoverLoadThread and handed back through handler.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

/**
 * 活动页：标题为活动名称（actname），显示活动封面（actcover）。
 * 由主菜单中 type 为 "1" 的菜单块打开，另带 actid、acttype、ordertype。
 */
public class ActItemList extends BaseActivity {

	Activity activity = this;
	ImageView coverView;

	/**
	 * Created with the activity on the main thread, so the loader's message is handled where views
	 * may be touched.
	 */
	Handler handler = new ActItemListHandler(this);

	@Override
	protected void onTitleButtonClick(int buttonId) {
		switch (buttonId) {
		// Button 0 is the return button set up in onCreate.
		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.actitemlist);
		setTitleText(getIntent().getExtras().getString("actname"));
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		// Must be assigned before the loader starts, because the handler writes the bitmap into
		// it.
		coverView = (ImageView) findViewById(R.id.iv_actcover);
		new ActCoverLoadThread(this, getIntent().getExtras().getString(
				"actcover")).start();
	}
}
