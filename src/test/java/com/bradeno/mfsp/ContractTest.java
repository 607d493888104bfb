/*
 * Walks the sign centre's two contracts through signing, changing the limit and cancelling,
 * checking the dialogs and the contract object the backend keeps under the account ("alipay" or
 * "nocard"). Each test seeds the backend, opens the sign centre from tile 1012 and taps a row,
 * then picks an operation and 下一步 to reach its form. Limits are typed in yuan and stored in cents,
 * so 2000 becomes 200000. The refusal tests put a contract straight into the backend and check it
 * is left unchanged.
 */
package com.bradeno.mfsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

import com.bradeno.mfsp.backend.Backend;
import com.bradeno.mfsp.helper.AppCache;
import com.bradeno.mfsp.host.Host;
import com.bradeno.mfsp.host.HostRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** The payment contracts of the sign centre: online payment through Alipay and UnionPay no-card payment. */
@RunWith(HostRunner.class)
public class ContractTest {

	/**
	 * The account whose contracts are signed; it also appears in the help page's address and in
	 * the prefilled mobile.
	 */
	private static final String MOBILE = "13800000001";

	@Before
	public void seed() throws Exception {
		Ui.seedBackend();
		// A fresh app process loads the account's details (name, mobile) again.
		AppCache.isAccountFrozen = false;
	}


