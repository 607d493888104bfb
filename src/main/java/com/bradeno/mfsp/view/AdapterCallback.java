/*
 * Hooks an adapter delegates to: loadImages and bindImage receive a lock the caller then waits on,
 * so implementations must notify it.
 */
package com.bradeno.mfsp.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface AdapterCallback {
	public List loadImages(List images,Object lock);
	public void bindImage(Object obj,Object lock);
	public void applyImage(Object obj,View view);
	public boolean prepareItemView(List items,int position,View v,ViewGroup parent);
}
