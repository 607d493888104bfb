/*
 * Shows the appointment registration form. onCreate finds the patient and booking fields and fills
 * them from the intent's "docinfo" map, plus the optional "usermap". It keeps the system keyboard
 * away from the ID number field and wires focus, touch, check and click listeners. Those listeners
 * get this activity. loadDoctorDetail shows a progress dialog and starts RegisterSubmitThread. Its
 * result reaches uiHandler. Back first hides the SecureKeyboard panel in backPanel if that panel
 * is showing.
 */
package com.bradeno.mfsp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bradeno.mfsp.view.SecureKeyboard;

import java.lang.reflect.Method;
import java.util.HashMap;

public class AppointmentRegisterActivity extends BaseActivity {
  ProgressDialog progressDialog;
  /**
   * Stays null until another class assigns it. onKeyDown checks for null before using it.
   */
  SecureKeyboard backPanel;
  EditText realNameEdit;
  EditText idNoEdit;
  EditText cardNoEdit;
  EditText addressEdit;
  EditText phoneEdit;
  EditText birthdayEdit;
  CheckBox hasCardCheck;
  RadioButton maleRadio;
  RadioButton femaleRadio;
  private EditText hospitalEdit;
  private EditText deptEdit;
  private EditText doctorEdit;
  private EditText dateEdit;
  private EditText feeEdit;
  private Button appointButton;
  String patientCard;
  String encodedName;
  String doctorId;
  String idType;
  String idNumber;
  String userSex;
  String userPhone;
  AppointmentRegisterActivity self = this;
  String userBirthday = "";
  String promptText = "";

  /**
   * Requires "docinfo" in the extras, and its values must be Strings. For doctorName "A" and
   * gradeName "B" the doctor field shows "A（B）". A fee of "10" shows as "10元". Date and time are
   * joined with "—".
   */
  private void fillDoctorAndUserInfo() {
    HashMap doctorMap = (HashMap)self.getIntent().getExtras().getSerializable("docinfo");
    this.hospitalEdit.setText((CharSequence)doctorMap.get("hospitalName"));
    this.deptEdit.setText((CharSequence)doctorMap.get("departName"));
    this.doctorEdit.setText((String)doctorMap.get("doctorName") + "（" + (String)doctorMap.get("gradeName") + "）");
    this.dateEdit.setText((String)doctorMap.get("orderDate") + "—" + (String)doctorMap.get("time"));

    this.feeEdit.setText((String)doctorMap.get("fee") + "元");

    // Patient details are filled only when "usermap" is present. Otherwise the fields stay empty.
    if ((self.getIntent().getExtras() != null) && (self.getIntent().getExtras().containsKey("usermap")))
    {
      HashMap userMap = (HashMap)self.getIntent().getExtras().getSerializable("usermap");
      this.realNameEdit.setText((CharSequence)userMap.get("sickname"));
      this.addressEdit.setText((CharSequence)userMap.get("sickadress"));
      this.cardNoEdit.setText((CharSequence)userMap.get("patientcard"));
      this.phoneEdit.setText((CharSequence)userMap.get("sicktel"));
      this.idNoEdit.setText((CharSequence)userMap.get("sickidnumber"));
      this.birthdayEdit.setText((CharSequence)userMap.get("sickbirth"));
      // A "sicksex" of "1" checks the male radio. Any other value leaves both radios unchanged. A
      // missing value throws a NullPointerException.
      if (((String)userMap.get("sicksex")).equals("1"))
        this.maleRadio.setChecked(true);
    }
  }

  final void loadDoctorDetail()
  {
    // Cancelable dialog. The thread started next gets this activity and reports to uiHandler.
    this.progressDialog = ProgressDialog.show(self, "请稍候", "正在获取中......", true, true);
    new RegisterSubmitThread(this).start();
  }

  @Override
  protected void onTitleButtonClick(int buttonId) {
    // The left button (0) closes the form. Button 1 is ignored.
    switch (buttonId) {
    case 0:
      finish();
    }
  }
  Handler uiHandler = new RegisterResultHandler(this);

  /**
   * Male and female radios each get their own listener. The card checkbox gets a third listener
   * for the card layout.
   */
  private void bindCheckListeners() {
    this.maleRadio.setOnCheckedChangeListener(new NoCardCheckListener(this));
    this.femaleRadio.setOnCheckedChangeListener(new HasCardCheckListener(this));
    this.hasCardCheck.setOnCheckedChangeListener(new CardLayoutToggleListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentLayout(R.layout.appointmentregister);
    setTitleText("预约信息录入");
    setTitleButtons(R.drawable.btn_return, "", 0, "");

    this.realNameEdit = ((EditText)findViewById(R.id.et_RealName));
    this.addressEdit = ((EditText)findViewById(R.id.et_Adress));
    this.cardNoEdit = ((EditText)findViewById(R.id.et_MedicalcardNo));
    // 6 is EditorInfo.IME_ACTION_DONE, so the keyboard's action key shows Done for the name field.
    this.realNameEdit.setImeOptions(6);
    this.phoneEdit = ((EditText)findViewById(R.id.et_ContactTel));
    this.idNoEdit = ((EditText)findViewById(R.id.et_IDNo));
    this.birthdayEdit = ((EditText)findViewById(R.id.et_birthday));
    this.hasCardCheck = ((CheckBox)findViewById(R.id.chk_HasMedicalCard));
    this.maleRadio = ((RadioButton)findViewById(R.id.radio_Male));
    this.femaleRadio = ((RadioButton)findViewById(R.id.radio_Female));

    this.hospitalEdit = ((EditText)findViewById(R.id.et_hospital));
    this.deptEdit = ((EditText)findViewById(R.id.et_deptname));
    this.doctorEdit = ((EditText)findViewById(R.id.et_docname));
    this.dateEdit = ((EditText)findViewById(R.id.et_date));
    this.feeEdit = ((EditText)findViewById(R.id.et_fee));

    this.idNoEdit.setOnFocusChangeListener(new RegisterFocusChangeListener(this));
    // Keep the system soft keyboard from opening when the field gains focus
    try
    {
      // setShowSoftInputOnFocus(boolean) is found by reflection. If the method is missing or the
      // call fails, the exception is printed and the field keeps its default keyboard behavior.
      Class cls = this.idNoEdit.getClass();
      Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", new Class[] { Boolean.TYPE });
      setShowSoftInputOnFocus.setAccessible(true);
      setShowSoftInputOnFocus.invoke(this.idNoEdit, new Object[] { Boolean.valueOf(false) });
    } catch (SecurityException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Touches on the ID field go to RegisterTouchListener, since the system keyboard is suppressed
    // above.
    this.idNoEdit.setOnTouchListener(new RegisterTouchListener(this));

    // Must run after the findViewById calls above, because it writes into those fields.
    fillDoctorAndUserInfo();

    this.birthdayEdit.setOnClickListener(new RegisterTipClickListener(this));

    bindCheckListeners();

    this.appointButton = ((Button)findViewById(R.id.btn_Appoint));
    this.appointButton.setOnClickListener(new RegisterSubmitClickListener(this));
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // A repeat count of 0 ignores auto-repeat while the key is held. Back hides the SecureKeyboard
    // panel if it is showing, otherwise it finishes the screen.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && 
      (event.getRepeatCount() == 0)) {
      if ((this.backPanel == null) || (!this.backPanel.isShowing()))
        finish();
      else {
        this.backPanel.hide();
      }
    }

    // Returns false for every key, including a Back press handled above.
    return false;
  }
}
