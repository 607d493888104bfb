/*
 * Shows the transfer-to-company-account form, loads the bank list in the background and checks the
 * entries before handing a filled TransferVo to PayFeebyCSBActivity. onCreate wires the widgets to
 * listener classes that take this activity. It starts the bank loader and builds the popup menu.
 * submitTransfer reads the inputs into fields, checks them in a fixed order and launches the
 * payment screen. onActivityResult writes data from child screens back into the form. The selected
 * bank is held in bankNameEdit itself: its text is the bank title and its tag is the bank code.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.DialogHelper;
import com.bradeno.mfsp.view.MenuAdapter;
import com.bradeno.mfsp.vo.LabeledCount;
import com.bradeno.mfsp.vo.SelectableItem;
import com.bradeno.mfsp.vo.TransferVo;

import java.util.ArrayList;
import java.util.HashMap;

public class TransfertoCompAccountActivity extends BaseActivity {


    // view
    private EditText accountNameEdit;
    private EditText accountNoEdit;
    private EditText amountEdit;
    private EditText remarkEdit;
    private EditText telNoEdit;
    private CheckBox smsCheckBox;
    private ScrollView inputScrollView;
    private ImageView chooseImageView;
    PopupWindow menuPopup;
    private View menuView;
    private String appVersion;

    private String accountName;
    String accountNo;
    String amount;
    private String bankName;
    private String bankNo;
    String defaultText;
    Activity activity = this;
    String tempText = "";

    private String pendingText = "";

    ArrayList bankList;
    Spinner bankSpinner;
    EditText bankNameEdit;
    EditText contactNameEdit;
    EditText smsMobileEdit;

    ProgressDialog progressDialog;

    /**
     * Starts at "1", and submitTransfer sets it back to "1" on every attempt.
     */
    private String feeType = "1";
    ArrayList itemList = new ArrayList();


    /**
     * Field initializers run in the constructor, so this handler already exists, bound to this
     * activity, before onCreate starts any loader thread.
     */
    Handler handler = new CompAccountHandler(this);


    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentLayout(R.layout.transfertocompaccount);
        this.setTitleText("转账到公司账户");
        this.setTitleButtons(R.drawable.btn_return, "", R.drawable.topbar_btn_more, "");

        inputScrollView = (ScrollView) findViewById(R.id.sv_transfer_input);
        chooseImageView = (ImageView)findViewById(R.id.img_choose);
        // 显示输入视图
        inputScrollView.setVisibility(View.VISIBLE);


        remarkEdit = (EditText) this.findViewById(R.id.et_transferremark2);
        smsMobileEdit = (EditText) this.findViewById(R.id.et_smsmobile2);
        smsCheckBox = (CheckBox) findViewById(R.id.cb_sms2);
        bankSpinner = (Spinner) findViewById(R.id.sp_bank);
        accountNameEdit = (EditText) this.findViewById(R.id.et_transferAccountName3);
        accountNoEdit = (EditText) this.findViewById(R.id.et_transferAccountNo3);
        amountEdit = (EditText) this.findViewById(R.id.et_transferAmount3);
        // The shared decimalFilter is applied to the amount, but submitTransfer still parses the
        // text with Double.parseDouble.
        amountEdit.setFilters(new InputFilter[]{AppCache.decimalFilter});
        bankNameEdit = (EditText) this.findViewById(R.id.spinner_transfer_bank);
        // Not focusable, so a tap opens the bank list instead of the keyboard.
        bankNameEdit.setFocusable(false);

        bankSpinner.setOnItemSelectedListener(new CompAccountSpinnerSelectListener(this));
        // Hidden at start. submitTransfer reads and checks this field only while the SMS checkbox
        // is ticked.
        smsMobileEdit.setVisibility(View.GONE);

        smsCheckBox.setOnCheckedChangeListener(new CompAccountFeeCheckedListener(this));
        bankNameEdit.setOnClickListener(new CompAccountOpenListClickListener(this));
        ImageView transHistoryImage = (ImageView) findViewById(R.id.img_trans_record);
        transHistoryImage.setOnClickListener(new CompAccountSubmitClickListener(this));
        // Starts a background thread and returns at once, so the rest of onCreate runs while the
        // banks are still loading.
        this.loadBankData();
        Button submitButton = (Button) findViewById(R.id.btn_transfer_tobank);
        submitButton.setOnClickListener(new CompAccountQueryClickListener(this));

        // Only builds the popup. onTitleButtonClick index 1 shows it and depends on this call
        // having run first.
        this.showMenu();

    }


    // 加载银行信息
    public void loadBankData() {
        // The dialog is indeterminate and cancelable. It is kept in progressDialog, replacing any
        // earlier one.
        progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
        final CompAccountBankListLoadThread thread = new CompAccountBankListLoadThread(this);
        thread.start();

    }


    /**
     * 初始化菜单
     */
    private void showMenu() {
        // The null check makes the popup and its list a one-time build, even if this method is
        // called again.
        if (menuPopup == null) {

            menuView = LayoutInflater.from(activity).inflate(R.layout.dlg_menu, null);
            menuPopup = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            // On older Android releases a PopupWindow needs a background drawable before outside
            // touches and the back key dismiss it.
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            menuPopup.setFocusable(true);
            menuPopup.setOutsideTouchable(true);
            menuPopup.setAnimationStyle(R.style.popdown_anim_style);
            ListView menuList = (ListView) menuView.findViewById(R.id.lstmenu);

            ArrayList<LabeledCount> items = new ArrayList<LabeledCount>();

            items.add(new LabeledCount("帮助", R.drawable.topbar_btn_help));
            items.add(new LabeledCount("查询", R.drawable.topbar_btn_record));

            MenuAdapter adapter = new MenuAdapter(activity, items);
            menuList.setAdapter(adapter);

            // The listener gets the ListView as well as this activity.
            menuList.setOnItemClickListener(new CompAccountHelpListItemClickListener(this,menuList));


        }
    }


    // 校验输入并跳转到付款页面
    void submitTransfer(String pendingType) {
        // The tag holds the bank code, and null means no bank is chosen even if the text is set.
        // This check runs before any field is read, so no other message can appear until a bank is
        // picked.
        if (bankNameEdit.getTag() == null) {
            Toast.makeText(activity, "请选择收款银行", Toast.LENGTH_SHORT).show();
            return;
        }
        // Trimmed copies are stored in fields and are overwritten on each attempt, valid or not.
        accountName = accountNameEdit.getText().toString().trim();
        accountNo = accountNoEdit.getText().toString().trim();
        amount = amountEdit.getText().toString().trim();
        appVersion = "2.0.0";
        bankName = bankNameEdit.getText().toString();
        bankNo = bankNameEdit.getTag().toString();
        pendingText = "";
        feeType = "1";

        // Only the first failing check shows a dialog, and nothing is submitted. The order of the
        // checks decides which message the user sees.
        if (accountNo.length() < 1) {
            DialogHelper.showMessageDialog(activity, "系统提示", "请输入收款账户", false);
        } else if (accountName.length() < 1) {
            DialogHelper.showMessageDialog(activity, "系统提示", "请输入收款户名", false);
        } else if (amount.equals("")) {
            DialogHelper.showMessageDialog(activity, "系统提示", "请输入转账金额", false);
        } else if (Double.parseDouble(amount) == 0.0) {
            DialogHelper.showMessageDialog(activity, "系统提示", "转账金额不能为0", false);
        } else if (Double.parseDouble(amount) > 5000.0) {
            DialogHelper.showMessageDialog(activity, "系统提示",
                    activity.getString(R.string.transfer_amout_range_erro), false);
        } else if (remarkEdit.getText().length() == 0) {
            DialogHelper.showMessageDialog(activity, "系统提示", "请输入转账用途", false);
        } else {
            // 转账金额不能大于余额
            if (AppConstants.session.getBalance() != null && AppConstants.session.getBalance().indexOf("元") >= 0) {
                final String balance = AppConstants.session.getBalance().replace("元", "").trim();
                if (Double.parseDouble(amount) > Double.parseDouble(balance)) {
                    DialogHelper.showMessageDialog(activity, "系统提示",
                            activity.getString(R.string.transfer_amout_bigger), false);
                    return;
                }
            }
            // When SMS is ticked, the number must be non-empty and exactly 11 characters, counted
            // on the untrimmed text.
            if (smsCheckBox.isChecked()) {
                if (smsMobileEdit.getText().toString().equals("")) {
                    DialogHelper.showMessageDialog(activity, "系统提示", "请输入接收短信手机号", false);
                    return;
                }
                if (smsMobileEdit.getText().length() != 11) {
                    DialogHelper.showMessageDialog(activity, "系统提示", "请输入正确的手机号码", false);
                    return;
                }
            }
            // The entered account number and name fill both the account fields and the payee
            // fields. The bank name and code come from bankNameEdit's text and tag. The
            // transaction code and account type are fixed values.
            TransferVo transferVo = new TransferVo();
            transferVo.setPayerAccountNo(AppConstants.session.getAccountNo());
            transferVo.setAccountNo(accountNo);
            transferVo.setAccountName(accountName);
            transferVo.setAmount(amount);
            transferVo.setTransCode("731174");
            transferVo.setReserved("");
            transferVo.setAccountType("01");
            transferVo.setPayeeAccountNo(accountNo);
            transferVo.setPayeeAccountName(accountName);
            transferVo.setPayeeBankName(bankName);
            transferVo.setPayeeBankNo(bankNo);
            if (smsCheckBox.isChecked()) {
                transferVo.setSmsMobile(smsMobileEdit.getText().toString());
            } else {
                transferVo.setSmsMobile("");
            }
            transferVo.setRemark(remarkEdit.getText().toString());
            Intent intent = new Intent();
            intent.setClass(activity, PayFeebyCSBActivity.class);
            intent.putExtra("transfervo", transferVo);
            intent.putExtra("feetype", "transfer");
            // Request code 2. onActivityResult dispatches on the result code, not this request
            // code.
            startActivityForResult(intent, 2);
        }
    }


    @Override
    protected void onTitleButtonClick(int btnIndex) {
        switch (btnIndex) {
            case 0:
                finish();
                break;
            case 1:
                // Drops the menu below the right title button, shifted 5 px left and 2 px down.
                menuPopup.showAsDropDown(findViewById(R.id.rightButton), -5, 2);
                menuPopup.update();;

                InputMethodManager im = (InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                // The window token of any view in this window would do. accountNameEdit just
                // supplies it.
                im.hideSoftInputFromWindow(accountNameEdit.getWindowToken(),0);
                break;
        }
    }


    // 加载账户近期记录
    public void loadAccountData() {
        // Same pattern as loadBankData: show the cancelable dialog, then start the thread with
        // this activity.
        progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
        final CompAccountRecentRecordsThread thread = new CompAccountRecentRecordsThread(this);
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the code the child screen returned, so requestCode is ignored. Each case
        // catches and logs its own exceptions, so a bad result leaves the form partly updated
        // instead of crashing.
        switch (resultCode)// 判断是哪一个activity的返回
        {
            case 1:// 快速清除
                try
                {
                    this.accountNameEdit.setText("");
                    this.accountNoEdit.setText("");
                    amountEdit.setText("");
                    this.bankNameEdit.setText("请选择");
                    // Clearing the tag makes submitTransfer require a bank again.
                    this.bankNameEdit.setTag(null);
                    this.smsMobileEdit.setText("");
                    this.remarkEdit.setText("");
                }
                catch (Exception ex)
                {
                    Log.e("transfer", String.valueOf(ex.getMessage()));
                }
                break;
            case 2:// 联系人选择
                try
                {
                    Bundle bunde = data.getExtras();
                    HashMap userMap = (HashMap) bunde.getSerializable("usermap");
                    this.contactNameEdit.setText((CharSequence) userMap.get("contactName"));
                    this.telNoEdit.setText((CharSequence) userMap.get("telNo"));

                }
                catch (Exception ex)
                {
                    Log.e("transfer", String.valueOf(ex.getMessage()));
                }
                break;
            case 3:// 近期转账记录
                try
                {
                    // Expects a "accountmap" map with "accountname", "accountno" and "bankno"
                    // keys.
                    HashMap accountMap = (HashMap) data.getExtras().getSerializable("accountmap");
                    accountNameEdit.setText((CharSequence) accountMap.get("accountname"));
                    accountNoEdit.setText((CharSequence) accountMap.get("accountno"));
                    int index = 0;
                    // Linear search of bankList for an item whose code equals the returned
                    // "bankno". The loop exits early on a match.
                    for (index = 0; index < this.bankList.size(); index++)
                    {
                        if (((SelectableItem) (this.bankList.get(index))).getCode().equals(accountMap.get("bankno")))
                        {
                            break;
                        }
                    }
                    // With no match the loop stops at size. For example, with 3 banks and no
                    // match, index ends at 3 and is turned into -1.
                    if (index >= this.bankList.size())
                    {
                        index = -1;
                    }

                    // 没找到
                    if (index == -1)
                    {
                        this.bankNameEdit.setText("请选择");
                        this.bankNameEdit.setTag(null);
                    }
                    else
                    {
                        this.bankNameEdit.setText(((SelectableItem) (this.bankList.get(index))).getTitle());
                        this.bankNameEdit.setTag(((SelectableItem) (this.bankList.get(index))).getCode());
                    }

                }
                catch (Exception ex)
                {
                    Log.e("transfer", String.valueOf(ex.getMessage()));
                }
                break;
            case 4:// 选择常用银行
                try
                {
                    Bundle bunde = data.getExtras();
                    // A bank picked from the list sets the title as the text and the code as the
                    // tag, the same pair that case 3 sets.
                    SelectableItem bankVo = (SelectableItem) bunde.getSerializable("bankvo");
                    bankNameEdit.setText(bankVo.getTitle());
                    bankNameEdit.setTag(bankVo.getCode());

                }
                catch (Exception ex)
                {
                    Log.e("transfer", String.valueOf(ex.getMessage()));
                }
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) finishes. Every key returns false, so default
        // key handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

}
