/*
 * Shows a list of four bank-card rows. The first row shows AppConstants.deviceId, masked by
 * MaskUtils, and the other rows show only a title. Each row is a map whose "title", "content" and
 * "flag" keys SimpleAdapter binds to item views. Taps go to UPCardMenuItemListener. Leaving by
 * back or the left button returns result code 2.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MaskUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UPCardActivity extends BaseActivity {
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

		// 银行卡号
		Map<String, String> upcard = new HashMap<String, String>();
		upcard.put("title", "银行卡号：");
		// deviceId is checked for null before equals. A null or empty value gives an empty content
		// string.
		upcard.put("content", AppConstants.deviceId != null && !AppConstants.deviceId.equals("") ? MaskUtils.maskIdNumber(AppConstants.deviceId) : "");
		upcard.put("flag", ">>");
		data.add(upcard);

		// 余额查询
		Map<String, String> balance = new HashMap<String, String>();
		balance.put("title", "余额查询");
		balance.put("content", "");
		balance.put("flag", ">>");
		data.add(balance);

		// 账户充值
		Map<String, String> recharge = new HashMap<String, String>();
		recharge.put("title", "账户充值");
		recharge.put("content", "");
		recharge.put("flag", ">>");
		data.add(recharge);

		// 网上支付
		Map<String, String> pay = new HashMap<String, String>();
		pay.put("title", "网上支付");
		pay.put("content", "");
		pay.put("flag", ">>");
		data.add(pay);

		// listview 显示
		ListView listv = (ListView) findViewById(R.id.lstOperation);
		// The key array and view-id array pair up by position: title, content and flag.
		SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.myinfoitem1, new String[] { "title", "content", "flag" }, new int[] { R.id.myinfo_title, R.id.myinfo_content, R.id.myinfo_enter });
		listv.setAdapter(adapter);
		listv.setOnItemClickListener(new UPCardMenuItemListener(this));

	}

	@Override
	protected void onTitleButtonClick(int btnIndex) {
		switch (btnIndex) {
		case 0:
			Intent intent = new Intent();
			// Leaving always sends result code 2, with an empty intent, to the caller.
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
		// The list is rebuilt only for request code 2 answered with result code 2. Rebuilding
		// replaces the adapter and reattaches the listener.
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
		// Same exit as title button 0. Every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			this.setResult(2, intent);
			finish();
		}
		return false;
	}

}
