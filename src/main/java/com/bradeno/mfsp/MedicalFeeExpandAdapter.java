/*
 * Expandable list adapter that shows hospitals as groups and departments as children, reading both
 * straight from the activity's lists. hospitalNames supplies the groups and departmentNames.get(g)
 * the children of group g, so the two lists must stay index-aligned. Every row is a freshly built
 * TextView, and convertView is not reused.
 */
package com.bradeno.mfsp;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * 医院科室展开列表适配器
 */
class MedicalFeeExpandAdapter extends BaseExpandableListAdapter {

	final PayMedicalFeeActivity activity;

	MedicalFeeExpandAdapter(PayMedicalFeeActivity paymedicalfeeActivity) {
		this.activity = paymedicalfeeActivity;
	}
	
	/**
	 * Builds a 40-pixel-high, left-aligned, vertically centred label with 50 px of left padding;
	 * group rows and child rows both use it.
	 */
	public TextView createLabelView(String text) {
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 40); 
		TextView textView = new TextView(activity.self);  
		textView.setLayoutParams(params);  
		textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);  
		textView.setPadding(50, 0, 0, 0);  
		textView.setTextColor(R.color.txt_label_black);  
		textView.setText(text);  
		return textView;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return activity.departmentNames.get(groupPosition).get(childPosition);//按组取子项内容
	}

	/**
	 * Ids are only positions, matching hasStableIds returning false, so rows are not tracked
	 * across data changes.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		return createLabelView(activity.departmentNames.get(groupPosition).get(childPosition));
	}

	public int getChildrenCount(int groupPosition) {
		return activity.departmentNames.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return activity.hospitalNames.get(groupPosition);
	}

	public int getGroupCount() {
		return activity.hospitalNames.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return createLabelView(activity.hospitalNames.get(groupPosition));
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Every department row is selectable, which lets child click listeners fire.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
