package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bradeno.mfsp.helper.SecureKeyboard;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Payer step of the transfer: bank, card number, amount and password. The bank list loads in the
 * background.
 */
public class FlashTrans_OutActivity extends BaseActivity {

    Activity activity = this;
    ProgressDialog progressDialog;

    @Override
    protected void onTitleButtonClick(int id) {
        switch (id) {
            case 0:
                finish();
                break;
            case 1:
                Intent intent = new Intent();
                intent.setClass(activity, TransferRecordsActivity.class);
                intent.putExtra("tradecode", "731159");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Result code 2 with needRefresh set is forwarded with the same code and this screen
        // finishes, unwinding the transfer flow.
        switch (resultCode) {
            case 2:
                if (intent == null) {
                    return;
                }
                Bundle bundle = intent.getExtras();
                boolean v = bundle.getBoolean("needRefresh");
                if (v) {
                    Intent intentback = new Intent();
                    intentback.putExtra("needRefresh", true);
                    setResult(2, intentback);
                    finish();
                }
                break;
            // Result code 3 fills the card number and selects the bank whose code equals bankno.
            // The search runs over the spinner's own adapter, so indexes always match what is
            // displayed. The first bank is selected when nothing matches. Errors, including an
            // adapter that is not set yet, are swallowed.
            case 3:
                try {
                    Bundle atm = intent.getExtras();
                    HashMap am = (HashMap) atm.getSerializable("accountmap");

                    cardNoEdit.setText((CharSequence) am.get("accountno"));

                    int foundIndex = 0;
                    for (int i = 0; i < this.bankSpinner.getAdapter().getCount(); i++) {
                        SelectableItem si = (SelectableItem) bankSpinner.getAdapter().getItem(i);
                        if (si.getCode().equals(am.get("bankno"))) {
                            foundIndex = i;
                            break;
                        }
                    }
                    bankSpinner.setSelection(foundIndex);
                } catch (Exception e) {
                }
                break;
        }
    }

    String errorMessage = "";

    Spinner bankSpinner;

    EditText cardNoEdit;

    EditText transAmountEdit;

    EditText passwordEdit;

    ArrayList menuItems = new ArrayList();

    ArrayList bankList;


    public void loadData() {

        progressDialog =
                ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
        new OutBankListLoadThread(this).start();
    }

    /**
     * Starts a background thread without a progress dialog.
     */
    public void reloadData() {
        RecentRechargeLoadThread lt = new RecentRechargeLoadThread(this);
        lt.start();
    }

    Handler handler = new OutMessageHandler(this);
    SecureKeyboard keyboardHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the content is set, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentLayout(R.layout.flashtrans_out);
        setTitleText("超级转账");
        setTitleButtons(R.drawable.btn_return, "",
                R.drawable.topbar_btn_search, "");

        nextButton = (Button) findViewById(R.id.btn_next);
        cardNoEdit = (EditText) findViewById(R.id.et_cardNo);
        transAmountEdit = (EditText) findViewById(R.id.et_transAmount);

        passwordEdit = (EditText) findViewById(R.id.et_password);

        bankSpinner = (Spinner) findViewById(R.id.sp_bank);

        ImageView refresh = (ImageView) findViewById(R.id.img_choose);
        refresh.setOnClickListener(new OutRefreshListener(this));

        nextButton.setOnClickListener(new OutSubmitListener(this));

        LinearLayout amountLayout = (LinearLayout) this.findViewById(R.id.ll_amount);
        // Masks the typed characters so the password is not shown on screen.
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Created before the password field gets its click listener.
        keyboardHelper = new SecureKeyboard(activity);
        passwordEdit.setOnClickListener(new FocusLayoutClickListener(this, amountLayout));
        loadData();

    }

    private Button nextButton;

}
