/*
 * First-run guide made of pages in a MyScrollLayout, with a row of dot images marking the current
 * page. onCreate shows the guide unless the preference firsttime is "0"; in that case it starts
 * SplashActivity and finishes. initViews binds one dot per pager child and registers this activity
 * as the select listener. Each page change then reaches selectPage, which moves the selected dot
 * and shows the 进入 link on the last page.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradeno.mfsp.view.MyScrollLayout;
import com.bradeno.mfsp.view.OnSelectListener;

import java.util.Date;

public class GuideActivity extends Activity implements OnSelectListener {
	SharedPreferences preferences;
	GuideActivity activity = GuideActivity.this;
    MyScrollLayout pager;   // 自定义的布局对象
    private ImageView[] dots;  // 小圆点图片数组
    private int dotCount;      // 小圆点图片的个数
    private int currentIndex;  // 记录当前选中位置
    private RelativeLayout rootLayout;
    private LinearLayout dotsLayout;
    
    private View.OnClickListener pageClickListener = new GuideStartClickListener(this);
    
    private void initViews(){
    	// 加载布局管理器
        pager = (MyScrollLayout)findViewById(R.id.ScrollLayout);
        // 获取布局对象
        dotsLayout = (LinearLayout)findViewById(R.id.llayout);
        // dotCount comes from the pager's child count, and each dot is taken from dotsLayout by
        // the same index, so dotsLayout needs at least that many children.
        rootLayout = (RelativeLayout)findViewById(R.id.mainRLayout);
        // 获取整个布局的子容器数量
        dotCount = pager.getChildCount();
        // 声明小圆点图片数组大小
        dots = new ImageView[dotCount];
        // 循环取得小圆点图片
        for (int i = 0; i < dotCount; i++) {
            // 得到每个小圆点图片对象
            dots[i] = (ImageView) dotsLayout.getChildAt(i);
            dots[i].setEnabled(true);// 都设为未选中状态
            dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
        }
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);// 设为选中状态
        // 为布局对象添加滑动状态监听
        pager.setOnSelectListener(this);
    }
    
    /**
     * Ignores indexes outside 0..dotCount-1 and any repeat of the current page. With 4 pages,
     * moving to index 3 disables dot 3, re-enables the previous dot and shows tv_skip as 进入. Any
     * earlier page hides it again.
     */
    private void selectPage(int curIndex){
    	if (curIndex < 0 || curIndex > dotCount - 1
                || currentIndex == curIndex) {
            return;
        }
        dots[currentIndex].setEnabled(true);
        dots[curIndex].setEnabled(false);
        currentIndex = curIndex;
        TextView tv = (TextView)this.findViewById(R.id.tv_skip);
        if(curIndex==dotCount-1){
        	tv.setVisibility(View.VISIBLE);
            tv.setText("进入");
        }else{
        	tv.setVisibility(View.INVISIBLE);
        }
    }
	/**
	 * 表示选择了第几页
	 */
	@Override
	public void onSelect(int curIndex) {
		this.selectPage(curIndex);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.guide);
		preferences = this.getSharedPreferences("com.bradeno.mfsp",Context.MODE_PRIVATE);
		Date currentDate = new Date();
		// Any value other than "0", including the default when the key was never written, shows
		// the guide.
		if(!preferences.getString("firsttime", "1").equals("0")){
			initViews();
		}else{
			Intent intent = new Intent();
        	intent.setClass(activity, SplashActivity.class);
        	startActivity(intent);
	    	activity.finish();
		}
        // This runs on both paths, so tv_skip gets its underline and GuideFinishClickListener even
        // when the activity is already finishing.
        TextView tv = (TextView)this.findViewById(R.id.tv_skip);
        tv.getPaint().setUnderlineText(true);
        tv.setOnClickListener(new GuideFinishClickListener(this));
	   
	}
	/**
	 * Back ends the whole process with System.exit instead of finishing the activity; auto-repeats
	 * are ignored.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			System.exit(0);
		}
		return false;
	}
}
