/*
 * Validates the ball selection when the bet button is clicked, turns it into a StatusRecord added
 * to the activity's betList, then clears the balls and shows the new bet total on the pay button.
 * It reads the activity's issue, playMode, redCount, blueCount, dragCount and the ball button
 * arrays, which must match the buttons that are actually selected. A ball counts as selected when
 * its tag is non-null. Each failed check shows a toast and returns before anything is added.
 */
package com.bradeno.mfsp;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.bradeno.mfsp.vo.StatusRecord;

// 投注提交监听器
class BetSubmitListener implements View.OnClickListener {

    /** 外部类的引用 */
    final LotteryActivity activity;

	BetSubmitListener(LotteryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String s;
		
		// 判断投注期号是否合法，否则提示停止投注
		if(activity.issue.equals("") || activity.issue.equals("null")) {
			// An empty issue, or the literal text "null", blocks every bet in both play modes.
			Toast.makeText(activity.activity, "本期已停止投注", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 成功投注后清空投注的状态记录，增加到投注信息中
		if(activity.playMode == 0) {
			// 验证输入的有效性
	        if(activity.blueCount < 1) {
	            Toast.makeText(activity.activity, "请至少选择1个蓝球", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        if(activity.redCount < 6) {
	            Toast.makeText(activity.activity, "请至少选择6个红球", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        // The upper bound of 20 also keeps the six-factor product below within int range:
	        // 20*19*18*17*16*15 = 27907200.
	        if(activity.redCount > 20) {
	            Toast.makeText(activity.activity, "选择的红球不能超过20个", Toast.LENGTH_SHORT).show();
	            return;
	        }
			
			// In mode 0 the red numbers go into code and the blue numbers into name, each as a
			// space-prefixed list such as " 03 11".
			StatusRecord r = new StatusRecord();
			s = "";
			for(int i=0; i<activity.redBalls.length; i++) {
				if(activity.redBalls[i].getTag() != null) {
					s += " " + activity.redBalls[i].getText();
				}
			}
			String s2 = "";
			for(int i=0; i<activity.blueBalls.length; i++) {
				if(activity.blueBalls[i].getTag() != null) {
					s2 += " " + activity.blueBalls[i].getText();
				}
			}
			r.setCode(s);
			r.setName(s2);

			// Bets are the number of ways to choose 6 of the red balls, times blueCount. Evaluated
			// left to right, the product is divided by 720 before blueCount is applied; six
			// consecutive integers always divide evenly by 720. Example: 8 red and 2 blue give
			// 20160 / 720 = 28, times 2 = 56.
			int count = activity.redCount * (activity.redCount - 1) * (activity.redCount - 2) * (activity.redCount - 3)
					* (activity.redCount - 4) * (activity.redCount - 5) / (6 * 5 * 4 * 3 * 2) * activity.blueCount;
			r.setCount(count);
			r.setDetail(activity.issue);
			activity.betList.add(r);
		}
		else {
			// 验证输入的有效性
	        if(activity.redCount < 1) {
	            Toast.makeText(activity.activity, "请至少选择1个胆码", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        // Here redCount counts the fixed codes, so at most 5 keeps n below at 1 or more.
	        if(activity.redCount > 5) {
	            Toast.makeText(activity.activity, "选择的胆码不能超过5个", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        if(activity.dragCount < 2) {
	            Toast.makeText(activity.activity, "请至少选择2个拖码，最多选择20个", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        if(activity.dragCount > 19) {
	            Toast.makeText(activity.activity, "选择的拖码不能超过20个", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        // The fixed and drag codes together must exceed 6, so dragCount is always larger than
	        // 6 - redCount.
	        if(activity.redCount + activity.dragCount < 7) {
	            Toast.makeText(activity.activity, "胆码和拖码总和不能少于7个，不多于25个", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        if(activity.blueCount < 1) {
	            Toast.makeText(activity.activity, "请至少选择1个蓝球", Toast.LENGTH_SHORT).show();
	            return;
	        }
	        
			// This record adds a third list: the drag numbers are stored in message.
			StatusRecord r = new StatusRecord();
			s = "";
			for(int i=0; i<activity.redBalls.length; i++) {
				if(activity.redBalls[i].getTag() != null) {
					s += " " + activity.redBalls[i].getText();
				}
			}
			String s2 = "";
			for(int i=0; i<activity.blueBalls.length; i++) {
				if(activity.blueBalls[i].getTag() != null) {
					s2 += " " + activity.blueBalls[i].getText();
				}
			}
			String s3 = "";
			for(int i=0; i<activity.dragBalls.length; i++) {
				if(activity.dragBalls[i].getTag() != null) {
					s3 += " " + activity.dragBalls[i].getText();
				}
			}
			r.setCode(s);
			r.setName(s2);
			r.setMessage(s3);

			// m1 / m2 is the number of ways to choose 6 - redCount of the drag codes. Example:
			// redCount 2 and dragCount 6 give n = 4, m1 = 3*4*5*6 = 360 and m2 = 4*3*2*1 = 24, so
			// 15, times blueCount.
			int n = 6 - activity.redCount;
			int m1 = 1, m2 = 1;
			while(n > 0) {
				m1 *= activity.dragCount - n + 1;
				m2 *= n;
				n = n - 1;
			}		
			r.setCount(m1 / m2 * activity.blueCount);
			r.setDetail(activity.issue);
			activity.betList.add(r);
		}
		
		// Runs only after the record is built, because the loops above read the button tags.
		activity.resetBalls();
		
		// 重新计算总注数
		int totalCount = 0;
		// The total covers every record in betList, including bets submitted earlier.
		for(int i=0; i<activity.betList.size(); i++) {
			totalCount += activity.betList.get(i).getCount();
		}
		CharSequence ss = Html.fromHtml("<font  size='5' color='white'>结算：</font><font size='6' color='black'>" + totalCount + "注</font>");
		activity.payButton.setText(ss);
	}
}
