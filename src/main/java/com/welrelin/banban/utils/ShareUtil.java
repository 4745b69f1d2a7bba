/*
 * Opens the Umeng share board for text, images, links, music, video, emoji and files; each method
 * builds the matching media object and calls ShareAction.open() with a fixed platform list. Every
 * share reports its outcome through the one shared listener, which shows a toast for success,
 * failure or cancel. The Context passed to the constructor is cast to Activity in each method, so
 * it must be an Activity or the first share throws a ClassCastException.
 */
package com.welrelin.banban.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;

public class ShareUtil {

    /**
     * Kept for the object's lifetime; it serves as the Activity for ShareAction, the Context for
     * the media objects, and the toast context in the listener.
     */
    private Context mContext;

    public ShareUtil(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Shared by every share method; onStart does nothing, and each of the other three callbacks
     * shows one toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showToast(mContext, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            ToastUtil.showToast(mContext, "分享取消");

        }
    };

    /**
     * 文本分享
     *
     * @param text
     */
    public void shareText(String text) {
        // The board offers WEIXIN, WEIXIN_CIRCLE, QQ and QZONE; every method repeats this
        // four-entry list except the two shareLink overloads, which add SINA.
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE)
                .withText(text).setCallback(umShareListener).open();
    }


    /**
     * 链接进行图片分享
     *
     * @param imgUrl
     */
    public void shareImage(String imgUrl) {
        // shareImage and shareFile(String) have the same body; the string goes to the same UMImage
        // constructor in both.
        UMImage image = new UMImage(mContext, imgUrl);
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE).withMedia(image).setCallback(umShareListener).open();
    }


    /**
     * 文件图片分享
     *
     * @param file
     */
    public void shareFile(String file) {
        UMImage image = new UMImage(mContext, file);
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE).withMedia(image).setCallback(umShareListener).open();
    }

    /**
     * 资源id图片分享
     *
     * @param drawable
     */
    public void shareDrawable(int drawable) {
        // The int is handed to UMImage as a drawable resource id.
        UMImage image = new UMImage(mContext, drawable);
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE).withMedia(image).setCallback(umShareListener).open();
    }

    /**
     * 图片分享
     *
     * @param bitmap
     */
    public void shareBitmap(Bitmap bitmap) {
        UMImage image = new UMImage(mContext, bitmap);
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE).withMedia(image).setCallback(umShareListener).open();
    }


    /**
     * 字节数图片分享
     *
     * @param bytes
     */
    public void shareByte(byte[] bytes) {
        UMImage image = new UMImage(mContext, bytes);
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE).withMedia(image).setCallback(umShareListener).open();
    }


    /**
     * 链接分享
     *
     * @param title  title标题
     * @param iconurl  链接图标url
     * @param url    访问的链接
     * @param description   描述
     */
    public void shareLink(String description,String title, String url, String iconurl) {
        // Parameters are taken in the order description, title, url, iconurl. Title, description
        // and thumbnail are each set only when StringUtil.isNull rejects them, so a link can be
        // shared with just its url.
        UMWeb umWebObject=new UMWeb(url);
        if (!StringUtil.isNull(title)) {
            umWebObject.setTitle(title);//标题
        }
        if (!StringUtil.isNull(description)) {
            umWebObject.setDescription(description);//描述
        }

        if (!StringUtil.isNull(iconurl)) {
            UMImage image = new UMImage(mContext, iconurl);
            umWebObject.setThumb(image);  //设置缩略图
        }
        // Link shares add SINA as a fifth platform.
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA).withMedia(umWebObject).setCallback(umShareListener).open();
    }


    /**
     * 链接分享
     * @param description  描述
     * @param title  title标题
     * @param url    访问的链接
     * @param iconurl   链接图标资源id
     */
    public void shareLink(String description, String title, String url, int iconurl) {
        // Unlike the String overload, the thumbnail is always set, since an int resource id has no
        // empty case.
        UMWeb umWebObject=new UMWeb(url);
        if (!StringUtil.isNull(title)) {
            umWebObject.setTitle(title);//标题
        }
        if (!StringUtil.isNull(description)) {
            umWebObject.setDescription(description);//描述
        }
        UMImage image = new UMImage(mContext, iconurl);
        umWebObject.setThumb(image);  //设置缩略图
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SINA).withMedia(umWebObject).setCallback(umShareListener).open();
    }


    /**
     * 音乐分享
     * @param description  描述
     * @param title  title标题
     * @param thumd  链接图标url
     * @param targeturl    访问的链接
     * @param musicurl   音乐链接
     */
    public void shareMusic(String description, String title, String musicurl, String targeturl, String thumd) {
        // Nothing here is checked for emptiness; title, target url, thumbnail and description are
        // set as given, unlike in shareLink.
        UMusic music = new UMusic(musicurl);
        music.setTitle(title);
        music.setmTargetUrl(targeturl);
        music.setThumb(new UMImage(mContext, thumd));
        music.setDescription(description);
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE).withMedia(music).setCallback(umShareListener).open();
    }


    /**
     * 视频分享
     * @param description  描述
     * @param title   title标题
     * @param thumb  链接图标url
     * @param videourl   视频链接
     */
    public void shareVideo(String description, String title, String videourl, String thumb) {
        // As in shareMusic, every field is set without an emptiness check.
        UMVideo video = new UMVideo(videourl);
        video.setTitle(title);
        video.setThumb(new UMImage(mContext, thumb));
        video.setDescription(description);
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE).withMedia(video).setCallback(umShareListener).open();
    }


    /**
     * 表情分享
     * @param emotion  表情
     */
    public void shareEmoji( String emotion) {
        // The emotion string goes to UMEmoji the same way shareImage passes its string to UMImage.
        UMEmoji emoji = new UMEmoji(mContext, emotion);
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE).withMedia(emoji).setCallback(umShareListener).open();
    }


    /**
     * 文件分享
     * @param text  描述
     * @param file   文件
     */
    public void shareFile( String text, File file) {
        // Text and the File travel together in a single ShareAction.
        new ShareAction((Activity) mContext).setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE)
                .withText(text).withFile(file).setCallback(umShareListener).open();
    }

}
