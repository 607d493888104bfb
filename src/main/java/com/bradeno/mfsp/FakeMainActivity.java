package com.bradeno.mfsp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.bradeno.mfsp.helper.MenuActionHandler;
import com.bradeno.mfsp.helper.SysApplication;

/**
 * Home screen with two swipeable pages in a ViewFlipper. Swipes flip the pages and update the two
 * bottom dots. Taps on the tiles all go to one shared click listener.
 */
public class FakeMainActivity extends Activity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {
	private GestureDetector gestureDetector;
	Activity activity = this;

	private LinearLayout chargeLayout;
	private LinearLayout transferLayout;
	private LinearLayout aaLayout;
	private LinearLayout zfbLayout;
	private LinearLayout powerLayout;
	private LinearLayout nearbyLayout;
	private LinearLayout giftLayout;
	private LinearLayout phoneChargeLayout;
	private LinearLayout waterLayout;
	private LinearLayout mmLayout;
	private LinearLayout secondLayout;
	private LinearLayout lotteryLayout;
	private LinearLayout gameLayout;
	private LinearLayout cashPayLayout;
	private LinearLayout payMoneyLayout;
	private LinearLayout noCardLayout;
	private LinearLayout trainTicketLayout;

	private ImageView bottomDot1;
	private ImageView bottomDot2;
	private int swipeThreshold = 50;
	private int currentPage = 0;

	private String skinName = "Griapy";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because a window feature cannot be requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fakemainform);

		SysApplication.getInstance().addActivity(activity);
		ViewFlipper mViewFlipper = (ViewFlipper) this.findViewById(R.id.fv01);
		gestureDetector = new GestureDetector(this);
		mViewFlipper.setOnTouchListener(this);

		// 设置皮肤
		ImageView rootBg = (ImageView) findViewById(R.id.rootbg);
		SharedPreferences settings = getSharedPreferences("com.bradeno.mfsp",
				MODE_PRIVATE);
		// The skin is stored as a drawable resource id written as a decimal string. A non-numeric
		// stored value makes parseInt throw and aborts onCreate.
		String skinStr = settings.getString("skin", "2130837524");
		int resId = Integer.parseInt(skinStr);
		rootBg.setBackgroundResource(resId);

		chargeLayout = (LinearLayout) findViewById(R.id.ll_charge);
		transferLayout = (LinearLayout) findViewById(R.id.ll_transfer);
		aaLayout = (LinearLayout) findViewById(R.id.ll_aa);
		zfbLayout = (LinearLayout) findViewById(R.id.ll_zfb);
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

		bottomDot1 = (ImageView) findViewById(R.id.img_bottom_1);
		bottomDot2 = (ImageView) findViewById(R.id.img_bottom_2);

		// "dot" marks the current page and "dot2" marks the other one, so page 0 starts out
		// selected.
		bottomDot2.setImageResource(R.drawable.dot2);
		bottomDot1.setImageResource(R.drawable.dot);

		// The tiles get the touch listener as well as the flipper. A swipe that starts on a tile
		// still reaches the gesture detector.
		rootBg.setOnTouchListener(this);
		lotteryLayout.setOnTouchListener(this);
		gameLayout.setOnTouchListener(this);
		chargeLayout.setOnTouchListener(this);
		transferLayout.setOnTouchListener(this);
		aaLayout.setOnTouchListener(this);
		zfbLayout.setOnTouchListener(this);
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

		rootBg.setOnClickListener(clickListener);
		chargeLayout.setOnClickListener(clickListener);
		transferLayout.setOnClickListener(clickListener);
		aaLayout.setOnClickListener(clickListener);
		zfbLayout.setOnClickListener(clickListener);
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
	}

	/**
	 * Field initializers run at construction, before onCreate, so this listener is ready when
	 * onCreate wires up the tiles.
	 */
	private View.OnClickListener clickListener = new CloseClickListener2(this);

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		MenuActionHandler.handleMenuItem(item, activity);
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean isFling = false;
		ViewFlipper mViewFlipper = (ViewFlipper) this.findViewById(R.id.fv01);

		// A finger moving left by more than swipeThreshold flips forward. For example, x going
		// from 300 to 200 gives 100 > 50, which moves to the next page. A move of 40 px either way
		// flips nothing and returns false.
		if ((e1.getX() - e2.getX()) > swipeThreshold) {
			if (currentPage < mViewFlipper.getChildCount() - 1) {
				currentPage++;
			} else if (currentPage == 0) {
				currentPage = mViewFlipper.getChildCount() - 1;
			} else {
				// 如果到达最边界，就啥也不做
				return false;
			}

			mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.cascade_left_in));
			mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.cascade_left_out));

			mViewFlipper.showNext();

			// The dot swaps assume exactly two pages: after a forward flip the second dot is the
			// current one.
			bottomDot2.setImageResource(R.drawable.dot);
			bottomDot1.setImageResource(R.drawable.dot2);
			isFling = true;
		} else if ((e1.getX() - e2.getX()) < -swipeThreshold) {
			if (currentPage > 0) {
				currentPage--;
			} else if (currentPage == mViewFlipper.getChildCount() - 1) {
				currentPage = 0;
			} else {
				// 如果到达最边界，就啥也不做
				return false;
			}

			mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.cascade_right_in));
			mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(activity,
					R.anim.cascade_right_out));

			mViewFlipper.showPrevious();
			bottomDot1.setImageResource(R.drawable.dot);
			bottomDot2.setImageResource(R.drawable.dot2);

			isFling = true;
		}
		return isFling;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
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
	public boolean onTouch(View arg0, MotionEvent event) {
		// Returns true only when a fling is recognised. That keeps the view from also treating the
		// release as a click.
		return gestureDetector.onTouchEvent(event);
	}
}
