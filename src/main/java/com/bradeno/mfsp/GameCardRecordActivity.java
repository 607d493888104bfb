/*
 * Shows the user's game card purchase history as a paged list. onCreate builds the list with a
 * loading footer and starts a GameCardRecordPageThread behind a progress dialog. loadRecords does
 * a blocking HTTP post and reports only through the handler: message 1 carries a list of row maps,
 * while codes -1 and -4 mean errorMessage has been set. onScroll starts a
 * GameCardRecordNextPageThread when the end of the list is visible and more pages remain, and
 * removes the footer once currentPage reaches totalPages.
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

public class GameCardRecordActivity extends BaseActivity implements AbsListView.OnScrollListener {

	Activity activity=this;
	ProgressDialog progressDialog;
	/**
	 * This class never changes currentPage.
	 */
	int currentPage=1;
	/**
	 * Stays 0 until a page is parsed, so a scroll-end event before then sees 1 >= 0 and removes
	 * the footer instead of loading.
	 */
	int totalPages=0;
	GameCardRecordAdapter adapter=new GameCardRecordAdapter(this);
	ListView tradeList;
	/**
	 * Raw list; each row built in loadRecords is a HashMap with the keys mtime, payorderid,
	 * phonenum, pinfo, pname and transamount.
	 */
	List records=new ArrayList();
	String errorMessage="";
	LinearLayout footerView;
	
	/**
	 * Kept so that at most one next-page thread started here runs at a time.
	 */
	private Thread loadThread;
	private ProgressBar loadingBar;

	Handler handler=new GameCardRecordHandler(this);
	
	/**
	 * The footer is a progress bar plus text, wrapped in an extra LinearLayout. It is added before
	 * setAdapter because older ListView versions reject footers added after an adapter is set.
	 */
	private void initListView(){
		//绑定最下面的加载更多栏
		LinearLayout content=new LinearLayout(this);
		content.setOrientation(LinearLayout.HORIZONTAL);
		loadingBar=new ProgressBar(this);
		loadingBar.setPadding(0, 0, 15, 0);
		content.addView(loadingBar);
		TextView view=new TextView(this);
		view.setTextColor(Color.BLACK);
		view.setText("加载中...");
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		content.addView(view);
		content.setGravity(Gravity.CENTER);
		content.setBackgroundColor(Color.WHITE);
		content.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footerView=new LinearLayout(this);
		footerView.addView(content);
		
		tradeList=(ListView)findViewById(R.id.tradelist);
		tradeList.addFooterView(footerView);
		tradeList.setAdapter(adapter);
		tradeList.setOnScrollListener(this);
		tradeList.setOnItemClickListener(new GameCardRecordItemClickListener(this));
	}
	
	/**
	 * 
	 * @Title: loadRecords
	 * @Description: (加载记录数据)
	 * @param page
	 */
	final void loadRecords(int page){
		Map payMap=new HashMap();
		List rows=new ArrayList();
		payMap.put("reqtype", "554");
		// The page number is sent as decimal text.
		payMap.put("tmfCardAlianceTradePage.pageNo", page+"");
		//向服务端发送请求
		try {
			String mbResponse=MfspHttpClient.postFormMap("https://wallet.example/mfspmobilejson/json/cardaliancetrade.action", payMap);
			
			// A null or empty response is not treated as an error: it becomes a single placeholder
			// row labelled as no records.
			if(mbResponse!=null&&!"".equals(mbResponse)){
				JSONObject json;
				try {
					json = new JSONObject(mbResponse);					
					// Without the page object, the response's resdesc becomes the error with code
					// -4. If resdesc is also missing, getString throws and the inner catch reports
					// -1.
					if(json.has("tmfCardAlianceTradePage")){
						JSONObject trades=json.getJSONObject("tmfCardAlianceTradePage");
						JSONArray arrays=trades.getJSONArray("result");
						// An empty result array produces the same placeholder row as an empty
						// response.
						if(arrays!=null&&arrays.length()!=0){
							for(int number=0;number<arrays.length();number++){				       			
				       			HashMap map=new HashMap();
				       			JSONObject item=arrays.getJSONObject(number);
				       			map.put("mtime",item.get("mtime"));
				       			map.put("payorderid", item.get("payorderid"));
				       			map.put("phonenum", item.get("phonenum"));
				       			map.put("pinfo", item.get("pinfo"));
				       			map.put("pname", item.get("pname"));
				       			
				       			// transamount is divided by 100 and kept to two decimals, so
				       			// "1050" becomes 10.5 and then "10.50". A missing or unparsable
				       			// value stays at 0.0 and shows as "0.00".
				       			double amount=0.0;
				       			
				       			try{
				       				String amountText=item.getString("transamount");				       				
				       				amount=Double.parseDouble(amountText)/100;
				       			}catch(Exception ex){}
				       			
				       			map.put("transamount", String.format("%.2f", amount));
				       			rows.add(map);
				       		}
				       		// Parsed after the rows are built. If this fails, the rows are not
				       		// handed over and the outer catch reports -1.
				       		this.totalPages=Integer.parseInt(trades.getString("totalPages"));
				       		handler.obtainMessage(1, rows).sendToTarget();
						}else{
							HashMap map=new HashMap();
							map.put("mtime","");
		                	map.put("payorderid", "");
		                	map.put("phonenum", "");
		                	map.put("pinfo","");
		                	map.put("pname","无记录");
		                	map.put("transamount","");
		                	// Setting 1 here makes onScroll see 1 >= 1 and remove the footer
		                	// instead of requesting another page.
		                	this.totalPages=1;
							rows.add(map);
							handler.obtainMessage(1, rows).sendToTarget();
						}
					}else{
						this.errorMessage=json.getString("resdesc");
						handler.sendEmptyMessage(-4);
					}
				}catch(Exception ex){
					this.errorMessage=ErrorMessages.getExceptionMessage(activity, ex);
					handler.sendEmptyMessage(-1);
				}
				
			}else{				
				HashMap map=new HashMap();
				map.put("mtime","");
            	map.put("payorderid", "");
            	map.put("phonenum", "");
            	map.put("pinfo","");
            	map.put("pname","无记录");
            	map.put("transamount","");
            	this.totalPages=1;
				rows.add(map);
				handler.obtainMessage(1, rows).sendToTarget();
			}
		}catch(Exception ex){
			this.errorMessage=ErrorMessages.getExceptionMessage(activity, ex);
			handler.sendEmptyMessage(-1);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.tradeinfolist);

		setTitleText("点卡购买记录");
		setTitleButtons(R.drawable.btn_return,"",0,"");

		initListView();
		
		// Cancelable; this class never dismisses it.
		progressDialog=ProgressDialog.show(activity, "请稍候","正在加载中......", true, true);			
		GameCardRecordPageThread thread=new GameCardRecordPageThread(this);
		thread.start();
	}
	
	@Override
	protected void onTitleButtonClick(int n) {
	    switch(n){
	    case 0:
	    	finish();
	    	break;	      
	    }
	  }
	
	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer. With 10 rows plus the footer (11 items), first
		// visible 5 and 6 visible gives 11, which counts as the end.
		boolean scrollEnd = (firstVisibleItem + visibleItemCount) == totalItemCount;
        if (scrollEnd) {
            if (currentPage >= totalPages) {
                tradeList.removeFooterView(footerView);                    
            }else{
            	// A new thread starts only if none was started yet or the last one has finished.
            	if(loadThread==null || !loadThread.isAlive()){
            		loadThread=new GameCardRecordNextPageThread(this);
            		loadThread.start();
            	}
            }
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
