package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.bradeno.mfsp.view.MenuAdapter;
import com.bradeno.mfsp.vo.LabeledCount;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Payee step of the transfer. It loads the bank list in the background and offers a drop-down menu
 * from the right title button.
 */
public class FlashTrans_InActivity extends BaseActivity {
    Activity activity = this;
    String errorMessage = "";
    PopupWindow menuWindow;
    private View menuView;
    ArrayList menuItems = new ArrayList();
    ProgressDialog progressDialog;

    @Override
    protected void onTitleButtonClick(int id) {
        switch (id) {
            case 0:
                finish();
                break;
            case 1:
                // menuWindow is built in onCreate, so it exists by the time a title button can be
                // pressed. The soft keyboard is hidden so it does not cover the popup.
                menuWindow.showAsDropDown(findViewById(R.id.rightButton), -5, 2);
                menuWindow.update();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(accountNameEdit.getWindowToken(), 0);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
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
            // Result code 3 fills the payee from "accountmap" using the keys accountname,
            // accountno and bankno. If no bank code matches, the first bank is selected. Any
            // failure, such as a null intent or bankList still being null before loading, is
            // swallowed and leaves the fields partly filled.
            case 3:
                try {
                    Bundle atm = intent.getExtras();
                    HashMap am = (HashMap) atm.getSerializable("accountmap");
                    accountNameEdit.setText((CharSequence) am.get("accountname"));

                    cardNoEdit.setText((CharSequence) am.get("accountno"));

                    int foundIndex = 0;
                    // Indexes into bankList are passed to the spinner, so bankList must be in the
                    // same order as the spinner's adapter.
                    for (int i = 0; i < bankList.size(); i++) {
                        SelectableItem si = (SelectableItem) bankList.get(i);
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

    Handler handler = new InMessageHandler(this);

    Spinner bankSpinner;

    EditText cardNoEdit;

    EditText accountNameEdit;

    EditText shortMsgEdit;

    EditText shortMsgMobileEdit;

    CheckBox shortMsgCheckBox;

    ArrayList bankList;

    public void loadData() {
        progressDialog =
                ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
        new BankListLoadThread5(this).start();
    }
    
    /**
     * Builds the popup only once. Later calls keep the existing window.
     */
    private void initMenu() {
        if (menuWindow == null) {
            menuView = LayoutInflater.from(activity).inflate(R.layout.dlg_menu, null);
            menuWindow = new PopupWindow(menuView,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            // A PopupWindow needs a background drawable before outside touches and the back key
            // will dismiss it.
            menuWindow.setBackgroundDrawable(new BitmapDrawable());
            menuWindow.setFocusable(true);
            menuWindow.setOutsideTouchable(true);

            menuWindow.setAnimationStyle(R.style.popdown_anim_style);
            ListView lstMenu = (ListView) menuView.findViewById(R.id.lstmenu);
            ArrayList list = new ArrayList();
            list.add(new LabeledCount("帮助", R.drawable.id));
            list.add(new LabeledCount("查询", R.drawable.id));
            MenuAdapter adapter = new MenuAdapter(activity, list);
            lstMenu.setAdapter(adapter);

            lstMenu.setOnItemClickListener(new BankRecordItemClickListener(this, lstMenu));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.flashtrans_in);
        setTitleText("超级转账");
        setTitleButtons(R.drawable.btn_return, "",
                R.drawable.topbar_btn_search, "");

        nextButton = (Button) findViewById(R.id.btn_next);
        cardNoEdit = (EditText) findViewById(R.id.et_cardNo);
        bankSpinner = (Spinner) findViewById(R.id.sp_bank);
        accountNameEdit = (EditText) findViewById(R.id.et_transin_accountname);
        shortMsgEdit = (EditText) findViewById(R.id.et_transin_shortmsgcontent);
        shortMsgMobileEdit = (EditText) findViewById(R.id.et_transin_shortmess_mobile);
        shortMsgCheckBox = (CheckBox) findViewById(R.id.cb_transin_shortmsg);
        ImageView refresh = (ImageView) findViewById(R.id.img_choose);

        shortMsgCheckBox.setOnCheckedChangeListener(new ShortMsgCheckListener(
                this));

        refresh.setOnClickListener(new InRefreshListener(this));

        nextButton.setOnClickListener(new InSubmitListener(this));

        // The bank list loads asynchronously. The menu is built synchronously right after, so it
        // is ready before any button press.
        loadData();
        initMenu();

    }

    private Button nextButton;


    /**
     * Starts a background thread with no progress dialog, unlike loadData.
     */
    public void reloadData() {
        RecentTransLoadThread lt = new RecentTransLoadThread(this);
        lt.start();
    }
}
