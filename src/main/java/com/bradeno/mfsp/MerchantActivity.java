/*
 * Lists nearby merchants with paging and a keyword filter. onCreate wires the search box, item
 * clicks and the more button to helper classes, then loads page 0. loadMerchants shows a
 * cancelable progress dialog and starts a NearbyMerchantLoader thread; results come back through
 * the handler. showMerchants binds a list of maps to a list view. The merchants list is also what
 * the map title button hands to LocationOverlay.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bradeno.mfsp.callback.ShakeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商户检索界面
 */
public class MerchantActivity extends BaseActivity {
	Activity activity = this;
	ListView listView = null;
	private EditText keywordEdit = null;
	TextView tipsView = null;
	/**
	 * Sent whole to the map screen as a serializable intent extra, so its elements must be
	 * serializable for the extra to be written.
	 */
	ArrayList merchants = new ArrayList();
	ArrayList pageItems = new ArrayList();
	ArrayList allItems = new ArrayList();

	RelativeLayout searchLayout;
	LinearLayout listLayout;
	Button moreButton;
	ProgressDialog progressDialog;
	HashMap paramMap;
	private ShakeListener merchantService = null;
	boolean loading = false;
	long lastRequestTime = 0;

	int pageIndex = 0;
	int pageSize = 1;
	int lastStatus = 0;
	String keyword = "";

	// 在handler中处理流程
	Handler handler = new MerchantMessageHandler(this);

	// 加载商户信息
	void loadMerchants(int index, boolean morePage) {
		progressDialog = ProgressDialog.show(activity,
				getString(R.string.waiting), getString(R.string.loading), true,
				true);
		NearbyMerchantLoader thread = new NearbyMerchantLoader(this, morePage,
				index);
		thread.start();
	}

	@SuppressWarnings("unchecked")
	void showMerchants(List list, ListView listView) {
		// Each map in list must hold the keys username, address and posInfo; they fill the name,
		// address and distance views in that order.
		listView.setAdapter(new SimpleAdapter(this, list,
				R.layout.merchantitem, new String[] { "username", "address",
						"posInfo" }, new int[] { R.id.merchant_name,
						R.id.merchant_address, R.id.merchant_dist }));

	}

	@Override
	protected void onTitleButtonClick(int index) {
		switch (index) {
		case 0:
			finish();
			break;
		case 1:
			// 查看地图
			if (merchants == null || merchants.size() < 1) {
				break;
			}
			Intent intent = new Intent(this, LocationOverlay.class);
			intent.putExtra("list", merchants);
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
		setContentLayout(R.layout.merchantlist);

		setTitleText("附近商户（支持掌钱）");
		setTitleButtons(R.drawable.btn_return, "",
				0, "");

		searchLayout = (RelativeLayout) findViewById(R.id.rl02);
		listLayout = (LinearLayout) findViewById(R.id.ll01);
		searchLayout.setVisibility(View.VISIBLE);
		listLayout.setVisibility(View.GONE);

		tipsView = (TextView) findViewById(R.id.txtTips);
		moreButton = (Button) findViewById(R.id.bt_viewmore);
		moreButton.setOnClickListener(new NextPageClickListener3(this));
		
		listView = (ListView) findViewById(R.id.lstcontact);
		keywordEdit = (EditText) findViewById(R.id.txtKey);
		keywordEdit.setClickable(false);
	
		keywordEdit.addTextChangedListener(new MerchantSearchWatcher(this));
		listView.setOnItemClickListener(new MerchantItemClickListener(this));

		loadMerchants(pageIndex, false);
	}

}
