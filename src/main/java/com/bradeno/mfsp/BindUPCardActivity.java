/*
 * Binds a bank card. onCreate sets up the card number, trade password and SMS code fields and
 * attaches listener classes that each receive this activity. It then starts loading the bank card
 * list on a background thread behind a cancelable progress dialog. Fields are package-visible
 * rather than private, so those listener, thread and handler classes can read and set them. An
 * SmsObserver given shortMsgEdit watches the SMS content URI until onDestroy unregisters it, and
 * the back key first hides the SecureKeyboard popup if it is showing.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bradeno.mfsp.util.SmsObserver;
import com.bradeno.mfsp.view.SecureKeyboard;
import com.bradeno.mfsp.view.TimerButton;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class BindUPCardActivity extends Activity {

	Activity activity = this;
	EditText upcardEdit, tradePwdEdit, shortMsgEdit;
	Spinner bankSpinner;
	ArrayList items;
	/**
	 * These start as empty strings, not null, until something assigns them.
	 */
	String cardNo = "", bankName = "", holderName = "";
	SecureKeyboard popup;
	ProgressDialog progressDialog;
	/**
	 * Created while the activity is constructed on the main thread, so the handler uses the main
	 * looper and its messages run on the UI thread.
	 */
	Handler handler = new BindCardHandler(this);
	private LinearLayout upcardLayout;
	private SmsObserver smsObserver;

	/**
	 * The last two arguments make the dialog indeterminate and cancelable; it is kept in a field
	 * so code outside this method can dismiss it when the load ends.
	 */
	public void showLoading() {
		progressDialog = ProgressDialog.show(activity, "请稍候",
				"正在加载中......", true, true);
		BankCardListLoadThread loadthread = new BankCardListLoadThread(this);
		loadthread.start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.bindupcard);

		ImageView backImg = (ImageView) findViewById(R.id.ivback);
		backImg.setOnClickListener(new BindCardBackListener(this));

		upcardEdit = (EditText) findViewById(R.id.reg_upcard);
		upcardEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		tradePwdEdit = (EditText) findViewById(R.id.reg_tradePwd);
		shortMsgEdit = (EditText) findViewById(R.id.reg_shortmess1);
		// keep the system soft keyboard from popping up on the trade password field
		try {
			// The method is looked up by reflection; if it is missing or the call fails, the
			// exception is only printed and the field keeps its default keyboard behaviour.
			Method method = tradePwdEdit.getClass().getMethod("setShowSoftInputOnFocus",
					new Class[] { Boolean.TYPE });
			method.setAccessible(true);
			method.invoke(tradePwdEdit, new Object[] { Boolean.valueOf(false) });
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		tradePwdEdit.setOnFocusChangeListener(new BindCardFocusListener(this));
		tradePwdEdit.setOnTouchListener(new BindCardTouchListener(this));

		// The thread starts before bankSpinner and upcardLayout are assigned below, but handler
		// messages on the main looper cannot run until onCreate returns, so by then both are set.
		showLoading();

		bankSpinner = (Spinner) this.findViewById(R.id.reg_spbank);
		upcardLayout = (LinearLayout) this.findViewById(R.id.ll_upcardno);
		TimerButton getShortMess = (TimerButton) findViewById(R.id.btn_reg_getshortmess1);
		getShortMess.setOnClickListener(new SmsCodeClickListener(this,
				getShortMess));
		((Button) findViewById(R.id.btn_reg_register1))
				.setOnClickListener(new BindCardClickListener(this));

		smsObserver = new SmsObserver(activity, new Handler(),
				shortMsgEdit);
		ContentResolver resolver = activity.getContentResolver();
		// Passing true also watches descendant URIs, so changes anywhere under the SMS provider
		// reach the observer.
		resolver.registerContentObserver(Uri.parse("content://sms/"), true,
				smsObserver);

	}

	@Override
	protected void onDestroy() {
		// The null check plus nulling the field ensures the observer is unregistered at most once.
		if (smsObserver != null) {
			getContentResolver().unregisterContentObserver(smsObserver);
			smsObserver = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 ignores auto-repeat events from holding the key; the method returns
		// false whether or not the back key was handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (popup != null && popup.isShowing()) {
				popup.hide();
			} else
				finish();
		}
		return false;

	}
}
