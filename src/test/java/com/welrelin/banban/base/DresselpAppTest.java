/*
 * Saves a user through DresselpApp, checks that the getters return the plain values while the raw
 * stored token does not match them, then checks that removeUserInfo clears both.
 */
package com.welrelin.banban.base;

import com.welrelin.banban.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class DresselpAppTest {

    @Test
    public void loginStateIsStoredEncryptedAndReadBack() {
        DresselpApp app = DresselpApp.getInstance();
        UserInfoBean user = new UserInfoBean();
        user.setToken("session-1");
        user.setNickname("小白");
        app.saveUserInfo(user);

        // The raw value under "app_token" must differ from the token, yet getAppToken still
        // returns "session-1".
        assertNotEquals("session-1", app.sharedPreferences.getString("app_token", ""));
        assertEquals("session-1", app.getAppToken());
        assertEquals("小白", app.getUserInfo().getNickname());

        app.removeUserInfo();
        // After removal the token reads as empty, and getUserInfo still returns an object whose
        // nickname is null.
        assertEquals("", app.getAppToken());
        assertEquals(null, app.getUserInfo().getNickname());
    }
}
