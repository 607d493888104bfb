/*
 * Lists the user's scan-to-buy orders: onCreate sends list item clicks to
 * ScanBuyOrderItemClickListener and starts ScanBuyOrderLoadThread behind a progress dialog. The
 * fields are package-visible, so the thread, ScanBuyOrderListHandler and the listener, each given
 * this activity, can reach the dialog, the list view and the orders collection.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanBuyOrderListActivity extends BaseActivity {
    Activity activity = this;
    ProgressDialog progressDialog;
    String         resultMessage = "";
    ListView      orderListView;
    ArrayList     orders;
    
    Handler       handler = new ScanBuyOrderListHandler(this);
    
    
    /**
     * The dialog is indeterminate and can be cancelled; it is kept in the field so code outside
     * this method can dismiss it.
     */
    final void loadOrders(){
       progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......", true, true);
       new ScanBuyOrderLoadThread(this).start();
    }
    
    /**
     * Adds one placeholder row labelled "无记录" with empty strings under the other keys, so an empty
     * result still shows a line; orders must already exist, or the add fails.
     */
    final void addEmptyOrder(){
        HashMap <String,Object>entity = new HashMap <String,Object>(); 
        entity.put("payAmount", "");
        entity.put("busiStatus", "");
        entity.put("orderId", "");
        entity.put("createTime", "");
        entity.put("payPhone", "");
        entity.put("proName", "无记录");
        orders.add(entity);
    }

    @Override
    protected void onTitleButtonClick(int btnIndex) {
	switch (btnIndex) {
    	case 0: {
    		this.finish();
    		break;
    	}
    	default:
    		break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
		
	setContentLayout(R.layout.scanbuyorderlist);
	setTitleText("我的订单");
	setTitleButtons(R.drawable.btn_return, "", 0, "");
	this.orderListView = (ListView) findViewById(R.id.orderlist);
	this.orderListView.setOnItemClickListener(new ScanBuyOrderItemClickListener(this));
	loadOrders();
	
    }
}
