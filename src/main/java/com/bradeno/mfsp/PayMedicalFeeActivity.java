/*
 * First step of hospital appointment booking: shows an expandable list of hospitals, each opening
 * to its departments. loadHospitals fills two parallel lists that MedicalFeeExpandAdapter receives
 * through this activity, so it must run before the adapter is set. Picking a department starts
 * PayMedical2FeeActivity with the hospital and department names.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院预约挂号页
 */
public class PayMedicalFeeActivity extends BaseExpandableListActivity {

	
	Activity self = this;
	
	List<String> hospitalNames;
	
	/**
	 * Parallel to hospitalNames: entry i holds the departments of hospital i, so group and child
	 * positions index both lists.
	 */
	List<List<String>> departmentNames;
	
	/**
	 * Builds a fixed list of 18 hospitals, each with the same three departments; it creates new
	 * lists, so calling it again replaces earlier data.
	 */
	private void loadHospitals(){
		hospitalNames = new ArrayList();
		departmentNames = new ArrayList();
		
		addHospital("湖南省人民医院", new String[]{"儿科","外科","内科"});
		addHospital("中南大学湘雅二医院", new String[]{"儿科","外科","内科"});
		addHospital("湖南省妇幼保健院", new String[]{"儿科","外科","内科"});
		addHospital("湖南省儿童医院", new String[]{"儿科","外科","内科"});
		addHospital("湖南省中医院", new String[]{"儿科","外科","内科"});
		addHospital("长沙市第三医院", new String[]{"儿科","外科","内科"});
		addHospital("长沙市第四医院", new String[]{"儿科","外科","内科"});
		
		addHospital("湖南省第二人民医院", new String[]{"儿科","外科","内科"});
		addHospital("湖南中医药大学附属一医院", new String[]{"儿科","外科","内科"});
		addHospital("湖南省中医药研究院附属医院", new String[]{"儿科","外科","内科"});
		
		addHospital("中南大学湘雅医院", new String[]{"儿科","外科","内科"});
		addHospital("长沙市妇幼保健院", new String[]{"儿科","外科","内科"});
		addHospital("中南大学湘雅三医院", new String[]{"儿科","外科","内科"});
		addHospital("常德市第一人民医院", new String[]{"儿科","外科","内科"});
		addHospital("南华大学第一附属医院", new String[]{"儿科","外科","内科"});
		addHospital("长沙市中医医院本院", new String[]{"儿科","外科","内科"});
		addHospital("长沙市中医医院东院", new String[]{"儿科","外科","内科"});
		addHospital("长沙市中医医院南院", new String[]{"儿科","外科","内科"});
		
	}
	/**
	 * Adds the hospital and its departments at the same index, which keeps the two lists aligned.
	 */
	private void addHospital(String hospital,String[] departs){
		hospitalNames.add(hospital);
		List departList = new ArrayList();
		for (int i = 0; i < departs.length; i++) {
			departList.add(departs[i]);
		}
		departmentNames.add(departList);
	}
	
	@Override
	protected void onTitleButtonClick(int btnIndex) {
		switch(btnIndex){
			case 0:
				this.finish();// 返回上一页
				break;
			case 1:
				Intent intent = new Intent(self,MainActivity.class); 
				startActivity(intent);
				break;
		}
		
	}
	
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(self,PayMedical2FeeActivity.class);
		// The extras use Chinese keys, "医院" for the hospital and "科室" for the department.
		intent.putExtra("医院", (String)hospitalNames.get(groupPosition));
		intent.putExtra("科室", (String)((List)departmentNames.get(groupPosition)).get(childPosition));
		startActivity(intent);
		// Returns false, reporting the click as not handled.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentLayout(R.layout.paymedicalfee);
		setTitleText("医院预约挂号");
		setTitleButtons(R.drawable.btn_return,"",0,"");
		
		
		
		// Must run before setAdapter because the adapter is given this activity and its lists.
		loadHospitals();
		getExpandableListView().setAdapter(new MedicalFeeExpandAdapter(this));
		
		// Color hint 0 is fully transparent, so the list shows no solid background while
		// scrolling.
		getExpandableListView().setCacheColorHint(0);
	}
}
