/*
 * Shows the user settings screen: a login-method switch backed by shared preferences, an
 * SMS-password switch whose state comes from the session flag, and rows for sharing, invitation,
 * customer service, business card and clearing cached location. Each control gets a listener
 * object built with this activity, and those helpers can reach its package-visible fields and
 * methods. The SMS state is kept as two strings: savedSetting is the value loaded at start and
 * newSetting is the value now chosen. Leaving through the title back button or the back key
 * submits newSetting on a background thread when the two differ; otherwise the screen just closes.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.view.SlipButton;

import java.io.ByteArrayOutputStream;

/**
 * 用户设置（登录方式、短信方式、微信、清除本地缓存）
 */
public class SettingActivity extends BaseActivity {
	
	Activity activity = SettingActivity.this;

	private SlipButton loginSwitch;

	SlipButton shortMsgSwitch;
	
	private TextView loginSettingView;
	
	TextView shortMsgSettingView;
	
	//个人名片
	private RelativeLayout personalCardLayout;
	
	//分享到朋友圈
	private RelativeLayout shareLayout;
	
	//微信客服
	private RelativeLayout customServiceLayout;
	
	//邀请
	private RelativeLayout inviteLayout;
	
	//清除空间的地理位置
	private RelativeLayout clearLocationLayout;

	SharedPreferences preferences;

	/**
	 * SMS flag as loaded in onCreate: the session value, or "00" when the session has none. It is
	 * compared with newSetting to decide whether leaving the screen needs a submit.
	 */
	private String savedSetting;

    /**
     * SMS flag now chosen. It starts as "01" or "00" in onCreate, and it is the value
     * submitSettings sends.
     */
    String newSetting;

    ProgressDialog progressDialog;

    /**
     * Created with a reference to this activity when the instance is constructed, so it already
     * exists before onCreate starts any background thread.
     */
    Handler handler = new SettingHandler(this);

    String pendingText = "";
    
    /**
     * Obtained and registered in onCreate; it is null before that.
     */
    private com.tencent.mm.sdk.openapi.e wxApi;//微信api
    
    String extraText = "";
	
	String tempText = "";
	
	/**
	 * 清除地理位置
	 */
	final void clearLocation() {
		// The dialog is cancellable, so the back key can dismiss it while the clearing thread
		// keeps running. It is stored in progressDialog so that code holding the activity can
		// close it.
		progressDialog = ProgressDialog.show(activity, "请稍候",
				"正在加载中......", true, true);//第五个参数若为true 则对话框能通过键盘取消，否则不可以，即使点击后退键
		
		Thread thread = new ClearLocationThread(this);
		thread.start();
    }
	
	/**
	 * 保存当前设置
	 */
	private void submitSettings(String settingFlag) {
		// Same pattern as clearLocation: a cancellable dialog kept in progressDialog, then a
		// worker thread that gets the activity and the flag to send, for example "01" when SMS
		// passwords were just switched on.
		progressDialog = ProgressDialog.show(activity, "请稍候",
				"正在提交设置......", true, true);

		Thread thread = new SmsStateUpdateThread(this, settingFlag);
		thread.start();
    }
	
