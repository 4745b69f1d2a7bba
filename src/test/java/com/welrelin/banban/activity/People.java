package com.welrelin.banban.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.welrelin.banban.TestServer;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.AESCrypt;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the profile and people tests: users, logging in, the next screen, picking images. */
final class People {
    private static int next = new Random().nextInt(40000000);

    private People() {
    }

    /** A fresh user registered through the app's ApiClient (SMS code, then register). */
    static UserInfoBean register() throws Exception {
        return TestServer.newUser("13" + (500000000 + next++));
    }

    /** A fresh user logged in on LoginActivity with phone and password. */
    static UserInfoBean login() throws Exception {
        assertTrue(TestServer.logIn(register().getPhone(), "abc123").isFinishing());
        return DresselpApp.getInstance().getUserInfo();
    }

    /** One request through ApiClient with the token of this user (null: the one logged in); its data. */
    static String api(UserInfoBean as, String method, final String url, JsonObject body) throws Exception {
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

    /** Sets fields of a user's profile as the profile screens do. */
    static void modify(UserInfoBean user, String key, String value) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty(key, value);
        api(user, AppConfig.HTTP_REQUEST_TYPE_POST, AppConfig.MODIFY_CUSTOMER_DETAIL, body);
    }

    /** Publishes a collocation with the H5 editor's form; its id. */
    static String publish(UserInfoBean owner, String title, String type) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(AppConfig.DRESSCOLLOCATION_APPEDIT).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("token=" + owner.getToken() + "&title=" + URLEncoder.encode(title, "UTF-8") + "&type=" + type
                + "&images=" + URLEncoder.encode(TestServer.get().baseUrl() + "p.png", "UTF-8")).getBytes("UTF-8"));
        Matcher m = Pattern.compile("detail/([^?\"]+)\\?").matcher(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(m.find());
        return m.group(1);
    }

    /** The screen the app started last, built from the app's own intent. */
    static <T extends Activity> T open(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The views under root with this id, or (id 0) showing this text. */
    static List<View> all(View root, int id, String text) {
        List<View> found = new ArrayList<>();
        if (id != 0 ? root.getId() == id : root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), id, text));
        }
        return found;
    }

    static List<View> all(View root, int id) {
        return all(root, id, null);
    }

    /** Gives the screen the picker's result for this many small image files, as the picker does. */
    static void pickImages(Activity screen, int count) throws Exception {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageItem item = new ImageItem();
            item.path = item.thumPath = File.createTempFile("pick", ".png").getAbsolutePath();
            FileOutputStream out = new FileOutputStream(item.path);
            Bitmap.createBitmap(8, 8 + i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            items.add(item);
        }
        shadowOf(screen).receiveResult(request, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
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
