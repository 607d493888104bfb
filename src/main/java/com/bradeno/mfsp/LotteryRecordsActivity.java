/*
 * Lists the user's lottery orders page by page. onCreate shows a progress dialog and starts
 * RecordsFirstPageLoader. fetchPage posts a page number and appends one string map per order to
 * the shared records list. It sets totalPages and errorMessage and reports to handler with message
 * 1 on success, -2 when the request throws and -4 when the server sends a resdesc instead of data.
 * onScroll starts RecordsNextPageLoader when the list's bottom is reached and removes the loading
 * footer once currentPage reaches totalPages.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryRecordsActivity extends BaseActivity implements
		AbsListView.OnScrollListener {
	Activity activity = this;
	ListView listView;
	/**
	 * Page numbers start at 1; totalPages stays 0 until fetchPage reads a response.
	 */
	int currentPage = 1;
	int totalPages = 0;
	ArrayList items;
	RecordsAdapter adapter = new RecordsAdapter(this);
	/**
	 * Grows across pages, because fetchPage only appends and earlier pages stay in place.
	 */
	List<Map<String, String>> records = new ArrayList<Map<String, String>>();
	private ProgressBar progressBar;
	LinearLayout footerLayout;
	ProgressDialog progressDialog;
	String errorMessage = "";
	String issue = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.tradeinfolist);
		setTitleText("彩票历史订单");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		setupList();

		Bundle bundle = this.getIntent().getExtras();
		issue = bundle.getString("issue");
		// The dialog is indeterminate and cancelable, so the user can dismiss it while the first
		// page loads.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, true);
		new RecordsFirstPageLoader(this).start();
	}

	private void setupList() {
		LinearLayout layout2 = new LinearLayout(this);
		layout2.setOrientation(LinearLayout.HORIZONTAL);

		TextView txt = null;
		progressBar = new ProgressBar(this);
		progressBar.setPadding(0, 0, 15, 0);
		layout2.addView(progressBar);

		txt = new TextView(this);
		txt.setTextColor(Color.BLACK);
		txt.setText("加载中...");
		txt.setGravity(Gravity.CENTER_HORIZONTAL);
		layout2.addView(txt);

		layout2.setGravity(Gravity.CENTER);

		layout2.setBackgroundColor(Color.WHITE);
		layout2.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		footerLayout = new LinearLayout(this);
		footerLayout.addView(layout2);
		listView = (ListView) this.findViewById(R.id.tradelist);

		// The footer is added before setAdapter, which older Android versions require for a footer
		// to appear.
		listView.addFooterView(footerLayout);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(new RecordsItemClickListener(this));
	}

	/**
	 * 加载订单详情
	 */
	void loadOrderTickets(HashMap map) {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载......",
				true, true);
		// The selected record's map is handed to OrderTicketsLoader on its own thread, behind a
		// cancelable dialog.
		new OrderTicketsLoader(this, map).start();
	}

	Handler handler = new LotteryRecordsHandler(this);

	final void fetchPage(int pageNumber) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("caipiaomethod", "10002");
		// The form carries a fixed method code and the 1-based page number.
		params.put("cptouzhupage.pageNo", pageNumber + "");

		String _body = null;
		try {
			_body = MfspHttpClient
					.postFormMap(
							"https://mobile.wallet.example/mfspmobilejson/json/caipiaotouzhu.action",
							params);
		} catch (Exception ex) {
			// Any exception from the post ends the call after errorMessage is set, leaving records
			// and totalPages unchanged.
			errorMessage = ErrorMessages.getExceptionMessage(activity, ex);
			handler.sendEmptyMessage(-2);
			return;
		}

		// An empty reply becomes a single "无记录" row with blank fields and totalPages 1, so
		// onScroll then removes the footer and stops paging; this row has no totalpay key.
		if (_body == null || "".equals(_body)) {
			Map<String, String> recordItem = new HashMap<String, String>();

			recordItem.put("issue", "无记录");
			recordItem.put("iswinnum", "");
            recordItem.put("lotteryid", "");
            recordItem.put("orderstate", "");
            recordItem.put("paycusno", "");
            recordItem.put("playid", "");
            recordItem.put("payid", "");
            recordItem.put("orderid", "");
            recordItem.put("ordertime", "");
            totalPages = 1;
            records.add(recordItem);
			handler.sendEmptyMessage(1);
			return;
		}
		try {
			JSONObject resJson = new JSONObject(_body);
			if (resJson.has("cptouzhupage")) {
				JSONObject cptouzhupage = resJson.getJSONObject("cptouzhupage");
				JSONArray rawRecords = cptouzhupage.getJSONArray("result");

				// An empty result array is handled the same way as an empty reply.
				if (rawRecords == null || rawRecords.length() == 0) {
					Map<String, String> recordItem = new HashMap<String, String>();

					recordItem.put("issue", "无记录");
					recordItem.put("iswinnum", "");
                    recordItem.put("lotteryid", "");
                    recordItem.put("orderstate", "");
                    recordItem.put("paycusno", "");
                    recordItem.put("playid", "");
                    recordItem.put("payid", "");
                    recordItem.put("orderid", "");
                    recordItem.put("ordertime", "");
                    totalPages = 1;
                    records.add(recordItem);
					handler.sendEmptyMessage(1);
					return;
				}

				for (int j = 0; j < rawRecords.length(); j++) {
					Map<String, String> recordItem = new HashMap<String, String>();

					JSONObject curRecord = rawRecords.getJSONObject(j);
					// getString throws if any of these keys is missing, which ends the page in the
					// outer catch with no message sent; rows already appended from this page stay
					// in records.
					recordItem.put("issue", curRecord.getString("issue"));
					recordItem.put("iswinnum", curRecord.getString("iswinnum"));
					recordItem.put("lotteryid",
							curRecord.getString("lotteryid"));
					recordItem.put("orderstate",
							curRecord.getString("orderstate"));
					recordItem.put("paycusno", curRecord.getString("paycusno"));
					recordItem.put("playid", curRecord.getString("playid"));
					recordItem.put("payid", curRecord.getString("payid"));
					recordItem.put("orderid", curRecord.getString("orderid"));
					recordItem
							.put("ordertime", curRecord.getString("ordertime"));
					int totalPay = 0;
					try {
						// totalpay is divided by 100 with integer division, so "1250" gives 12; a
						// missing or non-numeric value leaves 0.
						totalPay = (Integer.parseInt(curRecord
								.getString("totalpay"))) / 100;
					} catch (Exception ex) {
					}
					recordItem.put("totalpay", totalPay + "");
					records.add(recordItem);
				}
				// totalPages is read from the server only after all rows are added, and message 1
				// follows it.
				totalPages = Integer.parseInt(cptouzhupage
						.getString("totalPages"));
			} else {
				// A reply without cptouzhupage is treated as a server error, and its resdesc text
				// goes to errorMessage.
				errorMessage = resJson.getString("resdesc");
				handler.sendEmptyMessage(-4);
				return;
			}
			handler.sendEmptyMessage(1);
		} catch (Exception ex) {
			// 解析失败时忽略
		}
	}

	@Override
	protected void onTitleButtonClick(int id) {
		switch (id) {
		case 0: // 返回
			finish();
			break;
		case 1:

			break;
		case 2:

			break;
		case 3:

			break;
		}
	}

	private Thread loadThread;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True when the last adapter row, footer included, is visible; for example, first 5 plus
		// visible 6 equals total 11.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			if (currentPage >= totalPages) {
				listView.removeFooterView(footerLayout);
				return;
			}
			// loadThread keeps at most one next-page load running, since onScroll fires repeatedly
			// while the bottom stays visible.
			if (loadThread == null || !loadThread.isAlive()) {
				loadThread = new RecordsNextPageLoader(this);
				loadThread.start();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
