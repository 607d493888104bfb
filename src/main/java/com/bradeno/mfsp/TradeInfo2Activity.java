/*
 * Loads the transaction list page by page, growing it as the user scrolls. onCreate builds a
 * footer with a spinner and loading text, attaches the adapter and scroll listener, then loads
 * page currentPage on a background thread and sends message 1 to a TradeInfo2MessageHandler. When
 * the list is scrolled to its end and no load thread is alive, onScroll starts a
 * TradeInfo2LoadThread. loadPage runs off the main thread and writes items and totalCount
 * directly, so every loader shares those fields with the handler and adapter classes.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeInfo2Activity extends BaseActivity implements AbsListView.OnScrollListener {
	
	Activity activity = this;	
	ListView listView;
	LinearLayout footerView;
	/**
	 * Starts at 1, and loadPage never changes it. totalCount stays 0 until a load sets it.
	 */
	int currentPage = 1;
	int totalCount = 0;
	private ProgressBar progressBar;
	TradeInfo2Adapter adapter = new TradeInfo2Adapter(this);
	/**
	 * Each row is a raw map with the keys tradename, tradedate, trademoney and uniid.
	 */
	List items = new ArrayList();
	private Thread loadThread;
	LayoutParams wrapParams = new LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	private LayoutParams fillParams = new LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	LayoutParams matchWrapParams = new LayoutParams(
			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	
	Handler handler = new TradeInfo2MessageHandler(this);
	
	/**
	 * The footer is a centred horizontal row: a spinner with 15 px of right padding, then text
	 * that fills the rest. It is added before setAdapter, which older ListView versions require
	 * for footers.
	 */
	private void initFooter()
	{		
		LinearLayout layoutloading = new LinearLayout(this);
		layoutloading.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(this);
		progressBar.setPadding(0, 0, 15, 0);
		layoutloading.addView(progressBar, wrapParams);

		TextView loadingText = new TextView(this);
		loadingText.setText("加载中...");
		loadingText.setGravity(Gravity.CENTER_VERTICAL);
		layoutloading.addView(loadingText, fillParams);
        
        layoutloading.setGravity(Gravity.CENTER);

		footerView = new LinearLayout(this);
		footerView.addView(layoutloading, wrapParams);
		footerView.setGravity(Gravity.CENTER);
		
		listView = (ListView)findViewById(R.id.tradelist);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}
	
	/**
	 * Sends request type 100 with the page number and appends the rows to items, setting
	 * totalCount. A failed request or empty response after rows were loaded sets totalCount to
	 * the row count; otherwise it, like an empty result array, adds a single "no
	 * transactions found" row and sets totalCount to 1. JSON errors are swallowed, and rows
	 * already appended in this call stay. Neither the adapter nor currentPage is touched here.
	 */
	final void loadPage(int pageNo)
	{
		Map map = new HashMap();
		// The page number is sent as a string under the form key tradeSummaryPage.pageNo.
		map.put("tradeSummaryPage.pageNo", String.valueOf(pageNo));
	  	String responseJson = "";
	  	
	  	try {
	  		// If the request throws, responseJson stays "" and the empty-response branch below
	  		// handles it.
	  		responseJson = MfspHttpClient.postAccountsRequest(100, map);
	  	} catch(Exception ex) {		  		
	  		ex.printStackTrace();
	  	}
	  	
	  	if (responseJson == null || "".equals(responseJson)) {
	  		if (!items.isEmpty()) {
	  			totalCount = items.size();
	  			return;
	  		}
	  		Map detailItem = new HashMap();
			detailItem.put("tradename", "没有查询到交易信息！");
			detailItem.put("tradedate", "");
			detailItem.put("trademoney", "");		
			detailItem.put("uniid", "");
			totalCount = 1;
			items.add(detailItem);
	  		return;
		}
  		
  		try {		
			JSONObject jsonHome = new JSONObject(responseJson);		
			JSONObject jsonSummaryPage = jsonHome.getJSONObject("tradeSummaryPage");			
			// org.json's getJSONObject and getJSONArray throw when the key is missing instead of
			// returning null. A reply without tradeSummaryPage or result therefore ends in the
			// silent catch with nothing added.
			if (jsonSummaryPage == null || jsonSummaryPage.getJSONArray("result").length() <= 0) {
				Map detailItem = new HashMap();
				detailItem.put("tradename", "没有查询到交易信息！");
				detailItem.put("tradedate", "");
				detailItem.put("trademoney", "");		
				detailItem.put("uniid", "");
				totalCount = 1;
				items.add(detailItem); 
				return;
			} 
			JSONArray jsonArr = jsonSummaryPage.getJSONArray("result");
			if (jsonArr != null && jsonArr.length() > 0) {
				for (int i=0;i<jsonArr.length();i++) {
					// Each array element is re-parsed from its string form into its own
					// JSONObject.
					JSONObject item = new JSONObject(jsonArr.get(i).toString());
					Map homeItem = new HashMap();    					    				    				    				   
					// For example, tradedate "X" and trademoney "12.50" become "(X)" and
					// "交易金额:12.50". A JSON null is read by getString as the text "null" and shown
					// that way.
					homeItem.put("tradedate", "(" + item.getString("tradedate") + ")");
					homeItem.put("trademoney", "交易金额:" + item.getString("trademoney"));
					homeItem.put("tradename", item.getString("tradename"));
					homeItem.put("uniid", item.getString("uniid"));
					items.add(homeItem);
				}	    				
			}
			// Read after the rows are appended. If totalCount is missing, the rows stay and
			// totalCount keeps its previous value.
			totalCount = jsonSummaryPage.getInt("totalCount");
			
		} catch (JSONException e) {
		 }	    	
  		
	}
	
	@Override
	protected void onTitleButtonClick(int id) {
		switch (id) {
		case 0:
			this.finish();
			break;
		
		case 1:
			Intent intent = new Intent(activity, MainActivity.class);
            startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.tradeinfolist);
        this.setTitleText("交易查询");
        this.setTitleButtons(R.drawable.btn_return, "", 0, "");
        
        initFooter();
		
		// The first page loads on its own thread; message 1 then shows its rows.
		loadThread = new Thread() {
			public void run() {
				loadPage(currentPage);
				handler.sendEmptyMessage(1);
			}
		};
		loadThread.start();
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount counts the footer too. With no rows yet, only the footer shows, so 0 + 1
		// == 1 and this fires at once; the alive first-page thread blocks a second start. With 20
		// rows and items 12 to 21 visible, 12 + 9 == 21 also triggers.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
			if (loadThread == null || !loadThread.isAlive()) {
				loadThread = new TradeInfo2LoadThread(this);
				loadThread.start();
			}
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
}
