/*
 * Runs the money-transfer screen in two modes chosen by tabMode: 0 sends to an 11-digit mobile
 * account, 1 sends to a bank card picked from bankList. submitTransfer validates the active form;
 * mode 0 then starts a ContactLookupThread through checkAccount, while mode 1 builds a
 * SimpleTransferOrder and opens PayFeebyCSBActivity. Worker threads (bank list, contact lookup,
 * recent records) each receive this activity, share the progressDialog field, and run beside the
 * handler built from TransferHandler2. Results from other screens come back through
 * onActivityResult, keyed on the result code. After loadWebPayment sets webMode, back and the
 * return button show the trade result dialog instead of closing.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputFilter;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.bradeno.mfsp.callback.ShakeListener;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.util.StringUtil;
import com.bradeno.mfsp.view.MenuAdapter;
import com.bradeno.mfsp.view.ProgressWebChromeClient;
import com.bradeno.mfsp.vo.LabeledCount;
import com.bradeno.mfsp.vo.PayInfo;
import com.bradeno.mfsp.vo.SelectableItem;
import com.bradeno.mfsp.vo.SimpleTransferOrder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *       用于转账功能
 */
public class TransferActivity1 extends BaseActivity implements OnGestureListener,
		OnTouchListener {
	/**
	 * Alias of this, used as the Context for toasts, dialogs and resource strings.
	 */
	Activity activity = this;
	EditText smsMobileEdit;
	private EditText bankAccountNoEdit;
	/**
	 * Shake sensor source; registered in onCreate for the "mb" type and in onResume only while
	 * tabMode is 0, and unregistered in onPause and onDestroy.
	 */
	ShakeListener bankListLoader = null;

	/**
	 * Becomes true once loadWebPayment has switched to the WebView; from then on, back or title
	 * button 0 shows the trade result dialog instead of finishing.
	 */
	private boolean webMode = false;

	private ScrollView inputScroll;
	private LinearLayout webContainer;
	private LinearLayout menuLayout;
	private ImageView chooseImage;
	LinearLayout sendSmsLayout;

	private WebView webView;
	private TextView webBarInfo;
	EditText payeeNameEdit;
	private EditText remarkEdit;
	private EditText payeeAccountEdit;
	private EditText bankAccountNameEdit;
	private EditText amountEdit;
	private EditText bankAmountEdit;
	private CheckBox smsCheckBox;
	EditText bankSpinner;
	private TextView noCardTab;
	private TextView upCardTab;

	private String payeeName;
	String payeeAccount;
	private String transferType;
	private String version;
	String amount;
	private String bankName;
	private String bankNo;
	String remark;
	private PayInfo transferParams;

	/**
	 * Holds the payee account of the last mode-0 submit; a bank-card submit resets it to an empty
	 * string.
	 */
	private String payeeAccountCopy = "";

	private GestureDetector gestureDetector;

	private int limit = 20;
	/**
	 * 0 selects the mobile-account form, 1 the bank-card form; it drives validation in
	 * submitTransfer, tab styling in updateTabs and sensor registration in onResume.
	 */
	int tabMode = 0;
	long lastExitTime;
	ProgressDialog progressDialog;
	/**
	 * Entries are cast to SelectableItem in onActivityResult, whose code is the bank number and
	 * whose title is the display name; also backs the picker adapter.
	 */
	ArrayList bankList;
	Vibrator vibrator;
	PopupWindow menuPopup;
	private View menuView;

	String bankCode = "";

	ArrayList bankItems = new ArrayList();

	Handler handler = new TransferHandler2(this);

	/**
	 * Shows an indeterminate, cancellable progress dialog in the shared progressDialog field, then
	 * looks up the account on a ContactLookupThread.
	 */
	private void checkAccount(String newAcctAccount) {
		progressDialog = ProgressDialog.show(activity,
				this.getString(R.string.waiting),
				this.getString(R.string.loading), true, true);
		new ContactLookupThread(this, newAcctAccount).start();
	}

	/**
	 * Builds the single-choice bank dialog over bankList with no row preselected (-1); the choice
	 * is handled by BankSelectDialogListener.
	 */
	final void showBankPicker() {
		Builder bankSelectDialog = new AlertDialog.Builder(this);
		ArrayAdapter adapter = new ArrayAdapter(activity,
				com.bradeno.mfsp.R.layout.simple_dropdown_item, bankList);
		adapter
				.setDropDownViewResource(android.R.layout.simple_list_item_1);
		bankSelectDialog.setSingleChoiceItems(adapter, -1,
				new BankSelectDialogListener(this));// 调用BankSelectDialogListener类处理对话框响应
		AlertDialog dialog = bankSelectDialog.create();
		dialog.show();
	}

	/**
	 * Reads and trims the active form, then checks the rules in order; the first failure shows a
	 * toast and stops, so only fully valid input reaches checkAccount or the payment screen.
	 */
	final void submitTransfer(String newAcctAccount) {
		if (tabMode == 0) {
			{
				payeeName = payeeNameEdit.getText().toString().trim();
				payeeAccount = payeeAccountEdit.getText().toString().trim();
				amount = amountEdit.getText().toString().trim();
				// Mobile transfers always go to one fixed bank: the bank name comes from a string
				// resource and the bank number is a constant.
				version = "2.0.0";
				bankName = this.activity.getString(R.string.csbank);
				bankNo = "313551088886";
				payeeAccountCopy = payeeAccount;
				transferType = "0";
				if (payeeName.length() < 1 || payeeAccount.length() < 1) {
					Toast.makeText(
							activity,
							this.activity
									.getString(R.string.transfer_in_emtpy),
							Toast.LENGTH_SHORT).show();
				} else if (payeeAccountEdit.getText().length() != 11) {
					// Length is checked on the untrimmed text, so "13800000000 " with a trailing
					// space (length 12) is rejected even though its trimmed value has 11 digits.
					Toast.makeText(
							activity,
							this.activity
									.getString(R.string.transfer_out_erro),
							Toast.LENGTH_SHORT).show();
				} else if (amount.equals("")) {
					Toast.makeText(
							activity,
							this.activity
									.getString(R.string.transfer_amout_empty),
							Toast.LENGTH_SHORT).show();
				} else if (StringUtil.parseAmount(amount) < 0.01) {
					// Any amount that StringUtil.parseAmount turns into less than 0.01 is refused,
					// for example "0.001" or "0".
					Toast.makeText(
							activity,
							this.activity.getString(R.string.transfer_amout_erro),
							Toast.LENGTH_SHORT).show();

				} else {
					// Balance check runs only when the session balance exists and contains "元":
					// "100.50元" becomes 100.50, so an amount of "200" is refused and the method
					// returns; a balance without "元" skips the check.
					if (AppConstants.session.getBalance() != null) {
						if (AppConstants.session.getBalance().indexOf("元") >= 0) {
							String balance = AppConstants.session.getBalance()
									.replace("元", "").trim();
							if (Double.parseDouble(amount) > Double
									.parseDouble(balance)) {
								Toast
										.makeText(
												activity,
												this.activity
														.getString(R.string.transfer_amout_bigger),
												Toast.LENGTH_SHORT).show();
								return;
							}
						}

					}
					// Sending to the user's own mobile number is refused; any other account goes
					// on to the server lookup.
					if ((payeeAccount.equals(AppConstants.session.getMobileNo()))) {
						Toast.makeText(
								activity,
								this.activity
										.getString(R.string.transfer_same_account),
								Toast.LENGTH_SHORT).show();
					} else {
						checkAccount(payeeAccount);
					}

				}

			}
		}
		else if (tabMode == 1) {
			// The tag holds the chosen bank's code; null means no bank is chosen yet, which is
			// also the state after a reset in onActivityResult.
			if (bankSpinner.getTag() == null) {
				Toast.makeText(activity, "请选择收款银行", Toast.LENGTH_SHORT).show();
			} else {
				payeeName = bankAccountNameEdit.getText().toString().trim();
				payeeAccount = bankAccountNoEdit.getText().toString().trim();
				amount = bankAmountEdit.getText().toString().trim();
				version = "2.0.0";
				// The display text and the tag are set together by the picker or by
				// onActivityResult, so the name and the number stay paired.
				bankName = bankSpinner.getText().toString();
				bankNo = bankSpinner.getTag().toString();
				payeeAccountCopy = "";
				transferType = "1";

				if (payeeName.length() < 1 || payeeAccount.length() < 1) {
					Toast.makeText(
							activity,
							this.activity
									.getString(R.string.transfer_in_emtpy),
							Toast.LENGTH_SHORT).show();
				} else if (amount.equals("")) {
					Toast.makeText(
							activity,
							this.activity
									.getString(R.string.transfer_amout_empty),
							Toast.LENGTH_SHORT).show();
				} else if (StringUtil.parseAmount(amount) < 0.01
						|| Double.parseDouble(amount) > 2000) {
					// Bank-card amounts must lie between 0.01 and 2000 inclusive: "2000" passes,
					// "2000.01" is refused.
					Toast
							.makeText(
									activity,
									this.activity
											.getString(R.string.transfer_amout_range_erro),
									Toast.LENGTH_SHORT).show();
				} else {
					if (AppConstants.session.getBalance() != null) {
						if (AppConstants.session.getBalance().indexOf("元") >= 0) {
							String balance = AppConstants.session.getBalance().replace(
									"元", "").trim();
							if (Double.parseDouble(amount) > Double
									.parseDouble(balance)) {
								Toast.makeText(
										activity,
										this.activity
												.getString(R.string.transfer_amout_bigger),
										Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}

					// A notification number is required only when the SMS box is ticked.
					if (smsCheckBox.isChecked()
							&& smsMobileEdit.getText().toString().equals("")) {
						Toast.makeText(activity, "请输入接收短信手机号",
								Toast.LENGTH_SHORT).show();
					} else {
						// The card number is stored both as the receiving account and as the bank
						// card, and the holder name as RemarkA and BankCusName; RemarkB carries
						// trade code "731158", which the record detail screen titles as a
						// bank-card transfer.
						SimpleTransferOrder order = new SimpleTransferOrder();
						order.setOpenMobileFrom(AppConstants.session.getMobileNo());
						order.setOpenMobileTo(payeeAccount);
						order.setRemarkA(payeeName);
						order.setTransferMoney(amount);
						order.setRemarkB("731158");
						order.setRemarkC("");
						order.setTransType("01");
						order.setBankCard(payeeAccount);
						order.setBankCusName(payeeName);
						order.setBankName(bankName);
						order.setBankNo(bankNo);
						// RemarkE carries the SMS number only when the box is ticked; otherwise it
						// is an empty string.
						if (smsCheckBox.isChecked())
							order.setRemarkE(smsMobileEdit.getText()
									.toString());
						else
							order.setRemarkE("");
						order.setRemarkF(remarkEdit.getText().toString());
						// Hands the order to the fee/payment screen with request code 2;
						// onActivityResult switches on the result code, not on this request code.
						Intent intent = new Intent();
						intent.setClass(activity, PayFeebyCSBActivity.class);
						intent.putExtra("transfervo", order);
						intent.putExtra("feetype", "transfer");
						this.startActivityForResult(intent, 2);

					}
				}

			}
		}
	}

	/**
	 * Builds the popup menu only once; a background drawable combined with setOutsideTouchable
	 * lets a touch outside the popup dismiss it. Its two rows, help and query, are handled by
	 * OptionItemClickListener.
	 */
	private void initMenu() {
		if (menuPopup == null) {
			menuView = LayoutInflater.from(activity).inflate(
					R.layout.dlg_menu, null);
			menuPopup = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
			menuPopup.setFocusable(true);
			menuPopup.setOutsideTouchable(true);
			menuPopup.setAnimationStyle(R.style.popdown_anim_style);

			ListView menuList = (ListView) menuView.findViewById(R.id.lstmenu);

			ArrayList optionList = new ArrayList();
			optionList.add(new LabeledCount("帮助", R.drawable.topbar_btn_help));
			optionList.add(new LabeledCount("查询",
					R.drawable.topbar_btn_record));

			MenuAdapter adapter = new MenuAdapter(activity, optionList);
			menuList.setAdapter(adapter);
			menuList.setOnItemClickListener(new OptionItemClickListener(this,
					menuList));
		}
	}

	/**
	 * Only attaches the callback; sensor registration happens separately in onCreate, onResume and
	 * onPause.
	 */
	private void loadBankList() {
		bankListLoader.setListener(new ShakeContactCallback(this));
	}

	/**
	 * Hides the input form and menu, shows the web container, then builds a GET URL by appending
	 * every transferParams field as a query parameter in fixed order; transferParams must be
	 * non-null before this is called.
	 */
	final void loadWebPayment() {
		inputScroll.setVisibility(View.GONE);
		webContainer.setVisibility(View.VISIBLE);
		menuLayout.setVisibility(View.GONE);

		String transferUrl = transferParams.getPayUrl() + "?" + "acctName1="
				+ transferParams.getAcctName1() + "&" + "acctName2="
				+ transferParams.getAcctName2() + "&" + "acctNo1="
				+ transferParams.getAcctNo1() + "&" + "acctNo2="
				+ transferParams.getAcctNo2() + "&" + "amount="
				+ transferParams.getAmount() + "&" + "backURL="
				+ transferParams.getBackUrl() + "&" + "bankName2="
				+ transferParams.getBankName2() + "&" + "bankNo2="
				+ transferParams.getBankNo2() + "&" + "businessType2="
				+ transferParams.getBusinessType2() + "&" + "orderId="
				+ transferParams.getOrderId() + "&" + "phoneNo1="
				+ transferParams.getPhoneNo1() + "&" + "phoneNo2="
				+ transferParams.getPhoneNo2() + "&" + "version="
				+ transferParams.getVersion() + "&" + "signaturePack="
				+ transferParams.getSignaturePack();

		// Set before loading, so a back press during page load already shows the trade result
		// dialog.
		this.webMode = true;
		ProgressWebChromeClient chromeClient = new ProgressWebChromeClient(
				this.activity, this.webView, this.webBarInfo);
		this.webView.setWebChromeClient(chromeClient);
		this.webView.loadUrl(transferUrl);
	}

	/**
	 * The active tab gets white text on its active background and the other gets grey; the SMS
	 * layout is shown only in bank-card mode.
	 */
	final void updateTabs() {
		if (tabMode == 0) {
			noCardTab.setTextColor(Color.WHITE);
			upCardTab.setTextColor(Color.GRAY);
			noCardTab.setBackgroundResource(R.drawable.left_active_bg);
			upCardTab.setBackgroundResource(R.drawable.right_bg);

			sendSmsLayout.setVisibility(View.GONE);
		} else {
			noCardTab.setTextColor(Color.GRAY);
			upCardTab.setTextColor(Color.WHITE);
			upCardTab.setBackgroundResource(R.drawable.right_active_bg);
			noCardTab.setBackgroundResource(R.drawable.left_bg);

			sendSmsLayout.setVisibility(View.VISIBLE);
		}
	}

	public void loadUserData() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, true);
		new BankListLoadThread(this).start();
	}

	/**
	 * Button 0 is the return arrow; button 1 drops the menu popup 5px left and 2px below the right
	 * title button and hides the soft keyboard.
	 */
	@Override
	protected void onTitleButtonClick(int buttonId) {
		switch (buttonId) {
		case 0:
			if (webMode) {
				DialogHelper.showTradeResultDialog(activity);
			} else {
				this.finish();
			}
			break;
		case 1:
			menuPopup.showAsDropDown(findViewById(R.id.rightButton), -5, 2);
			menuPopup.update();
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(payeeNameEdit.getWindowToken(), 0); // 强制隐藏键盘
			break;
		}
	}

	public void loadRecords() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, true);
		new RecentTransferThread(this).start();
	}

	/**
	 * Switches on the result code: 1 clears both forms and the bank choice, 2 fills the mobile
	 * payee from "usermap", and 3 fills the bank form from "accountmap". Any exception, such as
	 * null data, is swallowed and leaves the fields as they were.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			bankAccountNameEdit.setText("");
			bankAccountNoEdit.setText("");
			bankAmountEdit.setText("");
			payeeNameEdit.setText("");
			payeeAccountEdit.setText("");
			amountEdit.setText("");
			bankSpinner.setText("请选择");
			bankSpinner.setTag(null);
			smsMobileEdit.setText("");
			remarkEdit.setText("");
			break;
		case 2:
			try {
				HashMap userMap = (HashMap) data.getExtras()
						.getSerializable("usermap");
				payeeNameEdit.setText((CharSequence) userMap.get("contactName"));
				payeeAccountEdit.setText((CharSequence) userMap.get("telNo"));
			} catch (Exception ex) {
			}
			break;
		case 3:
			// 银行卡
			try {
				HashMap userMap = (HashMap) data.getExtras()
						.getSerializable("accountmap");
				bankAccountNameEdit.setText((CharSequence) userMap.get("accountname"));
				bankAccountNoEdit.setText((CharSequence) userMap.get("accountno"));
				// Index of the bankList entry whose code equals "bankno", or -1: with codes [A, B,
				// C] and bankno "B" the loop stops at 1, and that entry's title and code fill the
				// picker.
				int count = -1;
				for (int i = 0; bankList != null && i < bankList.size(); i++) {
					if (((SelectableItem) bankList.get(i)).getCode().equals(
							userMap.get("bankno"))) {
						count = i;
						break;
					}
				}
				if (count == -1) {
					bankSpinner.setText("请选择");
					bankSpinner.setTag(null);
				} else {
					bankSpinner
							.setText(((SelectableItem) bankList.get(count))
									.getTitle());
					bankSpinner
							.setTag(((SelectableItem) bankList.get(count))
									.getCode());
				}
			} catch (Exception ex) {
			}
			break;
		}
	}

	/**
	 * Builds the views and listeners, then configures the page from the required intent extra
	 * "type": "mb" hides the tabs and starts the shake sensor, "up" flips to the bank page in mode
	 * 1 with the more button, and any other value keeps both tabs. Only after that are the bank
	 * list loaded and the tabs styled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentLayout(R.layout.transfer);
		// 设置顶部标题
		this.setTitleText(activity.getString(R.string.transfer));
		this.setTitleButtons(R.drawable.btn_return, "", 0, "");
		// 初始化转账相关页面元素
		webContainer = (LinearLayout) findViewById(R.id.ll_transfer_webkit);
		inputScroll = (ScrollView) findViewById(R.id.sv_transfer_input);
		menuLayout = (LinearLayout) findViewById(R.id.ll_menu);
		this.sendSmsLayout = (LinearLayout) findViewById(R.id.ll_sendsms);

		this.webView = (WebView) findViewById(R.id.transfer_webview);
		webBarInfo = (TextView) activity
				.findViewById(R.id.transfer_webkit_barInfo);
		chooseImage = (ImageView) findViewById(R.id.img_choose);
		webBarInfo.setVisibility(View.GONE);
		inputScroll.setVisibility(View.VISIBLE);
		webContainer.setVisibility(View.GONE);

		payeeNameEdit = (EditText) findViewById(R.id.et_transferAccountName2);
		payeeAccountEdit = (EditText) findViewById(R.id.et_transferAccountNo2);
		amountEdit = (EditText) findViewById(R.id.et_transferAmount);
		// Both amount fields share the same decimal input filter from AppCache.
		amountEdit
				.setFilters(new InputFilter[] { AppCache.decimalFilter });
		remarkEdit = (EditText) findViewById(R.id.et_transferremark2);
		smsMobileEdit = (EditText) findViewById(R.id.et_smsmobile2);
		smsCheckBox = (CheckBox) findViewById(R.id.cb_sms2);
		smsCheckBox.setOnCheckedChangeListener(
				new VisibilityToggleListener(this));

		bankAccountNameEdit = (EditText) findViewById(R.id.et_transferAccountName3);
		bankAccountNoEdit = (EditText) findViewById(R.id.et_transferAccountNo3);
		bankAmountEdit = (EditText) findViewById(R.id.et_transferAmount3);
		bankAmountEdit
				.setFilters(new InputFilter[] { AppCache.decimalFilter });
		bankSpinner = (EditText) findViewById(R.id.spinner_transfer_bank);
		// Not focusable, so a tap never opens the keyboard and instead goes to the click listener,
		// making the field act as a picker button.
		bankSpinner.setFocusable(false);
		bankSpinner.setOnClickListener(new FirstActionClickListener(this));// 事件处理

		((ImageView) findViewById(R.id.img_trans_record))
				.setOnClickListener(new SecondActionClickListener(this));
		// 设置摇晃事件
		bankListLoader = new ShakeListener(this);
		loadBankList();

		ViewFlipper flipper = (ViewFlipper) findViewById(R.id.fv01);
		// 手势处理
		gestureDetector = new GestureDetector(this);
		flipper.setOnTouchListener(this);
		flipper.setLongClickable(true);

		noCardTab = (TextView) findViewById(R.id.tv_transfer_nocard);
		upCardTab = (TextView) findViewById(R.id.tv_transfer_upcard);

		if (this.getIntent().getExtras().getString("type").equals("mb")) {
			noCardTab.setVisibility(View.GONE);
			upCardTab.setVisibility(View.GONE);
			bankListLoader.registerSensor();
		}
		else if (this.getIntent().getExtras().getString("type").equals("up")) {
			// Shows the second flipper page, the bank-card form, to match tabMode 1.
			flipper.showNext();
			tabMode = 1;
			bankListLoader.unregisterSensor();
			this.setTitleButtons(R.drawable.btn_return, "",
					R.drawable.topbar_btn_more, "");
			noCardTab.setVisibility(View.GONE);
			upCardTab.setVisibility(View.GONE);
		}

		loadUserData();
		updateTabs();

		noCardTab.setOnClickListener(new PreviousPageClickListener(this,
				flipper));
		upCardTab.setOnClickListener(new NextPageClickListener(this, flipper));

		TextView balance = (TextView) findViewById(R.id.transfer_balance);
		balance.setText(AppConstants.session.getBalance());

		Button transferBtn = (Button) findViewById(R.id.btn_transfer_tobank);
		transferBtn.setOnClickListener(new ClearClickListener(this));
		this.chooseImage.setOnClickListener(new ContactPickClickListener2(this));
		initMenu();

	}

	@Override
	protected void onDestroy() {
		bankListLoader.unregisterSensor();
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	/**
	 * Only the first back event (repeat count 0) is acted on; all keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (this.webMode) {
				DialogHelper.showTradeResultDialog(activity);
			} else {
				finish();
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	protected void onPause() {
		bankListLoader.unregisterSensor();
		super.onPause();
	}

	/**
	 * Shake input is enabled only on the mobile-account form.
	 */
	@Override
	protected void onResume() {
		if (tabMode == 0) {
			bankListLoader.registerSensor();
		}
		super.onResume();
	}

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
	public boolean onTouch(View arg0, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
