package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.bradeno.mfsp.vo.TransferRequest;

/**
 * Confirmation screen that shows the same "flashtransvo" details. The confirm button receives that
 * object to continue the flow.
 */
public class FlashTrans_ConformActivity extends BaseActivity {

    Activity activity = this;
    String errorMessage = "";

    @Override
    protected void onTitleButtonClick(int id) {
        // Id 0 closes the screen. Id 1 opens the transfer records with the same trade code as the
        // other transfer screens.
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
        // Result code 2 with needRefresh set is passed on upward and this screen finishes, so the
        // whole stack of transfer screens closes.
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
        // This has to precede setContentLayout, because window features cannot be changed once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.flashtrans_conform);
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

        // There is no null check: a missing "flashtransvo" extra makes the next line throw.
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
        confirmButton.setOnClickListener(new EditFlashTransListener(this, vo));

    }

    private Button confirmButton;

    private EditText transbankOutEdit;

    private EditText cardNoOutEdit;

    private EditText transbankInEdit;

    private EditText cardNoInEdit;

    private EditText transAmountEdit;

    private EditText accountNameEdit;

    private EditText shortMsgEdit;

    private EditText shortMsgMobileEdit;

    /**
     * Created at construction, so it exists before anything started from this screen can post to
     * it.
     */
    private Handler handler = new ConformMessageHandler(this);
}
