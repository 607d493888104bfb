/*
 * Patient selection screen. It takes the doctor info from the "docinfo" extra, wires the add
 * button and list item clicks, then loadRecords shows a wait dialog and starts
 * AppointRecordLoadThread. The records list, adapter, hint, progress dialog and handler are
 * package-private fields shared with these helper classes.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 请选择就诊人
 */
public class AppointRecordActivity extends BaseActivity {

	Activity activity = this;
	/**
	 * Built at field initialization with this activity, before onCreate.
	 */
	AppointRecordAdapter adapter = new AppointRecordAdapter(this);
	HashMap docInfo;
	List records = new ArrayList();
	ProgressDialog progressDialog;
	String hint = "";
	ListView listView;

	// 标题栏按钮点击事件
	@Override
	protected void onTitleButtonClick(int buttonIndex) {

		switch (buttonIndex) {

		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 设置内容
		setContentLayout(R.layout.appointrecordlist);
		setTitleText("选择就诊人");
		setTitleButtons(R.drawable.btn_return, "", 0, "");
		// 接收数据
		Bundle bundle = activity.getIntent().getExtras();
		// The launching intent must carry extras with a serializable "docinfo" map.
		docInfo = (HashMap) bundle.getSerializable("docinfo");

		listView = (ListView) findViewById(R.id.tradelist);
		// 按钮监听
		Button addBtn = (Button) findViewById(R.id.btn_add);

		addBtn.setOnClickListener(new AppointRecordRegisterClickListener(this));

		listView.setOnItemClickListener(new AppointRecordItemClickListener(this));
		// The listeners are attached before loading starts, so the list responds as soon as
		// records arrive.
		loadRecords();
	}

	Handler handler = new AppointRecordHandler(this);

	/**
	 * 初始化数据
	 */
	private void loadRecords() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在获取中......",
				true, true);
		new AppointRecordLoadThread(this).start();
	}
}
