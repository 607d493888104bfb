package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bradeno.mfsp.vo.TransferRequest;

import cn.passguard.PassGuardEdit;

/**
 * Final transfer screen. It shows the details passed in "flashtransvo" and collects the trade
 * password in a PassGuard field.
 */
public class FlashTransActivity extends BaseActivity {
    static {
        // Runs once when the class loads, before onCreate inflates the PassGuardEdit in the
        // layout.
        System.loadLibrary("PassGuard");
    }

    Activity activity = this;
    String errorMessage = "";
    String cipherKey = "";
    String keyData = "";
    ProgressDialog progressDialog;

    PassGuardEdit passwordEdit;

    private EditText transbankOutEdit;

    private EditText cardNoOutEdit;

    private EditText transbankInEdit;

    private EditText cardNoInEdit;

    private EditText transAmountEdit;

    private EditText accountNameEdit;

    private EditText shortMsgEdit;

    private EditText shortMsgMobileEdit;

    private Button confirmButton;

    @Override
    protected void onTitleButtonClick(int id) {
        // Id 0 is the left return button and id 1 is the right search button. The search button
        // opens the transfer records with the same trade code the other transfer screens use.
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
        // Result code 2 with needRefresh set is passed on with the same code and this screen
        // closes. That way every screen in the chain unwinds back to the one that asked for the
        // refresh.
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
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the content is set, or the feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.flashtrans);
        setTitleText("超级转账");
        setTitleButtons(R.drawable.btn_return, "",
                R.drawable.topbar_btn_search, "");

        confirmButton = (Button) findViewById(R.id.btn_conform);
        cardNoOutEdit = (EditText) findViewById(R.id.et_cardNo_out);
        transbankOutEdit = (EditText) findViewById(R.id.et_transbank_out);
        transbankInEdit = (EditText) findViewById(R.id.et_transbank_in);
        cardNoInEdit = (EditText) findViewById(R.id.et_cardNo_in);
        transAmountEdit = (EditText) findViewById(R.id.et_transAmount);
        accountNameEdit = (EditText) findViewById(R.id.et_transin_accountname);
        shortMsgEdit = (EditText) findViewById(R.id.et_transin_shortmsgcontent);
        shortMsgMobileEdit = (EditText) findViewById(R.id.et_transin_shortmess_mobile);
        passwordEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd);
        LinearLayout passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        passwordLayout.setVisibility(View.VISIBLE);

        // The caller must supply this extra; without it the first getter call throws.
        TransferRequest vo = (TransferRequest) activity.getIntent()
                .getSerializableExtra("flashtransvo");
        cardNoOutEdit.setText(vo.getCardNoOut());
        transbankOutEdit.setText(vo.getTransBankOut());
        transbankInEdit.setText(vo.getTransBankIn());
        cardNoInEdit.setText(vo.getCardNoIn());
        transAmountEdit.setText(vo.getTransAmount());

        accountNameEdit.setText(vo.getAccountName());
        shortMsgEdit.setText(vo.getShortMsgContent());
        shortMsgMobileEdit.setText(vo.getShortMsgMobile());
        confirmButton.setOnClickListener(new FlashTransStartListener(this));
        showLoadingAndLoad();

    }

    Handler handler = new FlashTransHandler(this);

    private void showLoadingAndLoad() {
        // The dialog is indeterminate and cancelable, so back can dismiss it while the thread
        // keeps running.
        progressDialog = ProgressDialog.show(activity, "请稍候",
                "正在加载中......", true, true);
        new KeyFetchThread3(this).start();
    }
}
