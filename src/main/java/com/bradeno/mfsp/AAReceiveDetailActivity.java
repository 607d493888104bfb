/*
 * Shows one AA collection from the "receiveitem" extra and runs server request 521 for it.
 * bindReceive fills the header and stores transseq as the tag of reasonView, then starts
 * AAReceiveDetailLoadThread. queryMemberPayments sends a query chosen by transType and reports the
 * outcome only through the handler. Before each message it sets the message field, and it adds
 * member rows to memberList. The handler message codes are 1 for a loaded list, 4 for type-4
 * success, 0 for type-5 success, -1 for failures and -4 for a list response without transInfoList.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

/**
 * AA收款详情
 */
public class AAReceiveDetailActivity extends BaseActivity {
    ProgressDialog progressDialog;
    
    TextView reasonView;
    private TextView accountView;
    private TextView createTimeView;
    
    LinearLayout usersLayout; 
    LayoutInflater inflater;

    Activity activity = this;
    /**
     * Holds the text for the most recent handler message; it is written before each
     * sendEmptyMessage.
     */
    String message = "";
    /**
     * Filled by queryMemberPayments for transType "3". Entries are appended, and no method here
     * clears the list, so repeated queries add to it.
     */
    ArrayList memberList = new ArrayList();
    
    Button closeButton;

    private Handler handler = new AAReceiveDetailHandler(this);



