/*
 * Exercises recharging the account through the UnionPay plugin and binding, querying and unbinding
 * bank cards, against the seeded backend under Robolectric. The plugin is faked in two layers:
 * installPluginPackage registers its package with the shadow package manager, and
 * UnionPayHelper.setInstalledForTest makes the helper report it as installed; the after hook turns
 * the latter off so it never carries into the next test. Plugin outcomes are fed back through
 * onActivityResult in payResult. The acquirer's recharges list in backend state records every
 * order, with one seeded entry at index 0, and balances are compared in cents.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppConstants;
import com.bradeno.mfsp.host.Host;
import com.payplugin.UnionPayHelper;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.bradeno.mfsp.host.HostRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharging the account through the UnionPay plugin and the bank card screens. */
@RunWith(HostRunner.class)
public class ChargeTest {

	private static final String MOBILE = "13800000001";
	/** The card the seeded account recharged from before. */
	private static final String RECENT_CARD = "6222020200112233445";
	/** A card of the account's holder that is not bound yet. */
	private static final String OWN_CARD = "6227003810120045678";

	@Before
	public void seed() throws Exception {
		// Reseeded per test so card bindings and recharge orders from one test are gone in the
		// next.
		Ui.seedBackend();
		Device.setUp();
		// Cleared so the card menus start with no looked-up card.
		AppConstants.deviceId = "";
	}

	@After
	public void removePlugin() {
		// Otherwise the helper would keep reporting the plugin installed to later tests.
		UnionPayHelper.setInstalledForTest(false);
	}


	@Test
	public void rechargePaidByThePluginRaisesTheBalance() throws Exception {
		installPluginPackage();
		// With both the package and the helper flag set, the tap below completes the payment
		// without a plugin result being fed back.
		UnionPayHelper.setInstalledForTest(true);
		ChargeMoneyActivity charge = openCharge();
		// The card of the seeded recharge is filled in for the user.
		assertEquals(RECENT_CARD, charge.accountEdit.getText().toString());

		charge.amountEdit.setText("50");
		Activity result = Ui.tap(charge, R.id.confirmBtn);

		assertTrue(result.getClass().getName(), result instanceof TradeSuccessActivity);
		String text = Host.visibleText(result.getWindow().getDecorView());
		// The success screen separates amount and unit with a tab.
		assertTrue(text, text.contains("充值成功！") && text.contains("50\t元"));
		// 50 added as 5000 cents: 100000 + 5000 = 105000.
		assertEquals(105000, Backend.account(MOBILE).getLong("balance"));
		// The session balance is refreshed too and shown in yuan with two decimals.
		assertEquals("1050.00", AppConstants.session.getBalance());
		assertEquals(523400 - 5000, Ui.bankCard(RECENT_CARD).getLong("balance"));
		// Index 1 is this test's order; index 0 is the seeded one.
		assertEquals("credited", recharges().getJSONObject(1).getString("status"));
	}

	@Test
	public void missingPluginOffersToInstallItAndNothingIsPaid() throws Exception {
		Activity main = Ui.login(MOBILE, "123456");
		ChargeMoneyActivity charge = (ChargeMoneyActivity) Ui.tap(main, 1004);
		charge.amountEdit.setText("50");
		Ui.tap(charge, R.id.confirmBtn);
		// Without the plugin package the tap orders nothing: the list keeps only its seeded entry.
		assertEquals("no plugin package: nothing is ordered", 1, recharges().length());

		installPluginPackage();
		// With the package present but the helper flag off, the screen asks to install the plugin.
		Ui.tap(charge, R.id.confirmBtn);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("需要安装银联支付控件，是否安装？", shadowOf(dialog).getMessage().toString());
		// Declining the install leaves the order unpaid.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Host.settle();

		// The unpaid order is not credited when my info refreshes the balance.
		Ui.tap(Ui.myInfo(main), R.id.rightButton);
		// Refreshing my info keeps the balance at 1000.00 because the order is still only ordered.
		assertEquals("1000.00", AppConstants.session.getBalance());
		assertEquals("ordered", recharges().getJSONObject(1).getString("status"));
		assertEquals(100000, Backend.account(MOBILE).getLong("balance"));
	}

