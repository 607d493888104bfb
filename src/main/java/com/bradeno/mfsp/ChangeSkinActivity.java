/*
 * Shows the selectable background skins in a grid. Each cell uses the icon and label at the same
 * index of skinIcons and skinNames, and item clicks go to ChangeSkinItemClickListener. The title
 * return button and the back key both finish the screen.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridView;

public class ChangeSkinActivity extends BaseActivity {
	/**
	 * skinIcons and skinNames are parallel arrays of five entries each; index i pairs an icon with
	 * a label, so they must be kept the same length.
	 */
	private static final Integer[] skinIcons = { R.drawable.bg1_s,
			R.drawable.bg2_s, R.drawable.bg3_s, R.drawable.bg4_s,
			R.drawable.bg5_s };

	private static final String[] skinNames = { "默认", "流光溢彩", "冰晶蓝", "绿草芬芳",
			"钱包" };

	private String selectedSkin = "";

	Activity activity = this;

	@Override
	protected void onTitleButtonClick(int tag) {
		switch (tag) {
		case 0:
			finish();
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.changeskin);
		setTitleText("系统背景设置");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		GridView gvSkin = (GridView) findViewById(R.id.gv_skin);
		// A transparent selector removes the grid's default highlight on selection.
		gvSkin.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gvSkin.setAdapter(new SkinGridAdapter(this, activity, skinIcons,
				skinNames));

		gvSkin.setOnItemClickListener(new ChangeSkinItemClickListener(this));
	}

	/**
	 * The back key is consumed by returning true; every other key returns false without calling
	 * the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			res = true;
		}

		return res;
	}
}
