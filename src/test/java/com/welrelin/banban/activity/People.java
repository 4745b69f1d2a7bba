package com.welrelin.banban.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.AESCrypt;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.MD5Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers of the profile and people tests: users, logging in through LoginActivity, the next screen. */
final class People {
    private static int next = new Random().nextInt(40000000);

    private People() {
    }

    /** Registers a fresh user through the app's ApiClient (SMS code, then register); its profile. */
    static UserInfoBean register() throws Exception {
        String phone = "13" + String.format("%09d", 500000000 + next++);
        api(AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_SMS + phone, new JsonObject());
        JsonObject body = new JsonObject();
        body.addProperty("phone", phone);
        body.addProperty("password", MD5Util.getStringMD5("abc123"));
        body.addProperty("verifyCode", TestServer.get().smsCode(phone, ""));
        return JsonUtil.parseJson(api(AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.CUSTOMER_REGISTER, body), UserInfoBean.class);
    }

    /** A fresh user logged in as a user does it: phone and password on LoginActivity. */
    static UserInfoBean login() throws Exception {
        UserInfoBean user = register();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone_cet)).setText(user.getPhone());
        ((TextView) login.findViewById(R.id.login_password_cet)).setText("abc123");
        login.findViewById(R.id.login_tv).performClick();
        TestServer.idle();
        assertTrue(login.isFinishing());
        return DresselpApp.getInstance().getUserInfo();
    }

    /** Sends one request through ApiClient with the token of the user given (null: the one logged in); the data. */
    static String api(UserInfoBean as, final String method, final String url, JsonObject body) throws Exception {
        DresselpApp app = DresselpApp.getInstance();
        String mine = app.getAppToken();
        if (as != null) {
            app.setAppToken(new AESCrypt().encrypt(as.getToken()));
        }
        final String[] data = new String[1];
        ApiClient.sendRequest(false, RuntimeEnvironment.getApplication(), method, url, body, new ApiHanlder() {
            @Override
            public void onSuccess(String code, String message, String d) {
                data[0] = d;
            }

            @Override
            public void onSuccessEmpty(String code, String message) {
            }

            @Override
            public void onFail(String code, String message) {
                throw new AssertionError(url + ": " + code + " " + message);
            }
        });
        TestServer.idle();
        app.setAppToken(new AESCrypt().encrypt(mine));
        return data[0];
    }

    static String api(String method, String url, JsonObject body) throws Exception {
        return api(null, method, url, body);
    }

    /** Sets fields of a user's profile as the profile screens do (MODIFY_CUSTOMER_DETAIL). */
    static void modify(UserInfoBean user, String... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        api(user, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.MODIFY_CUSTOMER_DETAIL, body);
    }

    /** Publishes a collocation as the H5 editor's form does; its id. */
    static String publish(UserInfoBean owner, String title, String type) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(AppConfig.DRESSCOLLOCATION_APPEDIT).openConnection();
        http.setDoOutput(true);
        String form = "token=" + owner.getToken() + "&title=" + URLEncoder.encode(title, "UTF-8") + "&type=" + type
                + "&channel=selfie&images=" + URLEncoder.encode(TestServer.get().baseUrl() + "p.png 90 120", "UTF-8");
        http.getOutputStream().write(form.getBytes("UTF-8"));
        Matcher m = Pattern.compile("detail/([^?\"]+)\\?").matcher(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(m.find());
        return m.group(1);
    }

    /** The screen the app started last, built from the app's own intent. */
    static <T extends android.app.Activity> T open(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(intent != null && cls.getName().equals(intent.getComponent().getClassName()));
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    /** The visible view showing this text under root, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views with this id under root, in layout order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Hands the picker's result for this many small image files to the screen, as the picker does. */
    static void pickImages(android.app.Activity screen, int count) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), request.intent.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("pick", ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 120, 200));
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            item.thumPath = item.path;
            items.add(item);
        }
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        shadowOf(screen).receiveResult(request.intent, ImagePicker.RESULT_CODE_ITEMS, data);
    }

    /** Runs the main looper until the condition holds (uploads run on the OSS SDK's own threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        TestServer.idle();
        assertTrue(condition.call());
    }
}
