/*
 * Pages through the user's transfer order history with the same footer-and-scroll scheme as the
 * traffic records screen. onCreate builds the footer, shows a progress dialog and starts
 * FirstPageLoadThread. onScroll starts NextPageLoadThread at the bottom while fewer than
 * totalCount rows are loaded, and removes the footer once they all are. loadRecordPage posts
 * pageNo with page size 10, appends one HashMap per record to records and sets totalCount. Unlike
 * the traffic screen, an empty or failed reply adds no placeholder row. RecordListAdapter,
 * TransToGripayRecordsHandler and GripayRecordItemClickListener each receive this activity.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

public class TransToGripayRecordsActivity extends BaseActivity implements
		OnScrollListener {
	Activity activity = this;
	ListView listView; // 交易信息列表视图
	LinearLayout footerLayout; // 底栏列表加载提示视图
	ProgressDialog progressDialog; // 耗时工作提示动画
	private Thread loadThread; // 列表加载数据线程
	private ProgressBar footerProgressBar; // 底栏列表加载进度条
	int pageNo = 1; // 分页查询中用的当前页
	/**
	 * Stays 0 until a page with rows arrives. While it is 0, records.size() >= totalCount holds,
	 * so reaching the bottom before the first page lands removes the footer instead of loading
	 * more.
	 */
	int totalCount = 0; // 分页查询是总记录数
	RecordListAdapter recordAdapter = new RecordListAdapter(this); // 列表项处理
	/**
	 * A raw list of HashMap rows, appended across pages and never cleared here.
	 */
	ArrayList records = new ArrayList(); // 列表项记录
	String errorMessage = ""; // 错误处理
	String unusedText = "";
	int unusedCode;
	View view;

	// 消息处理对象
	Handler handler = new TransToGripayRecordsHandler(this);

	/**
	 * 初始化列表底栏的加载提示
	 */
	private void initFooter() {
		LinearLayout layout = new LinearLayout(this);// 线性布局
		layout.setOrientation(LinearLayout.HORIZONTAL);// 水平方向
		footerProgressBar = new ProgressBar(this);
		footerProgressBar.setPadding(0, 0, 15, 0);// 设置进度条右边距
		layout.addView(footerProgressBar);// 添加进度条

		TextView view = new TextView(this);
		view.setTextColor(Color.BLACK);// 字体黑色
		view.setText("加载中...");// 设置改组件的字
		view.setGravity(Gravity.CENTER_HORIZONTAL);// 设置加载的位置
		layout.addView(view); // 在线性布局中添加加载状态的文字信息
		layout.setGravity(Gravity.CENTER);// 设置位置

		layout.setBackgroundColor(Color.WHITE); // 设置背色默认为白色
		LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(param);

		footerLayout = new LinearLayout(this);
		footerLayout.addView(layout);

		listView = (ListView) findViewById(R.id.tradelist);
		listView.addFooterView(footerLayout);// 添加底栏
		listView.setAdapter(recordAdapter);
		// Paging depends on onScroll, so this listener must stay registered.
		listView.setOnScrollListener(this);// 因为有加载文字提示，不是触摸滚动，所以必须有这一句。
		listView.setOnItemClickListener(new GripayRecordItemClickListener(this));
	}

	/**
	 * 进行分页读取，当前一页的pageNo为1，不是0
	 * 
	 * @param pageNo
	 * @param message
	 */
	final void loadRecordPage(int pageNo, String message) {
		// Blocks on the HTTP post, so it must run off the UI thread.
		String result = "";
		Map params = new HashMap();
		params.put("tradeList.pageNo", String.valueOf(pageNo));
		params.put("tradeList.pageSize", "10");

		try {
			result = MfspHttpClient.postFormMap(
					"https://api.payservice.example/mfspmobilejson/json/transferorder!list.action", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty reply, including one where the post threw, leaves records and totalCount
		// unchanged, so the list shows no placeholder row.
		if (result != null && !"".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// A reply with no "tradeList" object puts its "resdesc" into errorMessage and
				// sends message -4 to the handler.
				if (json.has("tradeList")) {
					JSONObject tradelist = json.getJSONObject("tradeList");
					// An empty result array changes nothing, so totalCount keeps its previous
					// value. A missing "result" key throws into the empty catch.
					if (tradelist != null
							&& tradelist.getJSONArray("result").length() > 0) {
						JSONArray array = tradelist.getJSONArray("result");
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject recit = new JSONObject(array.get(i)
										.toString());
								HashMap tmp = new HashMap();
								tmp.put("cusbankcard",
										recit.getString("cusbankcard"));
								tmp.put("id", recit.getString("id"));
								tmp.put("orderid", recit.getString("orderid"));
								tmp.put("paycusno", recit.getString("paycusno"));
								// The raw status code is stored as it is, under both "status" and
								// "tradestatus", and is never mapped to text.
								tmp.put("status", recit.getString("status"));
								String temp = recit.getString("tradedate");
								// The T between the date and time parts becomes a space. A missing
								// tradedate throws, which abandons the remaining rows.
								temp = temp.replace("T", " ");
								tmp.put("tradedate", temp);

								tmp.put("trademobile",
										recit.getString("trademobile"));
								tmp.put("trademoney",
										recit.getString("trademoney"));
								tmp.put("trademoneyinorout",
										recit.getString("trademoneyinorout"));
								// 获取交易名称
								tmp.put("tradename",
										recit.getString("tradename"));
								// 获取交易状态
								tmp.put("tradestatus", recit.getString("status"));
								// 获取交易类型
								tmp.put("tradetype",
										recit.getString("tradetype"));
								// 获取交易编号
								tmp.put("uniid", recit.getString("uniid"));
								records.add(tmp);
							}
						}
						// Only pages that returned rows update the total. onScroll compares it
						// against records.size().
						this.totalCount = tradelist.getInt("totalCount");
					}
				} else {
					errorMessage = json.getString("resdesc");
					handler.sendEmptyMessage(-4);
				}
			} catch (Exception e1) {

			}
		}
	}

	/**
	 * 当标题栏按钮被点击时被调用 ：导航按钮控制设置
	 * 
	 * @param position
	 */
	@Override
	protected void onTitleButtonClick(int position) {

		// Position 0 finishes the screen. Position 1 opens MainActivity and leaves this screen on
		// the back stack.
		switch (position) {
		case 0:
			// 返回键
			this.finish();
			break;
		case 1:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);

		default:
			break;
		}
	}

	/**
	 * 页面回调设置
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局文件
		setContentLayout(R.layout.tradeinfolist);
		// initFooter must come after setContentLayout, because it looks up R.id.tradelist.
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		initFooter();
		setTitleText("向掌钱转账记录");
		// 注意：需要判断是否有网络
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, true);// 开启加载条
		new FirstPageLoadThread(this).start();
	}

	/**
	 * 此函数在滚动后触发
	 * 
	 * @param totalItemCount
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {// 正在滚动时触发的方法
		// totalItemCount counts the footer row, so the bottom is reached once the footer is
		// visible.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {// 判断是否滚动到底部
			if (records.size() >= totalCount) {// 当已经显示的数据条数超过结果总数时，就将底栏移除
				listView.removeFooterView(footerLayout);
			} else { // 否则加载下一页数据，即启动线程加载数据
				// Only one next-page thread runs at a time, even though onScroll keeps firing at
				// the bottom.
				if (loadThread == null || !loadThread.isAlive()) {
					loadThread = new NextPageLoadThread(
							TransToGripayRecordsActivity.this);
					loadThread.start();
				}
			}
		}

	}

	/**
	 * Paging is driven only by onScroll, so changes of scroll state need no handling here.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {// 滚动状态改变时触发的方法

	}
}
