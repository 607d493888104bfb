/*
 * One screen for three online-payment operations, chosen by the "type" extra: "0" sign, "1"
 * terminate and "2" change the limit. Each mode picks a layout and title. Then every mode starts
 * AlipayInfoKeyThread behind a wait dialog, fills the email and limit from the "alipayvo" TextItem
 * and wires the submit button to AlipaySubmitListener. Back, from the key or the title button,
 * asks for confirmation only when hasChanged is true. The PassGuard native library is loaded once,
 * when the class is loaded, before any PassGuardEdit in these layouts is used.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.passguard.PassGuardEdit;

import com.bradeno.mfsp.vo.TextItem;

/**
 * 支付宝网上支付信息类
 */
public class AlipayInfoActivity extends BaseActivity {
    Activity activity = this;
    EditText emailEdit, limitEdit, limitAmountEdit;
    PassGuardEdit pwdEdit;
    ProgressDialog progressDialog;
    /**
     * title holds the mode's heading; the other strings start empty.
     */
    String lastMessage = "", type = "", source = "", mode = "", title;
    private boolean hasChanged = false;
    private TextItem userContact = new TextItem();

    @Override
    protected void onTitleButtonClick(int buttonIndex) {
        switch (buttonIndex) {
        case 0:
            if (hasChanged)
                showConfirmDialog("确认退出", "确认退出当前页面？");
            else
                finish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置内容
        type = activity.getIntent().getExtras().getString("type");
        if (type.equals("2")) {
            setContentLayout(R.layout.modifyalipayinfo);
            title = "修改网上支付限额";
            setTitleText("修改网上支付限额");
            // limitEdit is found only in mode "2" and stays null otherwise.
            limitEdit = (EditText) findViewById(R.id.et_limitAmount);
        } else if (type.equals("1")) {
            setContentLayout(R.layout.alipayinfo);
            LinearLayout LinearLayout01 = (LinearLayout) findViewById(R.id.ll_line);
            LinearLayout LinearLayout02 = (LinearLayout) findViewById(R.id.ll_limitAmout);
            // In terminate mode the line and limit rows are hidden and the email is made
            // non-focusable, so it is shown but cannot be edited.
            LinearLayout01.setVisibility(View.GONE);
            LinearLayout02.setVisibility(View.GONE);
            emailEdit = (EditText) findViewById(R.id.et_zfb_email);
            emailEdit.setFocusable(false);
            title = "解约网上支付";
            setTitleText("解约网上支付");
        } else if (type.equals("0")) {
            setContentLayout(R.layout.alipayinfo);
            setTitleText("签约网上支付");
            // These views exist only in mode "0". The input area is shown and the web area and its
            // bar are hidden.
            webkitLayout = (LinearLayout) findViewById(R.id.ll_activation_webkit);
            inputLayout = (LinearLayout) findViewById(R.id.ll_activation_input);
            webView = (WebView) findViewById(R.id.activation_webview);
            webBarInfo = (TextView) findViewById(R.id.activation_webkit_barInfo);
            title = "签约网上支付";
            webBarInfo.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            webkitLayout.setVisibility(View.GONE);
        }
        setTitleButtons(R.drawable.btn_return, "", 0, "");
        pwdEdit = (PassGuardEdit) findViewById(R.id.et_tradepwd);
        // 获得数据
        loadData();
        // 控件初始化
        Bundle bundle = activity.getIntent().getExtras();
        TextItem vo = (TextItem) bundle.getSerializable("alipayvo");
        // Looked up again for every mode, so each layout used above must contain et_zfb_email and
        // et_zfb_limitAmount.
        emailEdit = (EditText) findViewById(R.id.et_zfb_email);
        limitAmountEdit = (EditText) findViewById(R.id.et_zfb_limitAmount);
        emailEdit.setText(vo.getSubtitle());
        try {
            // The detail is divided by 100 and suffixed with 元; for example "15000" shows
            // "150.0元". Text that does not parse as a number is shown unchanged.
            limitAmountEdit.setText(Double.parseDouble(vo.getDetail()) / (double) 100 + "元");
        } catch (Exception e) {
            limitAmountEdit.setText(vo.getDetail());
        }

        // 按钮监听
        Button nextBtn = (Button) findViewById(R.id.btn_act_activation);
        nextBtn.setOnClickListener(new AlipaySubmitListener(this));
    }

    private void loadData() {
        progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
        new AlipayInfoKeyThread(this).start();
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        // Back is reported as handled (true) so the system does not also close the screen; every
        // other key returns false.
        boolean flag = false;
        if (keyCoder == KeyEvent.KEYCODE_BACK) {
            flag = true;
            if (hasChanged)
                showConfirmDialog("确认退出", "确认退出当前页面？");
            else
                finish();
        }

        return flag;
    }

    static
    {
    	// Runs once when the class loads, before any instance creates a PassGuardEdit.
    	System.loadLibrary("PassGuard");
    }
    Handler handler = new AlipayInfoHandler(this);

    /**
     * 显示确认对话框
     */
    private void showConfirmDialog(String title, String message) {
        // The title parameter shadows the title field. "确定" runs AlipayInfoExitListener; "取消" has
        // no listener and only dismisses the dialog.
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dlg_common,
                null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.title);
        TextView messageView = (TextView) dialogView.findViewById(R.id.content);
        titleView.setText(title);
        messageView.setText(message);
        // 显示对话框
        new AlertDialog.Builder(activity).setView(dialogView).setPositiveButton("确定",
                new AlipayInfoExitListener(this)).setNeutralButton("取消", null).show();
    }

    /**
     * Set only in mode "0" and null in the other modes.
     */
    private LinearLayout inputLayout, webkitLayout;
    private WebView webView;
    private TextView webBarInfo;
}
