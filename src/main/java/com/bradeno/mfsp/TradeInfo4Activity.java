/*
 * Loads the transaction list page by page, with signed amounts, a status column and a server error
 * path. onCreate builds a white footer and shows a cancelable progress dialog, then starts a
 * TradeInfo4LoadThread for the first page. When the list's end is reached, onScroll compares
 * items.size() with totalCount. If all rows are loaded it removes the footer; otherwise it starts
 * a TradeInfo4LoadMoreThread, unless the previous one is still alive. loadPage runs on those
 * threads, writes items, totalCount and errorMessage, and sends message -4 to a TradeInfo4Handler
 * when the server replies without a page.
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
import org.json.JSONObject;

public class TradeInfo4Activity extends BaseActivity implements AbsListView.OnScrollListener {
	
	Activity activity = this;	
	ListView listView;
	LinearLayout footerView;
	ProgressDialog progressDialog;
	int currentPage = 1;
	int totalCount = 0;
	private ProgressBar progressBar;
	
	TradeInfo4Adapter adapter = new TradeInfo4Adapter(this);
	List items = new ArrayList();
	private Thread loadThread;	
	/**
	 * Holds the server's resdesc text. loadPage sets it before sending -4, so the handler can read
	 * it.
	 */
	String errorMessage = "";
	
	Handler handler = new TradeInfo4Handler(this);
	
	@SuppressWarnings("deprecation")
	private void initFooter()
	{		
		LinearLayout layoutloading = new LinearLayout(this);
		layoutloading.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(this);
		progressBar.setPadding(0, 0, 15, 0);
		// No layout params are given here, so ViewGroup.addView gives the spinner and text the
		// layout's defaults.
		layoutloading.addView(progressBar);

		TextView loadingText = new TextView(this);
		loadingText.setTextColor(Color.BLACK);
		loadingText.setText("加载中...");
		loadingText.setGravity(Gravity.CENTER_HORIZONTAL);
		layoutloading.addView(loadingText);
        layoutloading.setGravity(Gravity.CENTER);
        layoutloading.setBackgroundColor(Color.WHITE);
        // Setting params on the inner row before it is added means footerView.addView at the next
        // step keeps them, so the row fills the list's width.
        layoutloading.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		footerView = new LinearLayout(this);
		footerView.addView(layoutloading);

		listView = (ListView)findViewById(R.id.tradelist);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
	}
	
	/**
	 * Sends request type 100 with the page number and appends the rows to items, setting
	 * totalCount. A failed request or empty response while no rows are loaded, or an empty result
	 * array, adds a single "no transactions found" row and sets totalCount to 1. A failed request
	 * or empty response after rows are loaded adds nothing and sets totalCount to the row count, so
	 * paging stops. A status of "00" shows as "成功". A reply without tradeSummaryPage adds no
	 * rows, stores resdesc in errorMessage and sends -4. Any exception, including a missing
	 * resdesc, is swallowed.
	 */
	final void loadPage(int pageNo)
	{
		Map map = new HashMap();
		// The page number is sent as a string under tradeSummaryPage.pageNo.
		map.put("tradeSummaryPage.pageNo", String.valueOf(pageNo));
	  	String responseJson = "";
	  	
	  	try {
	  		// If the request throws, responseJson stays "" and falls into the branch below.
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
			detailItem.put("status", "");		
			detailItem.put("uniid", "");
			totalCount = 1;
			items.add(detailItem);
	  		return;
		}
	  	
	  	try {		
			JSONObject jsonHome = new JSONObject(responseJson);
			// has() tells a normal page apart from an error reply before getJSONObject, which
			// would throw on a missing key.
			if (jsonHome.has("tradeSummaryPage")) {
				JSONObject jsonSummaryPage = jsonHome.getJSONObject("tradeSummaryPage");			
				if (jsonSummaryPage == null || jsonSummaryPage.getJSONArray("result").length() <= 0) {
					Map detailItem = new HashMap();
					detailItem.put("tradename", "没有查询到交易信息！");
					detailItem.put("tradedate", "");
					detailItem.put("trademoney", "");
					detailItem.put("status", "");		
					detailItem.put("uniid", "");
					totalCount = 1;
					items.add(detailItem); 
					return;
				} 
				JSONArray jsonArr = jsonSummaryPage.getJSONArray("result");
				if (jsonArr != null && jsonArr.length() > 0) {
					for (int i=0;i<jsonArr.length();i++) {
						// Each element is re-parsed from its string form.
						JSONObject item = new JSONObject(jsonArr.get(i).toString());
						Map homeItem = new HashMap();    					    				    				    				   
						String tradedate = "";
						// getString reads a JSON null as the text "null", which becomes "". Each
						// "T" turns into a space between the date part and the time part.
						tradedate = item.getString("tradedate") == null || "null".equals(item.getString("tradedate"))?"":item.getString("tradedate"); 
						if (tradedate != null)
							tradedate = tradedate.replace("T", " ");
						homeItem.put("tradedate", tradedate);	    				
						   	
						// Direction code "00" gives "+" and any other value gives "-". For
						// example, "00" with money "12.50" becomes "+12.50元", and another code
						// with "3" becomes "-3元". If the direction key is missing, getString
						// throws and this row and the rest of the page are skipped.
						String trademoneyinorout = item.getString("trademoneyinorout").equals("00")?"+":"-";
						String s = item.getString("trademoney");	    					
						trademoneyinorout = s == null || "null".equals(s) ? "" : trademoneyinorout + s + "元";	    				
						homeItem.put("trademoney", trademoneyinorout);
						s = item.getString("tradename");
						s = (s == null || "null".equals(s))?"":s;
						homeItem.put("tradename", s);
						   	
						s = item.getString("status");
						// Status "null" becomes "", "00" becomes "成功", and any other code is shown
						// as it is.
						s = (s == null || "null".equals(s))?"":"00".equals(s)?"成功":s;
						homeItem.put("status", s);
																				    					
						s = item.getString("uniid");
						s = (s == null || "null".equals(s))?"":s;
						homeItem.put("uniid", s);
						items.add(homeItem);
					}	    				
				}
				// If totalCount is missing, the rows already added stay and totalCount keeps its
				// previous value.
				totalCount = jsonSummaryPage.getInt("totalCount");
			} else {
				// If resdesc is missing, getString throws before -4 is sent, so the failure shows
				// no message at all.
				errorMessage = jsonHome.getString("resdesc");
				// This message is sent from the loading thread, not from the main thread.
				handler.sendEmptyMessage(-4);
			}
			
		} catch (Exception e) {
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
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.tradeinfolist);
        this.setTitleText("交易查询");
        this.setTitleButtons(R.drawable.btn_return, "", 0, "");        
        initFooter();
        
        // The dialog is cancelable, so Back can close it while TradeInfo4LoadThread is still
        // running.
        progressDialog = ProgressDialog.show(activity, "请稍候","正在加载中......",true, true);
		// The first-page thread is not stored in loadThread, so onScroll's alive check only covers
		// load-more threads.
		new TradeInfo4LoadThread(this).start();
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The footer counts in totalItemCount. For example, with rows 11 to 20 plus the footer
		// visible out of 21 items, 11 + 10 == 21 triggers.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
			// For example, with totalCount 45, 20 rows start another load, while 45 rows remove
			// the footer. Nothing in this class adds the footer back.
			if (items.size() >= totalCount)
				listView.removeFooterView(footerView);
			else {
				if (loadThread == null || !loadThread.isAlive()) {
					loadThread = new TradeInfo4LoadMoreThread(this);
					loadThread.start();
				}
			}
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
