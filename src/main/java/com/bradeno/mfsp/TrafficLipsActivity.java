/*
 * Shows a static tips layout for common problems, which TrafficIllegalActivity opens after result
 * code 1. The title return button finishes it, and TrafficLipsCloseListener handles the close
 * button.
 */
package com.bradeno.mfsp;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

public class TrafficLipsActivity extends BaseActivity {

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
		setContentLayout(R.layout.traffictips);
		setTitleText("常见问题处理");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		Button btn = (Button) findViewById(R.id.btn_close);// 找到关闭按钮
		btn.setOnClickListener(new TrafficLipsCloseListener(this));

	}

}
