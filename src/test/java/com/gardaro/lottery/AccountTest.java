package com.gardaro.lottery;

import static com.gardaro.lottery.AppHarness.currentTab;
import static com.gardaro.lottery.AppHarness.follow;
import static com.gardaro.lottery.AppHarness.login;
import static com.gardaro.lottery.AppHarness.logout;
import static com.gardaro.lottery.AppHarness.server;
import static com.gardaro.lottery.AppHarness.tab;
import static com.gardaro.lottery.AppHarness.text;
import static com.gardaro.lottery.AppHarness.toast;
import static com.gardaro.lottery.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gardaro.lottery.activity.CancelActivity;
import com.gardaro.lottery.activity.LoginActivity;
import com.gardaro.lottery.activity.MainActivity;
import com.gardaro.lottery.activity.PlayIntroActivity;
import com.gardaro.lottery.activity.RegisterActivity;
import com.gardaro.lottery.activity.UserChangePasswordActivity;
import com.gardaro.lottery.activity.UserInfoPerfectActivity;
import com.gardaro.lottery.activity.UserMessageActivity;
import com.gardaro.lottery.server.User;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The account, from the user centre and More tabs: log in, register, complete the profile, change
 * the password, the balance and personal info, log out; and the server's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private static final String ID = "110101199001011234";

	/** A server user with a complete profile. */
	private static User member(String name) {
		User user = server().getState().addUser(name, "secret1");
		user.trueName = "张三";
		user.certCode = ID;
		user.phone = "13800000000";
		return user;
	}

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	private static String field(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The user centre's login entry: 个人信息 opens LoginActivity while logged out. */
	private static LoginActivity loginScreen() {
		Activity centre = tab(3);
		centre.findViewById(R.id.usercentnew_TextViewInfoDetail).performClick();
		return follow(centre, LoginActivity.class);
	}

	private static void submitLogin(LoginActivity login, String name, String password) {
		type(login, R.id.user_name, name);
		type(login, R.id.user_password, password);
		login.findViewById(R.id.login_submit).performClick();
	}

	/**
	 * Logged out the user centre shows 未登录; logging in (remember checked)
	 * fills Session and the saved login; the next login screen shows the remembered name and
	 * password, and a login there with remember unchecked keeps no password; the next start
	 * restores the login; refresh shows the server's balances, and the log keeps none of the
	 * reply's identity number or phone.
	 */
	@Test
	public void logInRememberAndRefreshTheBalance() {
		logout();
		User user = member("aclogina");
		assertTrue(text(tab(3)).contains("未登录"));
		LoginActivity login = loginScreen();
		login.findViewById(R.id.isremember_password).performClick();
		submitLogin(login, "aclogina", "secret1");
		waitFor(login::isFinishing);
		assertTrue(Session.IsLogin);
		assertEquals(user.id, Session.USERID);
		assertEquals(user.id, login.getSharedPreferences("gardaro_login_info", 0).getString("USERID", null));

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("aclogina", field(again, R.id.user_name));
		assertEquals("secret1", field(again, R.id.user_password));
		again.findViewById(R.id.isremember_password).performClick();
		submitLogin(again, "aclogina", "secret1");
		waitFor(again::isFinishing);
		assertNull(again.getSharedPreferences("gardaro_lottery_configuration", 0).getString("password", null));

		logout();
		server().getState().credit("aclogina", new BigDecimal("12.5"));
		server().getState().creditFree("aclogina", new BigDecimal("3"));
		Activity centre = tab(3);
		assertEquals(user.id, Session.USERID);
		assertTrue(text(centre).contains("您好:aclogina"));
		centre.findViewById(R.id.usercentnew_TextViewRefresh).performClick();
		waitFor(() -> text(centre).contains("账户余额：12.5元\n彩金余额：3元"));
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains(ID) || item.msg.contains(user.phone));
		}
	}

	/** 忘记密码 asks first, then dials the hotline. */
	@Test
	public void forgotPasswordDials() {
		logout();
		LoginActivity login = loginScreen();
		login.findViewById(R.id.forget_password).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.info_confirm_button).performClick();
		Intent dial = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	/** From the login screen to registration, the agreement, then a new account logged in. */
	@Test
	public void registerFromLogin() {
		logout();
		LoginActivity login = loginScreen();
		login.findViewById(R.id.register).performClick();
		RegisterActivity register = follow(login, RegisterActivity.class);
		assertTrue(login.isFinishing());
		register.findViewById(R.id.register_deal).performClick();
		PlayIntroActivity deal = follow(register, PlayIntroActivity.class);
		assertTrue(text(deal).contains("用户注册协议"));

		fillRegister(register, "acnewuser", ID);
		register.findViewById(R.id.register_submit_botton).performClick();
		waitFor(register::isFinishing);
		User user = server().getState().user("acnewuser");
		assertEquals("李四", user.trueName);
		assertEquals(user.id, Session.USERID);
		assertTrue(Session.IsLogin);
	}

	private static void fillRegister(RegisterActivity register, String name, String id) {
		type(register, R.id.user_name, name);
		type(register, R.id.phone_number, "13900000000");
		type(register, R.id.password_1, "secret1");
		type(register, R.id.password_2, "secret1");
		type(register, R.id.real_name, "李四");
		type(register, R.id.id_card_number, id);
	}

	/**
	 * An account without a profile gets "04" at login and goes on to complete it; then it
	 * is logged in and the next login answers "00".
	 */
	@Test
	public void incompleteProfileIsCompletedAtLogin() {
		logout();
		server().getState().addUser("acplainuser", "secret1");
		LoginActivity login = loginScreen();
		submitLogin(login, "acplainuser", "secret1");
		UserInfoPerfectActivity perfect = follow(login, UserInfoPerfectActivity.class);
		assertEquals("acplainuser", field(perfect, R.id.user_name));
		type(perfect, R.id.phone_number, "13700000000");
		type(perfect, R.id.real_name, "王五");
		type(perfect, R.id.id_card_number, "110101900101123");
		perfect.findViewById(R.id.register_submit_botton).performClick();
		waitFor(perfect::isFinishing);
		assertEquals("00", Session.REGISTER);
		assertEquals(server().getState().user("acplainuser").id, Session.USERID);
		assertEquals("王五", server().getState().user("acplainuser").trueName);
	}

	/** 个人信息 shows the server's profile, the ID number masked. */
	@Test
	public void personalInfo() {
		member("acinfouser");
		login("acinfouser");
		Activity centre = tab(3);
		centre.findViewById(R.id.usercentnew_TextViewInfoDetail).performClick();
		UserMessageActivity info = follow(centre, UserMessageActivity.class);
		waitFor(() -> field(info, R.id.user_certCode).length() > 0);
		assertEquals("acinfouser", field(info, R.id.user_username));
		assertEquals("张三", field(info, R.id.user_truename));
		assertEquals("1101******34", field(info, R.id.user_certCode));
		assertEquals("13800000000", field(info, R.id.user_phone));
	}

	/** The password changes on the server; a wrong old password is refused and the fields cleared. */
	@Test
	public void changePassword() {
		member("acpwuser");
		login("acpwuser");
		Activity centre = tab(3);
		centre.findViewById(R.id.usercentnew_TextViewChangePW).performClick();
		UserChangePasswordActivity change = follow(centre, UserChangePasswordActivity.class);
		fillPasswords(change, "wrong12", "newpass1");
		waitFor(() -> toast().equals("原密码错误"));
		assertEquals("", field(change, R.id.old_password));
		assertEquals("", field(change, R.id.new_password));
		assertEquals("secret1", server().getState().user("acpwuser").password);

		fillPasswords(change, "secret1", "newpass1");
		waitFor(change::isFinishing);
		assertEquals("newpass1", server().getState().user("acpwuser").password);
	}

	private static void fillPasswords(Activity change, String old, String fresh) {
		type(change, R.id.old_password, old);
		type(change, R.id.new_password, fresh);
		type(change, R.id.makesure_new_password, fresh);
		change.findViewById(R.id.register_submit_botton).performClick();
	}

	/**
	 * 注销 in More logs out (Session and saved login cleared); back in MainActivity the user
	 * centre tab shows 未登录; 切换账号 opens the login screen.
	 */
	@Test
	public void logOutFromMore() {
		member("acoutuser");
		login("acoutuser");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.main_radio).findViewWithTag("radio_button4").performClick();
		Activity more = currentTab(main);
		more.findViewById(R.id.more_cancel).performClick();
		controller.pause();
		CancelActivity cancel = follow(more, CancelActivity.class);
		assertFalse(Session.IsLogin);
		assertNull(cancel.getSharedPreferences("gardaro_login_info", 0).getString("USERID", null));
		cancel.findViewById(R.id.cancel_switch).performClick();
		follow(cancel, LoginActivity.class);
		assertTrue(cancel.isFinishing());
		controller.resume();
		assertEquals(3, main.getTabHost().getCurrentTab());
		assertTrue(text(currentTab(main)).contains("未登录"));
	}

	/** W10003 refusals: an unknown name ("01") and a wrong password ("02") clear both fields and show retMsg. */
	@Test
	public void loginRefusals() {
		logout();
		member("acrefused");
		LoginActivity login = loginScreen();
		submitLogin(login, "acnobody", "secret1");
		waitFor(() -> toast().equals("用户名不存在"));
		assertEquals("", field(login, R.id.user_name));
		submitLogin(login, "acrefused", "wrong12");
		waitFor(() -> toast().equals("密码错误"));
		assertEquals("", field(login, R.id.user_password));
		assertFalse(Session.IsLogin);
		assertFalse(login.isFinishing());
	}

	/**
	 * W10002 refusals: without the agreement and with different passwords nothing is sent; a taken
	 * name ("01") clears the name, an ID number of the wrong length ("05") clears the ID.
	 */
	@Test
	public void registerRefusals() {
		logout();
		member("actaken");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		fillRegister(register, "acfresh", ID);
		register.findViewById(R.id.CheckBox_shot).performClick();
		register.findViewById(R.id.register_submit_botton).performClick();
		assertEquals("请在用户注册协议前打上勾，表示您同意本协议", toast());
		register.findViewById(R.id.CheckBox_shot).performClick();
		type(register, R.id.password_2, "secret2");
		register.findViewById(R.id.register_submit_botton).performClick();
		assertEquals("", field(register, R.id.password_1));
		assertNull(server().getState().user("acfresh"));

		fillRegister(register, "actaken", ID);
		register.findViewById(R.id.register_submit_botton).performClick();
		waitFor(() -> toast().equals("用户名已存在"));
		assertEquals("", field(register, R.id.user_name));
		fillRegister(register, "acfresh", "1101011990");
		register.findViewById(R.id.register_submit_botton).performClick();
		waitFor(() -> field(register, R.id.id_card_number).isEmpty());
		assertNull(server().getState().user("acfresh"));
		assertFalse(register.isFinishing());
	}

	/** W10009 refusals: a complete profile is not overwritten ("04"); a bad phone number ("07") is only shown. */
	@Test
	public void profileRefusals() {
		logout();
		member("accomplete");
		server().getState().addUser("acpartial", "secret1");
		UserInfoPerfectActivity perfect = Robolectric.buildActivity(UserInfoPerfectActivity.class,
				new Intent().putExtra("name", "accomplete")).setup().get();
		type(perfect, R.id.phone_number, "13700000000");
		type(perfect, R.id.real_name, "赵六");
		type(perfect, R.id.id_card_number, "110101900101123");
		perfect.findViewById(R.id.register_submit_botton).performClick();
		waitFor(() -> toast().equals("用户信息已完善"));
		assertEquals("张三", server().getState().user("accomplete").trueName);
		type(perfect, R.id.user_name, "acpartial");
		type(perfect, R.id.phone_number, "12345");
		perfect.findViewById(R.id.register_submit_botton).performClick();
		waitFor(() -> toast().equals("手机号码格式不正确"));
		assertNull(server().getState().user("acpartial").trueName);
		assertFalse(perfect.isFinishing());
	}
}
