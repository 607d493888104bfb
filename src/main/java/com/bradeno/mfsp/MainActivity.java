package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.AppLauncher;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.SysApplication;
import com.bradeno.mfsp.util.AppInfo;
import com.bradeno.mfsp.util.UpdateChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements OnGestureListener,
		OnTouchListener {
	ProgressDialog progressDialog;

	private GestureDetector gestureDetector;
	Activity activity = this;
	/**
	 * This is compared against horizontal finger travel in pixels in onFling.
	 */
	private int verticalMinDistance = 50;
	private LinearLayout chargeLayout, transferLayout, aaLayout, alipayLayout,
			powerLayout, nearbyLayout, giftLayout, phoneChargeLayout,
			waterLayout, mmLayout, secondLayout, lotteryLayout, gameLayout,
			cashPayLayout, payMoneyLayout, noCardLayout, trainTicketLayout,
			trafficLayout, layout003;
	LinearLayout marketingLayout, layout002;
	private LinearLayout thirdLayout, layout004, layout005;
	private ImageView bottomDot1, bottomDot2, bottomDot3;
	private ImageView traderecordIcon, changePwdIcon, changeSkinIcon,
			myInfoIcon, settingIcon, msgIcon, helpIcon;
	public LocationClient locationClient = null;
	public BDLocationListener locationListener = new BaiduLocationListener2(this);
	private boolean busy = false;
	String noticeText="";

	private TextView noticeCountView;
	ArrayList noticeList;


	protected void refreshNoticeBadge() {
		// If loading the list throws, noticeList keeps the previous list, and the badge is
		// computed from that older data.
		try {
			noticeList = AppCache.getNotifyList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (noticeList == null || noticeList.size() == 0) {
			noticeCountView.setVisibility(View.GONE);
			return;
		}
		// Despite its name, this counts unread notices. A notice counts as read when the string
		// "menuid + enddate + ," appears in the "readnotice" preference. Example: with
		// "readnotice" = "12X,34Y," and notices (12, X) and (56, Z), the count is 1. The first
		// notice with an empty menuid ends the scan, so later entries are never counted.
		int readedFlags = 0;
		SharedPreferences spf = getSharedPreferences("com.bradeno.mfsp", MODE_PRIVATE);
		String strNoticeRead = spf.getString("readnotice", "");
		for (int i = 0; i < noticeList.size(); i++) {
			String menuId = ((HashMap<String, Object>) noticeList.get(i)).get("menuid").toString();
			if (menuId.equals(""))
				break;
			String readMenuId = menuId
					+ ((HashMap<String, Object>) noticeList.get(i)).get(
							"enddate").toString() + ",";
			if (!strNoticeRead.contains(readMenuId)) {
				readedFlags++;
			}
		}
		if (readedFlags == 0) {
			noticeCountView.setVisibility(View.GONE);
		} else {
			noticeCountView.setVisibility(View.VISIBLE);
			noticeCountView.setText(readedFlags + "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode为0就刷新有无消息
		if (requestCode == 0) {
			if (resultCode == 1)
			{
				refreshNoticeBadge();
			} else {
				if (resultCode == 3) {
					try {
						// The "skin" extra is a drawable resource id sent as a string. If it is
						// missing or not a number, the exception is caught and the background is
						// left as it was.
						int themeId = Integer.parseInt(data.getExtras()
								.getString("skin"));
						ImageView rootimg = (ImageView) findViewById(R.id.rootbg);
						rootimg.setBackgroundResource(themeId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainform);
		SysApplication.getInstance().addActivity(this);

		// Location failures are swallowed so that the rest of the screen still gets built.
		try {
			locationClient = new LocationClient(getApplicationContext());
			locationClient.registerLocationListener(locationListener); // 注册监听函数

			LocationClientOption locOption = new LocationClientOption();
			
			locOption.setCoorType("bd09ll");

			// A location fix is requested every 120000 ms, which is 2 minutes. Coordinates come
			// back in the "bd09ll" system.
			locOption.setScanSpan(120000);

			locOption.disableCache(true);

			locOption.setPoiExtraInfo(false);

			locationClient.setLocOption(locOption);

			locationClient.start();
		} catch (Exception ex) {

		}

		ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.fv01);
		gestureDetector = new GestureDetector(this);
		viewFlipper.setOnTouchListener(this);
		ImageView rootimg = (ImageView) findViewById(R.id.rootbg);

		SharedPreferences sp = getSharedPreferences("com.bradeno.mfsp",
				MODE_PRIVATE);
		// The skin is stored as the string form of a resource id and parsed here. The default
		// applies when nothing has been saved yet.
		int resultImagePath = Integer.parseInt(sp
				.getString("skin", "2130837524"));
		rootimg.setBackgroundResource(resultImagePath);

		noticeCountView = (TextView) findViewById(R.id.tv_noticecount);
		noticeCountView.setVisibility(View.GONE);

		chargeLayout = (LinearLayout) findViewById(R.id.ll_charge);
		transferLayout = (LinearLayout) findViewById(R.id.ll_transfer);
		aaLayout = (LinearLayout) findViewById(R.id.ll_aa);
		alipayLayout = (LinearLayout) findViewById(R.id.ll_zfb);

		powerLayout = (LinearLayout) findViewById(R.id.ll_power);
		nearbyLayout = (LinearLayout) findViewById(R.id.ll_nearby);
		giftLayout = (LinearLayout) findViewById(R.id.ll_gift);
		phoneChargeLayout = (LinearLayout) findViewById(R.id.ll_phonecharge);

		mmLayout = (LinearLayout) findViewById(R.id.ll_mm);
		waterLayout = (LinearLayout) findViewById(R.id.ll_water);
		secondLayout = (LinearLayout) findViewById(R.id.ll_second);
		lotteryLayout = (LinearLayout) findViewById(R.id.ll_lottery);

		gameLayout = (LinearLayout) findViewById(R.id.ll_game);
		cashPayLayout = (LinearLayout) findViewById(R.id.ll_cashpay);
		payMoneyLayout = (LinearLayout) findViewById(R.id.ll_paymoney);
		noCardLayout = (LinearLayout) findViewById(R.id.ll_nocard);

		trainTicketLayout = (LinearLayout) findViewById(R.id.ll_trainticket);
		trafficLayout = (LinearLayout) findViewById(R.id.ll_traffic);
		marketingLayout = (LinearLayout) findViewById(R.id.ll_marcketing);
		thirdLayout = (LinearLayout) findViewById(R.id.ll_third);

		layout002 = (LinearLayout) findViewById(R.id.ll_002);
		layout003 = (LinearLayout) findViewById(R.id.ll_003);
		layout004 = (LinearLayout) findViewById(R.id.ll_004);
		layout005 = (LinearLayout) findViewById(R.id.ll_005);

		// This must run after marketingLayout, layout002 and layout003 are looked up, because it
		// fills exactly those three slots.
		refreshAppButtons();

		bottomDot1 = (ImageView) findViewById(R.id.img_bottom_1);
		bottomDot2 = (ImageView) findViewById(R.id.img_bottom_2);
		bottomDot3 = (ImageView) findViewById(R.id.img_bottom_3);
		bottomDot2.setImageResource(R.drawable.dot2);
		bottomDot3.setImageResource(R.drawable.dot2);
		bottomDot1.setImageResource(R.drawable.dot);

		traderecordIcon = (ImageView) findViewById(R.id.iv_traderecord);
		changePwdIcon = (ImageView) findViewById(R.id.iv_changepwd);
		changeSkinIcon = (ImageView) findViewById(R.id.iv_changeskin);
		myInfoIcon = (ImageView) findViewById(R.id.iv_myinfo);
		settingIcon = (ImageView) findViewById(R.id.iv_setting);
		msgIcon = (ImageView) findViewById(R.id.iv_msg);
		helpIcon = (ImageView) findViewById(R.id.iv_help);

		rootimg.setOnTouchListener(this);
		lotteryLayout.setOnTouchListener(this);
		gameLayout.setOnTouchListener(this);
		chargeLayout.setOnTouchListener(this);
		transferLayout.setOnTouchListener(this);
		aaLayout.setOnTouchListener(this);
		alipayLayout.setOnTouchListener(this);
		nearbyLayout.setOnTouchListener(this);
		giftLayout.setOnTouchListener(this);
		powerLayout.setOnTouchListener(this);
		phoneChargeLayout.setOnTouchListener(this);
		mmLayout.setOnTouchListener(this);
		waterLayout.setOnTouchListener(this);
		secondLayout.setOnTouchListener(this);
		cashPayLayout.setOnTouchListener(this);
		payMoneyLayout.setOnTouchListener(this);
		noCardLayout.setOnTouchListener(this);
		trainTicketLayout.setOnTouchListener(this);
		trafficLayout.setOnTouchListener(this);
		layout003.setOnTouchListener(this);
		marketingLayout.setOnTouchListener(this);
		thirdLayout.setOnTouchListener(this);
		layout002.setOnTouchListener(this);

		rootimg.setOnClickListener(clickListener);

		chargeLayout.setOnClickListener(clickListener);
		transferLayout.setOnClickListener(clickListener);
		aaLayout.setOnClickListener(clickListener);
		alipayLayout.setOnClickListener(clickListener);
		nearbyLayout.setOnClickListener(clickListener);
		powerLayout.setOnClickListener(clickListener);
		giftLayout.setOnClickListener(clickListener);
		phoneChargeLayout.setOnClickListener(clickListener);
		mmLayout.setOnClickListener(clickListener);
		waterLayout.setOnClickListener(clickListener);
		lotteryLayout.setOnClickListener(clickListener);
		gameLayout.setOnClickListener(clickListener);
		cashPayLayout.setOnClickListener(clickListener);
		payMoneyLayout.setOnClickListener(clickListener);
		noCardLayout.setOnClickListener(clickListener);
		trainTicketLayout.setOnClickListener(clickListener);
		trafficLayout.setOnClickListener(clickListener);
		layout003.setOnClickListener(clickListener);
		marketingLayout.setOnClickListener(clickListener);
		layout002.setOnClickListener(clickListener);

		traderecordIcon.setOnClickListener(clickListener);
		changePwdIcon.setOnClickListener(clickListener);
		changeSkinIcon.setOnClickListener(clickListener);
		myInfoIcon.setOnClickListener(clickListener);
		settingIcon.setOnClickListener(clickListener);
		msgIcon.setOnClickListener(new MainMenuClickListener2(this));
		helpIcon.setOnClickListener(clickListener);

		// This is set before the timer starts, because refreshTask posts nothing while the flag is
		// false.
		AppCache.isLoggedIn=true;
		refreshTimer = new Timer();
		// The first badge refresh comes after 5 s, then every 300000 ms, which is 5 minutes.
		refreshTimer.schedule(refreshTask, 5000, 300000);
		// The location fix is uploaded on the same schedule.
		refreshTimer.schedule(new LocationUploadTask2(this), 5000, 300000);
		loadMenus();

	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Log.i(logTag, "main----onRestoreInstanceState");
		AppConstants.channelCode = savedInstanceState.getString("apkfile");
		AppConstants.session.setKey(savedInstanceState
				.getString("key"));
		AppConstants.session.setAccount(savedInstanceState
				.getString("account"));
		AppConstants.session.setAccountName(savedInstanceState
				.getString("accountname"));
		AppConstants.session.setLoginMethod(savedInstanceState
				.getString("loginmethod"));
		AppConstants.session.setImsi(savedInstanceState
				.getString("imsi"));
		AppConstants.session.setImei(savedInstanceState
				.getString("imei"));
		AppConstants.session.setUserId(savedInstanceState
				.getString("userId"));
		AppCache.isLoggedIn = savedInstanceState.getBoolean("isRunning");
		AppConstants.token = savedInstanceState.getString("version");
		AppConstants.merchantId = savedInstanceState
				.getString("SessionId");
		AppCache.utilHelper = (AppInfo) savedInstanceState
				.getSerializable("lstAppInfo");
		// This runs after utilHelper is restored, so the app slots reflect the restored list.
		refreshAppButtons();
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.i(logTag, "main----onSaveInstanceState");
		outState.putString("apkfile", AppConstants.channelCode);
		outState.putString("key", AppConstants.session.getKey());
		outState.putString("account", AppConstants.session
				.getAccount());
		outState.putString("accountname",
				AppConstants.session.getAccountName());
		outState.putString("loginmethod", AppConstants.session
				.getLoginMethod());
		outState.putString("imsi", AppConstants.session.getImsi());
		outState.putString("imei", AppConstants.session.getImei());
		outState.putString("userId", AppConstants.session.getUserId());

		outState.putBoolean("isRunning", AppCache.isLoggedIn);
		outState.putString("version", AppConstants.token);
		outState.putString("SessionId", AppConstants.merchantId);
		outState.putSerializable("lstAppInfo", AppCache.utilHelper);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}


	// Opens the feature that belongs to the given menu code
	void onTitleButtonClick(int id) {
		Intent intent;
		// Codes not listed here are ignored. Only the entries started with startActivityForResult
		// report back to onActivityResult.
		switch (id) {
		case 1000:
			intent = new Intent(activity, TransTypeActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		case 1001:
			intent = new Intent(activity, PayWaterFeeActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		case 1002:
			intent = new Intent(activity, PayPowerFeeActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		case 1003:
			intent = new Intent(activity, PhoneChargeActivity.class);
			intent.putExtra("payway", "up");
			activity.startActivityForResult(intent, 0);
			break;
		case 1004:
			intent = new Intent(activity, ChargeMoneyActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		case 1005:
			intent = new Intent(activity, AlipayKTActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		case 1006:
			intent = new Intent(activity, CopyOfAAPayNewActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		case 1007:
			intent = new Intent(activity, LotteryTypeActivity.class);
			activity.startActivity(intent);
			break;
		case 1008:
			intent = new Intent(activity, GameCardChargeActivity.class);
			activity.startActivity(intent);
			break;
		case 1009:
			intent = new Intent(activity, SendGiftActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		case 1010:
			intent = new Intent(activity, PayMoneyTypeActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		case 1011:
			intent = new Intent(activity, CashPayActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		case 1012:
			intent = new Intent(activity, SignTypeActivity.class);
			activity.startActivity(intent);
			break;
		case 1013:
			Intent secondIntent = new Intent(activity,
					SelectHospitalActivity.class);
			startActivity(secondIntent);
			break;
		case 1014:
			Intent repayIntent = new Intent(activity,
					RepayCreditCardActivity.class);
			startActivity(repayIntent);
			break;
		case 1016:
			// 违章
			intent = new Intent(activity, TrafficIllegalActivity.class);
			activity.startActivity(intent);
			break;

		case 1017: {
			// If several entries match the package, the last one wins. With no match, nothing is
			// launched.
			int appIdx = -1;
			for (int i = 0; i < AppCache.utilHelper.getAppList().size(); i++) {
				if (AppCache.utilHelper.getAppList().get(i).getPackageName()
						.equals("com.bradeno.mfspmarketing")) {
					appIdx = i;
				}
			}
			if (appIdx != -1) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("userid", AppConstants.session.getUserId());
				paramMap.put("cusmobile", AppConstants.session.getAccount());
				paramMap.put("cusname", AppConstants.session.getAccountName());

				new AppLauncher(activity).openOrInstall(
						AppCache.utilHelper.getAppList().get(appIdx), paramMap);

			}
		}
			break;

		default:
			break;
		}
	}

	void fetchByKey(String param) {
		progressDialog = ProgressDialog.show(activity, "请稍候",
				"正在加载中......", true, true);
		new MainMenuNotifyThread(this, param).start();
	}

	private void refreshAppButtons() {
		// The slots map one to one onto the first three entries of the app list, and extra apps
		// are ignored. Slots with no matching app keep the visibility set in the layout.
		LinearLayout[] mainButtons = { marketingLayout, layout002, layout003 };
		TextView[] mainTextViews = { (TextView) findViewById(R.id.tv_marcketing),
				(TextView) findViewById(R.id.tv_002),
				(TextView) findViewById(R.id.tv_003), };
		ImageView[] mainImageViews = { (ImageView) findViewById(R.id.iv_marcketing),
				(ImageView) findViewById(R.id.iv_002),
				(ImageView) findViewById(R.id.iv_003), };

		// With no cached app list, nothing changes.
		if (AppCache.utilHelper == null || AppCache.utilHelper.getAppList() == null)
			return;
		for (int i = 0; i < AppCache.utilHelper.getAppList().size(); i++) {
			if (i >= mainButtons.length)
				break;

			mainButtons[i].setVisibility(View.VISIBLE);
			
			// The tag keeps the app entry on its slot, so later clicks can find it.
			mainButtons[i].setTag(AppCache.utilHelper.getAppList().get(i));
			mainTextViews[i]
					.setText(AppCache.utilHelper.getAppList().get(i).getAppName());

			if (AppCache.utilHelper.getAppList().get(i).getPackageName()
					.equals("com.bradeno.mfsphappybuy")) {
				mainImageViews[i].setScaleType(ScaleType.CENTER);
				mainImageViews[i].setImageResource(R.drawable.icon_happybuy);
			} else if (AppCache.utilHelper.getAppList().get(i).getPackageName()
					.equals("com.bradeno.mfspmagellan")) {
				mainImageViews[i].setScaleType(ScaleType.CENTER);
				mainImageViews[i].setImageResource(R.drawable.icon_magellan);
			} else {
				mainImageViews[i].setScaleType(ScaleType.CENTER);
				mainImageViews[i].setImageResource(R.drawable.icon_nocard);
			}
		}

	}

	@Override
	protected void onDestroy() {
		Log.i(logTag, "start onDestroy~~~");
		// Stopping the client ends the 2-minute location requests once the screen is gone.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		SysApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float arg2,
			float arg3) {
		boolean result = false;
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.fv01);
		// A fling only counts when the horizontal travel exceeds verticalMinDistance pixels. The
		// page index stays within 0 to childCount - 1. With more than one page, a swipe past
		// either end returns false and leaves the page unchanged.
		if (e1.getX() - e2.getX() > verticalMinDistance) {
			if (currentPage < flipper.getChildCount() - 1) {
				currentPage++;
			} else if (0 == currentPage) {
				currentPage = flipper.getChildCount() - 1;
			} else {
				return false;
			}
			flipper.setInAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.cascade_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.cascade_left_out));
			flipper.showNext();
			// A forward swipe can only land on page 1 or 2, and a backward swipe on page 0 or 1.
			// Each branch therefore updates only the dots it can reach.
			if (1 == currentPage) {
				bottomDot2.setImageResource(R.drawable.dot);
				bottomDot1.setImageResource(R.drawable.dot2);
				bottomDot3.setImageResource(R.drawable.dot2);
			} else if (2 == currentPage) {
				bottomDot3.setImageResource(R.drawable.dot);
				bottomDot1.setImageResource(R.drawable.dot2);
				bottomDot2.setImageResource(R.drawable.dot2);
			}
			result = true;
		} else if (e1.getX() - e2.getX() < -verticalMinDistance) {
			if (currentPage > 0) {
				currentPage--;
			} else if (currentPage == flipper.getChildCount() - 1) {
				currentPage = 0;
			} else {
				return false;
			}
			flipper.setInAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.cascade_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.cascade_right_out));
			flipper.showPrevious();
			if (0 == currentPage) {
				bottomDot1.setImageResource(R.drawable.dot);
				bottomDot2.setImageResource(R.drawable.dot2);
				bottomDot3.setImageResource(R.drawable.dot2);
			} else if (1 == currentPage) {
				bottomDot2.setImageResource(R.drawable.dot);
				bottomDot1.setImageResource(R.drawable.dot2);
				bottomDot3.setImageResource(R.drawable.dot2);
			}
			result = true;
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means holding the key down opens the dialog only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_about:
			DialogHelper.showAboutDialog(activity);
			break;
		case R.id.menu_checkversion:
			UpdateChecker u = new UpdateChecker(activity);
			u.checkUpdate(activity, true);
			break;
		case R.id.menu_scanbuy:
			menuHandler.sendEmptyMessage(4);
			break;
		case R.id.menu_exit:
			showExitDialog();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	final String logTag = "Griapy";

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every tile and the background forward touches here, so a swipe that starts on a tile
		// still flips pages.
		return gestureDetector.onTouchEvent(event);
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View vv) {
			try {

				switch (vv.getId()) {

				case R.id.ll_marcketing:
					onTitleButtonClick(1017);
					break;

				case R.id.ll_nearby:
					activity.startActivity(new Intent(activity, MerchantActivity.class)); break;
				case R.id.ll_mm:
					Intent mmIntent = new Intent(activity, AlipayHelpActivity.class);
					mmIntent.putExtra("source", "weixin");
					activity.startActivity(mmIntent);
					break;

				case R.id.iv_traderecord:
					progressDialog = ProgressDialog.show(MainActivity.this,
							"请稍候", "正在加载中......", true, true);

					// This thread posts retcode 0 with a default what of 0, so the handler opens the
					// trade records screen; the fields it sends are empty.
					new Thread() {
						public void run() {
							try {

								Bundle b = new Bundle();
								Message msg = new Message();
								b.putInt("retcode", 0);
								b.putString("retmsg", "");
								b.putString(
										"resultString",
										"");
								b.putString(
										"start",
										"");
								b.putString("end", "");
								
								
								msg.setData(b);
								uiHandler.sendMessage(msg);
							} catch (Exception e) {
								Bundle b = new Bundle();
								b.putInt("retcode", -1);
								b.putString("retmsg", e.getLocalizedMessage());
								Message msg = new Message();
								msg.setData(b);
								uiHandler.sendMessage(msg);

							}
						}
					}.start();

					break;
				case R.id.iv_changepwd:
					new AlertDialog.Builder(MainActivity.this)
							.setTitle("修改登录密码")
							.setMessage("确认修改登录密码吗?")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent modifyIntent = new Intent(
													MainActivity.this,
													SafeCenterActivity.class);
											startActivity(modifyIntent);
										}
									})
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											;
										}
									}).show();
					break;
				case R.id.iv_changeskin:
					Intent intent2 = new Intent(MainActivity.this,
							ChangeSkinActivity.class);
					activity.startActivityForResult(intent2, 0);
					break;

				case R.id.iv_myinfo:
					Intent zfbIntent = new Intent(MainActivity.this,
							MyInfoActivity1.class);
					MainActivity.this.startActivity(zfbIntent);
					break;
				case R.id.iv_setting:
					Intent settingIntent = new Intent(MainActivity.this,
							SettingActivity.class);
					MainActivity.this.startActivity(settingIntent);

					break;
				case R.id.iv_help:
					Intent helpIntent = new Intent(MainActivity.this,
							HelpActivity.class);
					helpIntent.putExtra("url", "http://mobile.payservice.example/mfspmobilejson/support/support.action?style=1&expand=0");
					MainActivity.this.startActivity(helpIntent);
					break;
				case R.id.iv_msg:
					LayoutInflater logoutLayout = LayoutInflater
							.from(MainActivity.this);
					final View textEntryViewLogout = logoutLayout.inflate(
							R.layout.dlg_logout, null);
					final AlertDialog logoutDlg = new AlertDialog.Builder(
							MainActivity.this)
							.setView(textEntryViewLogout)
							.setPositiveButton("是",new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									safeExit();
								}
								
							})
							.setNegativeButton("否",null).create();
					logoutDlg.getWindow().setGravity(Gravity.CENTER);
					logoutDlg.show();

					break;
				default:
					// 查子类
					HashMap map = vv.getTag() instanceof AppInfo ? new HashMap() : (HashMap) vv.getTag();
					if (map == null) {
						fetchByKey(String.valueOf(vv.getId()));
					} else {
						if ("1".equals(map.get("type"))) {
							Intent actIntent = new Intent(activity,
									ActItemList.class);
							// toString throws if "actid", "actname" or "actcover" is missing. The
							// catch below then shows that message as a toast.
							actIntent.putExtra("actid",
									map.get("actid").toString());
							actIntent.putExtra("actname",
									map.get("actname").toString());
							actIntent.putExtra("actcover",
									map.get("actcover").toString());
							// String.valueOf turns a missing "acttype" or "ordertype" into the
							// text "null" instead of throwing.
							actIntent.putExtra("acttype", String.valueOf(map.get("acttype")));
							actIntent.putExtra("ordertype", String.valueOf(map.get("ordertype")));
							activity.startActivity(actIntent);
						} else {

							new AppLauncher(activity).openOrInstall((AppInfo) vv.getTag(), map);
						}
					}
				}
			} catch (Exception e) {
				// Any exception from a click is reported as a short toast rather than ending the
				// activity.
				Toast.makeText(activity, e.getLocalizedMessage(),
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * This tracks the index of the ViewFlipper child currently shown. Only onFling changes it.
	 */
	private int currentPage = 0;

	private Timer refreshTimer;
	TimerTask refreshTask = new TimerTask() {
		@Override
		public void run() {
			if (AppCache.isLoggedIn) {
				if (activity != null) {
					// The timer thread must not touch views, so it only posts this code. uiHandler
					// then runs refreshNoticeBadge on the main thread.
					uiHandler.sendEmptyMessage(20160218);
				}
			}
		}
	};

	// Answers of the menu gate (MainMenuNotifyThread).
	Handler menuHandler = new MainMessageHandler(this);

	Handler uiHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 20160218:// 消息
				refreshNoticeBadge();
				break;
			case -2:
				Toast.makeText(activity, noticeText, Toast.LENGTH_SHORT).show();
				break;
			case 2:// 菜单加载完毕
				refreshNoticeBadge();
				break;
			case 3:// 安全退出
				AppCache.isLoggedIn = false;
				SysApplication.getInstance().exitApp();
				break;
			default:
				// Every message other than the notice refresh dismisses progressDialog first. It
				// must therefore only be sent after a progress dialog has been shown.
				progressDialog.dismiss();
				Bundle b = msg.getData();
				if (b.getInt("retcode") == 0) {

					Intent intent = null;
					// Here msg.what picks the screen: 0 opens the trade history with the returned
					// fields, and 99 reopens the skin picker with request code 0.
					switch (msg.what) {
					case 0:
						String userName = b.getString("realname");
						String termMark = b.getString("mobile ");
						String certificate = b.getString("idnumber");
						intent = new Intent(activity,
								TradeInfo4Activity.class);
						intent.putExtra("userName", userName);
						intent.putExtra("certificate", certificate);
						intent.putExtra("termMark", termMark);
						intent.putExtra("start", b.getString("start"));
						intent.putExtra("end", b.getString("end"));
						activity.startActivity(intent);
						break;

					case 99:
						intent = new Intent(activity, ChangeSkinActivity.class);
						activity.startActivityForResult(intent, 0);
						break;

					default:
						break;
					}
				} else {
					String ddd=b.getString("retmsg");
					// Only these two exact texts clear the login flag. Once it is cleared,
					// refreshTask stops posting badge refreshes.
					if(ddd.equals("登录超时 请重新登录")||ddd.equals("登录已失效，请重新登录！"))
					{
						AppCache.isLoggedIn = false;
					}
					DialogHelper.showContextMessageDialog(MainActivity.this, "错误",
							b.getString("retmsg"));
				}

			}
		}
	};

	private void loadMenus() {
		// The last argument makes the dialog cancelable, so the user can dismiss it while the
		// thread is still running.
		progressDialog = ProgressDialog.show(MainActivity.this, "请稍候",
				"正在加载中......", true, true);
		new UserInfoLoadThread(this).start();

	}

	final void safeExit() {
		// The progress dialog is shown before the exit thread starts, so it is on screen for the
		// whole shutdown.
		progressDialog = ProgressDialog.show(MainActivity.this, "请稍候",
				"正在安全退出系统.....", true, true);
		new SafeCenterUpdateThread(this).start();
	}


	/**
	 * 显示退出对话框
	 */
	private void showExitDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View textEntryView = inflater.inflate(R.layout.dlg_exit, null);
		final AlertDialog dlg = new AlertDialog.Builder(this)
				.setView(textEntryView)
				.setPositiveButton("是",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						safeExit();
					}
				})
				.setNegativeButton("否",null)
				.create();

		dlg.getWindow().setGravity(Gravity.CENTER);
		dlg.show();
	}
}
