/*
 * Entry screen for online-payment signing. All option texts, their icons and the next button share
 * one AlipayKTClickListener. loadData shows a wait dialog and starts AlipayKTSignThread.
 * handleSignStatus then uses alipayVo and signState to post a message through the handler, open
 * AlipayInfoActivity, or offer to sign. alipayVo and signState must both be set before
 * handleSignStatus runs, and the right title button opens help with source "zfb".
 */
package com.bradeno.mfsp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradeno.mfsp.vo.TextItem;

/**
 * 签约网上支付
 */
public class AlipayKTActivity extends BaseActivity {
    AlipayKTActivity activity = this;
    TextItem alipayVo;
    /**
     * signState starts at "-1", which matches none of the modes; message is read after what -1 is
     * posted.
     */
    String signState = "-1", message = "";
    ProgressDialog progressDialog;
    /**
     * A single listener instance serves all seven clickable views, so it must tell them apart
     * itself.
     */
    private View.OnClickListener clickListener = new AlipayKTClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置内容
        setContentLayout(R.layout.zfbkt);
        setTitleText("网上支付");
        setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");

        TextView signTextView = (TextView) findViewById(R.id.tv_sign);
        signTextView.setOnClickListener(clickListener);
        TextView unsignTextView = (TextView) findViewById(R.id.tv_unsign);
        unsignTextView.setOnClickListener(clickListener);
        TextView changeTextView = (TextView) findViewById(R.id.tv_change);
        changeTextView.setOnClickListener(clickListener);

        ImageView signImageView = (ImageView) findViewById(R.id.iv_sign);
        signImageView.setOnClickListener(clickListener);
        ImageView unsignImageView = (ImageView) findViewById(R.id.iv_unsign);
        unsignImageView.setOnClickListener(clickListener);
        ImageView changeImageView = (ImageView) findViewById(R.id.iv_change);
        changeImageView.setOnClickListener(clickListener);
        // 下一步
        Button nextBtn = (Button) findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(clickListener);
    }

    @Override
    protected void onTitleButtonClick(int buttonIndex) {
        switch (buttonIndex) {
        case 0:
            finish();
            break;
        default:
            Intent intent = new Intent(activity, AlipayHelpActivity.class);
            intent.putExtra("source", "zfb");
            activity.startActivity(intent);
            break;
        }
    }

    Handler handler = new AlipayKTHandler(this);

    /**
     * 显示等待框并开始加载
     */
    final void loadData() {
        // Cancelable, indeterminate dialog; the thread is started after it is shown.
        progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
        new AlipayKTSignThread(this).start();
    }

    /**
     * 处理签约提示
     */
    final void handleSignStatus() {
        // An account counts as present only if the trimmed subtitle is neither "" nor "null". With
        // an account and state "0", the message is posted. With an account and another state,
        // AlipayInfoActivity opens. With no account and state "0", it also opens. With no account
        // and another state, a dialog offers signing. For example, an empty subtitle with the
        // initial "-1" shows the dialog.
        boolean hasAlipayno = !alipayVo.getSubtitle().trim().equals("")
                && !alipayVo.getSubtitle().trim().equals("null");
        if (hasAlipayno) {
            if (signState.equals("0")) {
                message = "您已经签约，签约支付宝账号为" + alipayVo.getSubtitle();
                // The handler gets what -1 and reads message from this activity.
                handler.sendEmptyMessage(-1);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, AlipayInfoActivity.class);
                // signState becomes the "type" extra, which AlipayInfoActivity maps to its modes
                // "0", "1" and "2".
                intent.putExtra("type", signState);
                intent.putExtra("alipayvo", alipayVo);
                this.startActivity(intent);
                // Cleared after launching, so alipayVo must be loaded again before
                // handleSignStatus is next called.
                alipayVo = null;
            }
        } else {
            if (signState.equals("0")) {
                Intent intent = new Intent();
                intent.setClass(activity, AlipayInfoActivity.class);
                intent.putExtra("type", signState);
                intent.putExtra("alipayvo", alipayVo);
                this.startActivity(intent);
                alipayVo = null;
            } else {
                // 显示确认对话框
                final View dialogView = LayoutInflater.from(activity).inflate(
                        R.layout.dlg_common, null);
                TextView titleView = (TextView) dialogView.findViewById(R.id.title);
                TextView messageView = (TextView) dialogView.findViewById(R.id.content);
                titleView.setText("网上支付");
                messageView.setText("您还没有签约网上支付，是否现在签约？");
                // "否" has no listener and only dismisses; "是" runs AlipayKTDialogListener.
                new AlertDialog.Builder(activity).setView(dialogView).setNegativeButton(
                        "否", null).setPositiveButton("是",
                        new AlipayKTDialogListener(this)).show();
            }
        }
    }
}
