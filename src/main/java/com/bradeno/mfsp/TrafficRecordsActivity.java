/*
 * Pages through the user's traffic fine payment history in a list that has a loading footer.
 * onCreate builds the list and footer through initFooter, shows a progress dialog and starts
 * TrafficRecordsLoadThread. When the list is scrolled to the end, onScroll removes the footer once
 * records holds totalCount rows; otherwise it starts TrafficRecordsLoadMoreThread, with at most
 * one such thread running at a time. loadRecordPage does the blocking post and the JSON parsing,
 * appends one HashMap per record to records and sets totalCount. The adapter, handler and
 * item-click listener each receive this activity.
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

public class TrafficRecordsActivity extends BaseActivity implements
		OnScrollListener {
	Activity activity = this;

	ListView recordListView; // 交易信息列表视图
	LinearLayout footerLayout; // 底栏列表加载提示视图
	ProgressDialog progressDialog; // 耗时工作提示动画
	private Thread loadThread; // 列表加载数据线程
	private ProgressBar footerProgressBar; // 底栏列表加载进度条
	/**
	 * Starts at 1. loadRecordPage takes its page number as an argument and does not change this
	 * field itself.
	 */
	int pageNo = 1; // 分页查询中用的当前页
	/**
	 * onScroll compares this against records.size(). Placeholder rows set it to 1, so a single
	 * placeholder row ends paging.
	 */
	int totalCount = 0; // 分页查询是总记录数
	TrafficRecordsAdapter recordAdapter = new TrafficRecordsAdapter(this); // 列表项处理
	/**
	 * A raw list of HashMap rows. loadRecordPage appends to it across pages and never clears it.
	 */
	ArrayList records = new ArrayList(); // 列表项记录
	String errorMessage = ""; // 错误处理

	// 消息处理对象
	Handler handler = new TrafficRecordsHandler(this);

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

		recordListView = (ListView) findViewById(R.id.tradelist);
		// The footer is added before setAdapter, as older ListView versions require. It counts as
		// an item in the totalItemCount that onScroll tests.
		recordListView.addFooterView(footerLayout);// 添加底栏
		recordListView.setAdapter(recordAdapter);
		// onScroll is what triggers paging, so without this listener only the first page would
		// ever load.
		recordListView.setOnScrollListener(this);// 因为有加载文字提示，不是触摸滚动，所以必须有这一句。
		recordListView.setOnItemClickListener(new TrafficRecordsItemClickListener(
				this));
	}

	/**
	 * 进行分页读取，当前一页的pageNo为1，不是0
	 * 
	 * @param pageNo
	 */
	final void loadRecordPage(int pageNo) {
		// Blocks on the HTTP post, so it must run off the UI thread. It always requests pages of
		// 10 rows for the given pageNo.
		String result = "";
		Map params = new HashMap();// 初始化一个map
		params.put("Fines.pageNo", String.valueOf(pageNo));// 页数
		params.put("Fines.pageSize", "10");// 页的大小

		try {
			result = MfspHttpClient.postFormMap(
					"https://api.payservice.example/mfspmobilejson/traffic/finepay!list.action", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty response, including a request that threw above, adds one "没有查询到交易信息！" row and
		// sets totalCount to 1, which stops further paging. If rows are already loaded, it adds
		// nothing and sets totalCount to the row count instead.
		if (result != null && !"".equals(result)) {
			try {
				JSONObject json = new JSONObject(result);
				// A reply with no "fines" object is treated as an error: its "resdesc" goes into
				// errorMessage, and message -4 goes to the handler.
				if (json.has("fines")) {
					JSONObject fines = json.getJSONObject("fines");
					// getJSONArray throws when "result" is missing, and the empty catch below then
					// drops the rest of the page. Rows appended before a parse error stay in
					// records.
					if (fines != null
							&& fines.getJSONArray("result").length() > 0) {
						JSONArray array = fines.getJSONArray("result");
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject recit = new JSONObject(array.get(i)
										.toString());
								HashMap tmp = new HashMap();

								// getString returns the text "null" for a JSON null, and that case
								// becomes an empty string. Otherwise the T between the date and
								// time parts is replaced with a space.
								String temp1 = "";
								if (recit.getString("tradeTime") != null
										&& !"null".equals(recit
												.getString("tradeTime"))) {
									temp1 = recit.getString("tradeTime");
								}
								if (temp1 != null)
									temp1 = temp1.replace("T", " ");
								tmp.put("tradedate", temp1);

								String temp2 = recit.getString("totalAmountFmt");
								tmp.put("trademoney", temp2 + "元");

								String temp3 = recit.getString("decisionNo");
								if (temp3 == null || "null".equals(temp3)) {
									temp3 = "";
								}
								tmp.put("tradename", temp3);

								// Maps busiStatus codes to display text: 00 becomes 成功, 99 or EE
								// becomes 失败, 98 becomes 正在处理 and 01 becomes 未支付. Any other code
								// is stored as it is.
								String temp4 = recit.getString("busiStatus");
								if (temp4.equals("00")) {
									temp4 = "成功";
								} else {
									if (temp4.equals("99")
											|| temp4.equals("EE")) {
										temp4 = "失败";
									} else {
										if (temp4.equals("98")) {
											temp4 = "正在处理";
										} else {
											if (temp4.equals("01")) {
												temp4 = "未支付";
											}
										}
									}
								}
								tmp.put("status", temp4);
								// 以下是后台返回的其余字段
								tmp.put("carNum", recit.getString("carNum"));
								tmp.put("createTime",
										recit.getString("createTime"));
								tmp.put("decisionNo",
										recit.getString("decisionNo"));
								tmp.put("driverName",
										recit.getString("driverName"));
								tmp.put("fineAmount",
										recit.getString("fineAmount"));
								tmp.put("illegalTime",
										recit.getString("illegalTime"));
								tmp.put("orderId", recit.getString("orderId"));
								tmp.put("orgCode", recit.getString("orgCode"));
								tmp.put("otherAmount",
										recit.getString("otherAmount"));
								tmp.put("payAccount",
										recit.getString("payAccount"));
								tmp.put("payName", recit.getString("payName"));
								tmp.put("plusAmount",
										recit.getString("plusAmount"));
								tmp.put("totalAmount",
										recit.getString("totalAmount"));
								tmp.put("transactionId",
										recit.getString("transactionId"));

								records.add(tmp);
							}
						}
						// The server's total drives onScroll. For example, with totalCount 23,
						// paging continues until records holds 23 rows.
						this.totalCount = fines.getInt("totalCount");
					} else {
						// An empty result array adds one placeholder row, with tradename 无记录 and
						// empty display fields, and sets totalCount to 1.
						HashMap tmp = new HashMap();
						tmp.put("tradename", "无记录");
						tmp.put("tradedate", "");
						tmp.put("trademoney", "");
						tmp.put("status", "");
						tmp.put("orderId", "");

						this.totalCount = 1;
						records.add(tmp);

					}
				} else {
					errorMessage = json.getString("resdesc");
					handler.sendEmptyMessage(-4);
				}

			} catch (Exception e1) {

			}
		} else {
			if (!records.isEmpty()) {
				this.totalCount = records.size();
				return;
			}
			HashMap tmp = new HashMap();
			tmp.put("tradename", "没有查询到交易信息！");
			tmp.put("tradedate", "");
			tmp.put("trademoney", "");
			tmp.put("status", "");
			tmp.put("orderId", "");

			this.totalCount = 1;
			records.add(tmp);
		}

	}

	/**
	 * 当标题栏按钮被点击时被调用 ：导航按钮控制设置
	 * 
	 * @param position
	 */
	@Override
	protected void onTitleButtonClick(int position) {

		switch (position) {
		case 0:
			// 返回键
			this.finish();
			break;
		default:
			break;
		}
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
		setTitleText(getResources().getString(R.string.trafficillegal) + "记录");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		// Must follow setContentLayout, because initFooter looks up R.id.tradelist in that layout.
		initFooter();
		// 注意：需要判断是否有网络
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, true);// 开启加载条
		new TrafficRecordsLoadThread(this).start();

	}

	/**
	 * 此函数在滚动后触发
	 * 
	 * @param totalItemCount
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {// 正在滚动时触发的方法
		// totalItemCount includes the footer row, so this test holds as soon as the footer scrolls
		// into view.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {// 判断是否滚动到底部
			// For example, 10 rows with totalCount 23 starts a load, while 23 rows with totalCount
			// 23 removes the footer.
			if (records.size() >= totalCount) {// 当已经显示的数据条数超过结果总数时，就将底栏移除
				recordListView.removeFooterView(footerLayout);
			} else { // 否则加载下一页数据，即启动线程加载数据
				// onScroll fires repeatedly while the list sits at the bottom. Checking loadThread
				// means a new load starts only when none exists or the previous one has finished.
				if (loadThread == null || !loadThread.isAlive()) {
					loadThread = new TrafficRecordsLoadMoreThread(
							TrafficRecordsActivity.this);
					loadThread.start();

				}
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {// 滚动状态改变时触发的方法
	} // 此处无需有什么动作
}
