package com.welrelin.banban.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.welrelin.banban.R;
import com.welrelin.banban.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private JsonObject servant, client;
    private String orderId;

    /** An accompany order that has ended and waits for both sides' comments. */
    @Before
    public void setUp() {
        TestServer.get();
        servant = Orders.servant("accompany");
        client = Orders.user();
        Orders.payDeposit(client);
        orderId = Orders.invite(client, servant);
        Orders.act(servant, orderId, "acceptAppointment");
        Orders.pay(client, orderId);
        for (String[] step : new String[][]{{"s", "applyStartService"}, {"c", "confirmStartService"}, {"s", "applyEndService"}, {"c", "confirmEndService"}}) {
            Orders.act("s".equals(step[0]) ? servant : client, orderId, step[1]);
        }
    }

    private CommentActivity openComment() {
        Orders.tap(Orders.detail(orderId), "立即评价");
        return Orders.open(CommentActivity.class, Orders.next());
    }

    @Test
    public void clientRatesTheServantOnFourScores() {
        Orders.logIn(client);
        CommentActivity comment = openComment();
        String screen = TestServer.screenText(comment);
        assertTrue(screen, screen.contains("服务者评分") && screen.contains("耐心细致"));
        ((RatingBar) comment.findViewById(R.id.comment_quality_rb)).setRating(3);
        assertEquals("3.0分", ((TextView) comment.findViewById(R.id.comment_quality_score_tv)).getText().toString());
        comment.findViewById(R.id.coment_commit_tv).performClick();
        TestServer.idle();

        assertTrue(comment.isFinishing());
        screen = TestServer.screenText(Orders.detail(orderId));
        assertTrue(screen, screen.contains("好评度4.5") && !screen.contains("立即评价"));
    }

    @Test
    public void servantRatesTheClientWithTextAndAtLeastOnePhoto() throws Exception {
        Orders.logIn(servant);
        CommentActivity comment = openComment();
        assertTrue(TestServer.screenText(comment).contains("需求者评分"));
        ((TextView) comment.findViewById(R.id.comment_remark_et)).setText("准时");
        comment.findViewById(R.id.coment_commit_tv).performClick();
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());

        File photo = File.createTempFile("trip", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        comment.findViewById(R.id.comment_remark_fiv).performClick();
        shadowOf(comment).receiveResult(Orders.next(), 1004, new Intent().putExtra("extra_result_items", picked));
        // the photo uploads to the object store; a user waits until it is up, then sends
        for (int i = 0; i < 200 && !comment.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
            comment.findViewById(R.id.coment_commit_tv).performClick();
            TestServer.idle();
        }

        assertTrue(comment.isFinishing());
        assertFalse(TestServer.screenText(Orders.detail(orderId)).contains("立即评价"));
    }
}