	//缩略图
	  private static byte[] makeThumbnail(Bitmap bitmap,boolean isUrl){
	    	
	    	// Takes the largest square from the top-left corner of the bitmap, scales it into an
	    	// 80x80 RGB_565 image and returns it as JPEG bytes at quality 100. The square's side
	    	// is the smaller dimension. A 300x200 bitmap is not taller than wide, so the side is
	    	// 200 and the region (0,0)-(200,200) is drawn into 80x80.
	    	int thumbSize = 80;
			Bitmap thumbBmp;
			int sourceWidth;
			int sourceHeight;
			if(bitmap.getHeight()>bitmap.getWidth()){
				sourceWidth = bitmap.getWidth();
				sourceHeight = bitmap.getWidth();
			}else{
				sourceWidth = bitmap.getHeight();
				sourceHeight = bitmap.getHeight();
			}	

			thumbBmp = Bitmap.createBitmap(thumbSize, thumbSize, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(thumbBmp);
			while (true) {
				Rect srcRect = new Rect(0, 0, sourceWidth , sourceHeight);
				Rect destRect = new Rect(0, 0, thumbSize , thumbSize );
				canvas.drawBitmap(bitmap, srcRect, destRect, null);
				
				// Only a bitmap the caller marks with isUrl is recycled here. shareWebPage passes
				// false, so its bitmap stays usable afterwards.
				if(isUrl){
					bitmap.recycle();
				}
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				
				thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
				
				// The thumbnail can be recycled once compression has copied its bytes into output.
				thumbBmp.recycle();
				
				byte[] result = output.toByteArray();
				// On a normal close the bytes are returned at once. If closing throws, the square
				// side is reset from the bitmap height and the loop draws again.
				try {
					output.close();
					return result;
				} catch (Exception e) {
					// 关闭失败时按高度重新绘制
					sourceWidth = bitmap.getHeight();
					sourceHeight = bitmap.getHeight();
				}
			}
	    }
	
    @Override
    protected void onTitleButtonClick(int buttonID) {
        // Button 0 is the back button set up in onCreate; any other id is ignored.
        switch (buttonID) {
            case 0:
                // Submit only when the SMS choice has changed. On the submit path this method does
                // not finish the activity.
                if (!savedSetting.equals(newSetting)) {
                    submitSettings(newSetting);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }
    
	/**
	 * 分享到微信朋友圈
	 * @param content 分享的描述
	 * @param bitmap 用于生成缩略图的图片
	 * @return 是否发送成功
	 */
	public boolean shareWebPage(String content, Bitmap bitmap) {
		// Builds a web-page share message with a fixed link and title, the caller's description
		// and an 80x80 thumbnail from makeThumbnail. The boolean result is whatever the final SDK
		// call returns.
		String URL = "http://www.walletapp.example/dl/client.action#";
		WXWebpageObject localWXWebpageObject = new WXWebpageObject();
		localWXWebpageObject.webpageUrl = URL;
		WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
		localWXMediaMessage.title = "转账实时到，手续费不要。管理银行卡，可用手机号。便捷生活，掌钱掌握。";
		localWXMediaMessage.description = content;
		localWXMediaMessage.thumbData = makeThumbnail(bitmap,false); //缩略图
		com.tencent.mm.sdk.openapi.j req = new com.tencent.mm.sdk.openapi.j();
		req.a = String.valueOf(System.currentTimeMillis());
		req.b = localWXMediaMessage;
		req.c = 1;  // 1表示好友圈
		return com.tencent.mm.sdk.openapi.n.a(SettingActivity.this, "YOUR_WECHAT_APP_ID", true).a(req);
	}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature is requested before setContentLayout installs the layout, because the
        // platform needs features set before content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentLayout(R.layout.settings);

        // 标题栏
        setTitleText("用户设置");
        setTitleButtons(R.drawable.btn_return, "", 0, "");
        
        wxApi = com.tencent.mm.sdk.openapi.n.a(this, "YOUR_WECHAT_APP_ID", false);
    	wxApi.a("YOUR_WECHAT_APP_ID");//注册AppId
        

        // Private preferences file; in this class only the "loginmethod" key is read from it.
        preferences = getSharedPreferences("com.bradeno.mfsp",
				MODE_PRIVATE);
        loginSettingView = (TextView) findViewById(R.id.tv_login_setting);
        shortMsgSettingView = (TextView) findViewById(R.id.tv_shmsg_setting);

        loginSwitch = (SlipButton) findViewById(R.id.sb_login);
        shortMsgSwitch = (SlipButton) findViewById(R.id.sb_shmsg);
        
         //清除手机的地理位置缓存
        clearLocationLayout = (RelativeLayout) findViewById(R.id.rl_setting_clearloc);
        
        //分享到朋友圈
        shareLayout = (RelativeLayout) findViewById(R.id.rl_setting_share);
        
         //邀请页面
        inviteLayout = (RelativeLayout) findViewById(R.id.rl_setting_invite);
        
        //微信客服
        customServiceLayout = (RelativeLayout) findViewById(R.id.rl_setting_custom_service);
        
        //名片
        personalCardLayout  = (RelativeLayout) findViewById(R.id.rl_setting_personalcard);
        
        
        // "0" turns the login switch on. A missing key falls back to "1", so by default the switch
        // is off.
        if (preferences.getString("loginmethod", "1").equals("0")) {
			loginSwitch.setCheck(true);
		} else {
			loginSwitch.setCheck(false);
		}
		// Defaults set before the session flag is read. Both branches below overwrite newSetting,
		// the switch and the hint text.
		newSetting = "00";
		shortMsgSwitch.setCheck(false);
		shortMsgSettingView.setText("关闭后,无需输入短息密码");
		// A null session flag is treated as "00" (off).
		savedSetting = AppConstants.session.getSmsFlag() != null ? AppConstants.session.getSmsFlag() : "00";
		// Only "01" turns the switch on. Any other saved value, such as "02", is shown as off and
		// newSetting becomes "00". That value differs from savedSetting, so leaving the screen
		// then triggers a submit.
		if (savedSetting.equals("01")) {
			shortMsgSwitch.setCheck(true);
			newSetting = "01";
			shortMsgSettingView.setText("开启后,线下消费时输入交易密码和短信密码保证交易安全");
		} else {
			shortMsgSwitch.setCheck(false);
			newSetting = "00";
			shortMsgSettingView.setText("关闭后,无需输入短信密码");
		}
        
       
       
        loginSwitch.setOnChangedListener(new LoginMethodSwitchListener(this));
        shortMsgSwitch.setOnChangedListener(new SmsStateSwitchListener(this));
        
        
        /*
         * 微信客服
         */
        customServiceLayout.setOnClickListener(new CustomServiceClickListener(this));
        
        /*
         * 个人名片
         */
        personalCardLayout.setOnClickListener(new PersonalCardClickListener(this));
        
        inviteLayout.setOnClickListener(new InviteClickListener(this));
        
        /*
         * 朋友圈分享
         */
        shareLayout.setOnClickListener(new ShareMomentsClickListener(this));
        
        /*
         * 清空地理位置数据
         */
        clearLocationLayout.setOnClickListener(new ClearLocationClickListener(this));
        
    }

    // 返回键：设置有变化时先提交，否则关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first key-down of a held back key acts, so auto-repeat does not start several
        // submits or finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!savedSetting.equals(newSetting)) {
                submitSettings(newSetting);
            } else {
                finish();
            }
        }

        // Returns false for every key, including back, without calling super.
        return false;

    }

}