	@Test
	public void failedOrCancelledPaymentCreditsNothing() throws Exception {
		installPluginPackage();
		Activity main = Ui.login(MOBILE, "123456");
		ChargeMoneyActivity charge = (ChargeMoneyActivity) Ui.tap(main, 1004);
		charge.amountEdit.setText("50");
		Ui.tap(charge, R.id.confirmBtn);
		// A plugin result of fail still opens the result screen, showing failure text.
		Activity result = payResult(charge, "fail");
		assertTrue(result.getClass().getName(), result instanceof TradeSuccessActivity);
		assertTrue(Host.visibleText(result.getWindow().getDecorView()).contains("充值失败！"));

		charge = (ChargeMoneyActivity) Ui.tap(main, 1004);
		charge.amountEdit.setText("30");
		Ui.tap(charge, R.id.confirmBtn);
		result = payResult(charge, "cancel");
		// A cancel result opens nothing new: the charge screen is returned and is finishing.
		assertTrue("cancel only closes the screen", charge.isFinishing() && result == charge);

		assertEquals(100000, Backend.account(MOBILE).getLong("balance"));
	}

	@Test
	public void amountAndCardAreChecked() throws Exception {
		// Emptying the recharges leaves no recent card to prefill.
		Backend.state().getJSONObject("acquirer").put("recharges", new JSONArray());
		installPluginPackage();
		ChargeMoneyActivity charge = openCharge();
		assertTrue("no recent card: the card number is typed", charge.accountEdit.isShown());

		Ui.tap(charge, R.id.confirmBtn);
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		charge.amountEdit.setText("0");
		Ui.tap(charge, R.id.confirmBtn);
		// An amount of 0 passes the empty check and is refused by the positive-amount check.
		assertEquals("充值金额必须大于0元", ShadowToast.getTextOfLatestToast());
		charge.amountEdit.setText("50");
		// A card the backend does not accept is refused with a dialog, not a toast.
		charge.accountEdit.setText("6222000000000000000");
		Ui.tap(charge, R.id.confirmBtn);
		assertTrue(Host.visibleText(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView())
				.contains("该银行卡不支持充值"));

		// None of the refused attempts placed an order.
		assertEquals(0, recharges().length());
	}


	@Test
	public void bindACardQueryItsBalanceAndUnbindIt() throws Exception {
		Activity cards = openMyCards();
		bindCard(cards, OWN_CARD, "654321");
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MOBILE, Ui.bankCard(OWN_CARD).getString("mobile"));
		// Binding sets the account type from "1" to "3"; unbinding below sets it back.
		assertEquals("3", Backend.account(MOBILE).getString("accounttype"));

		// Row 1 of the card menu opens the balance query.
		BalanceQueryActivity query = (BalanceQueryActivity) Ui.tapRow(cards, 1);
		Ui.typeSecure(query, query.passwordEdit, "654321");
		Ui.tap(query, R.id.confirmBtn);
		assertEquals("888.00 元", query.balanceText.getText().toString());

		// Row 0 of the card menu, then row 0 of my card, opens the unbind screen.
		Activity unbind = Ui.tapRow(Ui.tapRow(cards, 0), 0);
		assertTrue(unbind.getClass().getName(), unbind instanceof UnBindUPCardActivity);
		Ui.tap(unbind, R.id.btn_unbind);
		assertEquals("撤销银行卡成功！", ShadowToast.getTextOfLatestToast());
		// Unbinding empties the card's mobile field in the backend.
		assertEquals("", Ui.bankCard(OWN_CARD).getString("mobile"));
		assertEquals("1", Backend.account(MOBILE).getString("accounttype"));

