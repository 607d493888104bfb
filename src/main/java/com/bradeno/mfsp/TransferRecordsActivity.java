/*
 * Shows a paged list of transfer records for the trade code passed in the intent. onCreate builds
 * the list with a loading footer, shows a progress dialog and starts RecordsLoadThread. loadPage
 * posts request 510 with a page number and the trade code, and turns each row of the reply's
 * transdetailPage.result into a LabeledEntry appended to records. It also keeps totalCount, which
 * onScroll compares with records.size() at the bottom of the list: it either drops the footer or
 * starts NextPageLoadThread2 if no load is running. A result from request 2 rewrites the row at
 * selectedIndex in place.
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
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;
import com.bradeno.mfsp.vo.LabeledEntry;

public class TransferRecordsActivity extends BaseActivity implements OnScrollListener{

	LinearLayout footerLayout;
	ListView tradeList;
	Activity activity = this;
	int pageNo = 1;
	/**
	 * The server's total, set only when a page returns rows; while it is still 0, onScroll sees
	 * records.size() >= 0 and removes the footer.
	 */
	int totalCount = 0;
	TransferRecordAdapter adapter = new TransferRecordAdapter(this);
	/**
	 * LabeledEntry rows, appended by loadPage and never cleared, so each page extends the list.
	 */
	ArrayList records = new ArrayList();
	private ProgressBar progressBar;
	String errorMessage = "";
	String tradeCode = "";
	ProgressDialog progressDialog;
	/**
	 * Remembered so onScroll starts a new page load only when none is running.
	 */
	private Thread refreshThread;
	View loadingView ;
	int selectedIndex;
	Handler messageHandler = new RecordsHandler(this);

	/**
	 * 初始化列表脚注与事件监听
	 */
	private void initViews(){

		// The footer is a centred spinner and "加载中..." row on white, wrapped in footerLayout so it
		// can be added and removed as one view.
		LinearLayout layout = new LinearLayout(TransferRecordsActivity.this); 
		layout.setOrientation(LinearLayout.HORIZONTAL);
		progressBar = new ProgressBar(TransferRecordsActivity.this);
		progressBar.setPadding(0, 0, 15, 0);
		layout.addView(progressBar);
		TextView loadingText = new TextView(TransferRecordsActivity.this);
		loadingText.setTextColor(Color.BLACK);
		loadingText.setText("加载中...");
		loadingText.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(loadingText);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		footerLayout = new LinearLayout(TransferRecordsActivity.this);
		footerLayout.addView(layout);
		tradeList = (ListView)findViewById(R.id.tradelist);
		/**
		 * 记得，要在setAdapter之前添加脚注
		 * */
		tradeList.addFooterView(footerLayout); 
		tradeList.setAdapter(adapter);
		tradeList.setOnScrollListener(this);//添加滚动条监听器
		tradeList.setOnItemClickListener(new RecordItemClickListener(this));

	}

	/**
	 * The pageNo parameter shadows the field, so this method never advances the field itself.
	 */
	final void loadPage(int pageNo,String tradeCode){
		Map paraMap = new HashMap();
		paraMap.put("transdetailPage.pageNo", String.valueOf(pageNo));
		paraMap.put("mfsptradecode", tradeCode);
		String jsonResult = "";
		try {
			// A failed request is only printed and leaves jsonResult empty, so nothing is parsed
			// and no message is sent.
			jsonResult = MfspHttpClient.postAccountsRequest(510,paraMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(null != jsonResult && !"".equals(jsonResult )){
			try{
				JSONObject json = new JSONObject(jsonResult);
				if(json.has("transdetailPage")){
					JSONObject data = json.getJSONObject("transdetailPage");
					if(data!=null){
						// An empty result array also leaves totalCount unchanged.
						if( data.getJSONArray("result").length() > 0){
							JSONArray detailArr = data.getJSONArray("result");
							if(detailArr != null && detailArr.length() > 0){
								for(int i=0; i<detailArr.length();i++){
									// getString throws if any of the twelve keys is missing; the
									// outer catch then drops the rest of the page, keeping rows
									// already added and leaving totalCount unchanged.
									JSONObject tempObj = new JSONObject(detailArr.get(i).toString());
									LabeledEntry tempDet = new LabeledEntry();
									// The entry's generic slots hold reply fields in a fixed
									// mapping; onActivityResult later edits detailFour
									// (transorderdesc) and detailFive (transordertype).
									tempDet.setCode(tempObj.getString("amount"));
									tempDet.setLabel(tempObj.getString("createdate"));
									tempDet.setKey(tempObj.getString("paycount"));
									tempDet.setSubtitle(tempObj.getString("receivecountname"));
									tempDet.setTitle(tempObj.getString("receivecountno"));
									tempDet.setIcon(tempObj.getString("recivebankname"));
									tempDet.setDetailOne(tempObj.getString("recivebankno"));
									tempDet.setDetailTwo(tempObj.getString("recivetype"));
									tempDet.setDetailThree(tempObj.getString("transid"));
									tempDet.setDetailFour(tempObj.getString("transorderdesc"));							
									tempDet.setDetailFive(tempObj.getString("transordertype"));
									tempDet.setDetailSix(tempObj.getString("transoverdate"));	
									records.add(tempDet);
								}
							}
							// Each non-empty page overwrites the total with the value in its own
							// reply.
							totalCount = data.getInt("totalCount"); 
						}
					}


				}else{
					// Message -4 is sent only if resdesc exists; otherwise getString throws into
					// the empty catch and nothing is reported.
					errorMessage = json.getString("resdesc");
					messageHandler.sendEmptyMessage(-4);
				}

			}catch(Exception e){

			}
		}

	}

	@Override
	protected void onTitleButtonClick( int which)
	{
		switch ( which )
		{
		case 0 : this.finish();break;
		// Opens MainActivity without finishing this screen; any other value does nothing.
		case 1 : startActivity(new Intent(this,MainActivity.class)); 
		}
	}
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		try{
			// Updates the row at selectedIndex in place, so it must still point at the tapped row.
			// Rescode "00" marks success (detailFive "2", as the list gives finished records); "99" or
			// "EE" mark failure (detailFive "-1"). Any other code keeps only the returned description
			// in detailFour.
			if (requestCode==2 && resultCode==2){//转账查询 
				if(data!=null && data.getExtras()!=null){
					String resultDesc= data.getExtras().getString("result");
					String resultCode1 = data.getExtras().getString("rescode");
					((LabeledEntry) records.get(selectedIndex)).setDetailFour(resultDesc);
					if(resultCode1.equals("00")){
						((LabeledEntry) records.get(selectedIndex)).setDetailFive("2");
						((LabeledEntry) records.get(selectedIndex)).setDetailFour("交易成功");
					}else if(resultCode1.equals("99") || resultCode1.equals("EE")){
						((LabeledEntry) records.get(selectedIndex)).setDetailFive("-1");
						((LabeledEntry) records.get(selectedIndex)).setDetailFour("交易失败");
					}
					// Redraws the list so the changed row shows its new state.
					adapter.notifyDataSetChanged();
					
				}
			}
		}catch(Exception e){
			// String.valueOf turns a null exception message into the text "null".
			Log.e("transfer",String.valueOf(e.getMessage()));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before the window's content is set.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentLayout(R.layout.tradeinfolist); 
		 setTitleButtons(R.drawable.btn_return,"",0,"");
		 // Must follow setContentLayout, because initViews looks up R.id.tradelist in that layout.
		 initViews();
		 setTitleText("转账记录");
		// The tradecode extra is required; the three listed codes each get their own title, and
		// any other code keeps "转账记录".
		tradeCode = getIntent().getExtras().getString("tradecode");
		if(tradeCode.equals("731159")){
			setTitleText("超级转账记录");
		}else if(tradeCode.equals("731158")){
			setTitleText("向银行卡转账记录");
		}else if(tradeCode.equals("731161")){
			setTitleText("信用卡还款记录");
		}
		 
		// Indeterminate, cancelable dialog, kept in progressDialog so it can be dismissed once the
		// first page is in.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",true,true);
		new RecordsLoadThread(this).start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer: with 10 records plus footer, 11 items, a first
		// visible item of 5 and 6 visible items reach 11, the bottom.
		if(firstVisibleItem + visibleItemCount == totalItemCount ){//如果是最后一行
			if(records.size()>= totalCount){//如果记录条数不小于总数，删除footerView
				tradeList.removeFooterView(footerLayout);
			}else if( refreshThread==null || !refreshThread.isAlive() ){//线程不能重复启动
				refreshThread = new NextPageLoadThread2(this);
				refreshThread.start();
			}

		}

	}

	/**
	 * Required by OnScrollListener; scroll state changes are not used.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
