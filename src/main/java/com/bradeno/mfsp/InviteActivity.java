/*
 * Lists the phone's contacts with name, cleaned number and a one-letter header, and hands the list
 * to BankListAdapter. loadContacts reads the contacts provider synchronously during onCreate. It
 * takes each header from the first letter of the name's pinyin and sorts by that letter alone.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.bradeno.mfsp.util.PinyinUtil;
import com.bradeno.mfsp.view.BankListAdapter;
import com.bradeno.mfsp.vo.BaseItem;
import com.bradeno.mfsp.vo.CountedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 邀请好友：列出通讯录联系人，每行的“邀请”按钮由 BankListAdapter 发送邀请
 */
public class InviteActivity extends BaseActivity {

	Activity activity = this;
	ListView listView;

	/**
	 * 读取通讯录，按姓名拼音首字母分组排序
	 */
	private ArrayList loadContacts() {
		// Filled in cursor order. After a read error, the items read so far are still sorted and
		// returned.
		ArrayList list = new ArrayList();
		Cursor phones = null;
		try {
			phones = getContentResolver().query(Phone.CONTENT_URI, null, null,
					null, null);
			// If the query returns null, this throws, and the catch shows the failure toast.
			while (phones.moveToNext()) {
				String name = phones.getString(phones
						.getColumnIndex(Phone.DISPLAY_NAME));
				// "+86 138-0000-0000" 记为 "13800000000"
				String phoneNum = phones.getString(
						phones.getColumnIndex(Phone.NUMBER)).replace("+86", "")
						.replace(" ", "").replaceAll("-", "");
				// For example, a name whose pinyin starts with "zh" gets header "Z". Pinyin that
				// is empty or starts with a digit or symbol gets "#".
				String pinyin = PinyinUtil.getPinyin(name, false).toUpperCase();

				CountedItem item = new CountedItem();
				item.setCaption(name);
				item.setSubtitle(phoneNum);
				item.setFooterText(name + "  " + phoneNum);
				if (pinyin.length() > 0 && pinyin.charAt(0) >= 'A'
						&& pinyin.charAt(0) <= 'Z') {
					item.setHeaderText(pinyin.substring(0, 1));
				} else {
					item.setHeaderText("#");
				}
				list.add(item);
			}
		} catch (Exception e) {
			Toast.makeText(activity, "读取通讯录失败！", Toast.LENGTH_SHORT).show();
		} finally {
			if (phones != null) {
				// Runs after both success and failure, so the cursor is always closed once opened.
				phones.close();
			}
		}
		// 同组的联系人相邻，列表才能只在每组第一行显示组名
		Collections.sort(list, new Comparator() {
			public int compare(Object lhs, Object rhs) {
				// Only headers are compared. Collections.sort is stable, so cursor order is kept
				// within a letter, and "#" sorts before "A".
				return ((BaseItem) lhs).getHeaderText().compareTo(
						((BaseItem) rhs).getHeaderText());
			}
		});
		return list;
	}

	@Override
	protected void onTitleButtonClick(int buttonId) {
		switch (buttonId) {
		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentLayout(R.layout.invite);
		setTitleText("邀请好友");
		setTitleButtons(R.drawable.btn_return, "", 0, "");

		listView = (ListView) findViewById(R.id.lv_invite);
		// Contacts are read on the main thread before the list is shown.
		listView.setAdapter(new BankListAdapter(this, loadContacts()));
	}
}
