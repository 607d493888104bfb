/*
 * Holds process-wide static values for the merchant, user, token, device and channel, a login flag
 * and port as strings, and one shared session object.
 */
package com.bradeno.mfsp.helper;

import com.bradeno.mfsp.vo.UserSession;

public class AppConstants {

	public static String merchantId = "";
	public static String userName = "";
	public static String token = "";   
	public static String loginEnabled = "true";
	
	public static final UserSession session = new UserSession();
	
	public static String deviceId = "";
	public static String channelCode = "";
	
	public static String port = "6066";	

}
