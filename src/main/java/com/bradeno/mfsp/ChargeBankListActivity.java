/*
 * Shows the bank list for a top-up, with a search field and a letter side bar. onCreate adds a
 * header view to the list and a floating letter overlay window, then starts BankListFetchThread
 * behind a progress dialog. Text changes in the search field go to ChargeBankSearchWatcher.
 * filterBanks writes filteredBanks or errorMessage and then messages BankListHandler2 with 1 or
 * -1. initBankList turns a loaded list into grouped rows for BankListAdapter, and the overlay
 * added to the window manager in onCreate is removed in onDestroy.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.util.PinyinUtil;
import com.bradeno.mfsp.view.BankListAdapter;
import com.bradeno.mfsp.view.BankNameComparator;
import com.bradeno.mfsp.view.SideBar;
import com.bradeno.mfsp.vo.SelectableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择银行列表
 * 
 */
public class ChargeBankListActivity extends BaseActivity {
	ListView bankListView;
	EditText searchEdit;
	ProgressDialog loadingDialog;
	Activity activity = ChargeBankListActivity.this;
	
	ArrayList allBanks,filteredBanks;
	String errorMessage;
	Handler handler = new BankListHandler2(this);
	private SideBar sideBar;  
	private TextView letterOverlay; // 首字母浮动层显示控件  
	private WindowManager windowManager;  
	private View headView; 
			
	/**
	 * Builds the shown list. Copies of group "1" banks come first under the header "热门银行", then
	 * every bank sorted by BankNameComparator. A group-1 bank therefore appears twice. The source
	 * items are copied, never changed.
	 */
	void initBankList(ArrayList bankList) {
		List bankTempList = new ArrayList();
		List<SelectableItem> bankList2 = new ArrayList(); 
		int size = bankList.size(); 
		for (int i = 0; i < size; i++) {  
			SelectableItem item1 = ((SelectableItem) bankList.get(i));
			if(item1.getGroup().equals("1")){
				SelectableItem item = new SelectableItem(item1.getCode(), item1.getTitle(), item1.getSelectedValue(), item1.getType(),item1.getGroup());
    			item.setHeaderText("热门银行");
    			item.setFooterText(item.getTitle());
    			bankList2.add(item);
			}
			//得到每个首字母对应数据的 首字母并 转为大写，每个汉字的拼音的第一个字母  
			String firstStr = PinyinUtil.toPinyin(item1.getTitle(), true)  
						.substring(0, 1).toUpperCase();  
			SelectableItem item = new SelectableItem(item1.getCode(), item1.getTitle(), item1.getSelectedValue(), item1.getType(),item1.getGroup());
			item.setHeaderText(firstStr);
			item.setFooterText(item.getTitle());
				
			bankTempList.add(item);  
		}  
		
		// Only the alphabetic part is sorted, so the hot copies added in the loop keep their
		// source order above it. For example, three banks with one of them in group "1" give four
		// rows.
		Collections.sort(bankTempList, new BankNameComparator());
		bankList2.addAll(bankTempList);
		bankListView.setAdapter(new BankListAdapter(this, bankList2));
		sideBar.setListView(bankListView);
	}
	
	final void reloadBanks(String importbank){
		loadingDialog = ProgressDialog.show(
				activity, "请稍候", "正在加载中......", true,true);
		// Uses the same dialog pattern as loadBankList, but MenuNotifyThread is given importbank.
		new MenuNotifyThread(this,importbank)
				.start();
	}
	public void loadBankList(){
		loadingDialog = ProgressDialog.show(
				activity, "请稍候", "正在加载中......", true,true);
		new BankListFetchThread(this)
				.start();
	}
	
	@Override
	protected void onTitleButtonClick(int index) {
		switch(index){
			case 0:{
				finish();
			}break;
			case 1:{
				// Opens MainActivity on top, without finishing this screen or setting a result.
				Intent it = new Intent(this,MainActivity.class);
				startActivity(it);
			}break;
		}
	}
	
	/**
	 * Case-sensitive substring match on the search text (the bank name followed by its pinyin,
	 * AppCache keeps it as the selected value). Empty text keeps every bank. Any exception,
	 * such as allBanks not yet loaded, sends -1 instead of 1, with errorMessage set before the
	 * message goes out.
	 */
	public void filterBanks(String text){
		try{
			// A fresh list is made on each call, so the previous filter result is replaced rather
			// than extended.
			filteredBanks=new ArrayList();
			int size=allBanks.size();
			for(int i=0;i<size;i++){
				if(((SelectableItem)allBanks.get(i)).getSelectedValue().indexOf(text)>-1){
					filteredBanks.add((SelectableItem)allBanks.get(i));
				}
			}
			handler.sendEmptyMessage(1);
		}catch(Exception ex){
			errorMessage=activity.getString(R.string.get_banllist_erro)+ ErrorMessages.getExceptionMessage(activity, ex);
			handler.sendEmptyMessage(-1);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentLayout(R.layout.banklist);
		this.setTitleText("充值银行列表");
		this.setTitleButtons(R.drawable.btn_return, "", 0, "");
		
		bankListView = (ListView) findViewById(R.id.tradelist);
		
		 sideBar = (SideBar) this.findViewById(R.id.sideBar);  
		LayoutInflater inflater = LayoutInflater.from(this);  
		letterOverlay = (TextView) inflater.inflate(R.layout.list_position,  
		null);  
		headView = inflater.inflate(R.layout.head, null); //得到顶部布局  
		// The header is added before any adapter is set, as ListView requires on older platform
		// versions. As a header it takes position 0, so the positions passed to the item click
		// listener are one higher than the adapter list indexes.
		bankListView.addHeaderView(headView); //添加顶部布局  
		letterOverlay.setVisibility(View.INVISIBLE);  
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
		// The overlay is a separate translucent application window that cannot take focus or
		// touches, so it floats over the list without blocking scrolling or the side bar.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,  
		LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,  
		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  
		| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,  
		PixelFormat.TRANSLUCENT);  
		// The overlay is attached through the window manager rather than the layout, so it has to
		// be removed in onDestroy or the window leaks.
		windowManager.addView(letterOverlay, lp);  
		sideBar.setTextView(letterOverlay);  
		
		loadBankList();
		
		bankListView.setOnItemClickListener(new BankListItemClickListener(this));
		searchEdit=(EditText) findViewById(R.id.act_banklist);
		searchEdit.addTextChangedListener(new ChargeBankSearchWatcher(this));
	}

	@Override
	protected void onDestroy() {
		// Both fields are assigned only in onCreate, and the check skips removal when they never
		// were.
		if (windowManager != null && letterOverlay != null) {
			windowManager.removeView(letterOverlay);
		}
		super.onDestroy();
	}
    
}