		// The bill menu on row 3 stays reachable after the card is unbound.
		assertTrue(Host.visibleText(Ui.tapRow(cards, 3).getWindow().getDecorView()).contains("缴电费"));
	}

	@Test
	public void bindingNeedsTheSmsCodeTheTradePasswordAndTheHoldersCard() throws Exception {
		Activity cards = openMyCards();
		BindUPCardActivity bind = (BindUPCardActivity) Ui.tapRow(Ui.tapRow(cards, 0), 1);
		bind.upcardEdit.setText(OWN_CARD);
		Ui.tap(bind, R.id.btn_reg_getshortmess1);
		// Types a code that always differs from holderName, the value the received SMS fills in,
		// so the code is wrong whatever holderName holds.
		bind.shortMsgEdit.setText("0000".equals(bind.holderName) ? "1111" : "0000");
		Ui.typeSecure(bind, bind.tradePwdEdit, "654321");
		Ui.tap(bind, R.id.btn_reg_register1);
		assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());

		// The SMS code is right here, so only the trade password fails.
		bindCard(cards, OWN_CARD, "111111");
		assertTrue(Ui.dialogWindowText().contains("绑卡失败，密码错"));
		// A card that is not the holder's fails holder checking even with the right password.
		bindCard(cards, "6222020200998877665", "654321");
		assertTrue(Ui.dialogWindowText().contains("绑卡失败，持卡人认证失败"));

		// No failed attempt changed the account type or bound the card.
		assertEquals("1", Backend.account(MOBILE).getString("accounttype"));
		assertEquals("", Ui.bankCard(OWN_CARD).getString("mobile"));
	}

	@Test
	public void cardMenusFollowTheBindingAndTheBalanceNeedsTheTradePassword() throws Exception {
		Activity cards = openMyCards();
		// With no card bound the balance query is refused by a toast.
		Ui.tapRow(cards, 1);
		assertEquals("当前没有绑定银行卡，不能执行查余额！", ShadowToast.getTextOfLatestToast());
		Activity myCard = Ui.tapRow(cards, 0);
		Ui.tapRow(myCard, 0);
		assertEquals("当前没有银行卡，不能执行撤销操作！", ShadowToast.getTextOfLatestToast());

		bindCard(cards, OWN_CARD, "654321");
		Ui.tapRow(myCard, 1);
		assertEquals("请先撤销我的银行卡！", ShadowToast.getTextOfLatestToast());
		// Back from 我的银行卡, the card menu shows the card just bound.
		myCard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Ui.returnResult(myCard, cards);
		assertTrue(Ui.screenText(cards), Ui.screenText(cards).contains("622********5678"));
		BalanceQueryActivity query = (BalanceQueryActivity) Ui.tapRow(cards, 1);
		Ui.typeSecure(query, query.passwordEdit, "111111");
		Ui.tap(query, R.id.confirmBtn);
		// A wrong trade password shows the error dialog and leaves the balance text empty.
		assertTrue(Ui.dialogWindowText().contains("\n密码错\n"));
		assertEquals("", query.balanceText.getText().toString());
	}

	/** Logs in and opens the card menu: the main screen's my-info icon, then my info's bank-card row. */
	private static Activity openMyCards() throws Exception {
		return Ui.myCards(Ui.login(MOBILE, "123456"));
	}

	/** 我的银行卡 → 更换我的银行卡: the card, the SMS code the phone receives, the trade password, 确定. */
	private static void bindCard(Activity cards, String cardno, String tradePassword) throws Exception {
		// Row 0 of the card menu, then row 1 of my card, opens the binding screen.
		BindUPCardActivity bind = (BindUPCardActivity) Ui.tapRow(Ui.tapRow(cards, 0), 1);
		assertEquals("中国工商银行", bind.bankSpinner.getSelectedItem().toString());
		bind.upcardEdit.setText(cardno);
		Ui.tap(bind, R.id.btn_reg_getshortmess1);
		Ui.receiveSms(MOBILE);
		// The received SMS fills the code field with the value holderName holds.
		assertEquals(bind.holderName, bind.shortMsgEdit.getText().toString());
		Ui.typeSecure(bind, bind.tradePwdEdit, tradePassword);
		Ui.tap(bind, R.id.btn_reg_register1);
	}

	private static ChargeMoneyActivity openCharge() throws Exception {
		// Logs in and opens tile 1004, the recharge screen, as the cast shows.
		return (ChargeMoneyActivity) Ui.tile(MOBILE, 1004);
	}

	/** What the UnionPay plugin hands back to the screen that started it. */
	private static Activity payResult(ChargeMoneyActivity charge, String result) throws Exception {
		// Request code 10 with a pay_result extra, the form the screen reads the plugin's outcome
		// in.
		charge.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", result));
		return Host.follow(charge);
	}

	private static void installPluginPackage() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.unionpay.uppay";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// Makes the package manager report the plugin package as installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	// helpers

	private static JSONArray recharges() throws Exception {
		// Seeded with one order, so orders made by a test start at index 1.
		return Backend.state().getJSONObject("acquirer").getJSONArray("recharges");
	}

}
