package top.nortevo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调入口，处理逻辑全部由友盟 SDK 的基类WXCallbackActivity提供。
 */
public class WXEntryActivity extends WXCallbackActivity {
}
