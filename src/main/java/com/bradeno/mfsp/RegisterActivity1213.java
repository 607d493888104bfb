/*
 * A variant of the registration screen with the same two-tab ViewFlipper and right-swipe handling,
 * but a left swipe only shows a toast, and the second tab is wired to
 * UnderConstructionClickListener. The trade password is picked on six digit wheels in a
 * PopupWindow built by initPwdPopup. The ID number is typed on a keypad inflated from dlg_idinput,
 * whose twelve buttons share one PasswordKeyListener bound to cardNoEdit. The back key opens
 * LoginNewActivity and finishes this one.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bradeno.mfsp.callback.PasswordKeyListener;
import com.bradeno.mfsp.view.ArrayWheelAdapter;
import com.bradeno.mfsp.view.TimerButton;
import com.bradeno.mfsp.view.WheelView;

import java.util.ArrayList;

/**
 * 注册<br>
 * 
 * @File: RegisterActivity1213.java
 * @Description: 注册
 * 
 */
public class RegisterActivity1213 extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {

	// 1.viewUI
	EditText tradePwdEdit;					// 交易密码编辑框
	private EditText cardNoEdit;			// 证件号码编辑框
	Spinner bankSpinner;					// 支持的银行卡
	PopupWindow noticePopup;
	/**
	 * Null until initPwdPopup runs; the same holds for pwdInputView and the six wheels.
	 */
	PopupWindow pwdPopup;					// 交易密码输入popup
	View idInputView;						// 证件号码输入视图
	/**
	 * Keypad view for the ID number, inflated in onCreate before its buttons are bound.
	 */
	View pwdInputView;						// 交易密码输入视图
	private TextView noCardTab;				// 未绑卡注册Tab
	private TextView upCardTab;				// 预刷卡注册Tab
	private PasswordKeyListener keyboardListener;
	// 2.context
	Activity context = this;				// 当前Activity
	ProgressDialog progressDialog;			// 进度条对话框
	/**
	 * Raw ArrayList with no element type.
	 */
	ArrayList bankList;						// 可选择银行列表
	private GestureDetector gestureDetector;
	// 切换Tab标识，此值在onFling函数中将修改
	int tabIndex = 0;
	// 3.value
    String certNo = "";
    String certNo1 = "";
    String bankCardNo = "";
    String message;
    String randomCode;
    String encryptedPin;
    /**
     * Each wheel picks one password digit; all stay null until initPwdPopup.
     */
    WheelView pwdWheel1 = null;
    WheelView pwdWheel2 = null;
    WheelView pwdWheel3 = null;
    WheelView pwdWheel4 = null;
    WheelView pwdWheel5 = null;
    WheelView pwdWheel6 = null;
    /**
     * Index equals digit value, so a wheel's current item 7 is the string "7".
     */
    private String[] digits = {"0","1","2","3","4","5","6","7","8","9"};
    Handler handler = new RegisterHandler1213(this);	// Handler处理器
    private int swipeThreshold = 50;	// 设定宽度最小值，此时滑动才有效
    
