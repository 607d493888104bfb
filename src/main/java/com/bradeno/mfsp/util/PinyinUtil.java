/*
 * Converts Chinese text to lowercase, toneless pinyin through pinyin4j, as either the full
 * spelling or initials. A fresh output format is built on every call, with ü written as v. Null
 * text gives an empty string, and getPinyin only forwards to toPinyin.
 */
package com.bradeno.mfsp.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（小写、无声调）；非汉字原样保留
 */
public class PinyinUtil
{
  private static HanyuPinyinOutputFormat createFormat()
  {
    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
    format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    format.setVCharType(HanyuPinyinVCharType.WITH_V);
    return format;
  }

  /**
   * @param fullSpell true 取全拼（如"工商银行"→"gongshangyinhang"，多音字按词组判断），
   *                  false 只取每个字拼音的首字母
   */
  public static String toPinyin(String text, boolean fullSpell)
  {
    if (text == null)
      return "";
    HanyuPinyinOutputFormat format = createFormat();
    if (fullSpell)
    {
      try
      {
        // The empty separator joins syllables directly, and true keeps non-Chinese characters in
        // place.
        return PinyinHelper.toHanYuPinyinString(text, format, "", true);
      }
      catch (BadHanyuPinyinOutputFormatCombination e)
      {
        e.printStackTrace();
        // On a format error the input is returned unchanged.
        return text;
      }
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      String[] pinyins = null;
      try
      {
        // A polyphonic character returns several readings; initials mode takes the first one
        // without looking at its neighbours, so "工商" gives "gs".
        pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
      }
      catch (BadHanyuPinyinOutputFormatCombination e)
      {
        e.printStackTrace();
      }
      // Null comes back for characters pinyin4j has no reading for, such as Latin letters and
      // digits, and they are appended as they are: "A1银" gives "A1y".
      if (pinyins == null || pinyins.length == 0)
        sb.append(c);
      else
        sb.append(pinyins[0].charAt(0));
    }
    return sb.toString();
  }

  public static String getPinyin(String text, boolean fullSpell)
  {
    return toPinyin(text, fullSpell);
  }
}
