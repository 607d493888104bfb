/*
 * Shows a searchable, alphabet-indexed list of items taken from the launching intent's "data"
 * extra, with the title from its "title" extra. onCreate adds a header, puts a hidden position
 * label into its own floating window for the SideBar, then sends message 0 to a
 * SpecifyListMessageHandler. filterList rebuilds filteredList from dataList and signals 1, or
 * stores errorMessage and signals -1. showList sorts a list, attaches a new BankListAdapter and
 * rebinds the side bar. onDestroy removes the floating label again.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradeno.mfsp.helper.ErrorMessages;
import com.bradeno.mfsp.view.BankListAdapter;
import com.bradeno.mfsp.view.BankNameComparator;
import com.bradeno.mfsp.view.SideBar;
import com.bradeno.mfsp.vo.BaseItem;

import java.util.ArrayList;
import java.util.Collections;

public class SpecifyListActivity extends BaseActivity {
	
	Activity activity = this;
	ListView listView;
	EditText searchEdit;
	/**
	 * Holds the full item set from the intent. filteredList is rebuilt from it on every filterList
	 * call, and both are raw lists cast to BaseItem on read.
	 */
	ArrayList dataList;
	ArrayList filteredList;
	private String errorMessage;
	private TextView positionView;
	private SideBar sideBar;
	private WindowManager windowManager;
	private View headerView;
	
	Handler handler = new SpecifyListMessageHandler(this);
	
	void showList(ArrayList list)
	{
		// Collections.sort reorders the caller's list in place, so whichever list is passed keeps
		// the sorted order afterwards.
		Collections.sort(list, new BankNameComparator());
		BankListAdapter mAdapter = new BankListAdapter(this,list);
		listView.setAdapter(mAdapter);
		// The side bar is re-pointed at the list each time, after the new adapter is attached.
		sideBar.setListView(listView);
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
	
	public void filterList(String searchKey)
	{
		try {
			// A new list is built on each call, so an earlier filter result is replaced, not
			// extended.
			filteredList = new ArrayList();
			int count = dataList.size();
			for (int i=0;i<count;i++) {
				BaseItem item = (BaseItem)dataList.get(i);
				// Matching is a case-sensitive substring test on the footer text. For example, key
				// "ab" keeps "cab" but drops "Abc". An empty key keeps every item, because
				// indexOf("") is 0. A null key or null footer text throws, which lands in the
				// catch below.
				if (item.getFooterText().indexOf(searchKey) > -1)
					filteredList.add(item);
			}
			handler.sendEmptyMessage(1);
		} catch (Exception ex) {
			// The error text is the list-error resource string followed by the exception's
			// message, and message -1 reports it.
			errorMessage = this.activity.getString(R.string.get_banllist_erro) + ErrorMessages.getExceptionMessage(activity, ex);
			handler.sendEmptyMessage(-1);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentLayout(R.layout.banklist);
        // Both the "title" and the "data" extra must be present, because getExtras is dereferenced
        // with no null check.
        this.setTitleText(this.getIntent().getExtras().getString("title"));
        this.setTitleButtons(R.drawable.btn_return, "", 0, "");	        
        dataList = (ArrayList)this.getIntent().getExtras().getSerializable("data");
        listView = (ListView)findViewById(R.id.tradelist);
        sideBar = (SideBar)findViewById(R.id.sideBar);
        positionView = (TextView)LayoutInflater.from(this).inflate(R.layout.list_position, null);
        headerView = (View)LayoutInflater.from(this).inflate(R.layout.head, null);
        
		listView.addHeaderView(headerView);
		
        // The label starts hidden and is handed to the SideBar through setTextView.
        positionView.setVisibility(View.INVISIBLE);
        windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        // The label gets its own application-level window sized to its content. FLAG_NOT_TOUCHABLE
        // and FLAG_NOT_FOCUSABLE let touches and key input go to the list underneath, and
        // TRANSLUCENT allows a see-through background.
        WindowManager.LayoutParams l = new WindowManager.LayoutParams(
        		WindowManager.LayoutParams.WRAP_CONTENT, 
        		WindowManager.LayoutParams.WRAP_CONTENT,
        		WindowManager.LayoutParams.TYPE_APPLICATION,
        		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        		PixelFormat.TRANSLUCENT);
        windowManager.addView(positionView, l);
        sideBar.setTextView(positionView);
			
        //显示银行列表
        handler.sendEmptyMessage(0);
		  
		listView.setOnItemClickListener(new SpecifyListItemClickListener(this));
		
		searchEdit = (EditText)findViewById(R.id.act_banklist);
		searchEdit.addTextChangedListener(new SpecifySearchWatcher(this));
	}

	@Override
	protected void onDestroy() {
		// The label was added straight to the WindowManager, so it must be removed here before the
		// activity is destroyed; otherwise the window outlives the activity.
		windowManager.removeView(positionView);
		super.onDestroy();
	}
	
}
