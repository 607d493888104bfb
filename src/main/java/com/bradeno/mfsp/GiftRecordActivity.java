/*
 * Lists the user's sent and received gift records in two ListViews inside a ViewFlipper, paging
 * them in from the server as the user scrolls. loadPage posts a form for one page and turns each
 * JSON record into a HashMap appended to sendAdapterItems or receiveAdapterItems. It also updates
 * the page and total counters and signals GiftRecordHandler with message 1, 2 or -4. onScroll
 * compares each list's loaded size with its total to decide whether to keep the shared loading
 * footer and start another page thread. The tab listeners, item-click listeners and load threads
 * all receive this activity and work on its package-visible fields.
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
import org.json.JSONObject;

public class GiftRecordActivity extends BaseActivity implements AbsListView.OnScrollListener {
	Activity activity = this;
	/**
	 * The pages hold the pageNo last returned by the server and the totals hold its totalCount. A
	 * total is forced to 1 whenever a blank placeholder row is shown.
	 */
	int receivePage = 1;	
	int sendPage = 1;
	int receiveTotal = 0;
	int sendTotal = 0;
	private TextView sendTab;
	private TextView receiveTab;
	
	ProgressDialog progressDialog;
	private ProgressBar footerProgress;
	LinearLayout footerLayout;
	List receiveAdapterItems = new ArrayList();
	List sendAdapterItems = new ArrayList();
	/**
	 * Kept so that onScroll does not start a second page load while the thread in the checked
	 * field is still alive.
	 */
	private Thread receiveLoadThread;
	private Thread sendLoadThread;
	/**
	 * The third argument is the record type, "2" for received and "1" for sent, matching
	 * sendorrectype in loadPage.
	 */
	RecordListAdapter3 receiveAdapter = new RecordListAdapter3(this,receiveAdapterItems,"2");
	RecordListAdapter3 sendAdapter = new RecordListAdapter3(this,sendAdapterItems,"1");
	/**
	 * Filled from resdesc just before message -4 is posted.
	 */
	String errorDesc = "";
	/**
	 * 0 is the first ViewFlipper page and 1 the second; updateTabStyle and onActivityResult read
	 * it.
	 */
	int currentTab = 0;
	int receiveTabNumber = 0;
	//接收消息
	Handler handler = new GiftRecordHandler(this);

	
	/**
	 * Builds a placeholder row holding every key a record has, each set to an empty string, so
	 * lookups by these keys return "" rather than null.
	 */
	private HashMap newEmptyRecord(){
		HashMap emptyMap = new HashMap();
		emptyMap.put("createtime", "");
		emptyMap.put("giftimage", "");
		emptyMap.put("paycount", "");
		emptyMap.put("payname", "");
		emptyMap.put("gifttype", "");
		emptyMap.put("isreceived", "");
		emptyMap.put("orderid", "");
		emptyMap.put("receivecount", "");
		emptyMap.put("receiveitime", "");
		emptyMap.put("receivename", "");
		emptyMap.put("receivesay", "");
		emptyMap.put("sendsay", "");
		emptyMap.put("servermoney", "");
		emptyMap.put("toltalpay", "");
		return emptyMap; 
	}
	
	/**
	 * Fetches one page of type "1" (sent) or "2" (received), appends it and blocks the calling
	 * thread on the network call. A type other than these two with a non-empty reply posts no
	 * message; every other path posts exactly one.
	 */
	final void loadPage(int pageNo,String sendorrectype){
		String resultString="";
		Map map = new HashMap();
		map.put("gifmethod", "10006");
		map.put("sendorrectype", sendorrectype);
		// Each list uses its own page parameter name; for example, page 2 of received gifts is
		// sent as gifrecpage.pageNo=2.
		if(sendorrectype.equals("1")){
			map.put("gifsendpage.pageNo", String.valueOf(pageNo));
		}else if(sendorrectype.equals("2")){
			map.put("gifrecpage.pageNo", String.valueOf(pageNo));
		}
		try {
			resultString = MfspHttpClient.postFormMap(
					"http://mobile.wallet.example/mfspmobilejson/json/giftsendandreceive.action",
					map);
		} catch (Exception e1) {
			// A failed request is only printed, so resultString stays empty and the final else
			// adds a placeholder row.
			e1.printStackTrace();
		}
		if(resultString != null && !"".equals(resultString)){
			try{
				JSONObject rootJson = new JSONObject(resultString);
				if(sendorrectype.equals("1")){
					// A reply without the page object is treated as an error carrying resdesc. If
					// resdesc is also missing, getString throws and the catch adds a placeholder
					// instead.
					if(rootJson.has("gifsendpage")){
						JSONObject aaPageJson = rootJson.getJSONObject("gifsendpage");
						// Both values replace the local ones with the server's, so onScroll
						// measures against the latest totalCount.
						sendTotal = aaPageJson.getInt("totalCount");
						sendPage = aaPageJson.getInt("pageNo");
						JSONArray aaResultArray = aaPageJson.getJSONArray("result");
						if(aaResultArray != null && aaResultArray.length() >0){
							for(int i=0;i<aaResultArray.length();i++){
								JSONObject aaJson = new JSONObject(aaResultArray.get(i).toString());
								HashMap aaMap = new HashMap();
								aaMap.put("createtime", aaJson.getString("createtime"));
								aaMap.put("giftimage", aaJson.getString("giftimage"));
								aaMap.put("gifttype", aaJson.getString("gifttype"));
								String field = aaJson.getString("isreceived");
								// Android's org.json getString yields the text "null" for a JSON
								// null, so these fields are stored as empty strings instead.
								// createtime, giftimage, gifttype, paycount and payname are stored
								// as given.
								if(field==null||"null".equals(field))field="";
								aaMap.put("isreceived", field);
								field = aaJson.getString("orderid");
								if(field==null||"null".equals(field))field="";
								aaMap.put("orderid", field);
								field = aaJson.getString("receivecount");
								if(field==null||"null".equals(field))field="";
								aaMap.put("receivecount", field);
								field = aaJson.getString("receiveitime");
								if(field==null||"null".equals(field))field="";
								aaMap.put("receiveitime", field);
								field = aaJson.getString("receivename");
								if(field==null||"null".equals(field))field="";
								aaMap.put("receivename", field);
								field = aaJson.getString("receivesay");
								if(field==null||"null".equals(field))field="";
								aaMap.put("receivesay", field);
								field = aaJson.getString("sendsay");
								if(field==null||"null".equals(field))field="";
								aaMap.put("sendsay", field);
								field = aaJson.getString("servermoney");
								if(field==null||"null".equals(field))field="";
								aaMap.put("servermoney", field);
								field = aaJson.getString("toltalpay");
								if(field==null||"null".equals(field))field="";
								aaMap.put("toltalpay", field);
								aaMap.put("paycount", aaJson.getString("paycount"));
								aaMap.put("payname",aaJson.getString("payname"));
								sendAdapterItems.add(aaMap);
							}
							// One message is posted after the whole page is appended, not one per
							// record.
							handler.sendEmptyMessage(1);
						}else{
							// On an empty page a single blank row is added and the total forced to
							// 1. In onScroll, size 1 >= total 1 then removes the footer and stops
							// paging.
							HashMap m = this.newEmptyRecord();
							if(sendorrectype.equals("1")){
								sendTotal = 1;
								sendAdapterItems.add(m);
								handler.sendEmptyMessage(1);
							}else{
								receiveTotal = 1;
								receiveAdapterItems.add(m);
								handler.sendEmptyMessage(2);
							}
						}
					}else{
						errorDesc = rootJson.getString("resdesc");
						// -4 reports a server-side error whose text is left in errorDesc.
						handler.sendEmptyMessage(-4);
					}
				}else if(sendorrectype.equals("2")){
					// Same parsing as the sent branch, but into receiveAdapterItems with message
					// 2.
					if(rootJson.has("gifrecpage")){
						JSONObject aaPageJson = rootJson.getJSONObject("gifrecpage");
						receiveTotal = aaPageJson.getInt("totalCount");
						receivePage = aaPageJson.getInt("pageNo");
						JSONArray aaResultArray = aaPageJson.getJSONArray("result");
						if(aaResultArray != null && aaResultArray.length() >0){
							for(int i=0;i<aaResultArray.length();i++){
								JSONObject aaJson = new JSONObject(aaResultArray.get(i).toString());
								HashMap aaMap = new HashMap();
								aaMap.put("createtime", aaJson.getString("createtime"));
								aaMap.put("giftimage", aaJson.getString("giftimage"));
								aaMap.put("gifttype", aaJson.getString("gifttype"));
								String field = aaJson.getString("isreceived");
								if(field==null||"null".equals(field))field="";
								aaMap.put("isreceived", field);
								field = aaJson.getString("orderid");
								if(field==null||"null".equals(field))field="";
								aaMap.put("orderid", field);
								field = aaJson.getString("receivecount");
								if(field==null||"null".equals(field))field="";
								aaMap.put("receivecount", field);
								field = aaJson.getString("receiveitime");
								if(field==null||"null".equals(field))field="";
								aaMap.put("receiveitime", field);
								field = aaJson.getString("receivename");
								if(field==null||"null".equals(field))field="";
								aaMap.put("receivename", field);
								field = aaJson.getString("receivesay");
								if(field==null||"null".equals(field))field="";
								aaMap.put("receivesay", field);
								field = aaJson.getString("sendsay");
								if(field==null||"null".equals(field))field="";
								aaMap.put("sendsay", field);
								field = aaJson.getString("servermoney");
								if(field==null||"null".equals(field))field="";
								aaMap.put("servermoney", field);
								field = aaJson.getString("toltalpay");
								if(field==null||"null".equals(field))field="";
								aaMap.put("toltalpay", field);
								aaMap.put("paycount", aaJson.getString("paycount"));
								aaMap.put("payname",aaJson.getString("payname"));
								receiveAdapterItems.add(aaMap);
							}
							handler.sendEmptyMessage(2);
						}else{
							HashMap m = this.newEmptyRecord();
							if(sendorrectype.equals("1")){
								sendTotal = 1;
								sendAdapterItems.add(m);
								handler.sendEmptyMessage(1);
							}else{
								receiveTotal = 1;
								receiveAdapterItems.add(m);
								handler.sendEmptyMessage(2);
							}
						}
					}else{
						errorDesc = rootJson.getString("resdesc");
						handler.sendEmptyMessage(-4);
					}
				}
			}catch(Exception e){
				// Any JSON failure lands here, including a missing key in one record. Records
				// already appended from this page stay, a blank row is added after them, and the
				// total is set to 1.
				HashMap m = this.newEmptyRecord();
				if(sendorrectype.equals("1")){
					sendTotal = 1;
					sendAdapterItems.add(m);
					handler.sendEmptyMessage(1);
				}else{
					receiveTotal = 1;
					receiveAdapterItems.add(m);
					handler.sendEmptyMessage(2);
				}
			}
		}else{
			// An empty or null reply shows the blank row. Any type other than "1" sends it to the
			// received list.
			HashMap m = this.newEmptyRecord();
			if(sendorrectype.equals("1")){
				sendTotal = 1;
				sendAdapterItems.add(m);
				handler.sendEmptyMessage(1);
			}else{
				receiveTotal = 1;
				receiveAdapterItems.add(m);
				handler.sendEmptyMessage(2);
			}
		}
	}
	
	ListView receiveListView;
	ListView sendListView;
	/**
	 * Builds one footer, a spinner beside a loading label, and attaches that same instance to both
	 * lists. Footers are added before setAdapter, which older ListView versions require.
	 */
	private void initListViews(){
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		footerProgress = new ProgressBar(this);
		footerProgress.setPadding(0, 0, 15, 0);
		ll.addView(footerProgress);
		
		TextView tv = new TextView(this);
		tv.setTextColor(Color.BLACK);
		tv.setText("加载中...");
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		ll.addView(tv);
		
		ll.setGravity(Gravity.CENTER);
		ll.setBackgroundColor(Color.WHITE);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		
		footerLayout = new LinearLayout(this);
		footerLayout.addView(ll);
		
		receiveListView = (ListView)this.findViewById(R.id.list_aa_receive);
		receiveListView.addFooterView(footerLayout);
		receiveListView.setAdapter(receiveAdapter);
		receiveListView.setOnScrollListener(this);
		receiveListView.setOnItemClickListener(new ReceiveRecordItemClickListener(this));
		
		sendListView = (ListView)this.findViewById(R.id.list_aa_pay);
		sendListView.addFooterView(footerLayout);
		sendListView.setAdapter(sendAdapter);
		sendListView.setOnScrollListener(this);
		sendListView.setOnItemClickListener(new PayRecordItemClickListener(this));
	}
	/**
	 * currentTab 0 gives the view held in receiveTab the active left background and white text.
	 * Any other value makes sendTab, on the right, active instead.
	 */
	final void updateTabStyle(){
		if(currentTab == 0){	
			this.sendTab.setTextColor(Color.GRAY);
			this.receiveTab.setTextColor(Color.WHITE);
			this.receiveTab.setBackgroundResource(R.drawable.left_active_bg);
			this.sendTab.setBackgroundResource(R.drawable.right_bg);
		}else{
			this.sendTab.setTextColor(Color.WHITE);
			this.receiveTab.setTextColor(Color.GRAY);
			this.sendTab.setBackgroundResource(R.drawable.right_active_bg);
			this.receiveTab.setBackgroundResource(R.drawable.left_bg);  
		}
	}
	@Override
	protected void onTitleButtonClick(int buttonIndex) {
		switch (buttonIndex) {
		case 0:
			this.finish();
			break;
		// Index 1 opens SendGiftActivity with request code 2; its outcome returns through
		// onActivityResult.
		case 1:
			Intent intent1 = new Intent();
			intent1.setClass(activity, SendGiftActivity.class);
			this.startActivityForResult(intent1, 2);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			switch (resultCode) {
			case 3:
				if(currentTab==0){
					ViewFlipper vf = (ViewFlipper)this.findViewById(R.id.fv01);
					vf.showNext();
					currentTab = 1;
					updateTabStyle();
				}
				receiveAdapterItems.clear();
				receiveAdapter.notifyDataSetChanged();
				receivePage = 1;
				new GiftReceiveLoadThread(this).start();
				break;
			case 2:
				if(data!= null){
					if(data.getExtras().getBoolean("needRefresh")){
						Intent infoIntent = new Intent();
						infoIntent.putExtra("needRefresh", true);
						this.setResult(2, infoIntent);
						this.finish();
					}
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e("gift", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentLayout(R.layout.aarecords);
		this.setTitleText("礼尚往来记录");
		this.setTitleButtons(R.drawable.btn_return, "", 0, "");
		
		ViewFlipper vf = (ViewFlipper)this.findViewById(R.id.fv01);
		// sendTab holds tv_aa_receive, labelled 收到的礼, and its listener moves to the previous page.
		// receiveTab holds tv_aa_pay, labelled 送出的礼, and its listener moves to the next page.
		sendTab = (TextView)this.findViewById(R.id.tv_aa_receive);
		receiveTab = (TextView)this.findViewById(R.id.tv_aa_pay);
		receiveTab.setText("送出的礼");
		sendTab.setText("收到的礼");
		sendTab.setOnClickListener(new PreviousTabClickListener(this,vf));
		receiveTab.setOnClickListener(new NextTabClickListener(this,vf));
		initListViews();
		
		if("1".equals("1")){
			// Opens on page 0 with its tab styled active and shows a cancelable progress dialog
			// while PayRecordLoadThread loads.
			this.currentTab = 0;
			updateTabStyle();
			progressDialog = ProgressDialog.show(this, "请稍候", "正在加载中......", true, true); 
			new PayRecordLoadThread(this).start();
		}else{
			vf.showNext();
			this.currentTab = 1;
			updateTabStyle();
			progressDialog = ProgressDialog.show(this, "请稍候", "正在加载中......", true, true); 
			new ReceiveRecordLoadThread(this).start();
		}
	}

	/**
	 * Runs on every scroll callback, but acts only when the last adapter position, footer
	 * included, is visible. With receiveTotal 25 and 10 rows loaded, reaching the bottom keeps the
	 * footer and starts ReceivePageLoadThread unless the checked thread is alive; with 25 of 25
	 * loaded, the footer is removed. Before any reply both totals are 0, so 0 >= 0 also removes
	 * the footer.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(firstVisibleItem+visibleItemCount==totalItemCount){
			if(view.equals(receiveListView)){
				if(receiveAdapterItems.size()>= receiveTotal){
					receiveListView.removeFooterView(footerLayout);
				}else{
					// Re-adds the footer if an earlier callback removed it and rows still remain
					// to be loaded.
					if(receiveListView.getFooterViewsCount()==0){
						receiveListView.addFooterView(footerLayout);
					}
					if(sendLoadThread == null ||	!sendLoadThread.isAlive()){
						sendLoadThread = new ReceivePageLoadThread(this);
						sendLoadThread.start();
					}	
				}
			}else{
				if(this.sendAdapterItems.size()>= this.sendTotal){
					sendListView.removeFooterView(footerLayout);
				}else{
					if(this.sendListView.getFooterViewsCount()==0){
						sendListView.addFooterView(footerLayout);
					}
					if(this.receiveLoadThread == null ||	!this.receiveLoadThread.isAlive()){
						receiveLoadThread = new PayPageLoadThread(this);
						receiveLoadThread.start();
					}	
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
}
