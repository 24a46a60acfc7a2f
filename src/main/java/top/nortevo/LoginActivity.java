/*
 * Login and registration screen in a single activity. Two tab buttons switch between the login and
 * register layouts and set loginType. Listener classes given this activity handle submit, SMS
 * codes and password recovery. Requests go out tagged 1 (login), 2 (register) or 3 (SMS code), and
 * onResult branches on that tag. A successful registration stores a mask token for the phone and
 * immediately issues the type-1 login. A successful login saves the user and opens MainActivity.
 * requestSmsCode starts a countdown timer, and onDestroy cancels it.
 */
package top.nortevo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import top.nortevo.common.CommonUtils;
import top.nortevo.common.DeviceInfo;
import top.nortevo.common.Logger;
import top.nortevo.common.PhoneInfo;
import top.nortevo.common.TokenHolder;
import top.nortevo.common.UserSession;
import top.nortevo.component.ClearEditText;
import top.nortevo.net.ApiRequests;
import top.nortevo.net.HttpHelper;
import top.nortevo.net.ResponseListener;

//登录及注册页面
public class LoginActivity extends Activity implements ResponseListener{
	private Button registerTabButton, loginTabButton, loginButton;
	private LinearLayout loginLayout, registerLayout;
	private TextView forgotPasswordView;
	EditText usernameInput, passwordInput;
	EditText phoneInput, codeInput, confirmPasswordInput;
	/**
	 * Read when a type-1 reply succeeds, so they have to be set before the login request goes out.
	 */
	String registerPhone, registerPassword;
	Handler handler = new Handler();
	Button checkButton; // 验证按钮
	Timer countdownTimer; // 验证码倒计时
	/**
	 * Supplies the device's own number to prefill the phone field when the register tab is chosen.
	 */
	PhoneInfo phoneReader;
	int secondsLeft = 60;
	Handler timerHandler = new Handler();
	/**
	 * 0 while the login tab is shown and 1 for the register tab, as set by LoginTypeClickListener.
	 */
	int loginType = 0; // 登录类型
	/**
	 * Built during field initialization, before onCreate, and attached to loginButton there.
	 */
	View.OnClickListener loginClickListener = new LoginSubmitListener(this);

