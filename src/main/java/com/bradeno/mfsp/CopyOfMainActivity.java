/*
 * Builds the home screen: a paged grid of service shortcuts, a bottom bar of fixed icons, an
 * unread-notice badge and a changeable background. createAppList supplies the tiles, and
 * populateApps lays them out eight per page in the ViewFlipper. Every tile, the flipper and the
 * background feed touches into one GestureDetector, whose onFling turns pages. Clicks go to
 * listener objects built with this activity, while checkMenuNotify, loadMenu and logout start
 * worker threads behind a progress dialog. onCreate also starts periodic location updates and a
 * five-minute timer task, both stopped in onDestroy, and the session globals are carried through
 * the saved-state bundle.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.SysApplication;
import com.bradeno.mfsp.util.UpdateChecker;
import com.bradeno.mfsp.vo.AppItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own gesture and touch listener, so every registered view shares one detector and one
 * page counter.
 */
public class CopyOfMainActivity extends Activity implements OnGestureListener,
		OnTouchListener {
	/**
	 * checkMenuNotify, loadMenu and logout each replace this with a new cancelable dialog, so only
	 * the most recent one is reachable here.
	 */
	ProgressDialog progressDialog;
	private GestureDetector gestureDetector;
	private TextView noticeCount;
	Activity activity = this;
	/**
	 * Minimum horizontal distance in pixels between the down and up points before onFling changes
	 * page; fling speed is not checked.
	 */
	private int swipeThreshold = 50;
	/**
	 * Zero-based page index that onFling keeps for itself, separate from the ViewFlipper's
	 * displayed child.
	 */
	private int currentPage = 0;
	private LayoutInflater inflater;
	public LocationClient locationClient = null;
	/**
	 * Built during field initialisation and registered with locationClient in onCreate.
	 */
	public BDLocationListener locationListener = new BaiduLocationListener(this);
	/**
	 * Raw list read from AppCache; refreshNoticeCount casts each element to HashMap and reads the
	 * keys menuid and enddate.
	 */
	ArrayList notices;
	private ImageView dotOne;
	private ImageView dotTwo;
	private ImageView traderecordIcon;
	private ImageView changePwdIcon;
	private ImageView changeSkinIcon;
	private ImageView myInfoIcon;
	private ImageView settingIcon;
	private ImageView helpIcon;
	private ImageView msgIcon;
	/**
	 * Created and scheduled in onCreate and cancelled in onDestroy.
	 */
	private Timer timer;
	private boolean hasLoaded = false;
	String tipMessage = "";
	String logTag = "Griapy";
	private View.OnClickListener clickListener = new MainMenuClickListener(this);
	private View.OnClickListener itemClickListener = new ShortcutClickListener(this);
	/**
	 * Scheduled on timer in onCreate, so it runs on the timer's background thread.
	 */
	TimerTask timerTask = new LocationUploadTask(this);
	
	Handler handler = new MainActivityHandler(this);
	
	/**
	 * Maps a numeric menu id to the screen it opens; ids outside 1000 to 1014 match no case and do
	 * nothing. Screens started with startActivityForResult use request code 0, the only code
	 * onActivityResult reacts to, while 1007, 1008, 1012, 1013 and 1014 use startActivity and
	 * never report back here.
	 */
	void openMenu(int menuId){
		switch(menuId){
		//账户转账
		case 1000:
			{
				Intent intent = new Intent(activity, TransTypeActivity.class);
				activity.startActivityForResult(intent, 0);
				break;
			}
		//缴水费
		case 1001:
			{
				Intent intent = new Intent(activity, PayWaterFeeActivity.class);
				activity.startActivityForResult(intent, 0);
				break;
			}
		//缴电费
		case 1002:
			{
				Intent intent = new Intent(activity, PayPowerFeeActivity.class);
				activity.startActivityForResult(intent, 0);
				break ;
			}
		//缴话费
		case 1003:
			{
				Intent intent = new Intent(activity, PhoneChargeActivity.class);
				// The phone charge screen is the only one given an extra: payway with the value
				// up.
				intent.putExtra("payway", "up");
				activity.startActivityForResult(intent, 0);
				break;
			}
		//账户类充值
		case 1004:
			{
				Intent intent = new Intent(activity, ChargeTypeActivity.class);
				activity.startActivityForResult(intent, 0);
				break;
			}
		//扫码/条码支付
		case 1005:
			{
				Intent intent = new Intent(activity, AlipayKTActivity.class);
				activity.startActivityForResult(intent, 0);
				break;
			}
		//AA收付款
		case 1006:{
			Intent intent=new Intent(activity,CopyOfAAPayNewActivity.class);
			activity.startActivityForResult(intent,0);
			break;
		}
		//彩票
		case 1007:{
			Intent intent=new Intent(activity,LotteryActivity.class);
			activity.startActivity(intent);
			break;
		}
		//游戏点卡
		case 1008:{
			Intent intent=new Intent(activity,GameCardChargeActivity.class);
			activity.startActivity(intent);
			break;
		}
		//礼尚往来
		case 1009:{
			Intent intent=new Intent(activity,SendGiftActivity.class);
			activity.startActivityForResult(intent,0);
			break;
		}
		//我要付款
		case 1010:{
			Intent intent=new Intent(activity,PayMoneyTypeActivity.class);
			activity.startActivityForResult(intent,0);
			break;
		}
		//助农取款
		case 1011:{
			Intent intent=new Intent(activity,CashPayActivity.class);
			activity.startActivityForResult(intent,0);
			break;
		}
		//签约中心
		case 1012:{
			Intent intent=new Intent(activity,SignTypeActivity.class);
			activity.startActivity(intent);
			break;
		}
		case 1013:
			// Calls startActivity on this activity directly; since activity is this, it behaves
			// like the other branches.
			startActivity(new Intent(activity, SelectHospitalActivity.class));
			break;
		case 1014:
			startActivity(new Intent(activity, RepayCreditCardActivity.class));
			break;
		}
	}
	/**
	 * Shows a cancelable indeterminate progress dialog, then runs MenuNotifyLoader on its own
	 * thread for the given menu id and returns at once without waiting. The dialog goes up first
	 * so it is already present when the loader starts.
	 */
	void checkMenuNotify(String menuId) {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true,
				true);
		MenuNotifyLoader loader = new MenuNotifyLoader(CopyOfMainActivity.this, menuId);
		loader.start();
		
	}

	/**
	 * Splits the list into pages of eight tiles, four rows of two, and adds each page to
	 * ViewFlipper fv01. The page count is the ceiling of size / 8: 17 items give 17 % 8 = 1, so 17
	 * / 8 + 1 = 3 pages, while 16 give exactly 2. An empty list gives zero pages and adds nothing.
	 */
	private void populateApps(ArrayList appList) {
		ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.fv01);
		int pages = 0;
		if (appList.size() % 8 == 0) {
			pages = appList.size() / 8;
		} else {
			pages = appList.size() / 8 + 1;
		}

		inflater = LayoutInflater.from(activity);
		
		for (int p = 0; p < pages; p++) {
			LinearLayout pageLayout = new LinearLayout(this);
			pageLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));
			pageLayout.setGravity(Gravity.CENTER);
			pageLayout.setOrientation(LinearLayout.VERTICAL);
			// Every page always gets all four rows, so the last page is padded with placeholder
			// cells rather than shrunk.
			for (int r = 0; r < 4; r++) {
				LinearLayout rowLayout = new LinearLayout(this);
				rowLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				// Both cells of a row share these two LayoutParams objects; the 2-pixel margins
				// apply to the cell params only.
				LinearLayout.LayoutParams appLayoutParams = new LinearLayout.LayoutParams(
						activity.getResources().getDimensionPixelSize(R.dimen.app_layout_width),
						activity.getResources().getDimensionPixelSize(R.dimen.app_layout_height));
				LinearLayout.LayoutParams appIconParams = new LinearLayout.LayoutParams(
						activity
								.getResources()
								.getDimensionPixelSize(
										R.dimen.app_icon_width),
						activity
								.getResources()
								.getDimensionPixelSize(
										R.dimen.app_icon_height));
				appLayoutParams.setMargins(2, 2, 2, 2);

				View appView01 = inflater.inflate(R.layout.mainitem, null);
				appView01.setLayoutParams(appLayoutParams);

				// The left tile's list index is p * 8 + r * 2 and the right tile's is one more.
				// With 17 items, page 2 row 0 gives 16 (the last item) and 17, which is past the
				// end and becomes a placeholder. INVISIBLE still takes layout room, so the grid
				// stays aligned.
				if ((p * 8) + (r * 2) >= appList.size()) {
					appView01.setVisibility(View.INVISIBLE);
					appView01.setTag("");

				} else {
					// Real tiles carry their AppItem id as the view tag; placeholders get the
					// empty string and no click listener.
					appView01.setTag(((AppItem) appList.get((p * 8) + (r * 2)))
							.getId());
					ImageView appIcon01 = (ImageView) appView01
							.findViewById(R.id.iv_appicon);
					appIcon01.setImageDrawable(((AppItem) appList
							.get((p * 8) + (r * 2))).getIcon());
					appIcon01.setLayoutParams(appIconParams);
					TextView appName01 = (TextView) appView01
							.findViewById(R.id.tv_appname);

					appName01.setText(((AppItem) appList.get((p * 8) + (r * 2)))
							.getName());

					appView01.setOnClickListener(this.itemClickListener);
				}
				// Touch forwarding is set on placeholders too, so a swipe starting on an empty
				// cell still turns the page.
				appView01.setOnTouchListener(this);
				rowLayout.addView(appView01);

				View appView02 = inflater.inflate(R.layout.mainitem, null);
				appView02.setLayoutParams(appLayoutParams);
				if ((p * 8) + (r * 2) + 1 >= appList.size()) {
					appView02.setVisibility(View.INVISIBLE);
					appView02.setTag("");

				} else {
					appView02
							.setTag(((AppItem) appList.get((p * 8) + (r * 2) + 1))
									.getId());

					ImageView appIcon02 = (ImageView) appView02
							.findViewById(R.id.iv_appicon);
					appIcon02.setImageDrawable(((AppItem) appList
							.get((p * 8) + (r * 2) + 1)).getIcon());
					appIcon02.setLayoutParams(appIconParams);
					TextView appName02 = (TextView) appView02
							.findViewById(R.id.tv_appname);

					appName02.setText(((AppItem) appList
							.get((p * 8) + (r * 2) + 1)).getName());

					appView02.setOnClickListener(this.itemClickListener);
				}
				appView02.setOnTouchListener(this);
				rowLayout.addView(appView02);
				pageLayout.addView(rowLayout);
			}

			viewFlipper.addView(pageLayout);
		}

	}

	/**
	 * Builds the fixed, ordered list of seventeen shortcuts. List order is screen order, left to
	 * right and top to bottom, eight per page. The last argument equals the ids openMenu switches
	 * on, apart from 1, 2 and 3.
	 */
	private ArrayList createAppList() {
		ArrayList apps = new ArrayList();
		apps.add(new AppItem("", "账户充值",
				activity.getResources().getDrawable(R.drawable.icon_charge),
				"", "已安装", "1004"));
		apps.add(new AppItem("", "账户转账",
				activity.getResources().getDrawable(R.drawable.icon_transfer),
				"", "已安装", "1000"));
		
		apps.add(new AppItem("", "AA收付款",
				activity.getResources().getDrawable(R.drawable.icon_aa),
				"", "已安装", "1006"));
		apps.add(new AppItem("", "签约中心",
				activity.getResources().getDrawable(R.drawable.icon_zfb),
				"", "已安装", "1012"));
		apps.add(new AppItem("", "缴电费",
				activity.getResources().getDrawable(R.drawable.icon_power),
				"", "已安装", "1002"));
		apps.add(new AppItem("", "附近商户",
				activity.getResources().getDrawable(R.drawable.icon_nearby),
				"", "已安装", "1"));
		apps.add(new AppItem("", "礼尚往来",
				activity.getResources().getDrawable(R.drawable.icon_gift),
				"", "已安装", "1009"));
		apps.add(new AppItem("", "缴话费",
				activity.getResources().getDrawable(R.drawable.icon_phone_charge),
				"", "已安装", "1003"));
		apps.add(new AppItem("", "缴水费",
				activity.getResources().getDrawable(R.drawable.icon_water),
				"", "已安装", "1001"));
		apps.add(new AppItem("", "微服务",
				activity.getResources().getDrawable(R.drawable.icon_mm),
				"", "已安装", "2"));
		apps.add(new AppItem("", "彩票",
				activity.getResources().getDrawable(R.drawable.icon_lottery),
				"", "已安装", "1007"));
		apps.add(new AppItem("", "游戏点卡",
				activity.getResources().getDrawable(R.drawable.icon_game),
				"", "已安装", "1008"));
		apps.add(new AppItem("", "助农取款",
				activity.getResources().getDrawable(R.drawable.icon_cashpay),
				"", "已安装", "1011"));
		apps.add(new AppItem("", "我要付款",
				activity.getResources().getDrawable(R.drawable.icon_paymoney),
				"", "已安装", "1010"));
		apps.add(new AppItem("", "预约挂号",
				activity.getResources().getDrawable(R.drawable.icon_health),
				"", "已安装", "1013"));
		apps.add(new AppItem("", "信用卡还款",
				activity.getResources().getDrawable(R.drawable.icon_creditcard),
				"", "已安装", "1014"));
		apps.add(new AppItem("", "掌钱机票",
				activity.getResources().getDrawable(R.drawable.icon_lottery),
				"", "已安装", "3"));
		return apps;
	}

	/**
	 * Called last in onCreate: shows a progress dialog, then starts UserInfoLoader with this
	 * activity on its own thread.
	 */
	private void loadMenu(){
		
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true,
				true);
		UserInfoLoader loader = new UserInfoLoader(CopyOfMainActivity.this);
		loader.start();
		
	}
	
	/**
	 * Same pattern as loadMenu: the dialog goes up before LogoutRequestThread starts, and the
	 * method returns without waiting.
	 */
	final void logout() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在安全退出系统.....",
				true, true);
		LogoutRequestThread thread =new LogoutRequestThread(CopyOfMainActivity.this);
	  	thread.start();
	}

	/**
	 * Reached from the Back key and the exit menu item. The Yes button hands control to
	 * LogoutClickListener, and No has no listener, so the AlertDialog simply dismisses itself.
	 */
	private void showExitDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View view = layoutInflater.inflate(R.layout.dlg_exit, null);
		AlertDialog dlg = new AlertDialog.Builder(activity).setView(view)
				.setPositiveButton("是", new LogoutClickListener(this))
				.setNegativeButton("否", null).create();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);
		dlg.show();
	}

	/**
	 * Counts the notices whose key is absent from the readnotice preference and shows that number
	 * on the badge, hiding it when the count is zero or there are no notices. A failure reading
	 * AppCache is printed, and notices keeps its previous value.
	 */
	protected void refreshNoticeCount() {
		try {
			notices = AppCache.getNotifyList();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if ((null == notices) || (notices.size() == 0)) {
			noticeCount.setVisibility(View.GONE);
			return;
		} else {
			// readnotice is one string of entries, each written as menuid + enddate + ",". A
			// notice is unread when that exact text is absent; for example, menuid 1001 with
			// enddate E needs 1001E, somewhere in the string.
			String noticeList = CopyOfMainActivity.this.getSharedPreferences(
					"com.bradeno.mfsp", Context.MODE_PRIVATE).getString(
					"readnotice", "");
			int count = 0;
			// The scan stops at the first notice whose menuid is empty, so entries after it are
			// never counted. A missing menuid or enddate key throws on toString.
			for (int i = 0; i < notices.size(); i++) {
				if (((HashMap) notices.get(i)).get("menuid").toString()
						.equals("")) {
					break;
				}
				if (!noticeList
						.contains(((HashMap) notices.get(i)).get("menuid")
								.toString()
								+ ((HashMap) notices.get(i)).get("enddate")
										.toString() + ",")) {
					count++;
				}
			}
			if (count == 0) {
				noticeCount.setVisibility(View.GONE);
			} else {
				noticeCount.setVisibility(View.VISIBLE);
				noticeCount.setText(count + "");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			if (resultCode == 2) {
			} else if (resultCode == 3) {
				// A missing extra or an unparsable id is printed and leaves the old background in
				// place.
				try {
					int skin = Integer.parseInt(data.getExtras()
							.getString("skin"));
					ImageView bg = (ImageView) findViewById(R.id.rootbg);
					bg.setBackgroundResource(skin);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (resultCode == 1) {
				refreshNoticeCount();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainformnew);
		SysApplication.getInstance().addActivity(this);
		
		// Any exception while setting up location is swallowed, so the screen still builds without
		// location updates.
		try{
			locationClient = new LocationClient(this.getApplicationContext()); // 声明LocationClient类
			locationClient.registerLocationListener(locationListener); // 注册监听函数
	
			LocationClientOption option = new LocationClientOption();
			option.setCoorType("bd09ll"); // 设置坐标类型
			// Asks for a fix every 120000 ms (two minutes), delivered to locationListener.
			option.setScanSpan(120000);
			option.disableCache(true);
			option.setPoiExtraInfo(false);
			locationClient.setLocOption(option);
			locationClient.start();
		}
		catch(Exception ex){}	
		//如果为IMSI登陆，自动检查版本
		if("imsilogin".equals(AppConstants.session.getLoginMethod())){

			// 检查版本号
			UpdateChecker checker = new UpdateChecker(
					CopyOfMainActivity.this);
			// The automatic check passes false; the options-menu check passes true.
			checker.checkUpdate(CopyOfMainActivity.this, false);
		}
		

		ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.fv01);
		// This activity serves as the gesture listener, and onTouch feeds the detector its events.
		gestureDetector = new GestureDetector(this);
		viewFlipper.setOnTouchListener(this);
		populateApps(createAppList());

		
		ImageView bg = (ImageView) findViewById(R.id.rootbg);
		// The skin preference is read as a decimal string and parsed into a resource id, the same
		// form that result code 3 delivers.
		bg.setBackgroundResource(Integer.parseInt(CopyOfMainActivity.this
				.getSharedPreferences("com.bradeno.mfsp", Context.MODE_PRIVATE)
				.getString("skin","2130837524")));
		this.noticeCount = (TextView) findViewById(R.id.tv_noticecount);
		// The badge stays hidden until refreshNoticeCount finds unread notices.
		noticeCount.setVisibility(View.GONE);

		this.dotOne = (ImageView) findViewById(R.id.img_bottom_1);
		this.dotTwo = (ImageView) findViewById(R.id.img_bottom_2);
		// The first page starts marked: dotOne gets the dot image and dotTwo gets dot2, the pair
		// that onFling swaps.
		dotTwo.setImageResource(R.drawable.dot2);
		dotOne.setImageResource(R.drawable.dot);
		this.traderecordIcon = (ImageView) findViewById(R.id.iv_traderecord);
		this.changePwdIcon = (ImageView) findViewById(R.id.iv_changepwd);
		this.changeSkinIcon = (ImageView) findViewById(R.id.iv_changeskin);
		this.myInfoIcon = (ImageView) findViewById(R.id.iv_myinfo);
		this.settingIcon = (ImageView) findViewById(R.id.iv_setting);
		this.msgIcon = (ImageView) findViewById(R.id.iv_msg);
		this.helpIcon = (ImageView) findViewById(R.id.iv_help);

		// 绑定事件
		bg.setOnTouchListener(this);
		// The background takes both listeners, so touches reach the gesture detector and taps
		// reach clickListener.
		bg.setOnClickListener(this.clickListener);
		traderecordIcon.setOnClickListener(this.clickListener);
		changePwdIcon.setOnClickListener(this.clickListener);
		changeSkinIcon.setOnClickListener(this.clickListener);
		myInfoIcon.setOnClickListener(this.clickListener);
		settingIcon.setOnClickListener(this.clickListener);
		msgIcon.setOnClickListener(this.clickListener);
		helpIcon.setOnClickListener(this.clickListener);

		// This global flag is also saved and restored with the instance state as isRunning.
		AppCache.isLoggedIn = true;

		timer = new Timer();
		// The first run comes after 5000 ms, then every 1000 * 60 * 5 = 300000 ms (five minutes).
		timer.schedule(this.timerTask, 5000,
				1000 * 60 * 5);
		
		loadMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		Log.i(logTag, "start onDestroy~~~");
		if (locationClient != null) {
			locationClient.stop();
		}
		if (timer != null) {
			timer.cancel();
		}

		SysApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean flag = false;
		ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.fv01);
		if ((e1.getX() - e2.getX()) > swipeThreshold) {
			if (this.currentPage < viewFlipper.getChildCount() - 1) {
				CopyOfMainActivity.this.currentPage++;
			} else if (this.currentPage == 0) {
				CopyOfMainActivity.this.currentPage = viewFlipper
						.getChildCount() - 1;
			} else {
				return false;
			}

			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.cascade_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.cascade_left_out));
			viewFlipper.showNext();
			// The dots follow direction: moving next marks dotTwo, moving previous marks dotOne.
			dotTwo.setImageResource(R.drawable.dot);
			dotOne.setImageResource(R.drawable.dot2);
			flag = true;
		} else if ((e1.getX() - e2.getX()) < -swipeThreshold) {
			if (this.currentPage > 0) {
				CopyOfMainActivity.this.currentPage--;
			} else if (this.currentPage == viewFlipper.getChildCount() - 1) {
				CopyOfMainActivity.this.currentPage = 0;
			} else {
				return false;
			}

			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
					R.anim.cascade_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					R.anim.cascade_right_out));
			viewFlipper.showPrevious();
			dotOne.setImageResource(R.drawable.dot);
			dotTwo.setImageResource(R.drawable.dot2);

			flag = true;
		}
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showExitDialog();
		} 
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_about:
			DialogHelper.showAboutDialog(activity);
			break;
		case R.id.menu_checkversion:
			UpdateChecker checker = new UpdateChecker(CopyOfMainActivity.this);
			checker.checkUpdate(CopyOfMainActivity.this, true);
			break;
		case R.id.menu_exit:// 退出
			showExitDialog();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i(logTag, "main----onRestoreInstanceState");
		AppConstants.channelCode = savedInstanceState.getString("apkfile");

		AppConstants.session
				.setKey(savedInstanceState.getString("key"));
		AppConstants.session.setAccount(savedInstanceState
				.getString("account"));
		AppConstants.session.setAccountName(savedInstanceState
				.getString("accountname"));
		AppConstants.session.setLoginMethod(savedInstanceState
				.getString("loginmethod"));
		AppConstants.session.setImsi(savedInstanceState
				.getString("imsi"));
		AppConstants.session.setImei(savedInstanceState.getString("imei"));
		AppCache.isLoggedIn = savedInstanceState.getBoolean("isRunning");
		AppConstants.token = savedInstanceState.getString("version");
		AppConstants.merchantId = savedInstanceState.getString("SessionId");
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i(logTag, "main----onSaveInstanceState");
		outState.putString("apkfile", AppConstants.channelCode);
		outState.putString("key", AppConstants.session.getKey());
		outState.putString("account", AppConstants.session.getAccount());
		outState.putString("accountname",AppConstants.session.getAccountName());
		outState.putString("loginmethod",AppConstants.session.getLoginMethod());
		outState.putString("imsi", AppConstants.session.getImsi());
		outState.putString("imei", AppConstants.session.getImei());
		outState.putBoolean("isRunning", AppCache.isLoggedIn);
		outState.putString("version", AppConstants.token);
		outState.putString("SessionId", AppConstants.merchantId);

		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

}