	@Test
	public void onlinePaymentSignChangeLimitAndCancelFromSignCentre() throws Exception {
		// The rl_zfb row opens the online-payment contract screen.
		AlipayKTActivity kt = (AlipayKTActivity) signCentreRow(R.id.rl_zfb);

		// The right title button opens the help page, a WebView whose address carries this account
		// in its query.
		kt.findViewById(R.id.rightButton).performClick();
		Activity help = Host.follow(kt);
		assertTrue(help.getClass().getName(), help instanceof AlipayHelpActivity);
		String url = shadowOf((WebView) help.findViewById(R.id.web_zfb_help)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://api.example/mfspmobilejson/publiccreate/pubinfocreate.action?account=" + MOBILE));

		AlipayInfoActivity sign = (AlipayInfoActivity) choose(kt, R.id.tv_sign);
		assertEquals("签约网上支付", title(sign));
		sign.emailEdit.setText("zhangsan@example.com");
		sign.limitAmountEdit.setText("2000");
		assertEquals("签约网上支付成功！", submitAlipay(sign, "654321"));
		JSONObject alipay = Backend.account(MOBILE).getJSONObject("alipay");
		assertEquals("zhangsan@example.com", alipay.getString("acct"));
		// The 2000 limit is kept in cents: 200000.
		assertEquals(200000, alipay.getLong("limit"));
		// OK on the success dialog closes the sign form.
		confirm();
		assertTrue(sign.isFinishing());

		AlipayInfoActivity change = (AlipayInfoActivity) choose(kt, R.id.tv_change);
		assertEquals("修改网上支付限额", title(change));
		assertEquals("zhangsan@example.com", change.emailEdit.getText().toString());
		// The change form shows the current limit as 2000.0元 and takes the new one in a separate
		// field.
		assertEquals("2000.0元", change.limitAmountEdit.getText().toString());
		change.limitEdit.setText("3000");
		assertEquals("修改支付限额成功！", submitAlipay(change, "654321"));
		// 3000 = 300000 cents.
		assertEquals(300000, Backend.account(MOBILE).getJSONObject("alipay").getLong("limit"));
		confirm();

		AlipayInfoActivity cancel = (AlipayInfoActivity) choose(kt, R.id.tv_unsign);
		assertEquals("解约网上支付", title(cancel));
		// The cancel form hides the limit rows and needs only the trade password.
		assertEquals(View.GONE, cancel.findViewById(R.id.ll_limitAmout).getVisibility());
		assertEquals("zhangsan@example.com", cancel.emailEdit.getText().toString());
		assertEquals("解约网上支付成功！", submitAlipay(cancel, "654321"));
		// Cancelling removes the contract object entirely.
		assertFalse(Backend.account(MOBILE).has("alipay"));
	}

	@Test
	public void onlinePaymentRefusesWrongTradePasswordAndLimitOverMaximum() throws Exception {
		// An existing contract with a 2000 limit (200000 cents).
		Backend.account(MOBILE).put("alipay", new JSONObject().put("acct", "zhangsan@example.com").put("limit", 200000).put("signdate", "2013-03-01"));
		AlipayKTActivity kt = (AlipayKTActivity) signCentreRow(R.id.rl_zfb);
		AlipayInfoActivity change = (AlipayInfoActivity) choose(kt, R.id.tv_change);

		change.limitEdit.setText("5000.01");
		// 5000 is the top limit; anything over it, even by a cent, is refused.
		assertEquals("修改的支付限额不能大于5000元", submitAlipay(change, "654321"));
		// A lone "." is no limit: the change fails with a message, the screen stays usable.
		change.limitEdit.setText(".");
		assertEquals("修改限额失败，" + change.getString(R.string.try_again), submitAlipay(change, "654321"));
		change.limitEdit.setText("4000");
		// A wrong trade password is refused, clears the password field, and leaves the limit at
		// 200000.
		assertEquals("交易密码错误", submitAlipay(change, "111111"));
		assertEquals("", change.pwdEdit.getText().toString());
		assertEquals(200000, Backend.account(MOBILE).getJSONObject("alipay").getLong("limit"));
		// Finished so the contract screen is on top again.
		change.finish();

		// Signing again only tells the account already signed.
		kt.findViewById(R.id.tv_sign).performClick();
		kt.findViewById(R.id.btn_next).performClick();
		// No form opens; the dialog names the signed account instead.
		assertEquals(kt, Host.follow(kt));
		assertEquals("您已经签约，签约支付宝账号为zhangsan@example.com", Ui.dialogText());
	}

	@Test
	public void onlinePaymentNotSignedOffersToSignAndChecksTheSignForm() throws Exception {
		AlipayKTActivity kt = (AlipayKTActivity) signCentreRow(R.id.rl_zfb);
		// 下一步 with no operation chosen asks for one.
		kt.findViewById(R.id.btn_next).performClick();
		Host.settle();
		assertEquals("请选择网上支付签约、修改限额或者解除操作。", Ui.dialogText());

		// Cancelling without a contract offers signing, and its OK opens the sign form.
		kt.findViewById(R.id.tv_unsign).performClick();
		kt.findViewById(R.id.btn_next).performClick();
		Host.settle();
		assertEquals("您还没有签约网上支付，是否现在签约？", Ui.dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlipayInfoActivity sign = (AlipayInfoActivity) Host.follow(kt);
		assertEquals("签约网上支付", title(sign));

		// An account that isn't in e-mail form is refused.
		sign.emailEdit.setText("zhangsan");
		assertEquals("支付宝账号应为电子邮件格式", submitAlipay(sign, "654321"));
		sign.emailEdit.setText("zhangsan@example.com");
		// 6000 is over the 5000 top.
		sign.limitAmountEdit.setText("6000");
		assertEquals("支付限额不能大于5000元", submitAlipay(sign, "654321"));
		sign.limitAmountEdit.setText("1000");
		assertEquals("交易密码错误", submitAlipay(sign, "111111"));
		// None of these refusals stored a contract.
		assertFalse(Backend.account(MOBILE).has("alipay"));
	}


	@Test
	public void unionPayNoCardSignChangeLimitAndCancelFromSignCentre() throws Exception {
		// The rl_up row opens the no-card contract screen.
		UPKTActivity kt = (UPKTActivity) signCentreRow(R.id.rl_up);

		UPNocardInfoActivity sign = (UPNocardInfoActivity) choose(kt, R.id.tv_sign);
		assertEquals("签约银联在线支付", title(sign));
		// The sign form comes prefilled with the account's mobile.
		assertEquals(MOBILE, sign.mobileEdit.getText().toString());
		sign.limitEdit.setText("2000");
		sign.dayLimitEdit.setText("20000");
		// The agreement box must be ticked for signing to go through.
		sign.findViewById(R.id.chk_agreement).performClick();
		assertEquals("签约成功！", submitNocard(sign));
		JSONObject nocard = Backend.account(MOBILE).getJSONObject("nocard");
		// Limits in cents: 2000 single is 200000, 20000 daily is 2000000.
		assertEquals(200000, nocard.getLong("single"));
		assertEquals(2000000, nocard.getLong("daily"));
		confirm();
		assertTrue(sign.isFinishing());

		// tv_query shows the contract with both limits to two decimals.
		UPNocardInfoActivity info = (UPNocardInfoActivity) choose(kt, R.id.tv_query);
		assertEquals("签约信息", title(info));
		String shown = Host.visibleText(info.getWindow().getDecorView());
		assertTrue(shown, shown.contains("您已签约银联在线支付") && shown.contains("2000.00") && shown.contains("20000.00"));
		// Finished so the contract screen is on top for the next choice.
		info.finish();

		UPNocardInfoActivity change = (UPNocardInfoActivity) choose(kt, R.id.tv_change);
		assertEquals("修改在线支付限额", title(change));
		// The change form shows the current limits to two decimals.
		assertEquals("2000.00", Ui.text(change, R.id.et_limitAmount_curr));
		assertEquals("20000.00", Ui.text(change, R.id.et_daylimitAmount_curr));
		// A limit with cents is sent to the cent (19.99 is 1999, not 1998).
		change.limitEdit.setText("19.99");
		change.dayLimitEdit.setText("30000");
		change.passwordEdit.setText("654321");
		assertEquals("修改限额成功！", submitNocard(change));
		assertEquals(1999, Backend.account(MOBILE).getJSONObject("nocard").getLong("single"));
		// 30000 daily is 3000000 cents.
		assertEquals(3000000, Backend.account(MOBILE).getJSONObject("nocard").getLong("daily"));
		confirm();

		UPNocardInfoActivity cancel = (UPNocardInfoActivity) choose(kt, R.id.tv_unsign);
		assertEquals("解约银联在线支付", title(cancel));
		// Submitting a cancel first asks to confirm; only its OK cancels and shows the result.
		assertEquals("终止掌钱账户在银联在线上的支付功能，停止在掌钱上使用银联在线业务？", submitNocard(cancel));
		assertEquals("解约成功！", confirm());
		assertFalse(Backend.account(MOBILE).has("nocard"));
	}

	@Test
	public void unionPayRefusesWrongTradePasswordAndLimitOverMaximum() throws Exception {
		// An existing contract with 2000 single and 20000 daily limits, in cents.
		Backend.account(MOBILE).put("nocard", new JSONObject().put("protocol", "UP1001").put("single", 200000).put("daily", 2000000)
				.put("signdate", "2013-03-01"));
		UPKTActivity kt = (UPKTActivity) signCentreRow(R.id.rl_up);
		UPNocardInfoActivity change = (UPNocardInfoActivity) choose(kt, R.id.tv_change);

		change.limitEdit.setText("5000.01");
		change.dayLimitEdit.setText("30000");
		change.passwordEdit.setText("654321");
		// The single limit must be over 0 and at most 5000.
		assertEquals("您输入的单笔限额超过规定的限额范围（0＜X≤5000），请重新输入！", submitNocard(change));
		change.limitEdit.setText("3000");
		change.dayLimitEdit.setText("50000.01");
		// The daily limit must be over 0 and at most 50000.
		assertEquals("您输入的单日限额超过规定的限额范围（0＜X≤50000），请重新输入！", submitNocard(change));
		change.dayLimitEdit.setText("30000");
		change.passwordEdit.setText("111111");
		// Valid limits with a wrong trade password change nothing: the single limit stays 200000.
		assertEquals("交易密码错误", submitNocard(change));
		assertEquals(200000, Backend.account(MOBILE).getJSONObject("nocard").getLong("single"));
		change.finish();

		// Signing again only tells the account already signed.
		kt.findViewById(R.id.tv_sign).performClick();
		kt.findViewById(R.id.btn_next).performClick();
		assertEquals(kt, Host.follow(kt));
		// Instead of a form, a dialog says the account is already signed.
		assertEquals("您已签约银联在线支付！", Ui.dialogText());
	}

	@Test
	public void unionPayNotSignedOnlySignsWithTheAgreement() throws Exception {
		UPKTActivity kt = (UPKTActivity) signCentreRow(R.id.rl_up);
		// Changing without a contract is refused, and no form opens.
		kt.findViewById(R.id.tv_change).performClick();
		kt.findViewById(R.id.btn_next).performClick();
		assertEquals(kt, Host.follow(kt));
		assertEquals("您还没有签约银联在线支付！", Ui.dialogText());

		UPNocardInfoActivity sign = (UPNocardInfoActivity) choose(kt, R.id.tv_sign);
		sign.limitEdit.setText("2000");
		sign.dayLimitEdit.setText("20000");
		// The agreement box is left unticked, so signing is refused and no contract is stored.
		assertEquals("请同意银联无卡支付协议！", submitNocard(sign));
		assertFalse(Backend.account(MOBILE).has("nocard"));
	}

	// Through the app's screens

	/** Opens the sign centre (tile 1012) and taps one of its rows; returns the screen it opens. */
	private static Activity signCentreRow(int row) throws Exception {
		SignTypeActivity signType = (SignTypeActivity) Ui.tile(MOBILE, 1012);
		assertEquals("签约中心", title(signType));
		signType.findViewById(row).performClick();
		return Host.follow(signType);
	}

	/** Picks an operation on a contract screen and taps 下一步; returns the screen it opens. */
	private static Activity choose(Activity kt, int option) throws Exception {
		kt.findViewById(option).performClick();
		kt.findViewById(R.id.btn_next).performClick();
		return Host.follow(kt);
	}

	/** Types the trade password on the online-payment screen, submits and returns the text of the dialog. */
	private static String submitAlipay(AlipayInfoActivity info, String tradePwd) throws Exception {
		// The password is set on the field directly, and the dialog is read once Host.settle has
		// run.
		info.pwdEdit.setText(tradePwd);
		info.findViewById(R.id.btn_act_activation).performClick();
		Host.settle();
		return Ui.dialogText();
	}

	/**
	 * Unlike submitAlipay it types nothing: the caller fills the fields, passwordEdit included
	 * when a change needs it.
	 */
	private static String submitNocard(UPNocardInfoActivity info) throws Exception {
		info.findViewById(R.id.btn_summit).performClick();
		Host.settle();
		return Ui.dialogText();
	}

	/** Taps 确定 on the last dialog; returns the text of the dialog shown then. */
	private static String confirm() throws Exception {
		// Used after a success to close the form, and after the cancel question to carry the
		// cancel out.
		Ui.clickDialog(DialogInterface.BUTTON_POSITIVE);
		return Ui.dialogText();
	}

	private static String title(Activity activity) {
		return Ui.text(activity, R.id.titleText);
	}
}