    /**
     * 绑定页面
     */
    private void bindReceive() {
        reasonView = (TextView) findViewById(R.id.tv_aa_stuff);
        usersLayout = (LinearLayout) findViewById(R.id.ll_aapay_users);
        accountView = (TextView) findViewById(R.id.tv_aa_account);
        createTimeView = (TextView) findViewById(R.id.tv_createtime);
        TextView statusView = (TextView) findViewById(R.id.tv_receivestatus);
        
        LinearLayout mbankAccount = (LinearLayout) findViewById(R.id.ll_payaccount);
        LinearLayout otherAccount = (LinearLayout) findViewById(R.id.ll_mbank_account);
        TextView bankView = (TextView) findViewById(R.id.tv_bank);
        TextView account = (TextView) findViewById(R.id.tv_account);
        TextView accountname = (TextView) findViewById(R.id.tv_accountname);
        
        HashMap receiveItem = (HashMap) getIntent().getExtras().getSerializable("receiveitem");
        
        reasonView.setText((CharSequence) receiveItem.get("transreason"));
        // The sequence number is stored as the tag on reasonView. This happens before AAReceiveDetailLoadThread
        // is started below.
        reasonView.setTag(receiveItem.get("transseq"));
        createTimeView.setText((CharSequence) receiveItem.get("transdate"));
        statusView.setText((CharSequence) receiveItem.get("transstatus"));
        
        new AAReceiveDetailLoadThread(this).start();

        // transtype "1" shows the name with the in-app account suffix and hides ll_payaccount.
        // Otherwise ll_mbank_account is hidden, and transname fills both the account view and the
        // account-name view. No bank name is set here.
        if (((String) receiveItem.get("transtype")).equals("1")) {
            accountView.setText((String) receiveItem.get("transname") + "【掌钱账户】");
            mbankAccount.setVisibility(View.GONE);
        } else {
            otherAccount.setVisibility(View.GONE);
            accountView.setText((CharSequence) receiveItem.get("transname"));
            account.setText((CharSequence) receiveItem.get("transcard"));
            accountname.setText((CharSequence) receiveItem.get("transname"));
        }
    }

    
    /**
     * 查询成员交易信息
     */
    @SuppressWarnings("unchecked")
    final void queryMemberPayments(int index, String transseq, String transType) {
        // The request map depends on transType: "3" sends transeq and zfbktVersion "1,0", "4"
        // sends collorderid and "5" sends closetranseq, all with the same transseq value. Any
        // other type sends only transquerytype.
        String queryResult = null;
        Map data = new HashMap();

        if (transType.equals("3")) {
            data.put("transeq", transseq);
            data.put("zfbktVersion", "1,0");
        } else if (transType.equals("4")) {
            data.put("collorderid", transseq);
        } else if (transType.equals("5")) {
            data.put("closetranseq", transseq);
        }
        data.put("transquerytype", transType);

        try { 
            // 服务器查询返回结果
            queryResult = MfspHttpClient.queryTransRequest(521, data);
        } catch (Exception e) {
            // A failed request sends -1 with the prefix plus ErrorMessages' text, and returns so
            // that nothing is parsed.
            message = "查询AA成员付款信息失败，" + ErrorMessages.getExceptionMessage(activity,e);
            handler.sendEmptyMessage(-1); 
            return;
        }

        // A null or empty reply skips parsing and sends -1 with the retry message.
        if (queryResult != null && !"".equals(queryResult)) {
            try {
                // 获取返回数据并放入Map中 
                JSONObject obj = new JSONObject(queryResult);
                // For type "3", each array element is parsed again from its string form. The obj
                // variable is reused, so after the loop it holds the last element.
                if (transType.equals("3")) {
                    if (obj.has("transInfoList")) {
                        JSONArray jArray = obj.getJSONArray("transInfoList");
                        // A present but empty transInfoList still sends 1, with nothing added to
                        // memberList.
                        if (jArray != null && jArray.length() > 0) {
                            for (int i=0; i<jArray.length(); i++) {
                                obj = new JSONObject(jArray.get(i).toString());
                                
                                Map map = new HashMap();
                                String transamount = obj.getString("transamount");
                                // For a JSON null, org.json's getString returns the text "null",
                                // which is replaced by an empty string. transstatus, transseq,
                                // collection and transbankname are stored without this
                                // replacement.
                                if (transamount == null || "null".equals(transamount)) {
                                    transamount = "";
                                }
                                map.put("transamount", transamount);
                                map.put("transstatus", obj.getString("transstatus"));
                                
                                String transcurmobile = obj.getString("transcurmobile");
                                if (transcurmobile == null || "null".equals(transcurmobile)) {
                                    transcurmobile = "";
                                }
                                map.put("transcurmobile", transcurmobile);
                                
                                String transcusname = obj.getString("transcusname");
                                if (transcusname == null || "null".equals(transcusname)) {
                                    transcusname = "";
                                }
                                map.put("transcusname", transcusname);
                                
                                String transorder = obj.getString("transorder");
                                if (transorder == null || "null".equals(transorder)) {
                                    transorder = "";
                                }
                                map.put("transorder", transorder);
                                
                                map.put("transseq", obj.getString("transseq"));
                                
                                String transreason = obj.getString("transreason");
                                if (transreason == null || "null".equals(transreason)) {
                                    transreason = "";
                                }
                                map.put("transreason", transreason);
                                map.put("collection", obj.getString("collection"));
                                map.put("transbankname", obj.getString("transbankname"));
                                
                                memberList.add(map);
                            }
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        // A type "3" reply without transInfoList sends -4 with the server's
                        // resdesc as the message.
                        message = obj.getString("resdesc");
                        handler.sendEmptyMessage(-4);
                    }
                } else if (transType.equals("4")) {
                    // The message is collresdesc whether or not the call succeeded; only
                    // collrescode "00" counts as success and sends 4.
                    message = obj.getString("collresdesc");
                    if (obj.getString("collrescode").equals("00")) {
                        handler.sendEmptyMessage(4);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } else if (transType.equals("5")) {
                    // Type "5" works the same way with closeresdesc and closerescode; success
                    // sends 0.
                    message = obj.getString("closeresdesc");
                    if (obj.getString("closerescode").equals("00")) {
                        handler.sendEmptyMessage(0);
                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                }
            } catch (Exception e) {    
                // Any parse failure, including a missing key, sends -1. Rows added to memberList
                // before the failure are kept.
                message = "获取数据有误！";
                handler.sendEmptyMessage(-1);
            }
        } else {
            message = "查询AA成员付款信息失败，请重试";
            handler.sendEmptyMessage(-1);
        }
    }


    @Override
    protected void onTitleButtonClick(int index) {
        if (index == 0) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 2 forwards the "usermap" extra under the key "userMap" with result 2. "userMap"
        // is the key AAPayNewActivity reads for result 2.
        switch (resultCode) {
        case 2:
            try {
                HashMap map = (HashMap) data.getExtras().getSerializable("usermap"); 
                Intent intent = new Intent();
                intent.putExtra("userMap", map);
                this.setResult(2, intent);
                finish();
            } catch (Exception e) {
                Log.e("aa", String.valueOf(e.getMessage()));
            }
            break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.aareceivedetail);

        this.setTitleText("AA收款详情");
        this.setTitleButtons(R.drawable.btn_return, "", 0, "");
        inflater = LayoutInflater.from(activity);

        Button btn_aa_close = (Button) findViewById(R.id.btn_aa_close);
        HashMap receiveItem = (HashMap)activity.getIntent().getExtras().getSerializable("receiveitem");

        // The close button is shown only when the status is exactly "未完成". The listener is
        // attached in either case.
        if ( !((String) receiveItem.get("transstatus")).equals("未完成") ) {
            btn_aa_close.setVisibility(View.GONE);
        }
        btn_aa_close.setOnClickListener(new CloseReceiptClickListener(this));

        // bindReceive reads the same extra again and starts the load thread, so it runs after the
        // title and close button are set up.
        bindReceive();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the screen. False is returned in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
