/*
 * Shows the user's details and bank card, loading them through three background threads. onCreate
 * calls showLoading, which opens a progress dialog and starts CardIdFetcher, then builds the user
 * list from the session and starts RedEnvelopeListThread. The refresh title button, and a return
 * from request 3, start BalanceQueryThread2 after swapping the button for a spinner. A return from
 * request 2 reruns showLoading.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MaskUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的信息界面
 */
public class MyInfoActivity1 extends BaseActivity {

	Activity activity = this;
	ProgressDialog progressDialog;
	ProgressBar refreshProgress;
	Button refreshButton;
	String errorMsg = "";
	private boolean loaded = false;
	// 在handler中处理流程
	Handler handler = new MyInfoHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.myinfo1);

		setTitleText("我的信息");
		setTitleButtons(R.drawable.btn_return, "",
				R.drawable.topbar_btn_refresh, "");
		refreshProgress = (ProgressBar) findViewById(R.id.refresh_progress);
		refreshButton = (Button) findViewById(R.id.rightButton);

		showLoading();
		buildUserItems();
		loadData();
	}

	// 显示用户信息
	final void buildUserItems() {
		List items = new ArrayList();
		Map item0 = new HashMap();
		item0.put("title", "用户姓名：");
		item0.put("content", AppConstants.session.getCusName());
		items.add(item0);

		Map item1 = new HashMap();
		item1.put("title", "手机号码：");
		item1.put("content", AppConstants.session.getAccount());
		items.add(item1);

		Map item2 = new HashMap();
		item2.put("title", "账户余额：");
		item2.put("content", AppConstants.session.getBalance());
		items.add(item2);

		Map item3 = new HashMap();
		item3.put("title", "红包：");
		// The red-envelope row shows only a count taken from AppCache.cachedList when this method
		// runs. For example, three cached entries give 3个.
		item3.put("content", AppCache.cachedList.size() + "个");
		items.add(item3);

		ListView listView = (ListView) findViewById(R.id.lstMyInfo);
		SimpleAdapter sa = new SimpleAdapter(this, items, R.layout.myinfoitem,
				new String[] { "title", "content" }, new int[] {
						R.id.myinfo_title, R.id.myinfo_content });
		listView.setOnItemClickListener(new RedEnvelopeItemClickListener(this));
		listView.setAdapter(sa);
	}

	/**
	 * 生成上卡信息
	 */
	final void buildCardItems() {
		List items = new ArrayList();

		Map item0 = new HashMap();
		item0.put("title", "我的银行卡：");
		item0.put(
				"content",
				(AppConstants.deviceId == null || AppConstants.deviceId
						.equals("")) ? "" : MaskUtils
						.maskIdNumber(AppConstants.deviceId));
		items.add(item0);

		ListView listView = (ListView) findViewById(R.id.lstOperation);
		SimpleAdapter sa = new SimpleAdapter(this, items,
				R.layout.myinfoitem1, new String[] { "title", "content" },
				new int[] { R.id.myinfo_title, R.id.myinfo_content });
		listView.setAdapter(sa);
		listView.setOnItemClickListener(new UpCardItemClickListener(this));
	}

	private void showLoading() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载......",
				true, true);
		CardIdFetcher cardIdFetcher = new CardIdFetcher(this);
		cardIdFetcher.start();
	}

	private void refreshData() {
		// The spinner replaces the refresh button while the balance query runs, so the button
		// cannot be pressed again during the request.
		refreshProgress.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.GONE);

		BalanceQueryThread2 thread = new BalanceQueryThread2(this);
		thread.start();
	}

	// 加载红包
	final void loadData() {
		RedEnvelopeListThread thread = new RedEnvelopeListThread(this);
		thread.start();
	}

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0:
			finish();
			break;
		case 1:
			refreshData();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2 reloads the card data. Request 3 closes this screen when its result code is 1
		// and otherwise refreshes the balance. Other request codes are ignored.
		if (requestCode == 2) {
			showLoading();
		} else if (requestCode == 3) {
			if (resultCode == 1) {
				finish();
				return;
			}
			refreshData();
		}
	}
}
