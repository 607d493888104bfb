/*
 * Shows a two-row list of card actions built the same way as the first card screen, with taps
 * going to UPCardUnbindItemListener. Leaving by back or the left button returns result code 2. A
 * child screen that answers request code 2 with result 2 makes the list rebuild.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UPCardActivity2 extends BaseActivity {
	Activity activity = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentLayout(R.layout.upcard);
		this.setTitleText("我的银行卡");
		this.setTitleButtons(R.drawable.btn_return, "", 0, "");
		loadMenuItems();
	}

	// 加载菜单选项
	private void loadMenuItems() {

		List<Map<String, String>> data;
		data = new ArrayList<Map<String, String>>();

		// 撤销银行卡
		Map<String, String> balance = new HashMap<String, String>();
		balance.put("title", "撤销我的银行卡");
		balance.put("content", "");
		balance.put("flag", ">>");
		data.add(balance);

		// 更换银行卡
		Map<String, String> recharge = new HashMap<String, String>();
		recharge.put("title", "更换我的银行卡");
		recharge.put("content", "");
		recharge.put("flag", ">>");
		data.add(recharge);

		// listview 显示
		ListView listv = (ListView) findViewById(R.id.lstOperation);
		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.myinfoitem1, new String[] { "title", "content", "flag" }, new int[] { R.id.myinfo_title, R.id.myinfo_content, R.id.myinfo_enter });
		listv.setAdapter(adapter);
		// The listener gets this activity and works from the tapped row's position in the list.
		listv.setOnItemClickListener(new UPCardUnbindItemListener(this));

	}

	@Override
	protected void onTitleButtonClick(int btnIndex) {
		switch (btnIndex) {
		case 0:
			Intent intent = new Intent();
			// Result code 2 is sent to the caller on exit, matching the back-key path.
			this.setResult(2, intent);
			finish();
			break;
		case 1:
			// 返回主页
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 with result code 2 rebuilds the rows. Other results leave the list
		// unchanged.
		switch (requestCode) {
		case 2:
			if (resultCode == 2) {
				loadMenuItems();

			}
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			this.setResult(2, intent);
			finish();
		}
		return false;
	}

}
