/*
 * Quick-pay account screen. onCreate shows a wait dialog and starts AlipayKTBackLoadThread.
 * fillOperationList then builds a five-row list with two information rows (account and limit) and
 * three action rows marked ">>". Item clicks go to AlipayKTBackItemClickListener. The right title
 * button opens help with source "zfb".
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bradeno.mfsp.vo.TextItem;

/**
 * 快捷支付个人账号信息
 */
public class AlipayKTActivityBack extends BaseActivity {
    AlipayKTActivityBack activity = this;
    TextItem alipayVo;
    /**
     * signState starts at "-1" and message starts empty.
     */
    String signState = "-1", message = "";
    ProgressDialog progressDialog;
    private View.OnClickListener clickListener = new AlipayKTBackClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置内容
        setContentLayout(R.layout.upcard);
        setTitleText("快捷支付");
        setTitleButtons(R.drawable.btn_return, "", 0, "帮助");
        // 数据初始化
        loadData();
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

    Handler handler = new AlipayKTBackHandler(this);

    /**
     * 初始化数据
     */
    private void loadData() {
        progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
        new AlipayKTBackLoadThread(this).start();
    }

    /***
     * 填充操作列表
     */
    final void fillOperationList(String alipayno, String limitamount) {
        // Row order fixes the click positions: 0 account, 1 limit, 2 sign, 3 change limit and 4
        // terminate.
        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        // 支付宝账号
        Map<String, String> item0 = new HashMap<String, String>();
        // The leading spaces are part of the displayed title.
        item0.put("title", "    支付宝账号：");
        item0.put("content", alipayno);
        // An empty flag leaves the row without the ">>" marker that the action rows show.
        item0.put("flag", "");
        items.add(item0);
        // 支付限额
        Map<String, String> item1 = new HashMap<String, String>();
        item1.put("title", "快捷支付限额：");
        item1.put("content", limitamount);
        item1.put("flag", "");
        items.add(item1);
        // 签约快捷支付
        Map<String, String> item2 = new HashMap<String, String>();
        item2.put("title", "签约快捷支付");
        item2.put("content", "");
        item2.put("flag", ">>");
        items.add(item2);
        // 修改支付限额
        Map<String, String> item3 = new HashMap<String, String>();
        item3.put("title", "修改支付限额");
        item3.put("content", "");
        item3.put("flag", ">>");
        items.add(item3);
        // 解约快捷支付
        Map<String, String> item4 = new HashMap<String, String>();
        item4.put("title", "解约快捷支付");
        item4.put("content", "");
        item4.put("flag", ">>");
        items.add(item4);
        // 初始化操作列表
        ListView theList = (ListView) findViewById(R.id.lstOperation);
        // Keys and view ids pair up by array index: title to myinfo_title, content to
        // myinfo_content and flag to myinfo_enter.
        SimpleAdapter myAdapter = new SimpleAdapter(this, items, R.layout.myinfoitem1,
                new String[] { "title", "content", "flag" }, new int[] { R.id.myinfo_title,
                        R.id.myinfo_content, R.id.myinfo_enter });
        theList.setAdapter(myAdapter);
        theList.setOnItemClickListener(new AlipayKTBackItemClickListener(this));
    }

}
