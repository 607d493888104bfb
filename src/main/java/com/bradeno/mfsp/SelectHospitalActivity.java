/*
 * Hospital appointment selection screen: the user picks a province from a spinner filled from a
 * string array, then taps two text views to pick a hospital and a department. The picked items
 * come back through onActivityResult and are stored as the views' tags. Click listeners and the
 * handler are built with this activity. The loading methods show a cancelable progress dialog
 * before starting a worker thread.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradeno.mfsp.vo.BaseItem;

import java.util.ArrayList;

/**
 * 功能：医院预约挂号选择医院页
 * 
 */
public class SelectHospitalActivity extends BaseActivity{
	/** Activity实例 */ 
	Activity activity = this;
	String selectedText="";
	private Spinner pvSpinner;
	TextView hosTv;
	TextView depTv;
	private Button downButton;
	ProgressDialog progressDialog;
	ArrayList provinceList ;
	ArrayList hospitalList;
	String errorMessage = "";
	//区县id
	private String dstProId = "";
	//医院id
    private String dsthosId = "";
    //科室id
    private String depId = "";
    //科室列表
    private ArrayList deplist = new ArrayList();
	
	/**
	 * Built with a reference to this activity at field initialization, so it exists before
	 * onCreate runs.
	 */
	Handler handler = new SelectHospitalHandler(this);
	
	@Override
	protected void onTitleButtonClick(int index) {
		// Index 0 closes the screen. Index 1 opens HelpActivity with a fixed support-page address
		// under the "url" extra. Any other index does nothing.
		switch(index) {
		case 0:
			//返回
			finish();
			break;
		case 1:
			//跳转到帮助页
			Intent intent = new Intent(activity,HelpActivity.class);
			intent.putExtra("url","http://mobile.payportal.example/mfspmobilejson/support/support.action?style=1&expand=1&code=BS0013");
			startActivity(intent);
			break;
		}
		
		
	}
	
	/** 加载医院列表
	 * 
	 * */
	void loadHospitals(String province) {
		// The last two arguments make the dialog indeterminate and cancelable. It is kept in the
		// field rather than a local, and the thread below receives this activity and the province.
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在获取中......", true, true);	
		new LoadDepartmentThread(this,province).start();
	}
	/** 加载省市地区列表
	 * 
	 * 
	 * */                                                                                        
	private void initProvinceSpinner() {
		// Apply the adapter to the spinner
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item,getResources().getStringArray(R.array.province));
		// The closed spinner uses R.layout.spinner_item, while the open list uses the platform
		// dropdown row.
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		pvSpinner.setAdapter(adapter);	
	}
	/**加载省市列表页
	 * 
	 * 
	 * **/
	public void loadProvinces(){
		progressDialog = ProgressDialog.show(activity, "请稍候", "正在加载中......", true, true);	
		new LoadHospitalThread(this).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only resultCode 4 is acted on. requestCode then tells which picker returned: 1 for the
		// hospital, 2 for the department. Any exception, such as a missing "itemvo" extra, is
		// printed and ignored.
		switch (resultCode){
			case 4:
				try{
					if (requestCode == 1) {
						// The hospital view keeps the whole BaseItem as its tag, while the
						// department view below keeps only the getLineOne() value.
						BaseItem tempItem=(BaseItem)intent.getExtras().getSerializable("itemvo");	
						hosTv.setText(tempItem.getFooterText());
						hosTv.setTag(tempItem);
						//选完医院，清空科室value值
						depTv.setText("请选择");
						depTv.setTag(null);
					} else if(requestCode==2) {
						BaseItem tempItem=(BaseItem)intent.getExtras().getSerializable("itemvo");
						depTv.setText(tempItem.getFooterText());
						depTv.setTag(tempItem.getLineOne());
					}
				}							
				catch(Exception ex) {
					ex.printStackTrace();
				}
			default:
					
		}
		return ;
	}
	/** Activity创建   
	 * 
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placed before setContentLayout, because window features must be requested before content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		setContentLayout(R.layout.hospitallist);
		this.setTitleText(activity.getString(R.string.select_hospital));
		this.setTitleButtons(R.drawable.btn_return, "", R.drawable.btn_help, "");
		
		pvSpinner = (Spinner) findViewById(R.id.spinner_province);
		hosTv = (TextView)findViewById(R.id.tv_hospital);
		depTv = (TextView)findViewById(R.id.tv_department);
		// The adapter is set on pvSpinner, so this call must come after findViewById assigns that
		// field.
		initProvinceSpinner();

		hosTv.setOnClickListener(new SelectHospitalClickListener(this));
		depTv.setOnClickListener(new HospitalPickListener(this));
	
		downButton = (Button)findViewById(R.id.btn_appointment_next);
		downButton.setOnClickListener(new DepartmentNextListener(this));
		
	
	}

}
