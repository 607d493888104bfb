/*
 * Passes one position change to each registered OnChangeListener in list order, skipping null
 * entries; an empty or null list does nothing.
 */
package com.bradeno.mfsp.view;

import java.util.ArrayList;
import java.util.List;

public class ChangeListenerList{
	/**
	 * Entries are cast to OnChangeListener on notify, so any other type here throws
	 * ClassCastException.
	 */
	List listeners=new ArrayList();
	public void notifyChanged(int cur_l, int cur_t, int oldl, int oldt){
		if(listeners==null||listeners.size()==0){
			
		}else{
			for(int i=0;i<listeners.size();i++){
				if(listeners.get(i)==null){
				}else{
					((OnChangeListener)listeners.get(i)).onChanged(cur_l, cur_t, oldl, oldt);
				}
			}
		}
	}
}
