/*
 * Resets a forgotten password using a phone number and an SMS code, then logs in with the new
 * password. validateAndReset and requestSmsCode send requests through ApiRequests or HttpHelper,
 * each tagged with a numeric type. Every reply returns to onResult, which branches on that tag: 3
 * is the SMS code, 2 is the reset and 1 is the login. A successful reset stores a mask token for
 * the phone and at once issues the type-1 login, so the calls always run reset first, then login.
 * requestSmsCode also starts a one-second countdown timer, and onDestroy cancels it.
 */
package top.nortevo;

import android.app.Activity;
import android.content.Intent;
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

import top.nortevo.common.CommonUtils;
import top.nortevo.common.DeviceInfo;
import top.nortevo.common.Logger;
import top.nortevo.common.TokenHolder;
import top.nortevo.common.UserSession;
import top.nortevo.net.ApiRequests;
import top.nortevo.net.HttpHelper;
import top.nortevo.net.ResponseListener;

public class ForgetActivity extends Activity implements ResponseListener {
	EditText phoneInput, passwordInput, confirmInput, codeInput;
	Handler handler = new Handler();
	Button sendCodeButton; // 获取验证码按钮
	Timer countdownTimer; // 验证码倒计时器
	int secondsLeft = 60;
	String savedPhone;

	@Override
	protected void onDestroy() {
		super.onDestroy(); // 销毁倒计时器
		// The null check covers the case where no code was ever requested, so no timer was
		// created. Cancelling stops further ticks once the activity is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉自带标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置横竖屏显现，1竖屏， 0横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_forget);
		// 设置控件的属性和容器
		phoneInput = (EditText) findViewById(R.id.forget_phoneNum);
		passwordInput = (EditText) findViewById(R.id.forget_passWord0);
		confirmInput = (EditText) findViewById(R.id.forget_passWord1);
		codeInput = (EditText) findViewById(R.id.forget_yzm);
		sendCodeButton = (Button) findViewById(R.id.forget_yzm_bn);
		Button back = (Button) findViewById(R.id.forget_btnBack);
		Button next = (Button) findViewById(R.id.forget_btnReg);
		next.setOnClickListener(new ForgetButtonListener(this, next));
		back.setOnClickListener(new ForgetToLoginListener(this));
		sendCodeButton.setOnClickListener(new ForgetGetCodeListener(this));

	}

	/**
	 * Gathers every failed check into one message, each separated by CRLF. For example, a 10-digit
	 * phone with a 4-character password produces two alert lines. The type-2 reset request is sent
	 * only when all checks pass, and its reply arrives in onResult.
	 */
	void validateAndReset(Button forgetBtn) {
		String alert = "";
		// The length must be exactly 11, so an empty field also fails here.
		if (phoneInput.getText().toString().length() != 11) {
			alert += "请输入11位手机号码！";
		}
		String password = passwordInput.getText().toString();
		if (password.length() < 6) {
			alert += "\r\n" + "密码至少6位";
		}
		// Two empty fields match each other, but the length check above has already flagged them.
		if (!confirmInput.getText().toString().equals(password)) {
			alert += "\r\n" + "两次密码不相同！";
		}
		if (alert.length() > 0) {
			// 弹出警告框
			Toast.makeText(ForgetActivity.this, alert, Toast.LENGTH_LONG).show();
		} else {
			// 提交请求
			ApiRequests.modifyPassword(ForgetActivity.this, 2, this, "处理中",
					passwordInput.getText().toString(), phoneInput.getText()
							.toString(), codeInput.getText().toString());
		}
	}

