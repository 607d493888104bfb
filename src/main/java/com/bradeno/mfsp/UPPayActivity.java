/*
 * Confirms a payment. It reads the amount, type, account and customer mobile extras, shows the
 * amount and account, and takes a 6-character trade password. On confirm, onClick runs its checks
 * in order and stops at the first failure with a toast. It encrypts the password into
 * encryptedPassword, and for the power-fee type it starts UPPayThread behind a cancelable progress
 * dialog. Back opens an abort-or-continue dialog. It extends Activity directly and sets its
 * content view itself.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.SecureKeyboard;
import com.bradeno.mfsp.util.HttpsClient;
import com.bradeno.mfsp.vo.JNIVO;

public class UPPayActivity extends Activity implements View.OnClickListener
{
    /**
     * Static, so every instance shares it, and each onCreate sets it again.
     */
    public static float baseTextSize = 36.0F;
    EditText passwordEdit;
    ProgressDialog progressDialog;
    LinearLayout amountLayout;
    SecureKeyboard passwordHelper;
    String encryptedPassword = "";
    private TextView feeAmountView = null;
    private String mobile = "";
    String amount = "0.00";
    private String payType = "";
    String account = "";
    private String cusOpenMobile = "";
    private String operFlag = "";
    private Button confirmButton = null;
    /**
     * Stays null until onCreate assigns it. onClick and onKeyDown read resource strings through
     * it.
     */
    UPPayActivity activity = null;
    String payTag = "";
    String payNote = "";

    Handler handler = new UPPayHandler(this);

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.confirmBtn)
        {
            // The pay-trade type needs a bound mobile. mobile defaults to "" and is only read from
            // the extras for that type, so other types skip this check.
            if ((this.payType.equals(HttpsClient.payTradeType)) && (this.mobile.toString().trim().equals("")))
            {
                Toast.makeText(this, this.activity.getString(R.string.act_bindmobile), Toast.LENGTH_SHORT).show();
            }
            else if (this.passwordEdit.getText().toString() == null || this.passwordEdit.getText().toString().length() < 6 || this.passwordEdit.getText().toString().length() > 6)
            {
                Toast.makeText(this, this.activity.getString(R.string.tradepwd_empty), Toast.LENGTH_SHORT).show();
            }
            else if ((this.encryptedPassword = new JNIVO().getEncryptCode(this.passwordEdit.getText().toString().trim())) == null || this.encryptedPassword.equals(""))
            {
                Toast.makeText(this, this.activity.getString(R.string.tradepwd_empty), Toast.LENGTH_SHORT).show();
            }
            else if (this.amount.equals(""))
            {
                Toast.makeText(this, this.activity.getString(R.string.tardeamout_empty), Toast.LENGTH_SHORT).show();
            }
            else
            {
                try
                {
                    // An amount of "0.00" fails the <= 0 test. Text that does not parse is caught
                    // and gets the same message, and both cases return before any payment starts.
                    if (Float.parseFloat(this.amount) <= 0.0D)
                    {
                        Toast.makeText(this, this.activity.getString(R.string.pay_amount_erro), Toast.LENGTH_SHORT).show();
                        return;
                    }

                }
                catch (Exception e1)
                {
                    Toast.makeText(this, this.activity.getString(R.string.pay_amount_erro), Toast.LENGTH_SHORT).show();
                    return;
                }

                try
                {
                    // Only the power-fee pay type starts a payment here
                    if (!this.payType.equals(HttpsClient.conTradeType) && !this.payType.equals(HttpsClient.payTradeType)
                            && !this.payType.equals(HttpsClient.rechargeType) && this.payType.equals(HttpsClient.payPowerType))
                    {
                        this.progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在处理中......", true, true);

                        UPPayThread thread = new UPPayThread(this);

                        thread.start();
                    }
                } catch (Exception e) {
                    // A failure while starting the payment is only printed, and nothing is shown
                    // to the user.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uppay);
        this.activity = this;
        // getExtras is called without a null check, so these extras must be supplied by the
        // starting intent.
        this.amount = this.getIntent().getExtras().getString("amount");
        this.payType = this.getIntent().getExtras().getString("type");
        this.account = this.getIntent().getExtras().getString("account");
        this.cusOpenMobile = getIntent().getExtras().getString("cusopenmobile");
        if (payType.equals(HttpsClient.payTradeType))
        {
            operFlag = getIntent().getExtras().getString("operFlag");
            this.mobile = getIntent().getExtras().getString("mobile");
        }
        else if (payType.equals(HttpsClient.payPowerType)) {
        }
        // Reset before scaling so that repeated onCreate calls do not compound. On a
        // 1080-pixel-wide screen it becomes 36 × 1080 / 640 = 60.75.
        UPPayActivity.baseTextSize = 36.0F;
        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Scale the base text size relative to a 640-pixel-wide screen
        UPPayActivity.baseTextSize = UPPayActivity.baseTextSize * (dm.widthPixels / 640.0F);
        this.feeAmountView = ((TextView) this.findViewById(R.id.feeAmount));
        this.feeAmountView.setText(this.amount + " 元");
        ((TextView) this.findViewById(R.id.account)).setText(this.account);
        this.confirmButton = ((Button) this.findViewById(R.id.confirmBtn));
        this.confirmButton.setOnClickListener(this);
        this.amountLayout = ((LinearLayout) this.findViewById(R.id.ll_amount));
        this.passwordEdit = ((EditText) this.findViewById(R.id.edit1));
        // The password is shown masked, and taps on the field go to UPPayFocusClickListener.
        this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.passwordHelper = new SecureKeyboard(this.activity);
        this.passwordEdit.setOnClickListener(new UPPayFocusClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            // The negative button has no listener, so it only dismisses. Aborting is left to
            // TradeCancelDialogListener. The method returns false in every case.
            new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.trade_cancel)).setMessage(this.activity.getString(R.string.trade_cancel_confirm)).setPositiveButton(this.activity.getString(R.string.abort_trade), new TradeCancelDialogListener(this)).setNegativeButton(this.activity.getString(R.string.continue_trade), null).show();
        }
        return false;
    }
}
