/*
 * Uses the social SDK's WeChat callback activity with no changes.
 */
package com.welrelin.banban.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
