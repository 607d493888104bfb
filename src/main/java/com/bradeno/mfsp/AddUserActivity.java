/*
 * Screen for adding a member by phone number. The confirm button's listener leads to
 * validatePhoneAndSubmit, which checks the trimmed input, shows a cancelable wait dialog and
 * starts ContactQueryThread. The picker image opens another screen, and a result from it with code
 * 2 is handed back unchanged as this screen's own result. Fields and the handler are
 * package-private, so the listener, thread and handler classes built with this activity can reach
 * them.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;

/**
 * 添加成员类
 */
public class AddUserActivity extends BaseActivity {
    /**
     * Alias for this, for calls that need the activity as a Context.
     */
    Activity activity = this;
    EditText phoneEdit;
    ProgressDialog progressDialog;
    /**
     * Starts empty rather than null.
     */
    String phone = "";
    // 标题栏按钮点击事件
    @Override
    protected void onTitleButtonClick(int buttonIndex) {
        switch (buttonIndex) {
        case 0:
        	// The keyboard is hidden before finish so it does not stay on screen over the previous
        	// activity.
        	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			       imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0); //强制隐藏键盘
            finish();
            break;
        }
    }

    /**
     * Built at construction time with a reference to this activity, before onCreate has run.
     */
    Handler handler=new AddUserHandler(AddUserActivity.this);
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only resultCode is checked, not requestCode, so any child returning 2 is forwarded;
        // every other result code is ignored and this screen stays open.
        switch(resultCode) {
            case 2:
                // Assumes the result intent carries a serialized "usermap"; it is passed on under
                // the same key with the same code 2.
                HashMap<String,String> map = (HashMap<String,String>)data.getExtras().getSerializable("usermap");
                Intent intent=new Intent();
                intent.putExtra("usermap", map);
                setResult(2,intent);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置内容
        setContentLayout(R.layout.adduser);
        setTitleText("添加成员");
        setTitleButtons(R.drawable.btn_return, "", 0, "");
        phoneEdit = (EditText) findViewById(R.id.et_user);
        // 手机号码验证
        Button confirmBtn = (Button) findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new AddUserConfirmListener(this));
        ImageView imgAdd=(ImageView)this.findViewById(R.id.img_record);
        imgAdd.setOnClickListener(new ContactPickListener(this));
    }
    @Override
	public boolean onKeyDown(int keyCoder, KeyEvent event)
	{
		// Only the first back press (repeat count 0) finishes; returning false leaves the event to
		// default handling.
		if ((keyCoder == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			finish();
		}
				
		return false;
	}

    /**
     * 验证手机号码输入
     */
    final void validatePhoneAndSubmit() {
        // 如果手机号码为空
        if (phoneEdit.getText().toString().trim().length() == 0) {
            Toast.makeText(this,
                    "请输入手机号码！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 如果手机号码长度不为11
        else if (phoneEdit.getText().toString().trim().length() != 11) {
            Toast.makeText(this,
                    "请输入11位手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // 开始等待
            progressDialog = ProgressDialog.show(this,
                    getString(R.string.waiting),
                    getString(R.string.loading), true, true);
            new ContactQueryThread(this).start();
        }
    }

}
