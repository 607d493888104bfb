/*
 * Message-center screen that lists notices through NoticesAdapter and opens one when an item is
 * tapped. onCreate sets the layout, builds the views in initView and then reads the cached list
 * from AppCache into notices. A failure there is printed and leaves the empty list in place. Both
 * the back key and the left title button set result code 1 before finishing. The scroll listener
 * callbacks are empty.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppCache;

import java.util.ArrayList;

/**
 * 消息中心界面
 */
public class NoticesActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	Activity activity = this;
	ListView listView;
	NoticesAdapter adapter = new NoticesAdapter(this);
	ArrayList notices = new ArrayList();
	String filter = "";
	private Handler handler = new NoticesHandler(this);
	// 加载时界面上方显示的提示信息提示控件（如“加载...”）
	private ProgressBar loadingBar;
	// 界面的最后页显示的用于刷新的界面
	LinearLayout footerLayout;
	SharedPreferences prefs;

	private int currentPage = 1;
	private int loadedCount = 0;

	private void initView() {
		// footerLayout wraps a centered spinner and label; this method builds it but does not
		// attach it to the list.
		LinearLayout loadingLayout = new LinearLayout(this);
		loadingLayout.setOrientation(LinearLayout.HORIZONTAL);

		loadingBar = new ProgressBar(this);
		loadingBar.setPadding(0, 0, 15, 0);

		loadingLayout.addView(loadingBar);

		TextView loadingtView = new TextView(this);
		loadingtView.setTextColor(Color.BLACK);
		String loadingText = "加载中...";
		loadingtView.setText(loadingText);
		loadingtView.setGravity(Gravity.CENTER_HORIZONTAL);

		loadingLayout.addView(loadingtView);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setBackgroundColor(Color.WHITE);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		loadingLayout.setLayoutParams(layoutParams);

		footerLayout = new LinearLayout(this);
		footerLayout.addView(loadingLayout);

		listView = (ListView) findViewById(R.id.tradelist);
		// The adapter is created by the field initializer, before onCreate fills notices.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NoticeItemClickListener(this));
	}

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0:
			Intent intent = new Intent();
			setResult(1, intent);
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.tradeinfolist);
		setTitleText("消息中心");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		initView();
		try {
			notices = AppCache.getNotifyList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(1, intent);
			finish();
		}
		// Returns false even after handling back, so the key event is not reported as consumed.
		return false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