    /**
     * 初始化密码控件
     */
	final void initPwdPopup() {
		// Inflated with no parent view, so the layout belongs only to the popup built below.
		pwdInputView = LayoutInflater.from(this).inflate(R.layout.pwdinput, null);
		
		pwdWheel1 = (WheelView) pwdInputView.findViewById(R.id.no1);
        pwdWheel1.setAdapter(new ArrayWheelAdapter(digits,digits.length));
        pwdWheel1.setCyclic(true);
        // Every wheel starts at index 0, which is "0".
        pwdWheel1.setCurrentItem(0);
        
        pwdWheel2 = (WheelView) pwdInputView.findViewById(R.id.no2);
        pwdWheel2.setAdapter(new ArrayWheelAdapter(digits,digits.length));
        pwdWheel2.setCyclic(true);
        pwdWheel2.setCurrentItem(0);
        
        pwdWheel3 = (WheelView) pwdInputView.findViewById(R.id.no3);
        pwdWheel3.setAdapter(new ArrayWheelAdapter(digits,digits.length));
        pwdWheel3.setCyclic(true);
        pwdWheel3.setCurrentItem(0);
        
        pwdWheel4 = (WheelView) pwdInputView.findViewById(R.id.no4);
        pwdWheel4.setAdapter(new ArrayWheelAdapter(digits,digits.length));
        pwdWheel4.setCyclic(true);
        pwdWheel4.setCurrentItem(0);
        
        pwdWheel5 = (WheelView) pwdInputView.findViewById(R.id.no5);
        pwdWheel5.setAdapter(new ArrayWheelAdapter(digits,digits.length));
        pwdWheel5.setCyclic(true);
        pwdWheel5.setCurrentItem(0);
        
        pwdWheel6 = (WheelView) pwdInputView.findViewById(R.id.no6);
        pwdWheel6.setAdapter(new ArrayWheelAdapter(digits,digits.length));
        pwdWheel6.setCyclic(true);
        pwdWheel6.setCurrentItem(0);
		
		// Full-width, content-height popup; the final true makes it focusable so it takes key
		// input while shown.
		pwdPopup = new PopupWindow(pwdInputView, 
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true); 
		// On older Android releases, a PopupWindow needs a background, even an empty one, for
		// outside touches and the back key to dismiss it; without one, setOutsideTouchable has no
		// effect there.
		pwdPopup.setBackgroundDrawable(new BitmapDrawable());
		pwdPopup.setFocusable(true);
        pwdPopup.setOutsideTouchable(true); 
        pwdPopup.setAnimationStyle(R.style.popwindow_anim_style);
	}
	
	/**
	 * 绑定数字键
	 */
	private void bindKeypadButtons() {
		// Requires cardNoEdit and idInputView to be assigned first; onCreate does both before
		// calling this. One listener serves all twelve keys: digits 0 to 9, x and back.
		keyboardListener = new PasswordKeyListener(cardNoEdit);
		Button b0 = (Button) idInputView.findViewById(R.id.btn_no_0);b0.setOnClickListener(keyboardListener);
		Button b1 = (Button) idInputView.findViewById(R.id.btn_no_1);b1.setOnClickListener(keyboardListener);
		Button b2 = (Button) idInputView.findViewById(R.id.btn_no_2);b2.setOnClickListener(keyboardListener);
		Button b3 = (Button) idInputView.findViewById(R.id.btn_no_3);b3.setOnClickListener(keyboardListener);
		Button b4 = (Button) idInputView.findViewById(R.id.btn_no_4);b4.setOnClickListener(keyboardListener);
		Button b5 = (Button) idInputView.findViewById(R.id.btn_no_5);b5.setOnClickListener(keyboardListener);
		Button b6 = (Button) idInputView.findViewById(R.id.btn_no_6);b6.setOnClickListener(keyboardListener);
		Button b7 = (Button) idInputView.findViewById(R.id.btn_no_7);b7.setOnClickListener(keyboardListener);
		Button b8 = (Button) idInputView.findViewById(R.id.btn_no_8);b8.setOnClickListener(keyboardListener);
		Button b9 = (Button) idInputView.findViewById(R.id.btn_no_9);b9.setOnClickListener(keyboardListener);
		Button bx = (Button) idInputView.findViewById(R.id.btn_no_x);bx.setOnClickListener(keyboardListener);
		Button bb = (Button) idInputView.findViewById(R.id.btn_no_back);bb.setOnClickListener(keyboardListener);
	}
	
