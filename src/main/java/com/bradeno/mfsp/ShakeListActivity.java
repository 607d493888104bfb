/*
 * Drives the shake-to-pay contact search. A ShakeListener reports shakes to a callback built from
 * this activity, searches run on background threads, and the results fill a list that ends with a
 * "view more" footer. The requesting flag stops shake fetches from overlapping, and paging is
 * tracked in loadedPages, totalPages and related package-visible fields shared with the helper
 * classes. A sliding drawer holds a payment form and a second list, and three short sounds are
 * loaded into a SoundPool. The sensor is registered in onResume and unregistered in onPause and
 * onDestroy, so shakes are only reported while the screen is in the foreground.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.SlidingDrawer;

import com.bradeno.mfsp.callback.ShakeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 摇摇付款
 */
public class ShakeListActivity extends BaseActivity {
	Activity activity = ShakeListActivity.this;

	ListView listView = null;

	ArrayList contacts = new ArrayList();

	private ShakeListener shakeListener = null;

	LinearLayout shakeLayout;// 摇摇显示的布局

	LinearLayout resultLayout;// 返回结果列表的布局

	// 进度对话框
	ProgressDialog progressDialog;

	// 是否前面的查询请求未结束
	boolean requesting = false;

	long lastShakeTime = 0;

	String searchText = "";

	Button viewMoreButton;// 查看更多的按钮

	private View viewMoreView;// view more的视图

	int currentPage = 0;

	int pageSize = 1;

	int startIndex = 0;

	ArrayList shakeList = new ArrayList();// 保存手机查询出的列表

	// 已经装载的页数
	int loadedPages = 0;

	// 一共有几页
	int totalPages = 1;

	// 最后加载的是哪一页
	int lastPage = 0;

	RelativeLayout hiddenLayout;// 隐藏布局

	private RelativeLayout bottomLayout;// 底部布局
	
	ImageView backgroundImage; //背景图

	HashMap extras;

	// 定义声音播放
	SoundPool soundPool;
	/**
	 * Sound ids returned by SoundPool.load in onCreate. An id stays 0 if loading stopped at an
	 * earlier IOException.
	 */
	int soundMale;
	int soundNoMatch;
	int soundMatch;

	/**
	 * 开始监听
	 */
	private void startShakeListening() {	
		// Must run after shakeListener is created in onCreate, or the listener would still be
		// null.
		ShakeRefreshCallback shakeRefreshCallback = new ShakeRefreshCallback(this);
		shakeListener.setListener(shakeRefreshCallback);
	}

	// Handler消息处理
	Handler handler = new ShakeListHandler(this);

	SlidingDrawer drawer;

	EditText amountEdit;

	EditText accountNoEdit;
	
	ListView listView2;

	public void showAnimation(View view) {
		// Shakes the view sideways. Each 100 ms pass moves between horizontal offsets left-100 and
		// left+100, and REVERSE with 4 repeats gives 5 alternating passes, 500 ms in all. For a
		// view at left 30 that means -70 to 130 pixels, while the vertical offset stays at the
		// view's top throughout.
		TranslateAnimation animation = new TranslateAnimation(
				view.getLeft() - 100, view.getLeft() + 100, view.getTop(),
				view.getTop());
		animation.setDuration(100);
		animation.setRepeatCount(4);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}

	/**
	 * 查询附近的联系人
	 * 
	 * @param isAppend
	 *            是否向后面追加加载
	 * @param shake
	 *            是否摇动
	 * @param pageNo
	 *            要加载的页码
	 */
	final void fetchPage(int pageNo, boolean shake, boolean isAppend) {

		// A call made while a request is pending is silently ignored; nothing in this method
		// clears requesting.
		if (!requesting) {
			// Set before the thread starts, so a second shake arriving in the meantime is dropped.
			requesting = true;

			// 加载
			progressDialog = ProgressDialog.show(activity,
					getString(R.string.waiting), getString(R.string.loading),
					true, true);

			// The page number, shake flag and append flag are passed to the worker thread
			// unchanged.
			Thread thread = new NearbyPageThread(this, shake, isAppend, pageNo);
			thread.start();
		}

	}

	/**
	 * 根据收到的searchText加载更多
	 * 
	 * @param searchText
	 *            查询内容
	 */
	void loadMore(String searchText) {
		// With the starting values loadedPages 0 and totalPages 1, the first call loads. Once
		// loadedPages reaches totalPages, later calls do nothing and show no dialog. Unlike
		// fetchPage, this method does not check requesting.
		if (loadedPages < totalPages) {
			// 加载
			progressDialog = ProgressDialog.show(activity,
					getString(R.string.waiting), getString(R.string.loading),
					true, true);

			Thread thread = new ContactLoadThread2(this, searchText);
			thread.start();
		}
	}

