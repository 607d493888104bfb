/*
 * Shows paged records of convenience-fee accounts for the fee type given by the "feetype" extra.
 * onCreate builds a list with a loading footer, reads the fee type, shows a cancelable dialog and
 * starts a RecordLoadThread3. loadPage posts request 691 with the page number and fee type. It
 * appends one map per returned row to records and updates totalCount, or sends message -4 with
 * errorDesc when the reply has no page object. Whenever the list reaches its bottom, onScroll
 * compares records.size() with totalCount. It drops the footer when all records are loaded, or
 * starts a RecordLoadMoreThread if none is running.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 便民缴费单号记录
 */
public class PayFeeRecordActivity extends BaseActivity implements AbsListView.OnScrollListener {
	Activity activity = this;
	int pageNo = 1;	//页数
	/**
	 * Holds the server's total for the query, or 1 after a placeholder row; onScroll treats the
	 * list as complete once records reaches it.
	 */
	int totalCount = 0;	//记录数
	RecordAdapter2 adapter = new RecordAdapter2(this);	//缴费记录数据适配器
	ListView tradeListView;	//缴费记录列表
	/**
	 * Each element is a HashMap with the keys account_no, account_name, company_no, region_code,
	 * trans_type and company_name.
	 */
	List records = new ArrayList();	//缴费记录，以map键值对作为元素
	LinearLayout footerLayout;	//缴费记录列表尾对象
	ProgressDialog progressDialog;	//加载提示
	private Thread queryThread;	//任务线程
	private ProgressBar progressBar;	//进度条组件	
	/**
	 * Set from the reply's resdesc just before message -4 is sent.
	 */
	String errorDesc = "";	
	private String feeType = "";	//付款种类
	
	Handler handler = new PayFeeRecordHandler(this);
	
	private void initListView() {
		LinearLayout layout = new LinearLayout(this);	//缴费记录加载提示布局
		layout.setOrientation(LinearLayout.HORIZONTAL);
        progressBar = new ProgressBar(this);	//进度条组件
        progressBar.setPadding(0, 0, 15, 0);
        layout.addView(progressBar);
        
        TextView textView = new TextView(this);	// 加载中文字
        textView.setTextColor(Color.BLACK);
        textView.setText("加载中...");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(textView);
        
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);	// 背景
		layout.setLayoutParams(
		        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));	//布局参数
		
		footerLayout = new LinearLayout(this);
		footerLayout.addView(layout);
		
		tradeListView = (ListView) findViewById(R.id.tradelist);
		// Added before setAdapter, as older ListView versions require for footers.
		tradeListView.addFooterView(footerLayout);
		tradeListView.setAdapter(adapter);	//设置显示数据适配器
		tradeListView.setOnScrollListener(this);
		tradeListView.setOnItemClickListener(new RecordItemClickListener2(this));
	}
	
	// 每次加载指定页面的数据
	final void loadPage(int page_number) {
		Map<String, String> params = new HashMap<String, String>();	//构建请求参数
		String result = "";
		// page_number goes out as text, so page 2 is sent as "2".
		params.put("tmfEasyPayHisPage.pageNo", String.valueOf(page_number));
		params.put("easypay_type", feeType);
		
		try {// 发送请求，获取json字符串
			// Any exception is printed and leaves result empty, so the request falls into the
			// empty branch below.
			result = com.bradeno.mfsp.helper.MfspHttpClient.postAccountsRequest(691, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// An empty or failed response adds a single "无数据！" row and sets totalCount to 1, so
		// onScroll treats the list as complete and drops the footer. If rows are already loaded,
		// no row is added and totalCount is set to the row count instead.
		if (result == null || "".equals(result)) {
			if (!records.isEmpty()) {
				this.totalCount = records.size();
				return;
			}
			HashMap map = new HashMap();
			map.put("account_no", "无数据！");
			map.put("account_name", "");
			map.put("company_no", "");
			map.put("region_code", "");
			map.put("trans_type", "");
			map.put("company_name", "");
				
			this.totalCount = 1;
			records.add(map);
		} else {
			try {//数据解析			
				JSONObject resultJson = new JSONObject(result);					
				// A reply without tmfEasyPayHisPage counts as an error, and records and totalCount
				// stay as they were.
				if(resultJson.has("tmfEasyPayHisPage")) {
					JSONObject pageJson = resultJson.getJSONObject("tmfEasyPayHisPage");
					if(pageJson != null && pageJson.getJSONArray("result").length()>0) {
						JSONArray jsonArray = pageJson.getJSONArray("result");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								// A row missing any of the six fields throws, and the catch below
								// returns; rows added earlier in this page stay, and totalCount
								// keeps its old value.
								JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
								HashMap map = new HashMap();
								map.put("account_no", jsonObject.getString("account_no"));
								map.put("account_name", jsonObject.getString("account_name"));
								map.put("company_no", jsonObject.getString("company_no"));
								map.put("region_code", jsonObject.getString("region_code"));
								map.put("trans_type", jsonObject.getString("trans_type"));
								map.put("company_name", jsonObject.getString("company_name"));
								records.add(map);
							}
						}
						// With a totalCount of 25 and 20 rows loaded, a scroll to the bottom
						// starts another load; at 25 rows the footer is removed.
						this.totalCount = pageJson.getInt("totalCount");
					} else {
						HashMap map = new HashMap();
						map.put("account_no", "无数据！");
						map.put("account_name", "");
						map.put("company_no", "");
						map.put("region_code", "");
						map.put("trans_type", "");
						map.put("company_name", "");
						this.totalCount = 1;
						records.add(map);
					}
				} else {
					// A reply without resdesc throws here and the catch below swallows it, so no
					// message is sent.
					this.errorDesc = resultJson.getString("resdesc");
					handler.sendEmptyMessage(-4);
				}
			} catch (Exception ex) {
				return;//失败
			}
		}
	}
	
	// 滚动到底部时加载更多
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer: 10 rows plus the footer make 11, so a first visible
		// item of 3 with 8 visible counts as the bottom.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {	//判断滚动到底部
			if (records.size() >= this.totalCount) {	//已全部加载
				tradeListView.removeFooterView(footerLayout);	//清除表尾
			} else if (queryThread == null || !queryThread.isAlive()) {	//防重复打开
	    		queryThread =new RecordLoadMoreThread(this);
	    		queryThread.start();	//开始更多数据加载
	    	}
	    }
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void onTitleButtonClick(int buttonId) {
		switch (buttonId) {
        case 0:
        	finish();
        	break;
        case 1:
        	startActivity(new Intent(this, MainActivity.class));
        	break;
        default:
        	break;
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.tradeinfolist);
		setTitleText("便民缴费单号记录");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		
		initListView();
		
		// Read before the load thread starts, because loadPage sends it as easypay_type.
		feeType = this.getIntent().getExtras().getString("feetype");	// 得到付款种类

		// Cancelable, so the user may dismiss it while the load thread keeps running.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);
    	new RecordLoadThread3(this).start();
	}
}
