/*
 * Runs the registration screen, where the user enters a name, phone, password twice, a
 * verification code and a referrer. register checks the fields locally and sends request type 2,
 * while sendVerifyCode sends type 3 and starts a one-second countdown timer. onResult dispatches
 * by type: after a successful registration it stores a "mask_"+phone value in preferences and
 * TokenHolder, then logs in as type 1, and a successful login saves the session and opens
 * MainActivity. Button handling goes through the listener classes wired in onCreate, and the timer
 * is cancelled in onDestroy.
 */
package top.nortevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.net.ApiRequests;
import top.nortevo.net.HttpHelper;
import top.nortevo.net.ResponseListener;
import top.nortevo.common.CommonUtils;
import top.nortevo.common.DeviceInfo;
import top.nortevo.common.Logger;
import top.nortevo.common.TokenHolder;
import top.nortevo.common.UserSession;

/**
 * 程序注册界面.
 * 
 */
public class RegisterActivity extends Activity implements ResponseListener {

	EditText phoneInput;
	EditText passwordInput;
	EditText confirmPasswordInput;
	EditText nameInput;
	EditText codeInput;
	EditText referrerInput;
	String phone;

	Button sendCodeButton;

	Timer countdownTimer;
	Handler handler = new Handler();
	/**
	 * Starting value of the countdown.
	 */
	int countdownSeconds = 60;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer exists only after a code was requested; cancelling it stops the scheduled
		// ticks once the activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_register);

		phoneInput = (EditText) findViewById(R.id.phoneNum);
		passwordInput = (EditText) findViewById(R.id.passWord0);
		confirmPasswordInput = (EditText) findViewById(R.id.passWord1);
		nameInput = (EditText) findViewById(R.id.name_reg);
		codeInput = (EditText) findViewById(R.id.yzm);
		referrerInput = (EditText) findViewById(R.id.TJ_people);
		sendCodeButton = (Button) findViewById(R.id.yzm_bn);

		Button btnBack = (Button) findViewById(R.id.btnBack);
		Button register = (Button) findViewById(R.id.btnReg);

		// The listener is given the button, which register(Button) receives.
		register.setOnClickListener(new RegisterButtonListener(this, register));

		btnBack.setOnClickListener(new RegisterToLoginListener(this));

		sendCodeButton.setOnClickListener(new RegisterGetCodeListener(this));
	}

	/**
	 * Builds one message from every failed check so the user sees them all at once. For example,
	 * an empty name and a 10-digit phone give "用户名不能为空！请输入11位手机号码！"; the password messages are
	 * each prefixed with \r\n.
	 */
	void register(Button button) {
		String msg = "";
		String name = nameInput.getText().toString();
		if (name.length() < 1) {
			msg = "用户名不能为空！";
		}

		String phone = phoneInput.getText().toString();
		if (phone.length() != 11) {
			msg = msg + "请输入11位手机号码！";
		}

		String pass = passwordInput.getText().toString();
		if (pass.length() < 6) {
			msg = msg + "\r\n密码至少6位";
		}

		String pass1 = confirmPasswordInput.getText().toString();
		if (!pass1.equals(pass)) {
			msg = msg + "\r\n两次密码不相同！";
		}

		String referrer = referrerInput.getText().toString();
		if (referrer == null) {
			referrer = "";
		}

		if (msg.length() > 0) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} else {
			// Any message blocks the request; the verification code is sent as typed, with no
			// local check, and the reply arrives in onResult as type 2.
			ApiRequests.register(this, 2, this, "注册中", name, pass, phone, codeInput.getText().toString(), referrer);
		}
	}

	void sendVerifyCode(String vcode) {
		JSONObject registData = new JSONObject();
		try {
			// The phone is read from the input field as typed, without the 11-digit check that
			// register applies.
			registData.put("tel", phoneInput.getText().toString());
			registData.put("is_tel", "0");
		} catch (JSONException e) {
		}
		// The reply arrives as request type 3; a new Timer is created right after the request is
		// sent.
		HttpHelper.request(this, 3, this, "获取验证码", "websvr/svr.ashx?fun=sendVerCode",
				registData.toString(), null);
		countdownTimer = new Timer();
		startCountdown();
	}

	public void onResult(int reqType, JSONObject json, String msg, String errorDetail) {
		// A null json means the request failed, and msg is shown as is.
		if (json == null) {
			CommonUtils.showToast(this, msg);
		} else {

			try {
				// After a successful login, the session and the entered phone and password are
				// saved before MainActivity opens; on failure, LoginActivity is opened without
				// finishing this screen.
				if (reqType == 1) {// 登录
					String enterMsg = json.getString("msg");
					if (enterMsg.equals("OK")) {// 成功
						CommonUtils.showToast(this, "登录成功");
						UserSession.handleLoginResult(this, json, msg, errorDetail);
						UserSession.saveUser(this, json.getString("uid"), phoneInput
								.getText().toString(), passwordInput
								.getText().toString());
						Intent mainActivity = new Intent(this, MainActivity.class);
						startActivity(mainActivity);
						finish();
						Logger.warn(CBLApplication.initialized, "msg", "done");
					} else {
						CommonUtils.showToast(this, json.getString("msg"));
						Intent mainActivity = new Intent(this, LoginActivity.class);
						startActivity(mainActivity);
					}
				} else if (reqType == 2) {// 注册
					if (json.getString("result_code").equals("1")) {
						CommonUtils.showToast(this, "注册成功");

						// For a phone of 12345678901, this stores the key
						// "sp_device_id12345678901" with the value "mask_12345678901", and the
						// same value becomes TokenHolder.token before the login request is sent.
						SharedPreferences pf = getSharedPreferences(
								"_usermaskdb", Context.MODE_PRIVATE);
						pf.edit().putString(
								"sp_device_id"
										+ phoneInput.getText().toString(),
								"mask_" + phoneInput.getText().toString()).commit();

						TokenHolder.token = "mask_"
								+ phoneInput.getText().toString();

						// 直接去登录
						ApiRequests.requestLogin(this, 1, this, "登录中",
								phoneInput.getText().toString(), passwordInput
										.getText().toString(),
								DeviceInfo.getDeviceId(this));
					} else {
						CommonUtils.showToast(this, json.getString("msg"));
					}
				} else if (reqType == 3) {// 获取验证码
					if (json.getString("result_code").equals("1")) {
						CommonUtils.showToast(this, "验证码已发送，请注意查收");
					} else {
						CommonUtils.showToast(this, json.getString("msg"));
					}
				}

			} catch (JSONException e) {
				// Any key missing from a reply lands here.
				CommonUtils.showToast(this, "网络故障(json)");
				e.printStackTrace();
			}

		}
	}

	void startCountdown() {
		// The first tick runs after 1000 ms and then one runs every 1000 ms at a fixed rate, on
		// the Timer's own thread.
		countdownTimer.scheduleAtFixedRate(new RegisterCountdownTask(this), 1000, 1000);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key always returns to LoginActivity and closes this screen, but the event
			// still goes to the superclass.
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

};