	// 显示联系人信息
	final void showContacts(List list, ListView listView) {
		// Each row binds the map keys "maskname" and "maskmobile" to the name and number views of
		// contactlistitem. A new adapter is built on every call, replacing the previous rows.
		ListAdapter listAdapter = new SimpleAdapter(this, list,
				R.layout.contactlistitem, new String[] { "maskname",
						"maskmobile" }, new int[] { R.id.contact_name,
						R.id.contact_phoneno });

		listView.setAdapter(listAdapter);

		// Scrolls to the last row so newly appended rows are visible; an empty or null list skips
		// this step.
		if (list != null && list.size() > 0) {
			listView.setSelection(list.size() - 1);
		}
	}

	/**
	 * 查询联系人
	 * 
	 * @param content
	 *            查询内容
	 */
	final void queryContacts(String content) {
		// 加载
		progressDialog = ProgressDialog.show(activity,
				getString(R.string.waiting), getString(R.string.loading), true,
				true);

		// There is no requesting guard here: each call shows its own dialog and starts its own
		// lookup thread.
		Thread thread = new ContactLookupThread3(this, content);
		thread.start();
	}

	@Override
	protected void onTitleButtonClick(int buttonID) {
		// Only button 0, the back button, is handled.
		switch (buttonID) {
		case 0:

			finish();

			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is examined. When a child returns 1, this screen passes 1 back to its
		// own caller and closes, whatever the request code.
		switch (resultCode) {

		case 1:
			setResult(1, new Intent());
			finish();
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentLayout(R.layout.shakelist);

		// 标题栏
		setTitleText("摇摇付款");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		shakeLayout = (LinearLayout) this.findViewById(R.id.ll02);
		resultLayout = (LinearLayout) this.findViewById(R.id.ll01);
		hiddenLayout = (RelativeLayout) this.findViewById(R.id.rl02);
		bottomLayout = (RelativeLayout) this.findViewById(R.id.rl03);
		backgroundImage = (ImageView) this.findViewById(R.id.iv_shakebg);
		drawer = (SlidingDrawer) this.findViewById(R.id.slidingdrawer);
		ImageView handle = (ImageView) this.findViewById(R.id.handle);
		// Both drawer listeners receive the handle image as well as this activity.
		drawer.setOnDrawerOpenListener(new ShakeListDrawerOpenListener(this,
				handle));
		drawer.setOnDrawerCloseListener(new ShakeListDrawerCloseListener(this,
				handle));

		accountNoEdit = (EditText) this.findViewById(R.id.et_transferAccountNo2);
		amountEdit = (EditText) this.findViewById(R.id.et_transferAmount);

		Button button = (Button) this.findViewById(R.id.btn_paymoney);
		button.setOnClickListener(new PayValidateClickListener(this));

		// Inflated with a null parent so it can be added as a list footer below.
		viewMoreView = LayoutInflater.from(activity).inflate(
				R.layout.viewmore, null);// 装载viewmore的layout
		
		viewMoreButton = (Button) viewMoreView.findViewById(R.id.bt_viewmore);// 获取按钮
		viewMoreButton.setOnClickListener(new NextPageClickListener5(this));// 为按钮添加监听
		
		//初始化加载摇摇布局
		shakeLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		hiddenLayout.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.lstcontact);// 摇摇附近listview
		// Always-scroll transcript mode keeps the list at the bottom when its data changes, in
		// line with the setSelection call in showContacts.
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);//列表自动滚动到底部
		// The footer is added before any adapter is set, which older platform versions require. As
		// a result it sits after the last contact once showContacts sets the adapter.
		listView.addFooterView(viewMoreView);//为listview添加viewMore
		
		//为关闭抽屉布局用的listview
		listView2 = (ListView) findViewById(R.id.lstcontact1);
		listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);//列表自动滚动到底部

		// 实例化摇一摇listener
		shakeListener = new ShakeListener(this);

		// 开始监听
		startShakeListening();

		// 当点击一条数据的时候，跳转到付款确认页面
		listView.setOnItemClickListener(new ContactItemClickListener2(this));
		//点击关闭抽屉布局
		listView2.setOnItemClickListener(new NearbyItemClickListener(this));

		// At most 2 sounds can play at once; a source quality of 0 is the default.
		soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);// 最大允许同时播放2个音频
		try {
			AssetManager am = this.getAssets();
			// Each load uses priority 1. If any openFd call throws, the remaining loads are
			// skipped and their ids stay 0.
			soundMale = soundPool.load(am.openFd("shake_sound_male.mp3"), 1); // 获得声音id
			soundNoMatch = soundPool.load(am.openFd("shake_nomatch.mp3"), 1); // 获得声音id
			soundMatch = soundPool.load(am.openFd("shake_match.mp3"), 1); // 获得声音id

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The sensor is unregistered here as well as in onPause, and the pool is released before
		// super.onDestroy.
		shakeListener.unregisterSensor();
		soundPool.release();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		shakeListener.unregisterSensor();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Re-registers every time the screen comes back, pairing with the unregister in onPause.
		shakeListener.registerSensor();
		super.onResume();
	}
}
