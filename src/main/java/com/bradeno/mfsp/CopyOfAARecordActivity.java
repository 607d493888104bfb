/*
 * Shows transaction records in two paged lists, pay and receive, held in a ViewFlipper that two
 * tab labels switch between. onCreate picks the starting list from the intent's queryType and
 * starts a loader thread. loadPage fetches one page through MfspHttpClient.queryTransRequest,
 * turns each JSON record into a string map appended to the matching item list, then signals the
 * Handler with 1 for the pay list, 2 for the receive list or -1 for a server error. onScroll asks
 * for further pages when a list reaches its end, and drops the shared loading footer once the list
 * holds totalCount items. tabIndex is 0 while the pay list shows and 1 while the receive list
 * shows; onActivityResult keeps it in step when a child screen asks for a reload.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bradeno.mfsp.helper.MfspHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the scroll listener for both lists; onScroll tells them apart by comparing the view with
 * receiveList.
 */
public class CopyOfAARecordActivity extends BaseActivity implements AbsListView.OnScrollListener {
	
	private TextView receiveTab;
	private TextView payTab;
	
	ProgressDialog progressDialog;
	
	Activity activity = this;
	
	ListView receiveList;
	ListView payList;
	LinearLayout footerView;
	private ProgressBar progressBar;
	
	/**
	 * Current page per list; loadPage overwrites each with the pageNo the server returns, and a
	 * reload from onActivityResult resets it to 1.
	 */
	int receivePageNo = 1;
	int payPageNo = 1;
	
	/**
	 * Record totals reported by the server; onScroll compares them with the item list sizes to
	 * decide whether more pages exist. The fallback paths set them to 1, so a lone placeholder row
	 * counts as complete.
	 */
	int receiveTotalCount = 0;
	int payTotalCount = 0;
	
	/**
	 * Backing lists for the two adapters; loadPage only appends to them, so a reload must clear
	 * them first.
	 */
	List receiveItems = new ArrayList();
	List payItems = new ArrayList();
	
	/**
	 * The third argument matches the queryType each list is loaded with: "2" for receive, "1" for
	 * pay.
	 */
	RecordListAdapter2 receiveAdapter = new RecordListAdapter2(this, this.receiveItems, "2");
	RecordListAdapter2 payAdapter = new RecordListAdapter2(this, this.payItems, "1");
	
	/**
	 * Set from the server's resdesc just before message -1 is sent.
	 */
	String errorMessage = "";
	
	/**
	 * 0 while the pay list is showing, 1 while the receive list is showing; updateTabColors reads
	 * it.
	 */
	int tabIndex = 0;
	int lastVisibleItem = 0;
	int unusedCounter = 0;
	
	/**
	 * Last load-more thread per list, kept so onScroll can avoid starting another while one is
	 * still alive.
	 */
	private Thread receiveMoreThread;
	private Thread payMoreThread;
	
	// Placeholder row shown when no records could be loaded.
	private HashMap emptyRecord() {
		HashMap transInfo = new HashMap();
		transInfo.put("transseq", "");
		transInfo.put("transorder", "");
		transInfo.put("transreason", "无记录");
		transInfo.put("transname", "");
		transInfo.put("transmobilename", "无记录");
		transInfo.put("transmobile", "");
		transInfo.put("transdate", "");
		transInfo.put("transcusname", "");
		transInfo.put("transcurmobile", "");
		transInfo.put("transcard", "");
		transInfo.put("transbankname", "");
		transInfo.put("transbankcode", "");
		transInfo.put("transamount", "");
		transInfo.put("collection", "");
		transInfo.put("transstatus", "");
		transInfo.put("transtype", "");

		return transInfo;
	}
	