	// 初始化参数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉自带标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置显示容器
		setContentView(R.layout.activity_login);
		// 实例
		phoneReader = new PhoneInfo(this);
		// 设置横竖屏显现，1竖屏， 0横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 设置控件
		loginButton = (Button) this.findViewById(R.id.loginbtn);
		// The layout must hold ClearEditText views at these ids, or the casts throw
		// ClassCastException.
		usernameInput = (ClearEditText) this.findViewById(R.id.username);
		phoneInput = (ClearEditText) this.findViewById(R.id.sms_phone);
		codeInput = (ClearEditText) this.findViewById(R.id.check_num);
		confirmPasswordInput = (ClearEditText) this.findViewById(R.id.sure_pass);
		loginTabButton = (Button) this.findViewById(R.id.login_sms);
		registerTabButton = (Button) this.findViewById(R.id.login_old);
		checkButton = (Button) this.findViewById(R.id.btn_check);
		loginLayout = (LinearLayout) this.findViewById(R.id.lay_login);
		registerLayout = (LinearLayout) this.findViewById(R.id.lay_reg);
		// 添加事件监听器
		loginTabButton.setOnClickListener(new LoginTypeClickListener(0));
		registerTabButton.setOnClickListener(new LoginTypeClickListener(1));
		// 读取上次登录的用户账号，并在输入框显示用户之前用的账号
		String username = UserSession.getUserName(this);
		if (username != null) {
			usernameInput.setText(username);
		}
		passwordInput = (ClearEditText) this.findViewById(R.id.password);
		// 设置按钮监听器
		loginButton.setOnClickListener(loginClickListener);
		forgotPasswordView = (TextView) this.findViewById(R.id.wangjimima);
		// 为忘记密码TextView设置点击监听器
		forgotPasswordView.setOnClickListener(new LoginToForgetListener(this));
		//获取验证码监听器
		checkButton.setOnClickListener(new LoginGetCodeListener(this));

	}

	// 请求验证码
	void requestSmsCode(String num) {

		// is_tel is "0" here, while the forgot-password screen sends "1".
		JSONObject jsonData = new JSONObject();
		try {
			jsonData.put("tel", phoneInput.getText().toString());
			jsonData.put("is_tel", "0");
		} catch (JSONException e) {
		}
		// The type-3 tag routes the reply to the SMS-code branch of onResult.
		HttpHelper.request(this, 3, this, "获取验证码",
				"websvr/svr.ashx?fun=sendVerCode", jsonData.toString(), null);

		// 启动倒数计时
		countdownTimer = new Timer();
		startCountdown();
	}

	// 线程中进行倒数计时
	void startCountdown() {
		// The first tick runs after 1000 ms and then every 1000 ms at a fixed rate.
		countdownTimer.scheduleAtFixedRate(new LoginCountdownTask(this), 1000,
				1000);
	}

	// 注册器
	void register() {
		// Checks run in order and only the first failure is shown. For example, a valid 11-digit
		// phone with an empty code gives only the code alert, and the password is not checked.
		// registerPhone and registerPassword are set even when validation fails.
		String alert = "";
		registerPhone = phoneInput.getText().toString();
		String smsCode = codeInput.getText().toString();
		// The password is taken from the sure_pass field; no second entry is compared against it
		// on this screen.
		registerPassword = confirmPasswordInput.getText().toString();
		if (registerPhone.length() != 11) {
			alert = "请正确输入手机号！";
		} else if (smsCode.length() < 1) {
			alert = "请输入验证码！";
		} else if (registerPassword.length() < 6) {
			alert += "请输入至少6位数密码";
		}
		if (alert.length() > 0) {
			// 弹出警告框
			Toast.makeText(LoginActivity.this, alert, Toast.LENGTH_LONG).show();
		} else {
			// 提交注册请求
			ApiRequests.register(this, 2, this, "注册中", "饱粉N号", registerPassword,
					registerPhone, codeInput.getText().toString(), "");
		}

	}

	// 处理服务器响应
	@Override
	public void onResult(int type, JSONObject result, String errorMessage, String errorDetail) {
		// A null result means the request failed, so only the error message is shown.
		if (result == null) {
			CommonUtils.showToast(LoginActivity.this, errorMessage);
		} else {
			if (type == 1) { // 一般登录请求
				try {
					// A successful login requires msg to equal "OK".
					String msg = result.getString("msg");
					if (!msg.equals("OK")) {
						CommonUtils.showToast(LoginActivity.this, result.getString("msg"));
					} else {
						CommonUtils.showToast(LoginActivity.this, "登录成功");
						UserSession.handleLoginResult(this, result, errorMessage, errorDetail);
						// registerPhone and registerPassword hold what was typed: LoginSubmitListener
						// sets them for a plain login, register() for a registration.
						UserSession
								.saveUser(this, result.getString("uid"),
										registerPhone, registerPassword);
						startActivity(new Intent(LoginActivity.this,
								MainActivity.class));
						finish();

						Logger.warn(CBLApplication.initialized, "msg", "done");
					}
				} catch (Exception e) {
					// Any exception in this branch ends here, including failures inside
					// handleLoginResult or saveUser.
					CommonUtils.showToast(LoginActivity.this, "链接网络失败");
					e.printStackTrace();
				}
			}

			if (type == 2) { // 注册请求
				try {
					// Registration succeeds only when result_code equals "1". Otherwise the
					// reply's msg is shown and no login follows.
					String result_code = result.getString("result_code");
					if (!result_code.equals("1")) {
						CommonUtils.showToast(LoginActivity.this, result.getString("msg"));
						return;
					} else {
						CommonUtils.showToast(LoginActivity.this, "注册成功");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// 注册成功后登录
				getSharedPreferences("_usermaskdb", MODE_PRIVATE)
						.edit()
						.putString("sp_device_id" + phoneInput.getText().toString(),
								"mask_" + phoneInput.getText().toString())
						.commit();
				TokenHolder.token = "mask_" + phoneInput.getText().toString();
				// Logs in with the sure_pass value, which register() also put in registerPassword,
				// so the type-1 success branch saves the same credentials.
				ApiRequests.requestLogin(this, 1, this, "登录中",
						phoneInput.getText().toString(), confirmPasswordInput
								.getText().toString(), DeviceInfo
								.getDeviceId(this));
			}

			// Here success is judged by result_code "1", while the forgot-password screen checks
			// msg "OK" for the same request.
			if (type == 3) { // 获取短信验证码
				try {
					String result_code = result.getString("result_code");
					if (!result_code.equals("1")) {
						CommonUtils.showToast(LoginActivity.this, result.getString("msg"));
					} else {
						CommonUtils.showToast(LoginActivity.this, "验证码已发送，请注意查收");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 消息提示
	void showCenteredToast(String msg) {
		Toast toast = Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_LONG);
		// Centred horizontally, shifted by 16 pixels on x and 50 pixels on y.
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 16, 50);
		toast.show();
	}

	// 登录页关闭操作
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity and then System.exit(0) ends the whole process.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			System.exit(0);
		}
		// Returns true for every key, so no key event reaches the default handling.
		return true;
	}

	// 返回桌面
	public boolean goHome(int keyCode, KeyEvent event) {
		// Resolves the default home-screen activity, to launch it when the key passed in is back.
		PackageManager mPackageManager = getPackageManager();
		ResolveInfo mInfo = mPackageManager.resolveActivity(new Intent(
				Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
		boolean backCatch = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityInfo actInfo = mInfo.activityInfo;
			Intent it = new Intent(Intent.ACTION_MAIN);
			it.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(actInfo.packageName,
					actInfo.name);
			it.setComponent(cn);
			launchSafely(it);
			backCatch = true;
		}else{
			// Keys other than back fall through to the default Activity handling.
			backCatch = super.onKeyDown(keyCode, event);
		}
		return backCatch;
	}

	private void launchSafely(Intent it) {
		// Failures to start, whether from a missing activity or a denied permission, are caught
		// and shown as a short toast instead of being thrown.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(it);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(LoginActivity.this, "null", Toast.LENGTH_SHORT).show();
		} catch (SecurityException e) {
			Toast.makeText(LoginActivity.this, "null", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelled before super.onDestroy so that no tick runs after teardown begins. The null
		// check covers the case where no code was requested.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	// 友盟统计使用的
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

	// 登录事件监听器：切换登录与注册页面
	private class LoginTypeClickListener implements View.OnClickListener {
		private int type = 0;

		/**
		 * 0 selects the login tab and 1 the register tab, matching the values used in onCreate.
		 */
		public LoginTypeClickListener(int i) {
			this.type = i;
		}

		public void onClick(View v) {
			switch (type) {
			case 0:
				loginType = 0;
				registerLayout.setVisibility(View.GONE); // 注册布局不可见
				forgotPasswordView.setVisibility(View.VISIBLE);// 忘记密码可见
				loginLayout.setVisibility(View.VISIBLE); // 登录布局可见
				loginTabButton.setBackgroundColor(getResources().getColor(
						R.color.login_type1)); // 登录标签设置颜色
				loginTabButton.setTextColor(getResources().getColor(
						R.color.orgrang));
				registerTabButton.setBackgroundColor(getResources().getColor(
						R.color.login_type2)); // 注册标签设置颜色
				registerTabButton.setTextColor(getResources().getColor(
						R.color.no_check));
				loginButton.setText("登录"); // 登录按钮上面的文字
				break;
			case 1:
				loginType = 1;
				loginLayout.setVisibility(View.GONE); //登录时布局不可见
				registerLayout.setVisibility(View.VISIBLE); // 注册布局设置可见
				forgotPasswordView.setVisibility(View.GONE); // 找回密码布局不可见
				registerTabButton.setBackgroundColor(getResources().getColor(
						R.color.login_type1));
				registerTabButton.setTextColor(getResources().getColor(
						R.color.orgrang));
				loginTabButton.setBackgroundColor(getResources().getColor(
						R.color.login_type2));
				loginTabButton.setTextColor(getResources().getColor(
						R.color.no_check));
				// 取本机号码的后11位填入手机号输入框
				String phone = phoneReader.getPhoneNumber();
				if (phone != null && phone.length() > 0) {
					phone = phone.trim().replace("-", "");
					StringBuffer sb = new StringBuffer(phone).reverse();
					phone = sb.toString();
					phone = phone.substring(0, Math.min(11, phone.length()));
					sb = new StringBuffer(phone).reverse();
					phone = sb.toString();
					phoneInput.setText(phone);

				}
				// The same loginButton now reads as register-and-login, and the tab-0 case sets
				// the text back.
				loginButton.setText("注册并登录");
				break;
			}
		}
	}

}
