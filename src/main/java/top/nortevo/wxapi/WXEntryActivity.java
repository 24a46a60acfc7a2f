package top.nortevo.wxapi;

import com.umeng.socialize.weixin.c.a_2;

/**
 * 微信回调入口，处理逻辑全部由友盟 SDK 的基类a_2提供。
 */
public class WXEntryActivity extends a_2 {
}
