/*
 * Classifies a mainland mobile number by its prefix after trimming it and dropping a leading +86.
 * getCarrierType and getOperatorType only forward to getPhoneType. Anything that is not exactly 11
 * digits gives "0".
 */
package com.bradeno.mfsp.util;

/**
 * 根据手机号码号段判断运营商：1 移动，2 联通，3 电信，0 无法识别（不支持）
 */
public class PhoneCarrierUtil
{
  // 中国移动号段
  private static final String[] MOBILE_PREFIXES = {
    "134", "135", "136", "137", "138", "139", "147", "148", "150", "151", "152", "157", "158", "159",
    "165", "172", "178", "182", "183", "184", "187", "188", "195", "197", "198",
    "1703", "1705", "1706" };

  // 中国联通号段
  private static final String[] UNICOM_PREFIXES = {
    "130", "131", "132", "145", "146", "155", "156", "166", "167", "171", "175", "176", "185", "186", "196",
    "1704", "1707", "1708", "1709" };

  // 中国电信号段（1349 为电信卫星号段）
  private static final String[] TELECOM_PREFIXES = {
    "1349", "133", "149", "153", "162", "173", "174", "177", "180", "181", "189", "190", "191", "193", "199",
    "1700", "1701", "1702" };

  public static String getPhoneType(String mobile)
  {
    if (mobile == null)
      return "0";
    mobile = mobile.trim();
    if (mobile.startsWith("+86"))
      mobile = mobile.substring(3);
    // "+8613812345678" becomes "13812345678", which is not a telecom prefix and matches mobile's
    // "138", giving "1". "+86 13812345678" keeps an inner space, so it is 12 characters long and
    // gives "0".
    if (mobile.length() != 11 || !mobile.matches("\\d+"))
      return "0";
    // 电信放在最前，使 1349 先于移动的 134 匹配
    if (startsWithAny(mobile, TELECOM_PREFIXES))
      return "3";
    if (startsWithAny(mobile, MOBILE_PREFIXES))
      return "1";
    if (startsWithAny(mobile, UNICOM_PREFIXES))
      return "2";
    // A number that is valid but matches no list, such as "12345678901", also ends here.
    return "0";
  }

  public static String getCarrierType(String mobile)
  {
    return getPhoneType(mobile);
  }

  public static String getOperatorType(String mobile)
  {
    return getPhoneType(mobile);
  }

  private static boolean startsWithAny(String mobile, String[] prefixes)
  {
    // The first match returns, so the order inside one array never changes the result; only the
    // order in which the three arrays are checked does.
    for (int i = 0; i < prefixes.length; i++)
    {
      if (mobile.startsWith(prefixes[i]))
        return true;
    }
    return false;
  }
}
