package com.welrelin.banban;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrelin.banban.base.*;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.*;
import com.welrelin.banban.server.BackendServer;
import com.welrelin.banban.utils.*;

import org.robolectric.*;

import java.io.*;
import java.net.*;
import java.util.Scanner;
import java.util.regex.*;

import static org.robolectric.Shadows.shadowOf;

/** Users and collocations made through the app's own requests and pages, and list helpers. */
public final class TestData {
    private static int phones;
    private static BackendServer platformServer;
    private static UserInfoBean platform;

    private TestData() {
    }

    /** A phone number no other test of this JVM uses. */
    public static synchronized String newPhone() {
        return String.format("166%08d", ++phones);
    }

    /** Registers through the app's ApiClient (SMS code, then register); the profile with its token. */
    public static UserInfoBean register(String phone) {
        return TestServer.newUser(phone);
    }

    /** Sends a request with the app's ApiClient; the reply's data, which must come. */
    public static String send(String method, String url, JsonObject body) {
        final String[] data = new String[1];
        TestServer.get();
        ApiClient.sendRequest(false, RuntimeEnvironment.getApplication(), method, url, body, new ApiHanlder() {
            public void onSuccess(String code, String message, String reply) {
                data[0] = String.valueOf(reply);
            }

            public void onSuccessEmpty(String code, String msg) {
            }

            public void onFail(String code, String msg) {
            }
        });
        TestServer.idle();
        if (data[0] == null) {
            throw new IllegalStateException("no reply to " + url);
        }
        return data[0];
    }

    /** A new user kept logged in, as LoginActivity keeps the reply. */
    public static UserInfoBean logIn() {
        return TestServer.signIn(newPhone());
    }

    /** The platform's account (data.json's platformAccounts), registered once per server. */
    public static synchronized UserInfoBean platformUser() {
        if (platformServer != TestServer.get()) {
            platform = register("13000000000");
            platformServer = TestServer.get();
        }
        return platform;
    }

    /** Publishes with the H5 editor page's form, as the page does; the collocation's id. */
    public static String publish(String token, String title, String channel, String style) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.DRESSCOLLOCATION_APPEDIT).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("token=" + token + "&title=" + URLEncoder.encode(title, "UTF-8") + "&channel=" + channel
                    + "&style=" + style + "&images=" + URLEncoder.encode("test/" + title + ".jpg 300 400", "UTF-8")).getBytes("UTF-8"));
            Matcher m = Pattern.compile("detail/([^?\"]+)\\?token").matcher(read(c.getInputStream()));
            if (!m.find()) {
                throw new IllegalStateException("not published: " + title);
            }
            return m.group(1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String read(java.io.InputStream in) {
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts a screen with an intent (null: its plain one) and handles its first replies. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        TestServer.idle();
        return activity;
    }

    /** The list of the page a pager shows. */
    public static RecyclerView shownList(FragmentActivity host, Class<?> page, int listId) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getUserVisibleHint() && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(listId);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** A list's row at an adapter position (an XRecyclerView's own header is 0), laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        listText(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays a list out tall enough for a page of rows, as a frame would; the rows' texts. */
    public static String listText(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        StringBuilder sb = new StringBuilder();
        collect(list, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }
}
