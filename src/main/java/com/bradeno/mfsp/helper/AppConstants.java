package com.bradeno.mfsp.helper;

import com.bradeno.mfsp.vo.PaymentDetail;

public class AppConstants {

	public static String merchantId = "";
	public static String userName = "";
	public static String token = "";   
	public static String loginEnabled = "true";
	
	public static final PaymentDetail session = new PaymentDetail();
	
	public static String deviceId = "";
	public static String channelCode = "";
	
	public static String port = "6066";	

}
