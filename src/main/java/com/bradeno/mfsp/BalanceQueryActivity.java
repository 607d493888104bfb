/*
 * Runs the balance query screen. onCreate shows the masked account number from
 * AppConstants.deviceId. If that value is empty it starts LoadCardIdThread instead. The PIN field
 * blocks the system keyboard and takes input through the focus and touch listeners.
 * submitBalanceQuery encrypts the PIN from the field's tag and builds a JSON request with
 * accountNumber, pin and phoneNum. BalanceQueryThread sends that request. uiHandler and the shared
 * fields carry progress and results back.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.MaskUtils;
import com.bradeno.mfsp.view.SecureKeyboard;
import com.bradeno.mfsp.vo.JNIVO;

import java.lang.reflect.Method;

import org.json.JSONStringer;

public class BalanceQueryActivity extends BaseActivity {
  private LinearLayout upCardNoLayout;
  EditText accountEdit;
  EditText passwordEdit;
  EditText balanceText;
  private Button confirmButton = null;
  private String encryptedPin = "";
  private String defaultPin = "1234";
  SecureKeyboard backPanel;
  /**
   * Assigned in onCreate and null before that.
   */
  BalanceQueryActivity self = null;
  String lastQueryResult = "";
  ProgressDialog progressDialog;

  private void loadAccountNumber() {
    this.progressDialog = ProgressDialog.show(self, "请稍候", "正在加载......", true, true);
    new LoadCardIdThread(this).start();
  }

  /**
   * An empty account field only shows a toast and sends nothing.
   */
  final void submitBalanceQuery() {
    if (this.accountEdit.getText().toString().equals("")) {
      Toast.makeText(this, self.getString(R.string.bank_account_empty), Toast.LENGTH_SHORT).show();
    } else {
      JNIVO rsa = new JNIVO();
      // Encrypts the StringBuilder in the password field's tag, not the field's text. If no tag
      // was set, the null throws outside the try block.
      this.encryptedPin = rsa.getEncryptCode(((StringBuilder)this.passwordEdit.getTag()).toString().trim());

      // A null or empty encrypted PIN shows the "enter password" toast and stops before any
      // request.
      if ((this.encryptedPin == null) || (this.encryptedPin.equals(""))) {
        Toast.makeText(this, self.getString(R.string.input_pwd), Toast.LENGTH_SHORT).show();
        return;
      }
      try
      {
        JSONStringer jsonText = new JSONStringer();
        jsonText.object();
        jsonText.key("accountNumber");
        // Sends the full AppConstants.deviceId, not the masked text shown in accountEdit.
        jsonText.value(AppConstants.deviceId);
        jsonText.key("pin");
        jsonText.value(this.encryptedPin);
        jsonText.key("phoneNum");
        jsonText.value(AppConstants.session.getAccount());
        jsonText.endObject();

        // The dialog appears only once the JSON is built. An exception from JSONStringer is
        // printed, with no dialog and no thread.
        this.progressDialog = ProgressDialog.show(self, "请稍候", "正在处理中......", true, true);

        new BalanceQueryThread(this, jsonText).start();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onTitleButtonClick(int buttonId) {
    switch (buttonId) {
    case 0:
      finish();
    }
  }
  Handler uiHandler = new BalanceQueryResultHandler(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.self = this;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentLayout(R.layout.balancequery);
    setTitleText("查询余额");
    setTitleButtons(R.drawable.btn_return, "", 0, "");

    this.accountEdit = ((EditText)findViewById(R.id.et_account));
    this.balanceText = ((EditText)findViewById(R.id.et_balance));
    this.balanceText.setText("");

    // Null or empty deviceId loads the account number in the background instead of showing it.
    if ((AppConstants.deviceId != null) && (!AppConstants.deviceId.equals("")))
      this.accountEdit.setText(MaskUtils.maskIdNumber(AppConstants.deviceId));
    else {
      loadAccountNumber();
    }
    this.upCardNoLayout = ((LinearLayout)findViewById(R.id.ll_upcardno));

    this.confirmButton = ((Button)findViewById(R.id.confirmBtn));
    this.confirmButton.setOnClickListener(new BalanceQueryClickListener(this));

    this.passwordEdit = ((EditText)findViewById(R.id.et_password));
    // No long-press, so the text selection and paste menu cannot open on the PIN field.
    this.passwordEdit.setLongClickable(false);
    // Keep the system soft keyboard from opening when the field gains focus
    try
    {
      // Reflection call to setShowSoftInputOnFocus(false). Any failure is printed and the field
      // keeps normal keyboard behavior.
      Class cls = this.passwordEdit.getClass();
      Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", new Class[] { Boolean.TYPE });
      setShowSoftInputOnFocus.setAccessible(true);
      setShowSoftInputOnFocus.invoke(this.passwordEdit, new Object[] { Boolean.valueOf(false) });
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.passwordEdit.setOnFocusChangeListener(new BalanceFocusChangeListener(this));
    this.passwordEdit.setOnTouchListener(new BalanceTouchListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // An open keyboard panel is hidden first. Otherwise the screen finishes.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && 
      (event.getRepeatCount() == 0)) {
      if ((this.backPanel == null) || (!this.backPanel.isShowing()))
        finish();
      else {
        this.backPanel.hide();
      }
    }

    // Returns false for every key, whether or not Back was handled.
    return false;
  }
}
