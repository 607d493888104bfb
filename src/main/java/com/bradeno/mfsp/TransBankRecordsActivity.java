/*
 * Lists the user's saved bank cards from the serializable "listBank" extra, along with the
 * transfer "type" extra. A SimpleAdapter shows each row's "info" and "bankname" values.
 * BankRecordSwipeListener handles touches on the list, and BankRecordPickListener handles taps on
 * a card. loadBankRecords shows a progress dialog and starts RecordDeleteThread for a card number.
 * showBankRecords rebuilds the layout, title, list and adapter from whatever data it is given.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransBankRecordsActivity extends BaseActivity {
	Activity activity = this;
	ProgressDialog progressDialog; // 耗时工作提示动画
	ListView listView = null; // 列表框视图
	/**
	 * SimpleAdapter reads each element as a map through its "info" and "bankname" keys.
	 */
	ArrayList bankList;// 银行列表 ArrayList<HashMap<String,String>>
	String type;// 转账的类型

	String pendingMessage = "";
	int selectedIndex = -1; // 被左滑出现的操作按钮时标记此行是要删除的项

	// 消息处理对象
	Handler handler = new TransBankRecordsHandler(this);

	/**
	 * 当标题栏按钮被点击时被调用
	 * 
	 * @param position
	 */
	@Override
	protected void onTitleButtonClick(int position) {
		switch (position) {
		case 0:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 左侧滑出的按钮的删除信息请求
	 * @param bankcardNo 即将删除项的银行卡号
	 */
	void loadBankRecords(String bankcardNo) {
		// Both true arguments make the dialog indeterminate and cancelable. It is kept in
		// progressDialog and is replaced on each call.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......",
				true, true);// 工作进度动画
		new RecordDeleteThread(this, bankcardNo).start();
	}

	/**
	 * 此函数初始化“银行卡记录”列表视图
	 * 
	 * @param data
	 */
	void showBankRecords(List data) {
		// Inflates the content again, so listView is looked up anew and the touch listener
		// reattached. The item-click listener set in onCreate is not reattached by this method.
		setContentLayout(R.layout.transbankllist);// 重新设置ContentLayout
		setTitleText("银行卡记录");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		// 初始化银行卡列表视图
		listView = (ListView) findViewById(R.id.lstcontact);
		listView.setOnTouchListener(touchListener);

		// In each contactlistitem row, "info" fills contact_name and "bankname" fills
		// contact_phoneno.
		SimpleAdapter simpleadapter = new SimpleAdapter(this, data,
				R.layout.contactlistitem, new String[] { "info", "bankname" },
				new int[] { R.id.contact_name, R.id.contact_phoneno });
		listView.setAdapter(simpleadapter);
	}

	/**
	 * 列表项滑动操作的画面效果
	 * 
	 * @param row
	 * @param offset
	 */
	protected void playItemAnimation(View row, int offset) {
		// A failure to load or start the animation is swallowed, and the row simply stays
		// unanimated.
		try {
			Animation localAnimation = AnimationUtils.loadAnimation(
					row.getContext(), R.anim.item_anim);
			localAnimation
					.setAnimationListener(new ItemAnimationListener(this));
			row.startAnimation(localAnimation);
		} catch (Exception e) {

		}
	}

	/**
	 * 触摸事件处理
	 */
	private android.view.View.OnTouchListener touchListener = new BankRecordSwipeListener(
			this);

	/**
	 * 初始化
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载布局文件
		setContentLayout(R.layout.transbankllist);
		setTitleText("银行卡记录");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		// Both extras are read from getExtras(), so the starting Intent must carry a bundle.
		bankList = (ArrayList) activity.getIntent().getExtras()
				.getSerializable("listBank");
		type = activity.getIntent().getExtras().getString("type");

		listView = (ListView) findViewById(R.id.lstcontact);
		// Called after the first setContentLayout, so the layout, title and list lookup are
		// repeated inside it. The click listener below therefore lands on the list it created.
		showBankRecords(bankList);

		listView.setOnTouchListener(touchListener);
		// 选择银行卡项之后执行事件
		listView.setOnItemClickListener(new BankRecordPickListener(this));
	}

}
