/*
 * Cash withdrawal entry form built on BaseActivity's title bar and content area. onCreate finds
 * the user, amount, fee and remark fields and attaches listener classes to them. It also creates a
 * ShakeListener with a ShakeContactsListener attached, fills the two spinners and builds the
 * drop-down menu. The ShakeListener's sensor is registered in onResume and unregistered in onPause
 * and onDestroy, so it must be assigned in onCreate before those run. A contact chosen in another
 * activity comes back through onActivityResult with result code 2; result code 1 finishes this
 * screen.
 */
package com.bradeno.mfsp;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradeno.mfsp.callback.ShakeListener;
import com.bradeno.mfsp.view.MenuAdapter;
import com.bradeno.mfsp.vo.LabeledCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CashPayActivity extends BaseActivity {
	CashPayActivity activity = this;
	Spinner amountSpinner, remarkTypeSpinner;
	EditText userEdit, serviceFeeEdit, totalFeeEdit, remarkEdit;
	Vibrator vibrator;
	PopupWindow menuPopup;
	private View menuView;
	long lastClickTime;

	/**
	 * Only attaches a ShakeContactsListener to balanceWatcher; it must run after balanceWatcher is
	 * assigned or it throws NullPointerException.
	 */
	private void startQuery() {
		balanceWatcher.setListener(new ShakeContactsListener(this));
	}

	private void initSpinners() {
		// Position 0 is a prompt, and positions 1 to 10 are 100 to 1000 yuan in steps of 100, so
		// position n reads n×100 (position 3 is "300元"); AmountSelectListener receives these
		// positions.
		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item,
				new String[] { "请选择金额", "100元", "200元", "300元", "400元",
						"500元", "600元", "700元", "800元", "900元", "1000元" });
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(adapter);
		amountSpinner.setOnItemSelectedListener(new AmountSelectListener(this));

		// The remark type spinner has a single fixed option.
		ArrayAdapter adapter2 = new ArrayAdapter(this, R.layout.spinner_item,
				new String[] { "我要取钱" });
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		remarkTypeSpinner.setAdapter(adapter2);
	}

	private void initMenu() {
		// Built only once; later calls reuse the same popup.
		if (menuPopup == null) {
			LayoutInflater factory = LayoutInflater.from(activity);
			menuView = factory.inflate(R.layout.dlg_menu, null);
			menuPopup = new PopupWindow(menuView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			// The empty BitmapDrawable background together with setOutsideTouchable lets a touch
			// outside the popup dismiss it.
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
			menuPopup.setFocusable(true);
			menuPopup.setOutsideTouchable(true);
			menuPopup.setAnimationStyle(R.style.popdown_anim_style);

			ListView lst = (ListView) menuView.findViewById(R.id.lstmenu);
			ArrayList<LabeledCount> lst2 = new ArrayList<LabeledCount>();
			// Menu order matters: position 0 is help and position 1 is query, which is what
			// CashPayItemClickListener sees.
			lst2.add(new LabeledCount("帮助", R.drawable.topbar_btn_help));
			lst2.add(new LabeledCount("查询", R.drawable.topbar_btn_record));
			lst.setAdapter(new MenuAdapter(activity, lst2));
			lst.setOnItemClickListener(new CashPayItemClickListener(this));
		}
	}

	@Override
	protected void onTitleButtonClick(int tag) {
		// Tag 0 is the left return button and tag 1 the right "more" button; menuPopup is non-null
		// here because initMenu runs in onCreate.
		switch (tag) {
		case 0:
			finish();
			break;
		case 1:
			// Shows the menu below rightButton, shifted 5 pixels left and 2 down.
			menuPopup.showAsDropDown(findViewById(R.id.rightButton), -5, 2);
			menuPopup.update();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// The switch is on resultCode, not requestCode, so any started activity returning 2 or 1
		// takes these branches.
		switch (resultCode) {
		case 2:
			try {
				Bundle bundle = data.getExtras();
				HashMap userMap = (HashMap) bundle.getSerializable("usermap");
				// The phone number is kept as the view's tag while the text shows both values;
				// contactName "A" with telNo "123" displays "A(123)".
				userEdit.setTag(userMap.get("telNo"));
				userEdit.setText((String) userMap.get("contactName") + "("
						+ (String) userMap.get("telNo") + ")");
			} catch (Exception e) {
				Log.e("cashpay", String.valueOf(e.getMessage()));
			}
			break;
		case 1:
			try {
				finish();
			} catch (Exception e) {
				Log.e("cashpay", String.valueOf(e.getMessage()));
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.cashpay);
		setTitleText(activity.getString(R.string.cashpay));
		setTitleButtons(R.drawable.btn_return, "", R.drawable.topbar_btn_more,
				"");
		userEdit = (EditText) findViewById(R.id.et_cashpay_user);
		amountSpinner = (Spinner) findViewById(R.id.et_cashpay_amount);
		serviceFeeEdit = (EditText) findViewById(R.id.et_cashpay_servicefee);
		totalFeeEdit = (EditText) findViewById(R.id.et_cashpay_totalfee);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		remarkTypeSpinner = (Spinner) findViewById(R.id.spinner_remark_type);
		ImageView recordImg = (ImageView) findViewById(R.id.img_record);
		recordImg.setOnClickListener(new OpenContactsClickListener(this));

		((Button) findViewById(R.id.confirmBtn)).setOnClickListener(new CashPaySubmitListener(this));

		userEdit.setOnClickListener(new AddUserClickListener(this));
		// Must be assigned before startQuery and before onResume registers its sensor.
		balanceWatcher = new ShakeListener(this);
		startQuery();
		initSpinners();
		// The underlined text acts as a link to the fee explanation.
		TextView tvBy012 = (TextView) findViewById(R.id.tv_012);
		tvBy012.getPaint().setUnderlineText(true);
		tvBy012.setOnClickListener( new FeeExplainClickListener(this));
		initMenu();
	}

	/**
	 * Java allows this declaration after onCreate; the field is null until onCreate assigns it.
	 */
	private ShakeListener balanceWatcher = null;

	@Override
	protected void onPause() {
		balanceWatcher.unregisterSensor();
		super.onPause();
	}

	@Override
	protected void onResume() {
		balanceWatcher.registerSensor();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		balanceWatcher.unregisterSensor();
		super.onDestroy();
	}
}