	// 向服务器请求验证码
	void requestSmsCode(String num) {

		// is_tel is "1" here, while the login screen sends "0" for the same request.
		JSONObject jsonData = new JSONObject();
		// If a put fails, the exception is swallowed and the request is still sent without that
		// field.
		try {
			jsonData.put("tel", phoneInput.getText().toString());
			jsonData.put("is_tel", "1");
		} catch (JSONException e) {
		}
		// The type-3 tag routes the reply to the SMS-code branch of onResult.
		HttpHelper.request(ForgetActivity.this, 3, this, "获取验证码",
				"websvr/svr.ashx?fun=sendVerCode", jsonData.toString(), null);
		// 启动倒数计时
		countdownTimer = new Timer();
		startCountdown();

	}

	// 线程倒数计时
	void startCountdown() {
		// The first tick runs after 1000 ms and then every 1000 ms at a fixed rate, measured from
		// the scheduled start rather than from when each tick ends.
		countdownTimer.scheduleAtFixedRate(new ForgetCountdownTask(this), 1000,
				1000);
	}

	// 返回键返回到登陆界面
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns to LoginActivity and closes this screen. The event is still passed
		// on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(ForgetActivity.this, LoginActivity.class));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	// 友盟统计数据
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

	// 返回服务器响应操作
	@Override
	public void onResult(int type, JSONObject jsonData, String errorMsg,
			String errorDetail) {

		// A null body means the request failed, so only errorMsg is shown.
		if (jsonData == null) {
			CommonUtils.showToast(ForgetActivity.this, errorMsg);
		} else {
			try {
				// Login reply: msg must equal "OK". Any other value is shown to the user and
				// LoginActivity is opened again, without finishing this activity.
				if (type == 1) {
					String msg = jsonData.getString("msg");
					if (!msg.equals("OK")) {
						CommonUtils.showToast(ForgetActivity.this, msg);
						startActivity(new Intent(ForgetActivity.this,
								LoginActivity.class));
					} else {
						CommonUtils.showToast(ForgetActivity.this,
								"登录成功");
						UserSession.handleLoginResult(this, jsonData, errorMsg,
								errorDetail);
						// Saves the uid from the reply together with the phone and new password as
						// they were typed.
						UserSession
								.saveUser(this, jsonData.getString("uid"),
										phoneInput.getText().toString(),
										passwordInput.getText().toString());
						startActivity(new Intent(ForgetActivity.this,
								MainActivity.class));
						finish();

						Logger.warn(CBLApplication.initialized, "msg", "done");
					}
				} else if (type == 2) { // 修改密码请求
					// The reset reply uses result_code "1" for success and its text under
					// "message", while the type-1 and type-3 replies use "msg".
					String result_code = jsonData.getString("result_code");
					String msg = jsonData.getString("message");
					if (!result_code.equals("1")) {
						CommonUtils.showToast(ForgetActivity.this, msg);
					} else {
						CommonUtils.showToast(ForgetActivity.this,
								"找回成功");
						// 修改成功后自动登录
						getSharedPreferences("_usermaskdb", MODE_PRIVATE)
								.edit()
								.putString(
										"sp_device_id"
												+ phoneInput.getText()
														.toString(),
										"mask_"
												+ phoneInput.getText()
														.toString())
								.commit();
						TokenHolder.token = "mask_"
								+ phoneInput.getText().toString();
						// This login loops back into onResult as type 1, where success opens
						// MainActivity.
						ApiRequests.requestLogin(ForgetActivity.this, 1, this,
								"登录中", phoneInput.getText().toString(),
								passwordInput.getText().toString(),
								DeviceInfo.getDeviceId(this));
					}
				} else if (type == 3) { // 获取短信验证码
					String msg = jsonData.getString("msg");
					if (!msg.equals("OK")) {
						CommonUtils.showToast(ForgetActivity.this, msg);
					} else {
						CommonUtils.showToast(ForgetActivity.this,
								"验证码已发送，请注意查收");
					}
				}
			} catch (JSONException e) {
				// A missing key in any branch makes getString throw, and every such case ends
				// here.
				CommonUtils.showToast(ForgetActivity.this, "网络故障(json)");
				e.printStackTrace();
			}
		}
	}

}