	/**
	 * 修改Tab样式
	 */
	final void updateTabStyle() {
		// tabIndex 0 highlights the first tab; any other value highlights the second.
		if (tabIndex == 0) {
			noCardTab.setTextColor(Color.WHITE);
			upCardTab.setTextColor(Color.GRAY);
			noCardTab.setBackgroundResource(R.drawable.left_active_bg);
			upCardTab.setBackgroundResource(R.drawable.right_bg);
		} else {
			noCardTab.setTextColor(Color.GRAY);
			upCardTab.setTextColor(Color.WHITE);
			upCardTab.setBackgroundResource(R.drawable.right_active_bg);
			noCardTab.setBackgroundResource(R.drawable.left_bg);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.fv01);
		// This activity is its own gesture listener, fed by onTouch.
		gestureDetector = new GestureDetector(this);
		flipper.setOnTouchListener(this);
		// onDown returns false, so the flipper must consume ACTION_DOWN itself as a long-clickable
		// view for the later MOVE and UP events to reach onTouch and form a fling.
		flipper.setLongClickable(true);
		
		/**
		 * 返回登录
		 */
		ImageView backImg = (ImageView) findViewById(R.id.ivback);
		backImg.setOnClickListener(new LoginClickListener(this));
		
		/**
		 * 未绑卡注册 与 预刷卡注册
		 */
		bankSpinner = (Spinner) findViewById(R.id.reg_spbank);
		noCardTab = (TextView) findViewById(R.id.tv_reg_nocard);
		upCardTab = (TextView) findViewById(R.id.tv_reg_upcard);
		updateTabStyle();
		noCardTab.setOnClickListener(new PreviousPage1213ClickListener(this,flipper));
		// Unlike the first tab's listener, this one is given no flipper.
		upCardTab.setOnClickListener(new UnderConstructionClickListener(this));
		
		TimerButton shortMsgBtn = (TimerButton) findViewById(R.id.btn_reg_getshortmess);
		TimerButton shortMsgBtn1 = (TimerButton) findViewById(R.id.btn_reg_getshortmess1);
		shortMsgBtn.setOnClickListener(new SmsCodeClickListener3(this,shortMsgBtn));
		shortMsgBtn1.setOnClickListener(new RandomCodeClickListener(this,shortMsgBtn1));
		
		Button registerBtn = (Button) findViewById (R.id.btn_reg_register);
		registerBtn.setOnClickListener(new SubmitRegisterClickListener2(this));
		
		tradePwdEdit = (EditText) findViewById(R.id.reg_tradePwd);
		tradePwdEdit.setOnClickListener(new OpenPinPopupClickListener(this));
		
		// Must be set before bindKeypadButtons, which binds the keypad listener to this field.
		cardNoEdit = (EditText) findViewById(R.id.reg_cerno);
		// Not focusable, so a tap reaches OpenNoticePopupClickListener instead of focusing the
		// field.
		cardNoEdit.setFocusable(false);
		idInputView = LayoutInflater.from(context).inflate(R.layout.dlg_idinput, null);
		bindKeypadButtons();  // 绑定证件号码数字键
		cardNoEdit.setOnClickListener( new OpenNoticePopupClickListener(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {	
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {	
		boolean consumed = false;
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.fv01);
		// A left swipe of more than 50 pixels only shows a toast and is reported as consumed; the
		// page and tabIndex stay unchanged.
		if (e1.getX() - e2.getX() > swipeThreshold) {
			Toast.makeText(context, "银联卡注册正在建设中......", Toast.LENGTH_SHORT).show();
			consumed = true;
		} else if (e1.getX() - e2.getX() < -swipeThreshold) {
			// Steps back only from a tabIndex above 0; at tabIndex 0 with two pages, 0 is not 2 -
			// 1, so it returns false and nothing moves.
			if (tabIndex > 0) {
				tabIndex--;
			} else if (tabIndex == flipper.getChildCount() - 1) {
				tabIndex = 0;
			} else {
				return false;
			}
			flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.cascade_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.cascade_right_out));
			// The page goes back before updateTabStyle recolours the tabs from the new tabIndex.
			flipper.showPrevious();
			updateTabStyle();
			consumed = true;
		}
		return consumed;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * 注册界面返回到登陆新界面
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The login screen is started before this activity finishes, so back always lands the
			// user on it.
			Intent intent = new Intent(context,LoginNewActivity.class);
			startActivity(intent);
			finish();
		}
		return false;
	}
	
}
