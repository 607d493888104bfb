/*
 * String helpers that hide parts of identifiers for display and return a map's keys in sorted
 * order.
 */
package com.bradeno.mfsp.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MaskUtils {
	 /**
	  * An 18-character id keeps 3 and 4 characters around eight stars, giving 15 characters. Ids
	  * of 15 characters or fewer come back unchanged.
	  */
	 public static String maskIdNumber(String id) {
		 if(id.length()>15){
			 return 	id.substring(0,3)+"********"+id.substring(id.length()-4,id.length());
		 }else
		 {
      	return id;
		 }
   }
	 public static List sortedKeys(final Map map) {
		 Set set = map.keySet(); 
		 List keys=new ArrayList();
			  //迭代器得到所有的key 
			  for (Iterator iter = set.iterator(); iter.hasNext();) { 
			   String key = (String) iter.next(); 
			   
			  keys.add(key);
	
			  } 
		 // Every key is cast to String, so a key of any other type throws. A null comparator means
		 // natural order.
		 Collections.sort(keys,null);
		 return keys;
	 }
	 public static String maskPhone(String phone){
		 // Only numbers of exactly 11 characters are masked, so "12345678901" becomes
		 // "123****8901".
		 if(phone.length()==11){
			 return 	phone.substring(0,3)+"****"+phone.substring(phone.length()-4,phone.length());
		 }
		 else{
		 return phone;}
	 }
	 public static String maskFirstChar(String origin){
		 // An empty string throws, because substring(1, 0) is out of range.
		 return "*"+origin.substring(1,origin.length());
	 }
}
