/*
 * Second activation form, built on BaseActivity: the user enters mobile, name, ID number, an SMS
 * code and a trade password twice in PassGuardEdit fields. When the intent carries a mobile extra,
 * onCreate pre-fills and locks the mobile, ID and name fields. It also registers an SmsObserver,
 * given the code field, on the SMS provider and wires the send and submit buttons to one shared
 * TimerButton. It then shows a loading dialog while KeyFetchThread2 runs. Back returns to
 * LoginNewActivity unless the secure keyboard is showing, and onDestroy removes the SMS observer.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.util.SmsObserver;
import com.bradeno.mfsp.view.SecureKeyboard;
import com.bradeno.mfsp.view.TimerButton;

public class ActivationNewActivity extends BaseActivity
{
    Activity activity = this;
    EditText mobileField, idNoField, shortMsgField;
    EditText userNameField;
    PassGuardEdit tradePwdField, tradePwdConfirmField;
    ProgressDialog loadingDialog;
    String mobileValue = "";
    String nameValue = "";
    /**
     * Fully qualified because the imported simple name SecureKeyboard refers to the view-package
     * class used by keyboard below.
     */
    private com.bradeno.mfsp.helper.SecureKeyboard passwordHelper;
    /**
     * May be null; onKeyDown checks for null before asking whether it is showing.
     */
    SecureKeyboard keyboard;
    private SmsObserver smsObserver;
    
    /**
     * Runs once when the class is initialised, before any instance exists, so the native library
     * is loaded before onCreate inflates the PassGuardEdit fields.
     */
    static
    {
        System.loadLibrary("PassGuard");
    }
    
    private void loadAccountInfo()
    {
        // Indeterminate and cancelable. KeyFetchThread2 runs after the dialog is shown.
        loadingDialog = ProgressDialog.show(activity, "\u8bf7\u7a0d\u5019", "\u6b63\u5728\u52a0\u8f7d\u4e2d......", true, true);
        KeyFetchThread2 loadPassGuardThread = new KeyFetchThread2(this);
        loadPassGuardThread.start();
    }
    
    @Override
    protected void onTitleButtonClick(int which)
    {
        switch (which)
        {
            // Return button: goes to the login screen and closes this one, the same as the back
            // key when no keyboard is showing.
            case 0:
                Intent login = new Intent(activity, LoginNewActivity.class);
                startActivity(login);
                finish();
                break;
            case 1:
                Intent intent = new Intent(activity, HelpActivity.class);
                intent.putExtra("url", "http://mobile.wallet.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0005");
                startActivity(intent);
                break;
        }
    }
    
    // 加载页面
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.activation_new);
        setTitleText("\u8d26\u6237\u6fc0\u6d3b");
        setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");
        passwordHelper = new com.bradeno.mfsp.helper.SecureKeyboard(activity);
        mobileField = (EditText) findViewById(R.id.et_mobileno);
        userNameField = (EditText) findViewById(R.id.et_username);
        userNameField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        idNoField = (EditText) findViewById(R.id.et_idno);
        shortMsgField = (EditText) findViewById(R.id.et_shortmsg);
        smsObserver = new SmsObserver(activity, new Handler(), shortMsgField);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
        tradePwdField = (PassGuardEdit) findViewById(R.id.et_tradepwd);
        tradePwdConfirmField = (PassGuardEdit) findViewById(R.id.et_tradepwd1);
        // Pre-filled fields are made non-focusable so they cannot be edited; idno and cusname are
        // read from the same extras without their own key check.
        if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().containsKey("mobile"))
        {
            mobileField.setText(activity.getIntent().getExtras().getString("mobile"));
            mobileField.setFocusable(false);
            idNoField.setText(activity.getIntent().getExtras().getString("idno"));
            idNoField.setFocusable(false);
            userNameField.setText(activity.getIntent().getExtras().getString("cusname"));
            userNameField.setFocusable(false);
        }
        idNoField.setOnFocusChangeListener(new KeyboardFocusListener(this));
        idNoField.setOnTouchListener(new PassGuardTouchListener(this));
        TimerButton sendshortmess = (TimerButton) findViewById(R.id.bt_shortmsg);
        Button confirmBtn = (Button) findViewById(R.id.confirmBtn);
        sendshortmess.setOnClickListener(new SmsSendClickListener(this, sendshortmess));
        // The same TimerButton goes to the submit listener as well as to the send listener.
        confirmBtn.setOnClickListener(new ActivationSubmitListener2(this, sendshortmess));
        // Runs last, after every field and listener is in place.
        loadAccountInfo();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // While the secure keyboard is open, back only hides it and stays on this screen.
            if (keyboard != null && keyboard.isShowing())
                keyboard.hide();
            else
            {
                Intent login = new Intent(activity, LoginNewActivity.class);
                startActivity(login);
                finish();
            }
            handled = true;
        }
        return handled;
    }
    
    @Override
    protected void onDestroy()
    {
        // The null check and reset make a repeated call harmless.
        if (smsObserver != null)
        {
            getContentResolver().unregisterContentObserver(smsObserver);
            smsObserver = null;
        }
        super.onDestroy();
    }
    
    // 消息管理器
    Handler handler = new ActivationMessageHandler(this);
}
