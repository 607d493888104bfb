/*
 * Lets the user look up and pay traffic violation fines. onCreate binds the code-entry, info and
 * hidden detail layouts and their text fields, and hands the confirm button to
 * TrafficIllegalSubmitListener. queryIllegal and queryIllegalByCode each show a cancelable,
 * indeterminate progress dialog, store it in progressDialog and start a worker thread that
 * receives this activity. TrafficIllegalHandler also receives the activity, so all three can reach
 * its package-private fields. When result code 1 comes back, onActivityResult resets the form to
 * its starting layout and opens the tips screen.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bradeno.mfsp.vo.PayRecord;

/**
 * 类说明：交通违章缴费页面视图层
 */
public class TrafficIllegalActivity extends BaseActivity {
	/**
	 * Holds only the most recent dialog, because each query call overwrites it.
	 */
	ProgressDialog progressDialog;// 工作等待/加载动画

	LinearLayout illegalContentLayout; // 违章交易列表视图
	LinearLayout illegalCodeLayout; // 键入违章代码的视图
	LinearLayout infoLayout; // 查询到违章交易提示的布局

	EditText illegalCodeEdit;
	EditText illegalTimeEdit;
	EditText carNumEdit;
	EditText driverNameEdit;
	EditText fineAmountEdit;
	EditText plusAmountEdit;
	EditText otherAmountEdit;
	EditText totalAmountEdit;
	EditText illegalCodeTextEdit;

	Activity activity = this;// 当前页面对象句柄
	/**
	 * onActivityResult sets this back to null when result code 1 returns.
	 */
	PayRecord illegalRecord;// 用于用户确定完缴费正式提交的违章订单记录

	String queryCode = ""; // 查询违章的违章代码字符串
	/**
	 * Starts at 0, and onActivityResult returns it to 0 when result code 1 returns.
	 */
	int queryState = 0; // 查询违章的状态标志

	// 消息处理对象
	Handler handler = new TrafficIllegalHandler(this);

	/**
	 * 当标题栏按钮被点击时被调用
	 * 
	 * @param position
	 */
	@Override
	protected void onTitleButtonClick(int position) {
		// Position 0 is the return button. Any other position, such as the search button set in
		// onCreate, opens TrafficRecordsActivity, and this screen stays underneath it.
		if (position == 0) {
			this.finish();
		} else {
			Intent btnIntent = new Intent();
			btnIntent.setClass(activity, TrafficRecordsActivity.class);
			startActivity(btnIntent);

		}
	}

	/**
	 * 查询违章请求
	 */
	final void queryIllegal() {
		// 注意：需要判断是否有网络
		progressDialog = ProgressDialog.show(activity,
				getString(R.string.waiting), getString(R.string.loading),
				true, true);// 工作进度动画
		// The two true arguments make the dialog indeterminate and cancelable, so the user can
		// dismiss it while the thread keeps running.
		new TrafficIllegalPayThread(this).start();
	}

	/**
	 * @param queryCode
	 */
	void queryIllegalByCode(String queryCode) {
		progressDialog = ProgressDialog.show(activity,
				getString(R.string.waiting), getString(R.string.loading),
				true, true);// 工作进度动画
		// The code goes to the thread's constructor, not into the queryCode field, so that field
		// keeps its previous value.
		new TrafficIllegalQueryThread(this, queryCode).start();
	}

	/**
	 * 页面回调设置，收到finish()返回后的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only result code 1 is handled. Every other code, including a cancel, leaves the form
		// exactly as it was.
		switch (resultCode) {
		case 1:
			// Any exception during the reset is swallowed. If one is thrown, the remaining steps,
			// including opening the tips screen, are skipped.
			try {
				// 清空再初始化违章代码为空
				illegalCodeEdit.setText("");
				illegalCodeLayout.setVisibility(View.VISIBLE);
				infoLayout.setVisibility(View.VISIBLE);

				// 清空违章代码和金额后重置一下
				carNumEdit.setText("");
				driverNameEdit.setText("");
				fineAmountEdit.setText("");
				illegalTimeEdit.setText("");
				otherAmountEdit.setText("");
				plusAmountEdit.setText("");
				totalAmountEdit.setText("");
				illegalContentLayout.setVisibility(View.GONE);

				// Together with the cleared fields, this brings the screen back to the state
				// onCreate sets up.
				queryState = 0;
				illegalRecord = null;

				// 付款成功后显示常见问题处理
				Intent intent = new Intent(activity, TrafficLipsActivity.class);
				startActivity(intent);
			} catch (Exception e) {

			}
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
		setContentLayout(R.layout.trafficillege);
		setTitleText(getResources().getString(R.string.trafficillegal));
		setTitleButtons(R.drawable.btn_return, "", R.drawable.topbar_btn_search,
				"");

		// 在加载数据前先不显示违章信息页面
		illegalContentLayout = (LinearLayout) findViewById(R.id.ll_illegecontent);
		illegalCodeLayout = (LinearLayout) findViewById(R.id.ll_illegalcode);
		infoLayout = (LinearLayout) findViewById(R.id.ll_info);

		// The detail area stays hidden until a query fills it. The code-entry and info areas start
		// visible, which is the same arrangement onActivityResult restores.
		illegalContentLayout.setVisibility(View.GONE);
		illegalCodeLayout.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);

		illegalCodeEdit = (EditText) findViewById(R.id.et_illegecode);
		illegalCodeTextEdit = (EditText) findViewById(R.id.txt_illegecode);
		illegalTimeEdit = (EditText) findViewById(R.id.et_illegalTime);
		carNumEdit = (EditText) findViewById(R.id.et_carNum);
		driverNameEdit = (EditText) findViewById(R.id.et_driverName);
		fineAmountEdit = (EditText) findViewById(R.id.et_fineAmount);
		plusAmountEdit = (EditText) findViewById(R.id.et_plusAmount);
		otherAmountEdit = (EditText) findViewById(R.id.et_otherAmount);
		totalAmountEdit = (EditText) findViewById(R.id.et_totalAmount);

		// 事件监听
		Button btn = (Button) findViewById(R.id.confirmBtn);
		btn.setOnClickListener(new TrafficIllegalSubmitListener(this));

	}

	/**
	 * 用于自定义返回键，拦截返回键的动作，使用如下语句即可。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a Back press finishes the screen; key repeats are ignored.
		// Unlike the trade result screen, no result is set here.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		}
		return false;
	}

}
