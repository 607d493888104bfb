/*
 * Shows the signed-in user's personal card image and lets it be saved to external storage.
 * onCreate fills in the name from the session, wires the option panel buttons, records the app
 * files directory as cacheDir and starts CardImageDownloadThread behind a progress dialog.
 * saveCardToStorage copies the cached personalcard.jpg from that directory to the storage root,
 * under a name built from the session mobile number. Results reach the user by setting
 * statusMessage and sending message -1 to PersonalCardHandler.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.helper.FileCopier;

import java.io.File;
import java.io.IOException;

/**
 * 个人名片Activity类。
 */
public class PersonalCardActivity extends BaseActivity {

	Activity activity = this;
	ProgressDialog progressDialog;
	String statusMessage = "";
	String cacheDir = "";
	ImageView cardImage;
	LinearLayout optionLayout;

	private String savePath = "";

	/**
	 * 该方法将获取邀请链接
	 */
	final void loadCardFromServer() {
		// Shows an indeterminate, cancelable progress dialog and starts InviteUrlThread.
		// progressDialog is replaced on each call, so only the latest dialog is held.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, true);
		InviteUrlThread inviteUrlThread = new InviteUrlThread(this);
		inviteUrlThread.start();
	}

	/**
	 * 加载图片
	 */
	private void fetchCardImage() {
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......",
				true, true);
		CardImageDownloadThread thread = new CardImageDownloadThread(this);
		thread.start();
	}

	/**
	 * @Description 将二维码图片保存至SD卡根目录
	 * @return void 返回类型
	 */
	final void saveCardToStorage() {
		File cacheFile = new File(cacheDir + "/personalcard" + ".jpg");
		// A missing cache file, or one under 300 bytes, counts as a failed download: a 120-byte
		// file gives the failure message and nothing is copied.
		if (cacheFile.exists() && cacheFile.length() >= 300) {
			// 文件转移
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/个人名片"+AppConstants.session.getMobile()+".jpg");
			if (!file.exists()) {
				// A failure to create the target file is only printed; the copy below is still
				// attempted, and its result decides the message.
				try {
					file.createNewFile();
					file.setWritable(true);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileCopier copier = new FileCopier();
			if (copier.copyFile(cacheDir + "/personalcard"
					+ ".jpg", file.getAbsolutePath())) {
				statusMessage = "个人名片二维码已经保存，请到手机SD卡根目录查看！";
			} else {
				statusMessage = "保存失败！";
			}

			// In both branches statusMessage is set before the -1 message is sent, so the text is
			// in place when the message is handled.
			handler.sendEmptyMessage(-1);
		} else {
			statusMessage = "获取到个人名片二维码图片失败，无法保存！";
			handler.sendEmptyMessage(-1);
		}
	}

	Handler handler = new PersonalCardHandler(this);

	/**
	 * 当标题栏的按钮被按下的时候将触发该方法 btnId(按钮的ID)
	 */
	@Override
	protected void onTitleButtonClick(int btnId) {
		switch (btnId) {
		case 0:
			finish();
			break;
		case 1:
			// Title button 1 only reveals the option panel.
			optionLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 个人名片Activity创建方法 savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentLayout(R.layout.personalcard);
		setTitleText("个人名片");
		setTitleButtons(R.drawable.btn_return, "", R.drawable.top_btn_more, "");
		// 获取昵称
		String custName = AppConstants.session.getCustName();
		((TextView) this.findViewById(R.id.tv_cus_name)).setText(custName);

		// 获取界面上的控件
		LinearLayout mainLayout = (LinearLayout) this
				.findViewById(R.id.ll_main);
		optionLayout = (LinearLayout) this.findViewById(R.id.ll_option);
		Button saveButton = (Button) this.findViewById(R.id.bt_save);
		Button urlButton = (Button) this.findViewById(R.id.bt_url);
		Button cancelButton = (Button) this.findViewById(R.id.bt_cancel);

		mainLayout.setOnClickListener(new PersonalCardHideListener(this));
		// 取消点击事件
		cancelButton.setOnClickListener(new PersonalCardCloseListener(this));
		saveButton.setOnClickListener(new PersonalCardShareListener(this));
		urlButton.setOnClickListener(new PersonalCardSaveListener(this));

		cardImage = (ImageView) this.findViewById(R.id.iv_personal_card);
		// Set before fetchCardImage is called, so the cache path is in place before the download
		// thread starts.
		cacheDir = this.getApplicationContext().getFilesDir().getAbsolutePath();

		// 加载二维码图片
		fetchCardImage();
	}

	/**
	 * 实现返回键的功能
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		
		return false;
	}
}
