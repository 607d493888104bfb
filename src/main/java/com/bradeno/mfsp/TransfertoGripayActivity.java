/*
 * Runs the transfer-to-phone-number form: validates the payee name, an 11-character number and the
 * amount, then starts a background lookup of that number. A ShakeListener is created in onCreate
 * with a callback set before its sensor is registered. Its sensor follows the lifecycle:
 * registered in onCreate and onResume, unregistered in onPause and onDestroy. Contact picks and
 * the clear action come back through onActivityResult and refill or empty the fields.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.callback.ShakeListener;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.view.MenuAdapter;
import com.bradeno.mfsp.vo.LabeledCount;

import java.util.ArrayList;
import java.util.HashMap;

public class  TransfertoGripayActivity extends BaseActivity {

	private ScrollView inputScrollView;
	private ImageView chooseImageView;
	PopupWindow menuPopup;
	private View menuView;

	EditText accountNameEdit;
	private EditText accountNoEdit;
	private EditText amountEdit;


	String tempText;
	Activity activity = this;




	long startTime;

	ProgressDialog progressDialog;
	String accountNo;
	String amount;

	private String accountName;
	private String appVersion;
	private String bankName;
	private String csBankNo;

	String tempValue = "";

	ArrayList itemList = new ArrayList();

	Handler handler = new GripayTransferHandler(this);

	Vibrator vibrator;

	private String feeFlag;

	/**
	 * Null until onCreate runs. onPause, onResume and onDestroy call it without a null check, so
	 * it must be created in onCreate.
	 */
	private ShakeListener balanceMonitor = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentLayout(R.layout.transfertogripay);

		this.setTitleText(activity.getString(R.string.transfer));
		this.setTitleButtons(R.drawable.btn_return, "", R.drawable.topbar_btn_more, "");
		inputScrollView = (ScrollView) findViewById(R.id.sv_transfer_input);
		chooseImageView = (ImageView)findViewById(R.id.img_choose);
		// 显示输入视图
		inputScrollView.setVisibility(View.VISIBLE);
		accountNameEdit = (EditText) this.findViewById(R.id.et_transferAccountName2);
		accountNoEdit = (EditText) this.findViewById(R.id.et_transferAccountNo2);
		amountEdit = (EditText) this.findViewById(R.id.et_transferAmount);
		amountEdit.setFilters(new InputFilter[]{AppCache.decimalFilter});

		
		// Must be built before startBalanceQuery, which calls setListener on it.
		balanceMonitor = new ShakeListener(this);		
		startBalanceQuery();
		
		ViewFlipper flipper = (ViewFlipper)findViewById(R.id.fv01);
		
		
		balanceMonitor.registerSensor();
		
		TextView tv = (TextView)findViewById(R.id.transfer_balance);
		// The balance text is filled once from the session and is not refreshed here.
		tv.setText(AppConstants.session.getBalance());
		// 转账

		Button submitButton = (Button) findViewById(R.id.btn_transfer_tobank);
		submitButton.setOnClickListener(new ClearClickListener2(this));
		chooseImageView.setOnClickListener(new ContactListClickListener(this));
		this.showMenu();

	}
	/**
	 * 初始化菜单
	 */
	private void showMenu() {
		if (menuPopup == null) {

			menuView = LayoutInflater.from(activity).inflate(R.layout.dlg_menu, null);
			menuPopup = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
			menuPopup.setFocusable(true);
			menuPopup.setOutsideTouchable(true);
			menuPopup.setAnimationStyle(R.style.popdown_anim_style);
			ListView menuList = (ListView) menuView.findViewById(R.id.lstmenu);

			ArrayList<LabeledCount> items = new ArrayList<LabeledCount>();

			items.add(new LabeledCount("帮助", R.drawable.topbar_btn_help));
			items.add(new LabeledCount("查询", R.drawable.topbar_btn_record));

			MenuAdapter adapter = new MenuAdapter(activity, items);
			menuList.setAdapter(adapter);

			menuList.setOnItemClickListener(new HelpRecordsItemListener(this,menuList));

		}
	}

	// 显示进度框并启动收款账户的后台处理
	private void loadAccountInfo(final String accountNo) {
		// Cancelable, indeterminate dialog, kept in the progressDialog field.
		progressDialog = ProgressDialog.show(activity, getString(R.string.waiting), getString(R.string.loading), true, true);
		// The thread gets this activity and the payee number it should look up.
		new ContactLookupThread2(this,accountNo).start();
	}
	/**
	 * 开始监控摇晃手机查询
	 */
	private void startBalanceQuery() {
		balanceMonitor.setListener(new ShakeContactCallback2(this));
	}

	// 校验输入并提交转账
	final void submitTransfer(String  pendingType) {
		
		accountName = accountNameEdit.getText().toString().trim();
		accountNo = accountNoEdit.getText().toString().trim();
		amount = amountEdit.getText().toString().trim();
		//版本号信息
		appVersion = "2.0.0";

		// The bank name and number are fixed values. They are stored on every attempt, but only
		// the account number is passed on.
		bankName = activity.getString(R.string.csbank);

		csBankNo = "313551088886";
		// The copy is taken before validation, so it holds the last trimmed entry even when a
		// check fails.
		accountNoCopy = accountNo;
		this.feeFlag = "0";

		

		// Each failing check shows a short toast and returns. The first four checks share one
		// generic message.
		if (accountName.length() < 1) {
			Toast.makeText(activity, "输入相关信息", Toast.LENGTH_SHORT).show();
			return;
		}
		if (accountNo.length() < 1) {
			Toast.makeText(activity, "输入相关信息", Toast.LENGTH_SHORT).show();
			return;
		}

		// 手机号码必须为11位
		if (accountNoEdit.getText().length() != 11) {
			Toast.makeText(activity, "输入相关信息", Toast.LENGTH_SHORT).show();
			return;
		}

		if (amount.equals("")) {
			Toast.makeText(activity, "输入相关信息", Toast.LENGTH_SHORT).show();
			return;
		}
		// Any value that StringUtil.parseAmount returns below 0.01 is refused.
		if (StringUtil.parseAmount(amount) < 0.01) {
			Toast.makeText(activity, activity.getString(R.string.transfer_amout_erro), Toast.LENGTH_SHORT).show();
			return;
		}

		// 转账金额不能大于余额
		if (AppConstants.session.getBalance() != null) {
			if (AppConstants.session.getBalance().indexOf("元") >= 0) {
				final String balance = AppConstants.session.getBalance().replace("元", "").trim();
				if (Double.parseDouble(amount) > Double.parseDouble(balance)) {
					Toast.makeText(activity, activity.getString(R.string.transfer_amout_bigger), Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}

		// 不能转账给自己
		if (accountNo.equals(AppConstants.session.getAccountNo())) {
			Toast.makeText(activity, activity.getString(R.string.transfer_same_account), Toast.LENGTH_SHORT).show();
			return;
		}

		// Reached only after every check passes.
		loadAccountInfo(accountNoCopy);
		

	}


	// 保存手机号备用
	private String accountNoCopy = "";

	@Override
	protected void onTitleButtonClick(int btnIndex) {
		switch (btnIndex) {
		case 0:

			finish();
			break;
		case 1:
			// Shows the menu below the right title button, 5 px left and 2 px down, then hides the
			// keyboard.
			this.menuPopup.showAsDropDown(this.findViewById(R.id.rightButton), -5, 2);
			this.menuPopup.update();
			
			InputMethodManager im = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(accountNameEdit.getWindowToken(),0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode. Case 1 empties all three inputs, and case 2 fills the name and
		// number from the chosen contact.
		switch (resultCode)// 判断是哪一个activity的返回
		{

		case 1:// 快速清除
			try {
				this.accountNameEdit.setText("");

				this.accountNoEdit.setText("");
				this.amountEdit.setText("");

			}
			catch (Exception ex) {
				Log.e("transfer", String.valueOf(ex.getMessage()));
			}
			break;
		case 2:// 联系人选择
			try {
				Bundle bunde = data.getExtras();
				HashMap userMap = (HashMap) bunde.getSerializable("usermap");
				this.accountNameEdit.setText((CharSequence) userMap.get("contactName"));
				this.accountNoEdit.setText((CharSequence) userMap.get("telNo"));

			}
			catch (Exception ex) {
				Log.e("transfer", String.valueOf(ex.getMessage()));
			}
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Unregistered before the superclass call, so the sensor stops before teardown.
		balanceMonitor.unregisterSensor();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		
		// Stops shake detection while the screen is not in the foreground.
		balanceMonitor.unregisterSensor();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		
		// Registers again when the screen returns to the foreground.
		balanceMonitor.registerSensor();
		super.onResume();
	}
}
