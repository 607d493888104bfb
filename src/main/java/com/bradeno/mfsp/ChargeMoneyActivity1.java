/*
 * Takes a charge amount, gets a payment order string and hands it to the payment plugin, then
 * reports the plugin's outcome. submitCharge checks the input, records chargeAmount and starts
 * ChargeRequestThread with this activity. Replies come back as Messages on handler and reach
 * handleMessage on the main thread, where code 0 carries the order string for the plugin. The
 * plugin's answer arrives in onActivityResult, which builds the result screen from chargeAmount,
 * so that field must be set before the plugin runs. Session values held in AppConstants are copied
 * into the instance-state Bundle and read back from it, along with the amount.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.payplugin.UnionPayHelper;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.helper.SysApplication;

public class ChargeMoneyActivity1 extends BaseActivity implements Handler.Callback
{
  Activity activity = this;
  
  /**
   * Text that handleMessage shows for code -2 (as a toast) and code -4 (as a dialog); this class
   * only reads it.
   */
  String message = "";
  
  EditText moneyInput;
  
  ProgressDialog progressDialog;
  
  /**
   * Amount shown on the result screen, set only by a valid submit or by restored state; "12.5" is
   * shown as "12.5", a tab, then 元.
   */
  private String chargeAmount = "";
  
  private String logTag = "upcharge";

  /**
   * Created in onCreate with this activity as its callback, so a message sent from the request
   * thread runs handleMessage on the main thread.
   */
  Handler handler;
  
  final void submitCharge()
  {
    // The checks run in order: empty input first, then a value of zero or less, so "0" or "0.00"
    // gets the second toast and no request starts.
    if (this.moneyInput.getText().length() == 0) {
      Toast.makeText(this.activity, "请输入充值金额", Toast.LENGTH_SHORT).show();
    } else if (Double.parseDouble(this.moneyInput.getText().toString()) <= 0.0D) {
      Toast.makeText(this.activity, "充值金额必须大于0元", Toast.LENGTH_SHORT).show();
    } else { 
      // The amount is captured before the request, so the result screen shows what was submitted
      // even if the field is edited later.
      this.chargeAmount = this.moneyInput.getText().toString();
      // The progress dialog is cancelable; the request thread starts right after it and this
      // method returns at once.
      this.progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在加载中......", true, true);
      new ChargeRequestThread(this).start();
    }
  }

  @Override
  protected void onTitleButtonClick(int id) {
    // Id 0 is the left return button and id 1 the right help button set in onCreate; 1 opens
    // HelpActivity with the help page address as the "url" extra.
    if (id == 0) {
      finish();
    } else if (id == 1) {
      Intent intent = new Intent(this.activity, HelpActivity.class);
      intent.putExtra("url", "http://service.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0001");
      startActivity(intent);
    }
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    try {
      switch (msg.what)
      {
      case 0:
        // msg.obj is read as the order string and passed to the plugin together with "00"; the
        // code it returns decides whether the install prompt appears.
        int check = UnionPayHelper.startPay(this, null, null, msg.obj.toString(), "00");

        // the payment plugin is missing or needs an update
        switch (check)
        {
        case 2:
        case -1:
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          builder.setTitle("提示");
          builder.setMessage("需要安装银联支付控件，是否安装？");
          // Confirm sits on the negative button and cancel on the positive one, so confirming runs
          // InstallClickListener and cancel only closes the dialog.
          builder.setNegativeButton("确定", new InstallClickListener(this));
          builder.setPositiveButton("取消", null);
          builder.create().show();
        }

        break;
      // Code -1 shows the text in msg.obj; codes -2 and -4 show the message field instead.
      case -1:
        DialogHelper.showMessageDialog(this.activity, "系统提示", msg.obj.toString(), false);
        break;
      case -2:
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
        break;
      case -4:
        DialogHelper.showContextMessageDialog(this.activity, "系统提示", this.message);
        break;
      default:
        break;
      }
    } catch (Exception ex) { }

    // Returning false lets Handler also run its own handleMessage. A plain Handler leaves that
    // method empty. An exception while showing any dialog is caught above, and the message is
    // dropped.
    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    switch (resultCode)
    {
    // -1 is Activity.RESULT_OK; the plugin's answer is the "pay_result" extra, and a missing
    // intent or extra throws and is only logged.
    case -1:
      try {
        Bundle bundle = intent.getExtras();
        String str = bundle.getString("pay_result");
        // Success and fail both close every other activity except the main one, then open the
        // result screen with the amount. Only success refreshes the cached balance. Cancel only
        // closes the activities, and any other value does nothing.
        if (str.equalsIgnoreCase("success")) {
          AppCache.refreshBalance();

          SysApplication.getInstance().finishAllExceptMain();

          Intent tmpIntent = new Intent(this.activity, TradeSuccessActivity.class);
          tmpIntent.putExtra("success", "充值成功！");
          tmpIntent.putExtra("itemname", "充值金额：");
          tmpIntent.putExtra("itemvalue", this.chargeAmount + "\t元");
          startActivity(tmpIntent);
        } else if (str.equalsIgnoreCase("fail")) {
          SysApplication.getInstance().finishAllExceptMain();

          Intent tmpIntent = new Intent(this.activity, TradeSuccessActivity.class);
          tmpIntent.putExtra("success", "充值失败！");
          tmpIntent.putExtra("itemname", "充值金额：");
          tmpIntent.putExtra("itemvalue", this.chargeAmount + "\t元");
          startActivity(tmpIntent);
        } else if (str.equalsIgnoreCase("cancel")) {
          SysApplication.getInstance().finishAllExceptMain();
        }
      } catch (Exception ex) {
        Log.e("charge", String.valueOf(ex.getMessage()));
      }
      break;
    // Result code 2 from a child is passed up to the caller with needRefresh set to true.
    // ChargeTypeActivity handles code 2 the same way and forwards the flag it receives.
    case 2:
      try {
        Intent retIntent = new Intent();

        retIntent.putExtra("needRefresh", true);
        setResult(2, retIntent);
        finish();
      } catch (Exception ex) {
        Log.e("charge", String.valueOf(ex.getMessage()));
      }
    default:
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // It must be requested before any content is added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentLayout(R.layout.chargemoney);
    setTitleText("输入充值金额");
    setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");

    this.handler = new Handler(this);

    this.moneyInput = ((EditText)findViewById(R.id.et_money));
    // setFilters replaces any filters from the layout, so the shared decimal filter is the only
    // one on this field.
    this.moneyInput.setFilters(new InputFilter[] { AppCache.decimalFilter });

    Button nextButton = (Button)findViewById(R.id.confirmBtn);
    nextButton.setOnClickListener(new ChargeConfirmClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Checking the repeat count stops a held key from calling finish more than
    // once.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      finish();
    }
    // Returning false reports the key as unhandled, back included.
    return false;
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    Log.i(this.logTag, "main----onRestoreInstanceState");
    // Every key read here is written by onSaveInstanceState. The two methods must use the same key
    // names, or a restored process comes back with null session fields.
    AppConstants.channelCode = savedInstanceState.getString("apkfile");
    AppConstants.session.setKey(savedInstanceState.getString("key"));
    AppConstants.session.setAccount(savedInstanceState.getString("account"));
    AppConstants.session.setAccountName(savedInstanceState.getString("accountname"));
    AppConstants.session.setLoginMethod(savedInstanceState.getString("loginmethod"));
    AppConstants.session.setImsi(savedInstanceState.getString("imsi"));
    AppConstants.session.setImei(savedInstanceState.getString("imei"));
    // This is the field text saved under "chargemoney", which may differ from the amount last
    // submitted.
    this.chargeAmount = savedInstanceState.getString("chargemoney");
    AppConstants.merchantId = savedInstanceState.getString("SessionId");
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    Log.i(this.logTag, "main----onSaveInstanceState");
    outState.putString("apkfile", AppConstants.channelCode);
    outState.putString("key", AppConstants.session.getKey());
    outState.putString("account", AppConstants.session.getAccount());
    outState.putString("accountname", AppConstants.session.getAccountName());
    outState.putString("loginmethod", AppConstants.session.getLoginMethod());
    outState.putString("imsi", AppConstants.session.getImsi());
    outState.putString("imei", AppConstants.session.getImei());
    outState.putString("chargemoney", this.moneyInput.getText().toString());
    outState.putString("SessionId", AppConstants.merchantId);
  }
}
