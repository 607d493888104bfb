/*
 * Runs a lottery-ticket picking screen with 33 red, 33 drag and 16 blue ball buttons, each button
 * recording whether it is picked in its view tag while three counters and labels follow the tags.
 * onCreate binds the views, shows a loading dialog while LotteryDataThread runs, and hands most
 * behavior to helper listener classes that take this activity and work on its package-visible
 * fields. A shake sensor manager is registered in onResume only in normal mode and unregistered in
 * onPause and onDestroy. Results from child screens either clear the bet list and open the records
 * screen, or replace the list and show its total bet count.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.mfsp.callback.ShakeListener;
import com.bradeno.mfsp.helper.RandomUtils;
import com.bradeno.mfsp.view.MenuAdapter;
import com.bradeno.mfsp.vo.LabeledCount;
import com.bradeno.mfsp.vo.StatusRecord;

import java.util.ArrayList;
import java.util.HashSet;

public class LotteryActivity extends BaseActivity {

	/**
	 * Red ball buttons: index i is button img_(i+1), with tag true when picked and null when not.
	 */
	Button[] redBalls;

	/**
	 * Drag-mode ball buttons, kept in the same tag form as redBalls and cleared together with them
	 * by resetBalls.
	 */
	Button[] dragBalls;

	/**
	 * Blue ball buttons img_b_01 to img_b_16, so valid indexes are 0 to 15.
	 */
	Button[] blueBalls;

	TextView blueCountView;
	TextView redCountView;
	TextView dragCountView;
	/**
	 * Counters that must match the number of tagged buttons in each array; resetBalls sets all
	 * three to zero.
	 */
	int blueCount;
	int redCount;
	int dragCount;

	TextView lastRedView;
	private TextView lastBlueView;
	TextView serialNoView;
	TextView countdownView;

	private TextView normalTab;
	private TextView dragTab;

	Button payButton;
	private Button betButton;

	long timestamp;

	/**
	 * Created in onCreate; onPause, onResume and onDestroy use it without a null check.
	 */
	ShakeListener lotteryBetManager = null;

	TextView tipView;
	ProgressDialog progressDialog;
	PopupWindow menuPopup;
	private View menuView;

	LinearLayout dragBallLayout;
	RelativeLayout dragTitleLayout;

	Vibrator vibrator;

	/**
	 * 0 is the normal mode; any other value makes resetBalls label the red count as 胆码 and stops
	 * onResume from registering the shake sensor.
	 */
	int playMode = 0;

	/**
	 * Alias of this, used wherever a Context is needed.
	 */
	LotteryActivity activity = this;
	/**
	 * Bets from the child screen; onActivityResult either clears it or replaces it, and the sum of
	 * its getCount values is shown on the pay button.
	 */
	ArrayList<StatusRecord> betList = new ArrayList<StatusRecord>();

	/**
	 * Builds the dropdown popup only on the first call, so later calls reuse the same window;
	 * onTitleButtonClick depends on it having run.
	 */
	private void initMenu() {
		if (menuPopup == null) {
			menuView = LayoutInflater.from(activity).inflate(R.layout.dlg_menu,
					null);
			menuPopup = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
			menuPopup.setFocusable(true);
			menuPopup.setOutsideTouchable(true);
			menuPopup.setAnimationStyle(R.style.popdown_anim_style);
			ListView lstmenu = (ListView) menuView.findViewById(R.id.lstmenu);
			// Two entries, help and query, each with a label and an icon; MenuItemClickListener
			// gets the list view to handle clicks.
			ArrayList data = new ArrayList();
			LabeledCount labeledCount;
			labeledCount = new LabeledCount("帮助", R.drawable.topbar_btn_help);
			data.add(labeledCount);
			labeledCount = new LabeledCount("查询", R.drawable.topbar_btn_record);
			data.add(labeledCount);
			MenuAdapter menuAdapter = new MenuAdapter(activity, data);
			lstmenu.setAdapter(menuAdapter);	
			lstmenu.setOnItemClickListener(new MenuItemClickListener(this, lstmenu));
		}
	}

	String redNumbers = "";

	String blueNumbers = "";

	String issue = "";

	String bonusText = "";

	/**
	 * Sets every button in all three arrays back to gray, untagged and black text, then zeroes the
	 * counters and rewrites the labels. With playMode 1 the red label becomes 胆码：0个.
	 */
	final void resetBalls() {
		for (int i = 0; i < redBalls.length; i++) {
			redBalls[i].setBackgroundResource(R.drawable.grayball);
			redBalls[i].setTag(null);
			redBalls[i].setTextColor(Color.BLACK);
		}
		for (int i = 0; i < blueBalls.length; i++) {
			blueBalls[i].setBackgroundResource(R.drawable.grayball);
			blueBalls[i].setTag(null);
			blueBalls[i].setTextColor(Color.BLACK);
		}
		for (int i = 0; i < dragBalls.length; i++) {
			dragBalls[i].setBackgroundResource(R.drawable.grayball);
			dragBalls[i].setTag(null);
			dragBalls[i].setTextColor(Color.BLACK);
		}
		dragCount = 0;
		blueCount = 0;
		redCount = 0;
		redCountView.setText((playMode == 0 ? "红球：" : "胆码：") + redCount + "个");
		blueCountView.setText("蓝球：" + blueCount + "个");
		dragCountView.setText("拖码：" + dragCount + "个");
	}

	/**
	 * Clears first so the counters count up from zero, then tags six unique red indexes and one
	 * blue index taken from RandomUtils. The returned values are used directly as array indexes,
	 * so this code needs them in 0..32 for red and 0..15 for blue. A full pick ends with 红球：6个 and
	 * 蓝球：1个, and the red label reads 红球 even in drag mode.
	 */
	final void randomPick() {
		resetBalls();
		HashSet<Integer> numbers = (HashSet<Integer>) RandomUtils.randomUniqueInts(33, 6);
		for (int ball : numbers) {
			redBalls[ball].setTag(true);
			redBalls[ball].setBackgroundResource(R.drawable.redball);
			redBalls[ball].setTextColor(Color.WHITE);
			redCount++;
		}
		numbers = (HashSet<Integer>) RandomUtils.randomUniqueInts(16, 1);
		for (int ball : numbers) {
			blueBalls[ball].setTag(true);
			blueBalls[ball].setBackgroundResource(R.drawable.blueball);
			blueBalls[ball].setTextColor(Color.WHITE);
			blueCount++;
		}
		redCountView.setText("红球：" + redCount + "个");
		blueCountView.setText("蓝球：" + blueCount + "个");
	}

	/**
	 * Gives the active tab white text and the active background, and the other tab gray text and
	 * the plain background.
	 */
	final void refreshModeTabs() {
		if (playMode == 0) {
			normalTab.setTextColor(Color.WHITE);
			dragTab.setTextColor(Color.GRAY);
			normalTab.setBackgroundResource(R.drawable.left_active_bg);
			dragTab.setBackgroundResource(R.drawable.right_bg);
		} else {
			normalTab.setTextColor(Color.GRAY);
			dragTab.setTextColor(Color.WHITE);
			dragTab.setBackgroundResource(R.drawable.right_active_bg);
			normalTab.setBackgroundResource(R.drawable.left_bg);
		}
	}

	/**
	 * The dialog is indeterminate and can be cancelled; it is kept in progressDialog while
	 * LotteryDataThread, given this activity, starts loading at once.
	 */
	private void showLoading() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载......",
				true, true);
		new LotteryDataThread(this).start();
	}

	/**
	 * Needs lotteryBetManager to exist already, which is why onCreate creates it just before
	 * calling this.
	 */
	private void requestLotteryData() {
		lotteryBetManager.setListener(new ShakeVibrateListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Picks the branch by resultCode; requestCode is ignored.
		switch (resultCode) {
		case 1:

			// The list is emptied and the pay button shows 0注 before the records screen opens with
			// the current issue.
			betList.clear();
			payButton.setText(Html
					.fromHtml("<font  size='5' color='white'>结算：</font><font size='6' color='black'>"
							+ betList.size() + "注</font>"));
			Intent intent = new Intent();
			intent.setClass(activity, LotteryRecordsActivity.class);
			intent.putExtra("issue", issue);
			startActivity(intent);

			break;
		case 2:

			// Replaces betList with the serialized "lstlottery" extra and adds up each record's
			// count; records of 3 and 5 give 结算：8注. Any exception is swallowed, and the pay label
			// then keeps its old text.
			try {
				betList = (ArrayList) data.getExtras().getSerializable(
						"lstlottery");
				int number = 0;
				for (int i = 0; i < betList.size(); i++) {
					StatusRecord betItem = betList.get(i);
					number += betItem.getCount();
				}
				payButton.setText(Html
						.fromHtml("<font  size='5' color='white'>结算：</font><font size='6' color='black'>"
								+ number + "注</font>"));
			} catch (Exception e) {
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onTitleButtonClick(int p_buttonId) {
		// Id 1 drops the menu below rightButton, moved 5 pixels left and 2 down; id 0 closes the
		// screen; other ids do nothing.
		switch (p_buttonId) {
		case 1:
			menuPopup.showAsDropDown(findViewById(R.id.rightButton), -5, 2);
			menuPopup.update();
			break;
		case 0:
			finish();
			break;
		default:
			break;
		}
	}


	/**
	 * Created with the activity instance itself; refresher is interrupted in onDestroy only if
	 * something has set it.
	 */
	Handler handler = new LotteryHandler(this);
	Thread refresher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before content is set, so this comes ahead of
		// setContentLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.lottery);
		setTitleText("双色球");
		setTitleButtons(R.drawable.btn_return, "", R.drawable.topbar_btn_more,
				"");
		blueCountView = (TextView) findViewById(R.id.tv_blueball_count);
		dragCountView = (TextView) findViewById(R.id.tv_redball_taw);
		redCountView = (TextView) findViewById(R.id.tv_redball_count);
		lastRedView = (TextView) findViewById(R.id.tv_last_win_rednumbs);
		lastBlueView = (TextView) findViewById(R.id.tv_last_win_bluenumbs);
		serialNoView = (TextView) findViewById(R.id.tv_serialno);
		countdownView = (TextView) findViewById(R.id.tv_countdown);

		normalTab = (TextView) findViewById(R.id.tv_normal);
		dragTab = (TextView) findViewById(R.id.tv_dantuo);

		tipView = (TextView) findViewById(R.id.tv_rebball_tip);

		betButton = (Button) findViewById(R.id.btn_bet);
		payButton = (Button) findViewById(R.id.btn_pay);

		dragTitleLayout = (RelativeLayout) findViewById(R.id.ll_taw_title);
		dragBallLayout = (LinearLayout) findViewById(R.id.ll_taw_ball);

		// The loading thread starts before the ball arrays and listeners below are set up.
		showLoading();

		normalTab.setOnClickListener(new SingleModeClickListener(this));
		dragTab.setOnClickListener(new MultipleModeClickListener(this));
		refreshModeTabs();
		// Both counters are still zero here, so the labels show 0个.
		blueCountView.setText("蓝球：" + blueCount + "个");
		redCountView.setText("红球：" + redCount + "个");

		// The order of this list sets the index-to-ball mapping used by randomPick and the tag
		// checks.
		redBalls = new Button[] { (Button) findViewById(R.id.img_01),
				(Button) findViewById(R.id.img_02),
				(Button) findViewById(R.id.img_03),
				(Button) findViewById(R.id.img_04),
				(Button) findViewById(R.id.img_05),
				(Button) findViewById(R.id.img_06),
				(Button) findViewById(R.id.img_07),
				(Button) findViewById(R.id.img_08),
				(Button) findViewById(R.id.img_09),
				(Button) findViewById(R.id.img_10),
				(Button) findViewById(R.id.img_11),
				(Button) findViewById(R.id.img_12),
				(Button) findViewById(R.id.img_13),
				(Button) findViewById(R.id.img_14),
				(Button) findViewById(R.id.img_15),
				(Button) findViewById(R.id.img_16),
				(Button) findViewById(R.id.img_17),
				(Button) findViewById(R.id.img_18),
				(Button) findViewById(R.id.img_19),
				(Button) findViewById(R.id.img_20),
				(Button) findViewById(R.id.img_21),
				(Button) findViewById(R.id.img_22),
				(Button) findViewById(R.id.img_23),
				(Button) findViewById(R.id.img_24),
				(Button) findViewById(R.id.img_25),
				(Button) findViewById(R.id.img_26),
				(Button) findViewById(R.id.img_27),
				(Button) findViewById(R.id.img_28),
				(Button) findViewById(R.id.img_29),
				(Button) findViewById(R.id.img_30),
				(Button) findViewById(R.id.img_31),
				(Button) findViewById(R.id.img_32),
				(Button) findViewById(R.id.img_33) };
		// The shared listener was built in a field initializer, which runs before onCreate, so it
		// is never null here.
		for (int i = 0; i < redBalls.length; i++) {
			redBalls[i].setOnClickListener(redBallListener);
		}
		dragBalls = new Button[] { (Button) findViewById(R.id.img_t_01),
				(Button) findViewById(R.id.img_t_02),
				(Button) findViewById(R.id.img_t_03),
				(Button) findViewById(R.id.img_t_04),
				(Button) findViewById(R.id.img_t_05),
				(Button) findViewById(R.id.img_t_06),
				(Button) findViewById(R.id.img_t_07),
				(Button) findViewById(R.id.img_t_08),
				(Button) findViewById(R.id.img_t_09),
				(Button) findViewById(R.id.img_t_10),
				(Button) findViewById(R.id.img_t_11),
				(Button) findViewById(R.id.img_t_12),
				(Button) findViewById(R.id.img_t_13),
				(Button) findViewById(R.id.img_t_14),
				(Button) findViewById(R.id.img_t_15),
				(Button) findViewById(R.id.img_t_16),
				(Button) findViewById(R.id.img_t_17),
				(Button) findViewById(R.id.img_t_18),
				(Button) findViewById(R.id.img_t_19),
				(Button) findViewById(R.id.img_t_20),
				(Button) findViewById(R.id.img_t_21),
				(Button) findViewById(R.id.img_t_22),
				(Button) findViewById(R.id.img_t_23),
				(Button) findViewById(R.id.img_t_24),
				(Button) findViewById(R.id.img_t_25),
				(Button) findViewById(R.id.img_t_26),
				(Button) findViewById(R.id.img_t_27),
				(Button) findViewById(R.id.img_t_28),
				(Button) findViewById(R.id.img_t_29),
				(Button) findViewById(R.id.img_t_30),
				(Button) findViewById(R.id.img_t_31),
				(Button) findViewById(R.id.img_t_32),
				(Button) findViewById(R.id.img_t_33) };
		for (int i = 0; i < dragBalls.length; i++) {
			dragBalls[i].setOnClickListener(dragBallListener);
		}
		blueBalls = new Button[] { (Button) findViewById(R.id.img_b_01),
				(Button) findViewById(R.id.img_b_02),
				(Button) findViewById(R.id.img_b_03),
				(Button) findViewById(R.id.img_b_04),
				(Button) findViewById(R.id.img_b_05),
				(Button) findViewById(R.id.img_b_06),
				(Button) findViewById(R.id.img_b_07),
				(Button) findViewById(R.id.img_b_08),
				(Button) findViewById(R.id.img_b_09),
				(Button) findViewById(R.id.img_b_10),
				(Button) findViewById(R.id.img_b_11),
				(Button) findViewById(R.id.img_b_12),
				(Button) findViewById(R.id.img_b_13),
				(Button) findViewById(R.id.img_b_14),
				(Button) findViewById(R.id.img_b_15),
				(Button) findViewById(R.id.img_b_16) };
		for (int i = 0; i < blueBalls.length; i++) {
			blueBalls[i].setOnClickListener(blueBallListener);
		}

		// Has to be created before requestLotteryData, which attaches ShakeVibrateListener to it.
		lotteryBetManager = new ShakeListener(activity);

		requestLotteryData();

		payButton.setOnClickListener(new SubmitLotteryClickListener(this));
		betButton.setOnClickListener(new BetSubmitListener(this));
		// Built last; the title-bar menu button depends on menuPopup from this call.
		initMenu();
	}

	/**
	 * One listener object per ball group, shared by every button of that group and each given this
	 * activity.
	 */
	private View.OnClickListener redBallListener = new RedBallClickListener(this);
	private View.OnClickListener dragBallListener = new BlueBallDragClickListener(this);
	private View.OnClickListener blueBallListener = new BlueBallClickListener(this);

	@Override
	protected void onDestroy() {
		// Stops sensor updates and the refresher thread before the activity is torn down.
		lotteryBetManager.unregisterSensor();
		if (refresher != null)
			refresher.interrupt();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Unregisters on every pause, so shake picking never runs while the screen is in the
		// background.
		lotteryBetManager.unregisterSensor();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// shake-to-pick is only active in the normal play mode
		if (playMode == 0)
			lotteryBetManager.registerSensor();
		super.onResume();
	}
}
