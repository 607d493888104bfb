/*
 * Registration screen with two tabs held in a ViewFlipper. Touches on the flipper go to a
 * GestureDetector; a fling to the right steps back a page and decrements tabIndex, and
 * updateTabStyle recolours the tabs from tabIndex. onCreate starts loading the bank list on a
 * background thread behind a progress dialog, then wires the SMS, register and input fields to
 * listeners that each receive this activity. The back key asks for confirmation before leaving.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bradeno.mfsp.helper.SecureKeyboard;
import com.bradeno.mfsp.view.TimerButton;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.ArrayList;

/**
 * 注册<br>
 * 
 * @File: RegisterActivity.java
 * @Description: 注册
 * 
 */
public class RegisterActivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnTouchListener {

	// 1.viewUI
	EditText tradePwdEdit;				// 交易密码编辑框
	EditText cardNoEdit;				// 证件号码编辑框
	EditText cardNoEdit1;				// 证件号码编辑框
	Spinner spinner;				// 支持的银行卡
	LinearLayout regLayout;				// 注册容器
	private TextView noCardTab;			// 未绑卡注册Tab
	private TextView upCardTab;			// 预刷卡注册Tab
	// 2.context
	Activity context = this;			// 当前Activity
	ProgressDialog progressDialog;		// 进度条对话框
	/**
	 * SecureKeyboard helper, created in onCreate with this activity before any field listener is
	 * attached.
	 */
	SecureKeyboard helper;				// 安全键盘
	ArrayList<SelectableItem> items;					// 可选择银行列表
	private GestureDetector gestureDetector;
	// 切换Tab标识，此值在onFling函数中将修改
	int tabIndex = 0;
	// 3.value
    String certNo = "";
    String certNo1 = "";
    String defaultCertNo = "111111111";
    String message;
    String shortMessageCode;
    String encryptedPin;
    // Handler处理器
    Handler handler = new RegisterHandler(this);
    // 设定宽度最小值，此时滑动才有效
    private int swipeThreshold = 50;
    
	/**
	 * 修改Tab样式
	 */
	final void updateTabStyle() {
		// tabIndex 0 highlights the first tab; any other value highlights the second.
		if(tabIndex == 0) {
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
	
	/**
	 * 退出确认
	 */
	final void showExitConfirm() {
		View dlgView = LayoutInflater.from(context).inflate(R.layout.dlg_common, null);
		TextView dlgTitle = (TextView)dlgView.findViewById(R.id.title);
		TextView dlgContent = (TextView)dlgView.findViewById(R.id.content);
		dlgTitle.setText("系统提示");
		dlgContent.setText("确认关闭当前界面？");
		// The negative button has no listener, so it only dismisses the dialog; the dialog itself
		// stays cancelable.
		new AlertDialog.Builder(context)
				.setView(dlgView)
				.setNegativeButton("否", null)
				.setPositiveButton("是", new DismissAndFinishListener(this))
				.show();
	}
	
	/**
	 * 加载银行卡列表
	 */
	public void loadBankList() {
		// Indeterminate and cancelable, so the back key can close it while LoadBankListThread
		// runs.
		progressDialog = ProgressDialog.show(context, "请稍候", "正在加载中......", true, true);
		// 开启异步加载线程
		LoadBankListThread task = new LoadBankListThread(this);
		task.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		
		helper = new SecureKeyboard(this);
		
		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.fv01);
		// This activity is its own gesture listener; onTouch below feeds every flipper event into
		// the detector.
		gestureDetector = new GestureDetector(this);
		flipper.setOnTouchListener(this);
		// onDown returns false, so the detector reports ACTION_DOWN as unhandled. Being
		// long-clickable lets the flipper consume that DOWN itself, which keeps the following MOVE
		// and UP events arriving at onTouch so a fling can be seen.
		flipper.setLongClickable(true);
		
		ImageView backImg = (ImageView) findViewById(R.id.ivback);
		backImg.setOnClickListener(new SubmitRegisterClickListener(this));
		
		regLayout = (LinearLayout) findViewById(R.id.ll_reg);
		noCardTab = (TextView) findViewById(R.id.tv_reg_nocard);
		upCardTab = (TextView) findViewById(R.id.tv_reg_upcard);
		// Runs with tabIndex 0, so the first tab starts highlighted.
		updateTabStyle();
		
		noCardTab.setOnClickListener(new PreviousPageClickListener2(this,flipper));
		upCardTab.setOnClickListener(new NextPageClickListener4(this,flipper));
		
		// 加载银行卡列表
		loadBankList();
		
		spinner = (Spinner) findViewById(R.id.reg_spbank);
		TimerButton shortMsgBtn = (TimerButton) findViewById(R.id.btn_reg_getshortmess);
		TimerButton shortMsgBtn1 = (TimerButton) findViewById(R.id.btn_reg_getshortmess1);
		shortMsgBtn.setOnClickListener(new SendShortMessageClickListener(this,shortMsgBtn));
		shortMsgBtn1.setOnClickListener(new GenerateShortMessageCodeListener(this,shortMsgBtn1));
		
		Button registerBtn = (Button) findViewById (R.id.btn_reg_register);
		Button registerBtn1 = (Button) findViewById (R.id.btn_reg_register1);
		registerBtn.setOnClickListener(new RegisterSubmitClickListener2(this));
		registerBtn1.setOnClickListener(new ActivateSubmitClickListener(this));
		
		tradePwdEdit = (EditText) findViewById(R.id.reg_tradePwd);
		tradePwdEdit.setOnClickListener(new FocusAndToggleIListener(this));

		cardNoEdit = (EditText) findViewById(R.id.reg_cerno);
		// Not focusable, so a tap goes to the click listener instead of focusing the field.
		cardNoEdit.setFocusable(false);
		cardNoEdit.setOnClickListener( new FocusAndToggleGListener(this));
		
		cardNoEdit1 = (EditText) findViewById(R.id.reg_cerno1);
		cardNoEdit1.setFocusable(false);
		cardNoEdit1.setOnClickListener( new FocusAndToggleHListener(this));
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
		// 宽度最小值
		if (e1.getX() - e2.getX() > swipeThreshold) {
			consumed = true;
		} else if (e1.getX() - e2.getX() < -swipeThreshold) {
			// With tabIndex 0 and two pages, 0 is not 2 - 1, so the method returns false and
			// nothing moves; the reset to 0 applies only when the flipper has a single child.
			if (tabIndex > 0) {
				tabIndex--;
			} else if (tabIndex == flipper.getChildCount() - 1) {
				tabIndex = 0;
			} else {
				return false;
			}
			flipper.setInAnimation(AnimationUtils.loadAnimation(context,
					R.anim.cascade_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
					R.anim.cascade_right_out));
			flipper.showPrevious();
			// Called after tabIndex changes so the tab colours match the page shown.
			updateTabStyle();
			consumed = true;
		}
		return consumed;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) opens the confirmation; returning false
		// leaves every key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitConfirm();
		}
		return false;
	}
	
}
