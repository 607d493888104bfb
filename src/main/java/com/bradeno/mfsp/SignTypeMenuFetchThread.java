/*
 * Asks the server, on a worker thread, whether a menu has a reminder, and reports the answer
 * through the activity's handler. The answer is message 0 with the first reminder object, 1 with
 * the menu id when the list is empty, -4 with the server's resdesc, or -1 with a network error
 * text.
 */
package com.bradeno.mfsp;

import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bradeno.mfsp.helper.MfspHttpClient;

/**获取指定菜单业务提醒设置线程类*/
class SignTypeMenuFetchThread extends  Thread {
	private final String menuId;
	final SignTypeActivity activity;

	SignTypeMenuFetchThread(SignTypeActivity signTypeActivity, String string) {
		activity=signTypeActivity;
		menuId=string;
	}

	@Override
	public void run() {
		try {
   			Map<String,String> map=new HashMap<String,String>();
   			map.put("changetype", "1002");
   			map.put("menuid", menuId);//传入指定的menuid
   			
    		// The form sent is changetype 1002 plus the menu id.
    		String response = MfspHttpClient.postFormMap("http://server.example/mfspmobilejson/json/safecenter.action", map);
    		activity.progressDialog.dismiss();
    		if (response != null && !response.equals("")) {
    			JSONObject obj = new JSONObject(response);
    			if(obj.has("menunotifylist")){
    				JSONArray array=obj.getJSONArray("menunotifylist");
	    			// Only the first entry is used, even when the server sends several.
	    			if(array.length()>0){//存在某菜单需要提醒
	    				JSONObject menuInfo=array.getJSONObject(0);
			    		Message m=new Message(); 
			    		m.obj=menuInfo;
			    		m.what=0;
			    		activity.handler.sendMessage(m);
	    			}else{
			    		Message m=new Message(); 
			    		m.obj=menuId;
			    		m.what=1;
			    		activity.handler.sendMessage(m); 
	    			}
    			}else{
    				// Text is stored in activity.text before the empty message is sent, because
    				// SignTypeMessageHandler reads it from there. A missing resdesc throws and
    				// ends as -1.
    				activity.text=obj.getString("resdesc");
			    	activity.handler.sendEmptyMessage(-4);
    			}
    		}else{
    			activity.text="网络连接不可用，请稍后再试！";
		    	activity.handler.sendEmptyMessage(-1);
    		}
		}catch(Exception e){
			// Any failure, including unparsable JSON, ends as message -1 with the retry text.
			activity.progressDialog.dismiss();
			activity.text="网络连接不可用，请稍后重试！";
	    	activity.handler.sendEmptyMessage(-1);
		}
	}
}
