/*
 * Empty subclass; every WeChat pay callback is handled by the inherited AbsWXPayCallbackActivity.
 */
package store.meichuangyx.com.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {}
