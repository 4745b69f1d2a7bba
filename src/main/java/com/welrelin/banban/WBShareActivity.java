/*
 * Empty subclass that takes all its behavior from the Umeng WBShareCallBackActivity.
 */
package com.welrelin.banban;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