	/**
	 * Fetches one page for queryType "1" (pay) or "2" (receive), appends the parsed rows to the
	 * matching list, then sends message 1 or 2. Each failure path (no response, empty body, JSON
	 * error, empty result array) instead appends the placeholder row and sets the total to 1, so
	 * the list still shows one row and paging stops. It never calls notifyDataSetChanged itself;
	 * the message sent afterwards is the only signal that the list changed.
	 */
	final void loadPage(int pageNo, String queryType) {

		Map params = new HashMap();

		// Both page keys carry the same number, so one params map serves either query type.
		params.put("tmfAaTransCreatePage.pageNo", String.valueOf(pageNo));
		params.put("tmfAaTransInfoPage.pageNo", String.valueOf(pageNo));
		params.put("transeq", "");
		params.put("transquerytype", queryType);

		String response = "";
		try {
			// If this throws, response stays empty and the placeholder branch at the end runs.
			response = MfspHttpClient.queryTransRequest(521, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((response != null) && (!"".equals(response))) {
			JSONObject json;
			try {
				json = new JSONObject(response);

				// Pay records come under tmfAaTransInfoPage and receive records under
				// tmfAaTransCreatePage; a missing page object is treated as an error body.
				if (queryType.equals("1")) {
					if (!json.has("tmfAaTransInfoPage")) {
						handleErrorResponse(json);
						return;
					}

					JSONObject tmfAaTransCreatePage = json.getJSONObject("tmfAaTransInfoPage");

					// Server values replace the local counters; for example, a reply with pageNo 3
					// and totalCount 45 sets payPageNo to 3 and payTotalCount to 45.
					this.payTotalCount = tmfAaTransCreatePage.getInt("totalCount");
					this.payPageNo = tmfAaTransCreatePage.getInt("pageNo");

					JSONArray list = tmfAaTransCreatePage.getJSONArray("result");

					if ((list != null) && (list.length() > 0)) {
						for (int i = 0; i < list.length(); i++) {
							// getString throws JSONException when a key is absent. That jumps to
							// the outer catch, which appends the placeholder after any rows
							// already added.
							JSONObject item = new JSONObject(list.get(i).toString());

							HashMap transInfo = new HashMap();
							transInfo.put("transseq", item.getString("transseq"));
							transInfo.put("transorder", item.getString("transorder"));
							String tmpTransReason = item.getString("transreason");
							// getString returns the text "null" for a JSON null, so that text
							// becomes an empty string here and in each field below.
							if ((tmpTransReason == null) || ("null".equals(tmpTransReason))) {
								tmpTransReason = "";
							}
							transInfo.put("transreason", tmpTransReason);
							String tmpTransName = item.getString("transname");
							if ((tmpTransName == null) || ("null".equals(tmpTransName))) {
								tmpTransName = "";
							}
							transInfo.put("transname", tmpTransName);
							String tmpTransMobileName = item.getString("transmobilename");
							if ((tmpTransMobileName == null) || ("null".equals(tmpTransMobileName))) {
								tmpTransMobileName = "";
							}
							transInfo.put("transmobilename", tmpTransMobileName);
							String tmpTransMobile = item.getString("transmobile");
							if ((tmpTransMobile == null) || ("null".equals(tmpTransMobile))) {
								tmpTransMobile = "";
							}
							transInfo.put("transmobile", tmpTransMobile);
							String tmpTransDate = item.getString("transdate");
							if ((tmpTransDate == null) || ("null".equals(tmpTransDate))) {
								tmpTransDate = "";
							}
							transInfo.put("transdate", tmpTransDate);
							String tmpTransCusName = item.getString("transcusname");
							if ((tmpTransCusName == null) || ("null".equals(tmpTransCusName))) {
								tmpTransCusName = "";
							}
							transInfo.put("transcusname", tmpTransCusName);
							String tmpTransCurMobile = item.getString("transcurmobile");
							if ((tmpTransCurMobile == null) || ("null".equals(tmpTransCurMobile))) {
								tmpTransCurMobile = "";
							}
							transInfo.put("transcurmobile", tmpTransCurMobile);
							String tmpTransCard = item.getString("transcard");
							if ((tmpTransCard == null) || ("null".equals(tmpTransCard))) {
								tmpTransCard = "";
							}
							transInfo.put("transcard", tmpTransCard);
							String tmpTransBankName = item.getString("transbankname");
							if ((tmpTransBankName == null) || ("null".equals(tmpTransBankName))) {
								tmpTransBankName = "";
							}
							transInfo.put("transbankname", tmpTransBankName);
							String tmpTransBankCode = item.getString("transbankcode");
							if ((tmpTransBankCode == null) || ("null".equals(tmpTransBankCode))) {
								tmpTransBankCode = "";
							}
							transInfo.put("transbankcode", tmpTransBankCode);
							String tmpTransAmount = item.getString("transamount");
							if ((tmpTransAmount == null) || ("null".equals(tmpTransAmount))) {
								tmpTransAmount = "";
							}
							transInfo.put("transamount", tmpTransAmount);
							String tmpCollection = item.getString("collection");
							if ((tmpCollection == null) || ("null".equals(tmpCollection))) {
								tmpCollection = "";
							}
							transInfo.put("collection", tmpCollection);
							// Pay status starts as 待付款 and is replaced only for codes 2, 3 and 4,
							// so an unknown code such as "5" still shows 待付款.
							String transStatusValue = "待付款";
							String transStatus = item.getString("transstatus");
							if ("2".equals(transStatus)) {
								transStatusValue = "已付款";
							} else if ("3".equals(transStatus)) {
								transStatusValue = "已关闭";
							} else if ("4".equals(transStatus)) {
								transStatusValue = "处理中";
							}
							transInfo.put("transstatus", transStatusValue);
							transInfo.put("transtype", item.getString("transtype"));

							this.payItems.add(transInfo);
						}

						// Sent once per page, after all rows have been appended.
						this.handler.sendEmptyMessage(1);
					} else {
						// With an empty result the total becomes 1. After the placeholder is
						// added, onScroll sees 1 >= 1 and removes the footer instead of asking for
						// another page.
						HashMap emptyItem = emptyRecord();
						if (queryType.equals("1")) {
							this.payTotalCount = 1;

							this.payItems.add(emptyItem);

							this.handler.sendEmptyMessage(1);
						} else if (queryType.equals("2")) {
							this.receiveTotalCount = 1;

							this.receiveItems.add(emptyItem);

							this.handler.sendEmptyMessage(2);
						}
					}
				} else if (queryType.equals("2")) {
					if (!json.has("tmfAaTransCreatePage")) {
						handleErrorResponse(json);
						return;
					}

					JSONObject tmfAaTransCreatePage = json.getJSONObject("tmfAaTransCreatePage");

					this.receiveTotalCount = tmfAaTransCreatePage.getInt("totalCount");
					this.receivePageNo = tmfAaTransCreatePage.getInt("pageNo");

					JSONArray list = tmfAaTransCreatePage.getJSONArray("result");

					if ((list != null) && (list.length() > 0)) {
						for (int i = 0; i < list.length(); i++) {
							JSONObject item = new JSONObject(list.get(i).toString());

							HashMap transInfo = new HashMap();
							// Receive rows carry fewer keys than pay rows, and their status comes
							// from transclosed rather than transstatus.
							String tmpTransAmount = item.getString("transamount");
							if ((tmpTransAmount == null) || ("null".equals(tmpTransAmount))) {
								tmpTransAmount = "";
							}
							transInfo.put("transamount", tmpTransAmount);
							String transStatus = "";
							String transclosed = item.getString("transclosed");
							// transclosed codes 1, 2, 3 and 4 map to 未完成, 已完成, 已关闭 and 处理中; any
							// other code leaves the status empty.
							if (transclosed.equals("1")) {
								transStatus = "未完成";
							} else if (transclosed.equals("3")) {
								transStatus = "已关闭";
							} else if (transclosed.equals("2")) {
								transStatus = "已完成";
							} else if (transclosed.equals("4")) {
								transStatus = "处理中";
							}
							transInfo.put("transstatus", transStatus);
							String transcusname = item.getString("transcusname");
							if ((transcusname == null) || ("null".equals(transcusname))) {
								transcusname = "";
							}
							transInfo.put("transcusname", transcusname);
							String tmpTransMobile = item.getString("transmobile");
							if ((tmpTransMobile == null) || ("null".equals(tmpTransMobile))) {
								tmpTransMobile = "";
							}
							transInfo.put("transmobile", tmpTransMobile);
							String transname = item.getString("transname");
							if ((transname == null) || ("null".equals(transname))) {
								transname = "";
							}
							transInfo.put("transname", transname);
							transInfo.put("transseq", item.getString("transseq"));
							String transReason = item.getString("transreason");
							if ((transReason == null) || ("null".equals(transReason))) {
								transReason = "";
							}
							transInfo.put("transreason", transReason);
							String transCard = item.getString("transcard");
							if ((transCard == null) || ("null".equals(transCard))) {
								transCard = "";
							}
							transInfo.put("transcard", transCard);
							transInfo.put("transtype", item.getString("transtype"));
							transInfo.put("transdate", item.getString("transdate"));

							this.receiveItems.add(transInfo);
						}

						this.handler.sendEmptyMessage(2);
					} else {
						HashMap emptyItem = emptyRecord();
						if (queryType.equals("1")) {
							this.payTotalCount = 1;

							this.payItems.add(emptyItem);

							this.handler.sendEmptyMessage(1);
						} else if (queryType.equals("2")) {
							this.receiveTotalCount = 1;

							this.receiveItems.add(emptyItem);

							this.handler.sendEmptyMessage(2);
						}
					}
				}
			} catch (Exception e) {
				// Any exception while parsing, including a missing key, ends here; any type other
				// than "1" is treated as receive.
				HashMap emptyItem = emptyRecord();
				if (queryType.equals("1")) {
					this.payTotalCount = 1;

					this.payItems.add(emptyItem);

					this.handler.sendEmptyMessage(1);
				} else {
					this.receiveTotalCount = 1;

					this.receiveItems.add(emptyItem);

					this.handler.sendEmptyMessage(2);
				}
			}
		} else {
			// Reached when the request threw or returned an empty body.
			HashMap emptyItem = emptyRecord();
			if (queryType.equals("1")) {
				this.payTotalCount = 1;

				this.payItems.add(emptyItem);

				this.handler.sendEmptyMessage(1);
			} else {
				this.receiveTotalCount = 1;

				this.receiveItems.add(emptyItem);

				this.handler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * accountstate is read only to require it. If accountstate or resdesc is absent, getString
	 * throws, the exception is printed and no -1 message is sent.
	 */
	private void handleErrorResponse(JSONObject json) {
		try {
			json.getString("accountstate");

			this.errorMessage = json.getString("resdesc");

			this.handler.sendEmptyMessage(-1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Target of the list-update messages 1 and 2 and the error message -1 sent by loadPage and
	 * handleErrorResponse.
	 */
	Handler handler = new RecordListHandler(this);
	
	/**
	 * Builds one loading footer, a spinner beside 加载中..., and attaches that same footer view to
	 * both lists.
	 */
	private void initListViews() {
		LinearLayout moreView = new LinearLayout(this);
		moreView.setOrientation(LinearLayout.HORIZONTAL);

		this.progressBar = new ProgressBar(this);
		this.progressBar.setPadding(0, 0, 15, 0);
		moreView.addView(this.progressBar);

		TextView loadText = new TextView(this);
		loadText.setTextColor(Color.BLACK);
		loadText.setText("加载中...");
		loadText.setGravity(Gravity.CENTER_HORIZONTAL);
		moreView.addView(loadText);

		moreView.setGravity(Gravity.CENTER);
		moreView.setBackgroundColor(Color.WHITE);
		moreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		this.footerView = new LinearLayout(this);
		this.footerView.addView(moreView);

		this.receiveList = ((ListView) findViewById(R.id.list_aa_receive));
		// The footer is added before setAdapter, which older ListView versions require.
		this.receiveList.addFooterView(this.footerView);
		this.receiveList.setAdapter(this.receiveAdapter);

		this.receiveList.setOnScrollListener(this);
		this.receiveList.setOnItemClickListener(new ReceiveItemClickListener2(this));
		
		this.payList = ((ListView) findViewById(R.id.list_aa_pay));
		this.payList.addFooterView(this.footerView);
		this.payList.setAdapter(this.payAdapter);

		this.payList.setOnScrollListener(this);
		this.payList.setOnItemClickListener(new PayItemClickListener2(this));
	}
	
	/**
	 * The pay tab is the left background and the receive tab the right; the active tab gets white
	 * text and an active background. For example, tabIndex 0 gives the pay tab left_active_bg and
	 * greys the receive tab.
	 */
	final void updateTabColors() {
		if (this.tabIndex == 0) {
			this.receiveTab.setTextColor(Color.GRAY);
			this.payTab.setTextColor(Color.WHITE);
			this.payTab.setBackgroundResource(R.drawable.left_active_bg);
			this.receiveTab.setBackgroundResource(R.drawable.right_bg);
		} else {
			this.receiveTab.setTextColor(Color.WHITE);
			this.payTab.setTextColor(Color.GRAY);
			this.receiveTab.setBackgroundResource(R.drawable.right_active_bg);
			this.payTab.setBackgroundResource(R.drawable.left_bg);
		}
	}
	
	@Override
	protected void onTitleButtonClick(int id) {
		// Only id 0 is handled, and it closes the screen; other ids do nothing.
		switch (id) {
		case 0:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode, so any child screen returning 3 or 4 triggers a
		// reload.
		switch (resultCode) {
		case 4:
			try {
				// Result 4 reloads the pay list from page 1, flipping back to it first if the
				// receive list was showing.
				if (this.tabIndex == 1) {
					ViewFlipper vf = (ViewFlipper) findViewById(R.id.fv01);
					vf.showNext();
					this.tabIndex = 0;

					updateTabColors();
				}

				// Cleared first, and the list told, because loadPage appends to the list.
				this.payItems.clear();
				this.payAdapter.notifyDataSetChanged();
				this.payPageNo = 1;

				new LoadPayRecordsThread(this).start();
			} catch (Exception e) {
				Log.e("aa", String.valueOf(e.getMessage()));
			}
			break;
		// Result 3 does the same for the receive list, flipping to it first if the pay list was
		// showing.
		case 3:
			try {
				if (this.tabIndex == 0) {
					ViewFlipper vf = (ViewFlipper) findViewById(R.id.fv01);
					vf.showNext();
					this.tabIndex = 1;

					updateTabColors();
				}

				this.receiveItems.clear();
				this.receiveAdapter.notifyDataSetChanged();
				this.receivePageNo = 1;

				new LoadReceiveRecordsThread(this).start();
			} catch (Exception e) {
				Log.e("aa", String.valueOf(e.getMessage()));
			}
			break;
		case 2:
			try {
				// A null data skips the refresh; an Intent without extras throws and is logged.
				boolean needRefresh = data != null && data.getExtras().getBoolean("needRefresh");

				if (needRefresh) {
					// Passes the refresh request up to this screen's caller as result 4, then
					// closes this screen.
					Intent dataIntent = new Intent();
					dataIntent.putExtra("needRefresh", true);
					setResult(4, dataIntent);

					finish();
				}
			} catch (Exception e) {
				Log.e("aa", String.valueOf(e.getMessage()));
			}
			break;
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before content
		// is set, so this stays ahead of setContentLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.aarecords);

		setTitleText("AA收付款记录");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
	
		ViewFlipper vf = (ViewFlipper) findViewById(R.id.fv01);
		this.receiveTab = ((TextView) findViewById(R.id.tv_aa_receive));
		this.payTab = ((TextView) findViewById(R.id.tv_aa_pay));

		// queryType is required: an intent without extras throws here. "1" opens the pay list; any
		// other value opens the receive list.
		String queryType = this.activity.getIntent().getExtras()
			.getString("queryType");

		this.receiveTab.setOnClickListener(new ShowPreviousPageListener(this, vf, queryType));

		this.payTab.setOnClickListener(new ShowNextPageListener(this, vf, queryType));

		// The lists and footer must exist before a loader thread starts filling them.
		initListViews();

		if (queryType.equals("1")) {
			this.tabIndex = 0;
			updateTabColors();

			// The two true flags make the dialog indeterminate and cancelable.
			this.progressDialog = ProgressDialog.show(this.activity, "请稍候",
				"正在加载中......", true, true);

			new LoadPayRecordsWithFooterThread(this).start();
		} else {
			// The flipper starts on the pay list, so showNext moves it to the receive list.
			vf.showNext();
			this.tabIndex = 1;
			updateTabColors();

			this.progressDialog = ProgressDialog.show(this.activity, "请稍候",
				"正在加载中......", true, true);

			new LoadReceiveRecordsWithFooterThread(this).start();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount) {
		// True when the last row, which may be the footer, is on screen; for example, first item 5
		// with 6 visible matches a total of 11.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			// Any view other than receiveList is treated as the pay list.
			if (view.equals(this.receiveList)) {
				// When every record is loaded the footer is removed. Otherwise a new load-more
				// thread starts only if the last one is absent or finished, because onScroll fires
				// many times while the end stays visible.
				if (this.receiveItems.size() >= this.receiveTotalCount) {
					this.receiveList.removeFooterView(this.footerView);
				} else if ((this.receiveMoreThread == null)
					|| (!this.receiveMoreThread.isAlive())) {
					this.receiveMoreThread = new LoadMoreReceiveRecordsThread(
						this);

					this.receiveMoreThread.start();
				}

			} else if (this.payItems.size() >= this.payTotalCount) {
				this.payList.removeFooterView(this.footerView);
			} else if ((this.payMoreThread == null)
				|| (!this.payMoreThread.isAlive())) {
				this.payMoreThread = new LoadMorePayRecordsThread(this);

				this.payMoreThread.start();
			}

		}
	}

	/**
	 * Nothing to do on state changes; loading more is driven entirely by onScroll.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
