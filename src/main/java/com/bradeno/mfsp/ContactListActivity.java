/*
 * Lets the user pick one or more contacts from three tabs and returns the picks to the calling
 * screen. onCreate calls initView to look up and wire the views, then either opens tab 2 in
 * multiple-choice mode (intent "type" is "3") or loads tab 0's first page. Loading is handed to
 * worker-thread classes that receive this activity. bindAdapter rebuilds the screen through
 * initView before attaching a ContactListAdapter. tabIndex and the page counters are shared state
 * that updateTabs reads to redraw the tab strip. A contact URI returned under request code 0 goes
 * to queryPhones, which picks a phone number and passes it to loadContact.
 */
package com.bradeno.mfsp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradeno.mfsp.callback.ShakeListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactListActivity extends BaseActivity {
    Activity activity = this;
    ListView contactList = null;
    private EditText searchEdit = null;

    ArrayList allContacts = new ArrayList();

    ArrayList commonContacts = new ArrayList();

    /**
     * Only its size is read here: updateTabs swaps the list for emptyLayout when this is empty on
     * tab 2.
     */
    ArrayList shakeContacts = new ArrayList();

    ArrayList phoneContacts = new ArrayList();

    ArrayList selectedContacts = new ArrayList();

    ArrayList searchResults = new ArrayList();

    ArrayList filteredContacts = new ArrayList();

    private ShakeListener contactHelper = null;

    LinearLayout emptyLayout;



    RelativeLayout contentLayout;

    ImageView shakeBackground;

    /**
     * Only 0, 1 and 2 are handled by updateTabs; any other value leaves the tab strip as it was.
     */
    int tabIndex = 0;

    /**
     * Guard in loadContacts: while true, a further call starts no thread and opens no dialog.
     */
    boolean loading = false;

    // 防止多重触发钮
    long lastClickTime = 0;

    // 输入关键字
    String keyword = "";

    private String useType = "";

    // 业务类型
    String bizType = "";

    private TextView commonTab;

    private TextView phoneTab;

    private TextView shakeTab;

    private boolean started = false;

    boolean multiChoose = false;

    int selectedIndex = -1;

    ProgressDialog progressDialog;

    Button viewMoreButton;

    HashMap userMap;

    Handler handler = new ContactListHandler(this);

    /**
     * Tab 0 paging: loadMore fetches only while pageNo < maxPageNo, and updateTabs shows the
     * no-more text once pageNo reaches maxPageNo; from 0 and 1, exactly one fetch is allowed until
     * these change.
     */
    int pageNo = 0;

    int maxPageNo = 1;

    int totalCount = 0;

    /**
     * Tab 2 paging counters; updateTabs compares them the same way to choose the view-more text.
     */
    int shakePageNo = 0;

    int maxShakePageNo = 1;

    int pendingCount = 0;

    /**
     * Row layout for the adapter, chosen in initView from the isMultiChoose extra.
     */
    private int itemLayoutId;

    SoundPool soundPool;

    /**
     * IDs from SoundPool.load in initView; if an asset fails to open, that ID and the ones after
     * it keep their earlier values.
     */
    int shakeSoundMaleId;

    int shakeNoMatchSoundId;

    int shakeMatchSoundId;

    /**
     * Builds the screen from the intent extras. bindAdapter calls this again, so each step must be
     * repeatable: views are looked up anew and their listeners reattached.
     */
    private void initView() {
        this.setContentLayout(R.layout.contactlist);
        // The intent must carry a "use" extra; "transfer" gives the account title and any other
        // value the contact title.
        if (activity.getIntent().getExtras().getString("use").equals("transfer")) {
            setTitleText("选择账户");
        } else {
            setTitleText("选择联系人");
        }

        emptyLayout = (LinearLayout) findViewById(R.id.ll02);
        contentLayout = (RelativeLayout) findViewById(R.id.rl02);
        shakeBackground = (ImageView) findViewById(R.id.iv_shakebg);

        commonTab = (TextView) findViewById(R.id.tv_contact_common);
        phoneTab = (TextView) findViewById(R.id.tv_contact_phone);
        shakeTab = (TextView) findViewById(R.id.tv_contact_shake);

        viewMoreButton = (Button) findViewById(R.id.bt_viewmore);

        // Without an isMultiChoose extra the screen is single-choice: plain row layout and no
        // right title button.
        if (activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().containsKey("isMultiChoose")) {
            multiChoose = activity.getIntent().getExtras()
                    .getBoolean("isMultiChoose");
            if (multiChoose) {
                // Multiple choice uses the checkable row layout and adds the OK title button,
                // whose click is handled by case 1 of onTitleButtonClick.
                itemLayoutId = R.layout.contactitem;
                setTitleButtons(R.drawable.btn_return, "", R.drawable.topbar_btn_ok,
                        "");
            } else {
                itemLayoutId = R.layout.contactlistitem;
                setTitleButtons(R.drawable.btn_return, "", 0, "");
            }
        } else {
            itemLayoutId = R.layout.contactlistitem;
            setTitleButtons(R.drawable.btn_return, "", 0, "");
        }

        // 常用联系人切换
        commonTab.setOnClickListener(new FirstTabClickListener(this));

        // 手机通讯录切换
        phoneTab.setOnClickListener(new PhoneTabClickListener(this));

        shakeTab.setOnClickListener(new SecondTabClickListener(this));

        // 查询更多处理
        viewMoreButton.setOnClickListener(new NextPageClickListener2(this));

        contactList = (ListView) this.findViewById(R.id.lstcontact);

        searchEdit = (EditText) this.findViewById(R.id.txtKey);

        // bindAdapter runs initView again: the sensor listener is made once, so no earlier one stays
        // registered after the screen is gone.
        if (contactHelper == null) {
            contactHelper = new ShakeListener(this);
        }
        registerShakeListener();

        searchEdit.setClickable(false);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        contactList.setOnTouchListener(new ListTouchListener(this));

        // 给下拉列表添加事件处理
        contactList.setOnItemClickListener(new ContactItemClickListener(this));

        // Releases the pool made by an earlier initView run before replacing it, so repeated
        // bindAdapter calls do not pile up pools.
        if (soundPool != null) {
            soundPool.release();
        }
        // At most two sounds play at once, on the system stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);

        // One IOException skips every load after it, so a missing first asset also leaves the
        // other two IDs unset.
        try {
            AssetManager am = this.getAssets();
            AssetFileDescriptor afd = am.openFd("shake_sound_male.mp3");
            shakeSoundMaleId = soundPool.load(afd, 1);
            AssetFileDescriptor afdfr = am.openFd("shake_nomatch.mp3");
            shakeNoMatchSoundId = soundPool.load(afdfr, 1);
            AssetFileDescriptor afdgm = am.openFd("shake_match.mp3");
            shakeMatchSoundId = soundPool.load(afdgm, 1);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // getString gives null when "buztype" is absent, and loadMore then passes that null on.
        bizType = activity.getIntent().getExtras().getString("buztype");
    }

    /**
     * Hands a new RefreshTimerListener to the single ShakeListener each time initView runs.
     */
    private void registerShakeListener() {
        contactHelper.setListener(new RefreshTimerListener(this));
    }

    /**
     * Shows an indeterminate, cancelable progress dialog, then starts a NearbyContactsThread with
     * the tab type and flags. The loading flag makes repeat calls no-ops until something clears
     * it.
     */
    final void loadContacts(final int type, final boolean isMultiChoose,
            final boolean calcMove) {
        if (!loading) {
            loading = true;

            progressDialog = ProgressDialog.show(activity,
                    getString(R.string.waiting), getString(R.string.loading), true,
                    true);

            new NearbyContactsThread(this, isMultiChoose, calcMove, type).start();
        }
    }

    /**
     * Example: with pageNo 0 and maxPageNo 1 a CommonContactsThread starts; once pageNo is 1,
     * nothing happens, not even a dialog.
     */
    final void loadMore(String bizType) {
        // 没有超过查询页
        if (pageNo < maxPageNo) {
            progressDialog = ProgressDialog.show(activity,
                    getString(R.string.waiting), getString(R.string.loading), true,
                    true);

            new CommonContactsThread(this, bizType).start();
        }
    }

    /**
     * The parameter hides the keyword field; queryPhones passes a normalised phone number here.
     */
    final void loadContact(String keyword) {
        progressDialog = ProgressDialog.show(activity,
                getString(R.string.waiting), getString(R.string.loading), true,
                true);

        new TransferContactThread(this, keyword).start();
    }

    /**
     * The active tab gets white text and an active background, the others gray. Tabs 0 and 2 show
     * the view-more button, each with text from its own page counters, and tab 1 hides it. Only
     * tab 2 can show the empty layout, when shakeContacts is empty.
     */
    final void updateTabs() {
        if (tabIndex == 0) {
            commonTab.setTextColor(Color.WHITE);
            phoneTab.setTextColor(Color.GRAY);
            shakeTab.setTextColor(Color.GRAY);

            viewMoreButton.setVisibility(View.VISIBLE);

            commonTab.setBackgroundResource(R.drawable.left_active_bg);

            phoneTab.setBackgroundResource(R.drawable.middle_button);
            shakeTab.setBackgroundResource(R.drawable.right_bg);

            if (pageNo >= maxPageNo) {
                viewMoreButton.setText("没有更多了......");
            } else {
                viewMoreButton.setText("查看更多");
            }

            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

        } else if (tabIndex == 1) {
            commonTab.setTextColor(Color.GRAY);
            phoneTab.setTextColor(Color.WHITE);

            shakeTab.setTextColor(Color.GRAY);
            phoneTab.setBackgroundResource(R.drawable.middle_button_active);
            commonTab.setBackgroundResource(R.drawable.left_bg);
            shakeTab.setBackgroundResource(R.drawable.right_bg);

            viewMoreButton.setVisibility(View.GONE);

            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

        } else if (tabIndex == 2) {
            commonTab.setTextColor(Color.GRAY);
            phoneTab.setTextColor(Color.GRAY);
            shakeTab.setTextColor(Color.WHITE);
            shakeTab.setBackgroundResource(R.drawable.right_active_bg);
            phoneTab.setBackgroundResource(R.drawable.middle_button);
            commonTab.setBackgroundResource(R.drawable.left_bg);

            viewMoreButton.setVisibility(View.VISIBLE);

            if (shakePageNo >= maxShakePageNo) {
                viewMoreButton.setText("没有更多了......");
            } else {
                viewMoreButton.setText("查看更多");
            }

            if (shakeContacts.size() == 0) {
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a progress dialog and passes the given string to a ContactListDeleteThread.
     */
    void deleteContact(String aa) {
        progressDialog = ProgressDialog.show(activity, "请稍候", "正在处理中......", true,
                true);

        new ContactListDeleteThread(this, aa).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with OK and data is handled; the last segment of the returned URI is
        // used as the contact ID.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            queryPhones(data.getData().getLastPathSegment());
        }
    }

    /**
     * Reads every phone row for the contact ID. One number goes straight to loadContact; two or
     * more open a single-choice dialog titled with the contact's name, with the first item
     * preselected; no rows does nothing.
     */
    private void queryPhones(String contactId) {
        Cursor phones = null;

        try {
            phones = getContentResolver().query(Phone.CONTENT_URI, null,
                    Phone.CONTACT_ID + "=?", new String[] { contactId }, null);

            List<String> list = new ArrayList<String>();

            if (phones.moveToFirst()) {
                String displayName = phones.getString(phones
                        .getColumnIndex(PhoneLookup.DISPLAY_NAME));

                do {
                    // Normalises each number: "+86 138-0000-0000" loses "+86", then spaces, then
                    // dashes, giving "13800000000".
                    String phoneNum = phones.getString(
                            phones.getColumnIndex(Phone.NUMBER)).replace("+86", "")
                            .replace(" ", "").replaceAll("-", "");

                    list.add(phoneNum);
                } while (phones.moveToNext());

                if (list.size() == 1) {
                    loadContact((String) list.get(0));
                } else if (list.size() > 1) {
                    String[] phoneNums = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        phoneNums[i] = list.get(i);
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(displayName);

                    builder.setSingleChoiceItems(phoneNums, 0,
                            new ContactListChoiceListener(this, phoneNums));

                    builder.setNegativeButton("取消", new ContactListDismissListener(this));
                    builder.create().show();
                }
            }
        } catch (Exception e) {
            // Any failure, including a null cursor, is only printed; finally still closes the
            // cursor when there is one.
            e.printStackTrace();
        } finally {
            if (phones != null) {
                phones.close();
            }
        }

    }

    @Override
    protected void onTitleButtonClick(int typeIndex) {
        // Index 0 closes the screen; index 1 returns the checked rows.
        switch (typeIndex) {
        case 0:
            finish();
            break;
        case 1: {
            ArrayList selectedContacts = new ArrayList();

            // Every row's "checked" entry is read, so checks on rows scrolled out of view are
            // collected too.
            for (int i = 0; i < contactList.getCount(); i++) {
                HashMap item = (HashMap) contactList.getItemAtPosition(i);

                // The flag is compared as the string "true", so a Boolean value in the map would
                // not count as checked.
                if ("true".equals(item.get("checked"))) {
                    selectedContacts.add(item);
                }
            }

            // Nothing is selected: a toast is shown and the screen stays open.
            if (selectedContacts.size() == 0) {
                Toast.makeText(activity, "请至少选择一个联系人！", Toast.LENGTH_SHORT)
                        .show();
            } else {
                Intent nextIntent = new Intent();
                nextIntent.putExtra("lstusermap", selectedContacts);

                // Result code 6 with "lstusermap" is what CopyOfAAPayNewActivity reads as a list
                // of maps with "mobile" and "name" keys.
                activity.setResult(6, nextIntent);
                finish();
            }
            break;
        }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // initView must run first, since updateTabs and loadContacts use the views it looks up.
        initView();
        if (activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().containsKey("type")) {
            useType = activity.getIntent().getExtras().getString("type");
            // Type "3" opens tab 2 in multiple-choice mode and loads with type 1; any other type
            // value loads nothing; with no type extra, tab 0's first page is loaded.
            if (useType.equals("3")) {
                tabIndex = 2;
                updateTabs();
                contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                loadContacts(1, true, true);
            }
        } else {
            loadMore(bizType);
            updateTabs();
        }
    }

    @Override
    protected void onDestroy() {
        // The sound pool is released only here and before a new one is made in initView.
        contactHelper.unregisterSensor();
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The sensor stays registered only while the screen is in the foreground, paired with
        // onResume.
        contactHelper.unregisterSensor();
        super.onPause();
    }

    @Override
    protected void onResume() {
        contactHelper.registerSensor();
        super.onResume();
    }

    /**
     * 左右抖动动画
     */
    public void showAnimation(View v) {
        // The first two arguments are X deltas, getLeft() - 100 and getLeft() + 100: a 200-pixel
        // swing. With 100 ms per pass and 4 reversing repeats, that gives 5 passes, 500 ms in all.
        TranslateAnimation p = new TranslateAnimation(v.getLeft() - 100,
                v.getLeft() + 100, v.getTop(), v.getTop());
        p.setDuration(100);// 设置动画持续时间
        p.setRepeatCount(4);// 设置重复次数
        p.setRepeatMode(Animation.REVERSE);
        v.startAnimation(p);
    }

    protected void playItemAnimation(View view, int i) {
        try {
            // Plays item_anim only in single-choice mode; any exception is swallowed.
            if (!multiChoose) {
                Animation anim = AnimationUtils.loadAnimation(view.getContext(),
                        R.anim.item_anim);

                anim.setAnimationListener(new ItemAnimationListener(this));

                view.startAnimation(anim);
            }
        } catch (Exception e) {
        }
    }

    void bindAdapter(List orders, ListView ordersList) {
        // initView runs again here. It resets the content view and recreates the SoundPool (the
        // ShakeListener is kept). The list's choice mode must then be set again on the new ListView
        // before the adapter is attached.
        initView();
        if (activity.getIntent().getExtras() != null
                && activity.getIntent().getExtras().containsKey("type")) {
            useType = activity.getIntent().getExtras().getString("type");
            if (useType.equals("3")) {
                contactList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }
        }

        // Runs after initView because the tab views were just looked up again.
        updateTabs();

        // Rows use itemLayoutId, which the initView call above set again from the isMultiChoose
        // extra.
        ContactListAdapter ordersQueryAdapter = new ContactListAdapter(this, orders,
                itemLayoutId);

        contactList.setAdapter(ordersQueryAdapter);
    }
}
