/*
 * Shows a charge form with an amount field and a card-number field, prefilled from
 * AppConstants.deviceId. The card chooser image and the charge button pass their clicks to
 * listener objects built with this activity. Screens started from here report back through
 * onActivityResult, which switches on the result code. Each exit path, whether the return title
 * button, the back key or a child's result code 2, finishes with result code 2 and a needRefresh
 * extra. That extra lets the caller decide whether to reload.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class UPChargeActivity2 extends BaseActivity
{
    Activity activity = this;
    EditText chargeAmountEdit, cardNoEdit;

    String pendingText = "";

    private boolean closed = false;
    /**
     * Set only in onActivityResult. It is reported to the caller as needRefresh whenever this
     * screen closes itself.
     */
    private boolean tradeSucceeded = false;
    ArrayList items = new ArrayList();
    Handler handler = new ChargeHandler(this);

    public void startQuery()
    {
        // Each call builds and starts a new RecentRechargeThread with this activity, so the query
        // does not run on the calling thread.
        RecentRechargeThread thread = new RecentRechargeThread(this);

        thread.start();
    }

    @Override
    protected void onTitleButtonClick(int index)
    {
        // Index 0 leaves with result code 2 and the current trade flag. Index 1 shows the
        // charge_help_info resource in a message dialog. Any other index does nothing.
        switch (index)
        {
            case 0:

                Intent intent = new Intent();

                intent.putExtra("needRefresh", tradeSucceeded);
                this.setResult(2, intent);
                finish();
                break;

            case 1:
                DialogHelper.showMessageDialog(this.activity, "操作步骤：", activity.getString(R.string.charge_help_info), false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            // The switch is on the result code, not the request code. Code 2 forwards the child's
            // needRefresh to this screen's caller and then finishes, so a refresh request travels
            // up two screens. Code 3 fills the card field from an account map. Any exception, such
            // as a NullPointerException from null data or missing extras, is caught and only
            // logged.
            switch (resultCode)
            {
                // The flag is reset first, so a failed trade after a
                // successful one reports false.
                case Activity.RESULT_OK:
                    this.tradeSucceeded = false;

                    // Success is decided by exact equality between the result text and the
                    // trade_succ string resource. Any other text counts as a failed trade.
                    if (data.getExtras().getString("result").equals(activity.getString(R.string.trade_succ)))
                    {
                        this.tradeSucceeded = true;
                    }
                    DialogHelper.showMessageDialog(this.activity, "系统提示", "\r\n" + data.getExtras().getString("result") + "\r\n", false);
                    break;

                case 2:
                    Intent intent = new Intent();

                    intent.putExtra("needRefresh", data.getExtras().getBoolean("needRefresh"));
                    this.setResult(2, intent);
                    finish();
                    break;
                case 3:
                    HashMap sel = (HashMap) data.getExtras().getSerializable("accountmap");

                    // The account number goes into the visible text. The account name is kept as
                    // the view's tag. A name equal to the literal string "null" is stored as "",
                    // so {"accountname":"null"} leaves an empty tag.
                    cardNoEdit.setText((CharSequence) sel.get("accountno"));
                    cardNoEdit.setTag(((String) sel.get("accountname")).equals("null") ? "" : (String) sel.get("accountname"));
            }
        } catch (Exception e) {
            Log.e("upcharge", String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // It is requested before the layout is set, as the platform
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.upcharge);
        setTitleText(this.activity.getString(R.string.charge));
        setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");

        this.chargeAmountEdit = ((EditText) findViewById(R.id.et_chargeAmount));
        this.cardNoEdit = ((EditText) findViewById(R.id.et_cardNo));

        ImageView upBank = (ImageView) findViewById(R.id.img_choose);

        this.cardNoEdit.setText(AppConstants.deviceId);

        upBank.setOnClickListener(new ChargeQueryClickListener(this));

        if ((AppConstants.deviceId == null) || (AppConstants.deviceId.equals("")))
            AppConstants.session.getUserType().equals("3");
        ((LinearLayout) findViewById(R.id.ll_upbanklist)).setVisibility(View.GONE);

        ((Button) findViewById(R.id.btn_charge)).setOnClickListener(new ChargeSubmitClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The repeat check ignores auto-repeat, so holding the key
        // finishes only once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            Intent intent = new Intent();

            intent.putExtra("needRefresh", this.tradeSucceeded);
            this.setResult(2, intent);
            finish();
        }
        // Returns false even after finishing, so the key event is reported as not handled.
        return false;
    }
}
