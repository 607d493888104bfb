/*
 * One screen serves four modes, chosen by the "type" extra: "1" signs, "2" modifies limits, "0"
 * shows the signing info and "3" unsigns. onCreate picks the layout, the title and which fields
 * are looked up for the mode. Mode "2" also starts KeyFetchThread behind a non-cancelable progress
 * dialog. Modes "0", "2" and "3" prefill limits from the TextItem extra "upcardvo". submit
 * validates the input and starts NoCardSignThread. It reports problems either by setting message
 * and sending what -1 to the handler, or by showing a dialog directly.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.vo.TextItem;

import cn.passguard.PassGuardEdit;

public class UPNocardInfoActivity extends BaseActivity
{
    Activity activity = this;
    EditText limitEdit;
    EditText dayLimitEdit;
    /**
     * These two current-limit fields and passwordEdit are looked up only in mode "2". nameEdit is
     * looked up only in modes "0", "1" and "3". In the other modes each stays null.
     */
    private EditText limitCurrEdit;
    private EditText dayLimitCurrEdit;
    private EditText nameEdit;
    PassGuardEdit passwordEdit;
    EditText mobileEdit;
    String message = "";
    String cardType = "";
    ProgressDialog progressDialog;
    String result;
    String tempValue = "";
    String pendingValue = "";
    private boolean modified = false;
    Handler handler = new NocardHandler(this);

    final void submit()
    {
        // Empty-field checks apply only in mode "2". In other modes an empty field falls through
        // to the parse below.
        if ((this.limitEdit.getText().length() < 1) && (this.cardType.equals("2")))
        {
            this.message = "请输入支付限额！";
            this.handler.sendEmptyMessage(-1);
            return;
        }
        if ((this.dayLimitEdit.getText().length() < 1) && (this.cardType.equals("2")))
        {
            this.message = "请输入每日支付限额！";
            this.handler.sendEmptyMessage(-1);
            return;
        }
        try
        {
            // Text that does not parse, such as "" or "abc", throws NumberFormatException. The
            // empty catch swallows it, so the range check is skipped and validation goes on. A
            // single limit must satisfy 0 < x ≤ 5000: "5000" passes, while "0" and "5000.01" are
            // rejected.
            if ((Double.parseDouble(this.limitEdit.getText().toString()) <= 0.0D) || (Double.parseDouble(this.limitEdit.getText().toString()) > 5000.0D))
            {
                this.message = "您输入的单笔限额超过规定的限额范围（0＜X≤5000），请重新输入！";
                this.handler.sendEmptyMessage(-1);
                return;
            }
        }
        catch (Exception e)
        {
        }
        try
        {
            // The daily limit follows the same pattern with 0 < x ≤ 50000, and unparsable text is
            // again skipped silently.
            if ((Double.parseDouble(this.dayLimitEdit.getText().toString()) <= 0.0D) || (Double.parseDouble(this.dayLimitEdit.getText().toString()) > 50000.0D))
            {
                this.message = "您输入的单日限额超过规定的限额范围（0＜X≤50000），请重新输入！";
                this.handler.sendEmptyMessage(-1);
                return;
            }
        }
        catch (Exception e)
        {
        }
        if (this.cardType.equals("2"))
        {
            // In mode "2" the password must be non-empty and exactly 6 characters. The empty case
            // gets its own message before the length is checked.
            if (this.passwordEdit.getText().toString().equals(""))
            {
                DialogHelper.showMessageDialog(this.activity, "系统提示", this.activity.getString(R.string.tradepwd_empty), false);
                return;
            }
            if (this.passwordEdit.getText().length() != 6)
            {
                DialogHelper.showMessageDialog(this.activity, "系统提示", this.activity.getString(R.string.tradepwd_notmatch), false);
                return;
            }
        }
        // The agreement checkbox is required only in mode "1". In every other case a cancelable
        // progress dialog is shown and NoCardSignThread is started.
        if ((this.cardType.equals("1")) && (!((CheckBox) findViewById(R.id.chk_agreement)).isChecked()))
        {
            DialogHelper.showMessageDialog(this.activity, "系统提示", "请同意银联无卡支付协议！", false);
        }
        else
        {
            this.progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在处理......", true, true);

            NoCardSignThread thread = new NoCardSignThread(this);

            thread.start();
        }
    }

    /**
     * Builds a confirmation dialog from the dlg_common layout. The positive button runs
     * FinishDialogListener2, and the neutral button has no listener, so it only dismisses. The
     * message parameter hides the field of the same name.
     */
    private void showDialog(String title, String message)
    {
        LayoutInflater factory = LayoutInflater.from(this.activity);
        View view = factory.inflate(R.layout.dlg_common, null);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView dialogMessage = (TextView) view.findViewById(R.id.content);

        titleView.setText(title);
        dialogMessage.setText(message);
        new AlertDialog.Builder(this.activity).setView(view).setPositiveButton("确定", new FinishDialogListener2(this)).setNeutralButton("取消", null).show();
    }

    /**
     * Modes "0" and "3" put the card's detail into the single-limit field and its value into the
     * daily-limit field. Mode "2" puts them into the current-limit fields instead, leaving the
     * editable ones empty for new input. Mode "1" fills nothing. If the "upcardvo" extra is absent
     * in these modes, cardVo is null and the getDetail call throws.
     */
    private void fillFields()
    {
        if (this.cardType.equals("0"))
        {
            TextItem cardVo = (TextItem) getIntent().getExtras().getSerializable("upcardvo");

            this.limitEdit.setText(cardVo.getDetail());
            this.dayLimitEdit.setText(cardVo.getValue());
        }
        else if (this.cardType.equals("3"))
        {
            TextItem cardVo = (TextItem) getIntent().getExtras().getSerializable("upcardvo");

            this.limitEdit.setText(cardVo.getDetail());
            this.dayLimitEdit.setText(cardVo.getValue());
        }
        else if (this.cardType.equals("2"))
        {
            TextItem cardVo = (TextItem) getIntent().getExtras().getSerializable("upcardvo");

            this.limitCurrEdit.setText(cardVo.getDetail());
            this.dayLimitCurrEdit.setText(cardVo.getValue());
        }
    }

    private void loadCardInfo()
    {
        // Unlike submit's dialog, this one passes false for cancelable, so the back key does not
        // close it.
        this.progressDialog = ProgressDialog.show(this.activity, "请稍候", "正在加载中......", true, false);

        KeyFetchThread thread = new KeyFetchThread(this);

        thread.start();
    }

    @Override
    protected void onTitleButtonClick(int index)
    {
        switch (index)
        {
            case 0:
                finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every later branch compares cardType, so the "type" extra must be present.
        this.cardType = this.activity.getIntent().getExtras().getString("type");
        if (this.cardType.equals("1"))
        {
            setContentLayout(R.layout.upnocard_sign);
            setTitleText("签约银联在线支付");

            LinearLayout localLinearLayout = (LinearLayout) findViewById(R.id.ll_agereement);

            this.nameEdit = ((EditText) findViewById(R.id.et_name));
            this.nameEdit.setText(AppConstants.session.getName());
            localLinearLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_agreement)).setOnClickListener(new AgreementClickListener(this));
        }
        else if (this.cardType.equals("2"))
        {
            setContentLayout(R.layout.upnocard_modify);
            setTitleText("修改在线支付限额");

            this.limitCurrEdit = ((EditText) findViewById(R.id.et_limitAmount_curr));
            this.dayLimitCurrEdit = ((EditText) findViewById(R.id.et_daylimitAmount_curr));
            this.passwordEdit = ((PassGuardEdit) findViewById(R.id.et_tradepwd));
        }
        else if (this.cardType.equals("0"))
        {
            setContentLayout(R.layout.upnocard_sign);
            setTitleText("签约信息");

            this.nameEdit = ((EditText) findViewById(R.id.et_name));
            this.nameEdit.setText(AppConstants.session.getName());

            ((LinearLayout) findViewById(R.id.ll_issign)).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.btn_summit)).setVisibility(View.GONE);
        }
        else if (this.cardType.equals("3"))
        {
            setContentLayout(R.layout.upnocard_sign);
            setTitleText("解约银联在线支付");

            this.nameEdit = ((EditText) findViewById(R.id.et_name));
            this.nameEdit.setText(AppConstants.session.getName());
        }
        // Runs after the mode-specific layout is set, so the shared views below are looked up in
        // that layout.
        setTitleButtons(R.drawable.btn_return, "", 0, "");

        this.mobileEdit = ((EditText) findViewById(R.id.et_mobile));
        this.mobileEdit.setText(AppConstants.session.getMobile());
        // The mobile number comes from the session and is made non-focusable so it cannot be
        // edited.
        this.mobileEdit.setFocusable(false);

        this.limitEdit = ((EditText) findViewById(R.id.et_limitAmount));
        this.dayLimitEdit = ((EditText) findViewById(R.id.et_daylimitAmount));
        Button submitBtn = (Button) findViewById(R.id.btn_summit);
        // KeyFetchThread runs on its own thread while fillFields runs straight after on this one.
        if (this.cardType.equals("2"))
        {
            loadCardInfo();
        }
        fillFields();

        // Every mode wires the submit button to the same NoCardUnsignClickListener.
        submitBtn.setOnClickListener(new NoCardUnsignClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back returns true so default handling does not also finish the screen. When modified is
        // set, back asks first instead of finishing. Other keys return false.
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (this.modified)
            {
                showDialog("确认退出", "确认退出当前页面？");
            }
            else
            {
                finish();
            }
            result = true;
        }
        return result;
    }

    static
    {
        // Runs once when the class is initialized, so the native PassGuard library is loaded
        // before any instance exists.
        System.loadLibrary("PassGuard");
    }
}
