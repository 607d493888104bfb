/*
 * Account activation screen built on a plain Activity. onCreate shows the input form, hides the
 * web area, fills the bound mobile number from the session and wires the back, help, SMS-code and
 * submit controls to their listeners. The ID-number field cannot take focus; clicks on it go to
 * KeyboardPopupListener, and the inflated number pad's keys all share one PasswordKeyListener
 * bound to that field. The back key either shows a three-button result dialog when resultShown is
 * true, or returns to LoginNewActivity and finishes.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.callback.PasswordKeyListener;
import com.bradeno.mfsp.view.TimerButton;

public class ActivationActivity extends Activity
{
    Activity activity = this;
    LinearLayout webContainer, inputContainer;
    WebView webView;
    TextView webBarInfo;
    EditText bindMobileField;
    TimerButton shortMessageButton;
    private EditText certNoField;
    View idInputView;
    PopupWindow idInputPopup;
    private PasswordKeyListener numberPadListener;
    /**
     * Every key, including x and back, shares one listener bound to certNoField. It needs
     * idInputView and certNoField already set, which onCreate does just before calling it.
     */
    private void setupNumberPad(){
        numberPadListener = new PasswordKeyListener(certNoField);
        ((Button) idInputView.findViewById(R.id.btn_no_0)).setOnClickListener(numberPadListener);
        ((Button) idInputView.findViewById(R.id.btn_no_1)).setOnClickListener(numberPadListener);
        ((Button) idInputView.findViewById(R.id.btn_no_2)).setOnClickListener(numberPadListener);
        ((Button) idInputView.findViewById(R.id.btn_no_3)).setOnClickListener(numberPadListener);
        ((Button) idInputView.findViewById(R.id.btn_no_4)).setOnClickListener(numberPadListener);
        ((Button) idInputView.findViewById(R.id.btn_no_5)).setOnClickListener(numberPadListener);
        ((Button) idInputView.findViewById(R.id.btn_no_6)).setOnClickListener(numberPadListener);
        ((Button) idInputView.findViewById(R.id.btn_no_7)).setOnClickListener(numberPadListener);
        ((Button) idInputView.findViewById(R.id.btn_no_8)).setOnClickListener(numberPadListener);
        ((Button) idInputView.findViewById(R.id.btn_no_9)).setOnClickListener(numberPadListener);
        ((Button) idInputView.findViewById(R.id.btn_no_x)).setOnClickListener(numberPadListener);
        ((Button) idInputView.findViewById(R.id.btn_no_back)).setOnClickListener(numberPadListener);
    }
    
    /**
     * Decides what onKeyDown does on back: show the result dialog when true, otherwise go to the
     * login screen.
     */
    boolean resultShown = false;
    
    /**
     * Builds a dialog with the act_succ, act_abort and act_failed buttons, gives each listener
     * both this activity and the passed one, then shows the dialog and returns it.
     */
    public AlertDialog showResultDialog(Activity activity)
    {
        return new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.act_result))
                .setPositiveButton(activity.getString(R.string.act_succ), new ExitToLoginDialogListener(this, activity))
                .setNegativeButton(activity.getString(R.string.act_abort), new ReturnToLoginDialogListener(this, activity))
                .setNeutralButton(activity.getString(R.string.act_failed), new GoLoginDialogListener(this, activity)).show();
    }
    
    // 加载页面
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activation);
        // 控件强制转型
        webContainer = (LinearLayout) findViewById(R.id.ll_activation_webkit);
        inputContainer = (LinearLayout) findViewById(R.id.ll_activation_input);
        webView = (WebView) findViewById(R.id.activation_webview);
        webBarInfo = (TextView) findViewById(R.id.activation_webkit_barInfo);
        // 前期配置
        webBarInfo.setVisibility(View.GONE);
        inputContainer.setVisibility(View.VISIBLE);
        webContainer.setVisibility(View.GONE);
        // 返回按钮监听
        ImageView back = (ImageView) findViewById(R.id.ivback);
        back.setOnClickListener(new ActivationButtonListener(this));
        ImageView help = (ImageView) findViewById(R.id.ivhelp);
        help.setOnClickListener(new ActivationHelpListener(this));
        // 自动获取本机绑定手机号
        bindMobileField = (EditText) findViewById(R.id.act_bindmobile);
        // The bound mobile is read from AppConstants.session, which must already be set when this
        // screen opens.
        bindMobileField.setText(AppConstants.session.getBindMobile());
        // 发送短信验证码按钮监听
        shortMessageButton = (TimerButton) findViewById(R.id.btn_act_getshortmess);
        shortMessageButton.setOnClickListener(new SendSmsCodeListener(this));
        // 身份证号输入框及键盘
        certNoField = (EditText) findViewById(R.id.act_cerno);
        // With focus disabled the system keyboard does not open for this field; clicks reach
        // KeyboardPopupListener instead.
        certNoField.setFocusable(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, outside this layout; setupNumberPad on the next line looks up
        // its keys.
        idInputView = inflater.inflate(R.layout.dlg_idinput, null);
        setupNumberPad();
        certNoField.setOnClickListener(new KeyboardPopupListener(this));
        // 提交按钮监听
        ((Button) findViewById(R.id.btn_act_activation)).setOnClickListener(new ActivationSubmitListener(this));
    }
    
    // 返回处理监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is consumed; other keys return false without calling the superclass.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (resultShown)
            {
                showResultDialog(activity);
            }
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
    
}
