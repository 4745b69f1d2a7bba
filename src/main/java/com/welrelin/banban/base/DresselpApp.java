/*
 * Sets up the app process and stores the logged-in user's state for the whole app. onCreate
 * records the singleton and calls initInfo, which opens the private SharedPreferences file and
 * then sets up the image picker, analytics and sharing, the IM client (main process only), the X5
 * service and cloud push, in that order. Short session values (app token, IM token, phone, user
 * id) live in SharedPreferences: their setters store the string as given and their getters decrypt
 * it. The full profile is stored one encrypted field per key through AppConfig properties, so
 * saveUserInfo, getUserInfo and removeUserInfo must all use the same key set.
 */
package com.welrelin.banban.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.reflect.TypeToken;
import com.welrelin.banban.bean.ALiPushInfoBean;
import com.welrelin.banban.bean.CommonEnumBean;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.service.AMapLocationService;
import com.welrelin.banban.service.TBSX5Service;
import com.welrelin.banban.utils.AESCrypt;
import com.welrelin.banban.utils.AliCloundPushUtil;
import com.welrelin.banban.utils.AppUtil;
import com.welrelin.banban.utils.IMUtil;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.StringUtil;
import com.welrelin.banban.widget.GlideImageLoader;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import io.rong.imkit.RongIM;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Properties;

/**
 * getInstance returns whatever onCreate stored, so it returns null until the framework has created
 * this application object and called onCreate on it.
 */
public class DresselpApp extends MultiDexApplication {
    private static final String TAG = DresselpApp.class.getSimpleName();
    /**
     * Null until initInfo assigns it, and every session getter and setter below dereferences it,
     * so none of them may run before onCreate has finished.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Each startLocation call replaces this with a fresh intent, so it only ever refers to the
     * intent used for the most recent location start.
     */
    public Intent locationIntent;
    public static DresselpApp instance;

    public static DresselpApp getInstance() {
        return instance;
    }

    /**
     * Holds the library's shared ImagePicker singleton once initImagePicker has configured it;
     * setImagePicker only swaps this reference and does not reconfigure anything.
     */
    private ImagePicker imagePicker;

    public ImagePicker getImagePicker() {
        return imagePicker;
    }

    public void setImagePicker(ImagePicker imagePicker) {
        this.imagePicker = imagePicker;
    }

    /**
     * The constructor runs before onCreate, so these social platform keys are registered before
     * initUMConfigure calls UMShareAPI.get later during startup.
     */
    public DresselpApp() {
        //umeng
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET",
                "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initInfo so that any startup code that calls getInstance, directly or
        // through the SDKs set up below, already gets this object.
        instance = this;
        MultiDex.install(this);
        initInfo();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectAll().penaltyLog();

    }

    /**
     * 初始化信息
     */
    private void initInfo() {
        // The crash handler is installed only when AppConfig.DEBUG is true, whereas the analytics
        // logging in initUMConfigure is switched on in every build.
        if (AppConfig.DEBUG) {
            AppException.getInstance().init(getApplicationContext());
        }

        // Opened before any SDK setup and never reassigned; every token, flag and screen value in
        // this class is read from and written to this one file.
        sharedPreferences = getSharedPreferences("Dresselp", MODE_PRIVATE);

        // The steps run in a fixed order: image picker, analytics and sharing, IM, X5 service,
        // then push, and each step is a separate private method below.
        initImagePicker();

        initUMConfigure();

        initRongYun();

        initX5Service();

        initCloudChannel(this);
    }

    private void initUMConfigure() {
        // Analytics is initialised first, and log output, encryption and the share Config.DEBUG
        // flag are then set unconditionally; UMShareAPI.get(this) runs last, after
        // UMConfigure.init.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", 1, null);

        UMConfigure.setLogEnabled(true);

        UMConfigure.setEncryptEnabled(true);
        Config.DEBUG = true;
        UMShareAPI.get(this);
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // Configures the library's process-wide singleton, so these settings apply to every picker
        // screen that uses ImagePicker.getInstance, not only to screens that go through
        // getImagePicker.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);//多选模式
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(false); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.CIRCLE);//裁剪框的形状
        imagePicker.setFocusWidth(400);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(400);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(800);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);//保存文件的高度。单位像素
    }

    /**
     * 初始化融云IM
     */
    private void initRongYun() {
        // 仅在主进程中初始化
        if (getApplicationInfo().packageName.equals(AppUtil.getCurProcessName(getApplicationContext()))) {
            // Reached only when the current process name equals the package name, which means the
            // main process; Android calls Application.onCreate in every process the app runs, so
            // other processes skip IM setup.
            RongIM.setServerInfo("nav.cn.ronghub.com", "up.qbox.me");
            RongIM.init(this);

            // The extension module and the two unread-message icons are configured only after
            // RongIM.init, because they go through RongIM.getInstance.
            IMUtil.setMyExtensionModule();
            RongIM.getInstance().enableNewComingMessageIcon(true);
            RongIM.getInstance().enableUnreadMessageIcon(true);
        }
    }

    private void initJPush() {
    }

    /**
     * 初始化独立的X5服务
     */
    private void initX5Service() {
        // Starts TBSX5Service as a started service with no extras and no binding, so from here on
        // it runs on its own lifecycle.
        Intent intent = new Intent(this, TBSX5Service.class);
        startService(intent);
    }

    private void initCloudChannel(Context applicationContext) {
        // The push factory is initialised first, and only then is the AliCloundPushUtil helper
        // built with the same context and asked to initPush.
        PushServiceFactory.init(applicationContext);
        new AliCloundPushUtil(applicationContext).initPush();
    }

    /**
     * 获得app用户TOKEN
     */
    public String getAppToken() {
        // Falls back to "" when nothing is stored or when decrypt throws; the stack trace is
        // printed and the exception is not passed on, so callers cannot tell a missing token from
        // a failed decrypt.
        String app_token = "";
        try {
            AESCrypt aesCrypt = new AESCrypt();
            // The stored value is expected to be ciphertext: saveUserInfo passes
            // aesCrypt.encrypt(token) to setAppToken, and removeUserInfo stores "", which then
            // goes into decrypt unchanged.
            app_token = aesCrypt.decrypt(sharedPreferences.getString("app_token", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app_token;
    }

    /**
     * 设置app用户TOKEN
     */
    public void setAppToken(String token) {
        // Stores the token exactly as passed, with no encryption, and commit writes it
        // synchronously and ignores the boolean result; callers must pass encrypted text to match
        // the decrypt in getAppToken.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("app_token", token);
        editor.commit();
    }

    /**
     * 设置用户手机号
     */
    public void setUserPhone(String phone) {
        // Like setAppToken, the phone is stored as given, so the caller must pass the encrypted
        // form; saveUserInfo does this with aesCrypt.encrypt(phone).
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("app_user_phone", phone);
        editor.commit();
    }

    /**
     * 获取用户手机号
     */
    public String getUserPhone() {
        // Reads app_user_phone and decrypts it, returning "" when decrypt throws; removeUserInfo
        // resets the key to "".
        String userPhone = "";
        try {
            AESCrypt aesCrypt = new AESCrypt();
            userPhone = aesCrypt.decrypt(sharedPreferences.getString("app_user_phone", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userPhone;
    }

    /**
     * 获得IM用户TOKEN
     */
    public String getIMToken() {
        // Decrypts the IM token kept under im_token; saveUserInfo writes it from the bean's
        // rongCloudToken, so this is the same value stored in the userInfo.rongCloudToken
        // property.
        String im_token = "";
        try {
            AESCrypt aesCrypt = new AESCrypt();
            im_token = aesCrypt.decrypt(sharedPreferences.getString("im_token", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return im_token;
    }

    /**
     * Stores im_token unchanged, so callers pass ciphertext, as saveUserInfo does; getIMToken
     * decrypts on every read.
     */
    public void setImToken(String im_token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("im_token", im_token);
        editor.commit();
    }

    /**
     * Decrypts app_user_id with a new AESCrypt on each call; returns "" when decrypt throws, and
     * the local variable name does not limit the value to IM use.
     */
    public String getAppUserId() {
        String im_app_user_id = "";
        try {
            AESCrypt aesCrypt = new AESCrypt();
            im_app_user_id = aesCrypt.decrypt(sharedPreferences.getString("app_user_id", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return im_app_user_id;
    }

    /**
     * Expects the encrypted user id, matching the decrypt in getAppUserId.
     */
    public void setUserId(String app_user_id) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("app_user_id", app_user_id);
        editor.commit();
    }

    /**
     * 保存用户登录信息
     */
    public void saveUserInfo(final UserInfoBean userInfoBean) {
        // login_flag is committed on its own before any encryption runs, so it stays true even if
        // a later encrypt or JSON step throws and the profile is only partly written.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("login_flag", true);
        editor.commit();
        try {
            final AESCrypt aesCrypt = new AESCrypt();
            // An anonymous Properties subclass fills itself in its instance initializer; inside
            // it, setProperty resolves to Properties.setProperty, so the values collect in this
            // local object and reach AppConfig in one setProperties call once the initializer has
            // finished.
            setProperties(new Properties() {
                {
                    // Scalar fields are written only when StringUtil.isNull rejects them; each
                    // value is trimmed by trimNull and then encrypted, and a null field adds no
                    // key to this set at all.
                    if (!StringUtil.isNull(userInfoBean.getId())) {
                        setProperty("userInfo.id", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getId())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getToken())) {
                        setProperty("userInfo.token", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getToken())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getRongCloudToken())) {
                        setProperty("userInfo.rongCloudToken", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getRongCloudToken())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getNickname())) {
                        setProperty("userInfo.nickname", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getNickname())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getPhone())) {
                        setProperty("userInfo.phone", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getPhone())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getSex())) {
                        setProperty("userInfo.sex", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getSex())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getIcon())) {
                        setProperty("userInfo.icon", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getIcon())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getCompleteIcon())) {
                        setProperty("userInfo.completeIcon", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getCompleteIcon())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getHometown())) {
                        setProperty("userInfo.hometown", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getHometown())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getConstellation())) {
                        setProperty("userInfo.constellation", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getConstellation())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getJob())) {
                        setProperty("userInfo.job", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getJob())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getBirthday())) {
                        setProperty("userInfo.birthday", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getBirthday())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getHeight())) {
                        setProperty("userInfo.height", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getHeight())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getWeight())) {
                        setProperty("userInfo.weight", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getWeight())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getAge())) {
                        setProperty("userInfo.age", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getAge())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getIncome())) {
                        setProperty("userInfo.income", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getIncome())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getSign())) {
                        setProperty("userInfo.sign", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getSign())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getOthers())) {
                        setProperty("userInfo.others", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getOthers())));
                    }

                    if (!StringUtil.isNull(userInfoBean.getLastLoginDate())) {
                        setProperty("userInfo.lastLoginDate", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getLastLoginDate())));
                    }

                    if (!StringUtil.isNull(userInfoBean.getFollowedCount())) {
                        setProperty("userInfo.followedCount", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getFollowedCount())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getFollowCount())) {
                        setProperty("userInfo.followCount", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getFollowCount())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getIntegrityRungs())) {
                        setProperty("userInfo.integrityRungs", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getIntegrityRungs())));
                    }
                    if (!StringUtil.isNull(userInfoBean.getIsPassedFaceVerify())) {
                        setProperty("userInfo.isPassedFaceVerify", aesCrypt.encrypt(StringUtil.trimNull(userInfoBean.getIsPassedFaceVerify())));
                    }

                    // Two list types are used: List<String> for tags, books, songs, movies,
                    // sports, album and serviceProvided, and List<CommonEnumBean> for style and
                    // favoriteBusinessCircle; getUserInfo must parse each key with the same type.
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    Type commonListType = new TypeToken<List<CommonEnumBean>>() {
                    }.getType();

                    String style = null;
                    // Unlike the scalar fields, every list key is always written: it holds the
                    // encrypted JSON when the list has items and "" when the list is null or
                    // empty.
                    if (userInfoBean.getStyle() != null && userInfoBean.getStyle().size() > 0) {//风格标签
                        style = JsonUtil.toJson(userInfoBean.getStyle(), commonListType);
                    }
                    if (!StringUtil.isNull(style)) {
                        setProperty("userInfo.style", aesCrypt.encrypt(StringUtil.trimNull(style)));
                    } else {
                        setProperty("userInfo.style", "");
                    }

                    String tags = null;
                    if (userInfoBean.getTags() != null && userInfoBean.getTags().size() > 0) {//性格标签
                        // Tags are serialised with the List<String> type; a list such as ["a","b"]
                        // becomes a JSON array string, and that string is then encrypted as one
                        // value.
                        tags = JsonUtil.toJson(userInfoBean.getTags(), type);
                    }
                    if (!StringUtil.isNull(tags)) {
                        setProperty("userInfo.tags", aesCrypt.encrypt(StringUtil.trimNull(tags)));
                    } else {
                        setProperty("userInfo.tags", "");
                    }

                    String books = null;
                    if (userInfoBean.getBooks() != null && userInfoBean.getBooks().size() > 0) {//最爱的书
                        books = JsonUtil.toJson(userInfoBean.getBooks(), type);
                    }
                    if (!StringUtil.isNull(books)) {
                        setProperty("userInfo.books", aesCrypt.encrypt(StringUtil.trimNull(books)));
                    } else {
                        setProperty("userInfo.books", "");
                    }

                    String songs = null;
                    if (userInfoBean.getSongs() != null && userInfoBean.getSongs().size() > 0) {//最爱的歌曲
                        songs = JsonUtil.toJson(userInfoBean.getSongs(), type);
                    }
                    if (!StringUtil.isNull(songs)) {
                        setProperty("userInfo.songs", aesCrypt.encrypt(StringUtil.trimNull(songs)));
                    } else {
                        setProperty("userInfo.songs", "");
                    }

                    String movies = null;
                    if (userInfoBean.getMovies() != null && userInfoBean.getMovies().size() > 0) {//最爱的影视
                        movies = JsonUtil.toJson(userInfoBean.getMovies(), type);
                    }
                    if (!StringUtil.isNull(movies)) {
                        setProperty("userInfo.movies", aesCrypt.encrypt(StringUtil.trimNull(movies)));
                    } else {
                        setProperty("userInfo.movies", "");
                    }

                    String sports = null;
                    if (userInfoBean.getSports() != null && userInfoBean.getSports().size() > 0) {//运动爱好
                        sports = JsonUtil.toJson(userInfoBean.getSports(), type);
                    }
                    if (!StringUtil.isNull(sports)) {
                        setProperty("userInfo.sports", aesCrypt.encrypt(StringUtil.trimNull(sports)));
                    } else {
                        setProperty("userInfo.sports", "");
                    }

                    String favoritePlaces = null;
                    // favoriteBusinessCircle uses the CommonEnumBean list type, like style, and it
                    // also drives the isExistBusinessCircle flag below.
                    if (userInfoBean.getFavoriteBusinessCircle() != null && userInfoBean.getFavoriteBusinessCircle().size() > 0) {//最爱玩的地方
                        favoritePlaces = JsonUtil.toJson(userInfoBean.getFavoriteBusinessCircle(), commonListType);
                    }
                    if (!StringUtil.isNull(favoritePlaces)) {
                        setProperty("userInfo.favoriteBusinessCircle", aesCrypt.encrypt(StringUtil.trimNull(favoritePlaces)));
                        // Properties has no setIsExistBusinessCircle, so this calls the
                        // DresselpApp method and commits to SharedPreferences at once, while the
                        // initializer is still running and before the properties are saved. A bean
                        // with two places gives true; a null or empty list gives false.
                        setIsExistBusinessCircle(AppConfig.ENUM_TRUE);
                    } else {
                        setProperty("userInfo.favoriteBusinessCircle", "");
                        setIsExistBusinessCircle(AppConfig.ENUM_FALSE);
                    }

                    String album = null;
                    if (userInfoBean.getAlbum() != null && userInfoBean.getAlbum().size() > 0) {//个人相册
                        album = JsonUtil.toJson(userInfoBean.getAlbum(), type);
                    }
                    if (!StringUtil.isNull(album)) {
                        setProperty("userInfo.album", aesCrypt.encrypt(StringUtil.trimNull(album)));
                    } else {
                        setProperty("userInfo.album", "");
                    }

                    String serviceProvided = null;
                    if (userInfoBean.getServiceProvided() != null && userInfoBean.getServiceProvided().size() > 0) {//提供的服务
                        serviceProvided = JsonUtil.toJson(userInfoBean.getServiceProvided(), type);
                    }
                    if (!StringUtil.isNull(serviceProvided)) {
                        setProperty("userInfo.serviceProvided", aesCrypt.encrypt(StringUtil.trimNull(serviceProvided)));
                    } else {
                        setProperty("userInfo.serviceProvided", "");
                    }
                }
            });
            // After the properties are saved, four values are also written to their own
            // SharedPreferences keys, each encrypted here because the matching getters decrypt; a
            // null field skips its write, and the older stored value stays.
            if (!StringUtil.isNull(userInfoBean.getRongCloudToken())) {
                setImToken(aesCrypt.encrypt(userInfoBean.getRongCloudToken()));
            }

            if (!StringUtil.isNull(userInfoBean.getToken())) {
                setAppToken(aesCrypt.encrypt(userInfoBean.getToken()));
            }

            if (!StringUtil.isNull(userInfoBean.getPhone())) {
                setUserPhone(aesCrypt.encrypt(userInfoBean.getPhone()));
            }

            if (!StringUtil.isNull(userInfoBean.getId())) {
                setUserId(aesCrypt.encrypt(userInfoBean.getId()));
            }

        } catch (Exception e) {
            // Any exception from encryption, JSON serialisation or saving lands here and skips
            // every step after it, including the remaining session keys; only the stack trace is
            // printed.
            e.printStackTrace();
        }

        editor.commit();
    }

    /**
     * 清除用户登录信息
     */
    public void removeUserInfo() {
        // Resets every SharedPreferences session key and both flags in one commit, but leaves
        // first_open_app and screenDensity unchanged, so a logout does not repeat first-launch
        // handling.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("login_flag", false);
        editor.putString("app_token", "");
        editor.putString("im_token", "");
        editor.putString("app_user_phone", "");
        editor.putString("app_user_id", "");
        editor.putBoolean("isExistPushMsg", false);
        editor.putBoolean("isExistBusinessCircle", false);
        editor.commit();
        // This key list must match every key that saveUserInfo writes, or that field's value
        // survives logout and getUserInfo still returns it.
        removeProperty("userInfo.id", "userInfo.token", "userInfo.rongCloudToken", "userInfo.nickname",
                "userInfo.phone", "userInfo.sex", "userInfo.icon", "userInfo.completeIcon", "userInfo.hometown", "userInfo.constellation",
                "userInfo.job", "userInfo.birthday", "userInfo.height", "userInfo.weight", "userInfo.age", "userInfo.income",
                "userInfo.sign", "userInfo.others", "userInfo.lastLoginDate", "userInfo.followedCount", "userInfo.followCount",
                "userInfo.integrityRungs", "userInfo.isPassedFaceVerify",
                "userInfo.style", "userInfo.tags", "userInfo.books", "userInfo.songs", "userInfo.movies", "userInfo.sports",
                "userInfo.favoriteBusinessCircle", "userInfo.album", "userInfo.serviceProvided");
    }

    /**
     * 读取用户登录信息
     */
    public UserInfoBean getUserInfo() {
        // Starts from an empty bean and fills in only the keys that have a value; each key is
        // fetched twice, once for the isNull check and once for decrypt, and each fetch goes
        // through AppConfig.
        UserInfoBean userInfoBean = new UserInfoBean();
        // If any decrypt or parse throws, the bean is returned with the fields read so far and
        // later fields left at their defaults; the exception is printed and not passed on.
        try {
            AESCrypt aesCrypt = new AESCrypt();
            if (!StringUtil.isNull(getProperty("userInfo.id"))) {
                userInfoBean.setId(aesCrypt.decrypt(getProperty("userInfo.id")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.token"))) {
                userInfoBean.setToken(aesCrypt.decrypt(getProperty("userInfo.token")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.rongCloudToken"))) {
                userInfoBean.setRongCloudToken(aesCrypt.decrypt(getProperty("userInfo.rongCloudToken")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.nickname"))) {
                userInfoBean.setNickname(aesCrypt.decrypt(getProperty("userInfo.nickname")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.phone"))) {
                userInfoBean.setPhone(aesCrypt.decrypt(getProperty("userInfo.phone")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.sex"))) {
                userInfoBean.setSex(aesCrypt.decrypt(getProperty("userInfo.sex")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.icon"))) {
                userInfoBean.setIcon(aesCrypt.decrypt(getProperty("userInfo.icon")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.completeIcon"))) {
                userInfoBean.setCompleteIcon(aesCrypt.decrypt(getProperty("userInfo.completeIcon")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.hometown"))) {
                userInfoBean.setHometown(aesCrypt.decrypt(getProperty("userInfo.hometown")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.constellation"))) {
                userInfoBean.setConstellation(aesCrypt.decrypt(getProperty("userInfo.constellation")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.job"))) {
                userInfoBean.setJob(aesCrypt.decrypt(getProperty("userInfo.job")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.birthday"))) {
                userInfoBean.setBirthday(aesCrypt.decrypt(getProperty("userInfo.birthday")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.height"))) {
                userInfoBean.setHeight(aesCrypt.decrypt(getProperty("userInfo.height")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.weight"))) {
                userInfoBean.setWeight(aesCrypt.decrypt(getProperty("userInfo.weight")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.age"))) {
                userInfoBean.setAge(aesCrypt.decrypt(getProperty("userInfo.age")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.income"))) {
                userInfoBean.setIncome(aesCrypt.decrypt(getProperty("userInfo.income")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.sign"))) {
                userInfoBean.setSign(aesCrypt.decrypt(getProperty("userInfo.sign")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.others"))) {
                userInfoBean.setOthers(aesCrypt.decrypt(getProperty("userInfo.others")));
            }

            if (!StringUtil.isNull(getProperty("userInfo.lastLoginDate"))) {
                userInfoBean.setLastLoginDate(aesCrypt.decrypt(getProperty("userInfo.lastLoginDate")));
            }

            if (!StringUtil.isNull(getProperty("userInfo.followedCount"))) {
                userInfoBean.setFollowedCount(aesCrypt.decrypt(getProperty("userInfo.followedCount")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.followCount"))) {
                userInfoBean.setFollowCount(aesCrypt.decrypt(getProperty("userInfo.followCount")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.integrityRungs"))) {
                userInfoBean.setIntegrityRungs(aesCrypt.decrypt(getProperty("userInfo.integrityRungs")));
            }
            if (!StringUtil.isNull(getProperty("userInfo.isPassedFaceVerify"))) {
                userInfoBean.setIsPassedFaceVerify(aesCrypt.decrypt(getProperty("userInfo.isPassedFaceVerify")));
            }

            // These types must match the ones saveUserInfo used, or Gson-style parsing through
            // JsonUtil would build elements of the wrong class behind the raw (List) casts below.
            Type type = new TypeToken<List<String>>() {
            }.getType();
            Type commonListType = new TypeToken<List<CommonEnumBean>>() {
            }.getType();

            // Each list key goes through decrypt and then JsonUtil.parseJson. When the stored key
            // is empty, the field is set to null explicitly; when decryption yields an empty
            // string, the field is left as the bean's default.
            if (!StringUtil.isNull(getProperty("userInfo.style"))) {
                String style = aesCrypt.decrypt(getProperty("userInfo.style"));
                if (!StringUtil.isNull(style)) {
                    List<CommonEnumBean> styleList = (List) JsonUtil.parseJson(style, commonListType);
                    userInfoBean.setStyle(styleList);
                }
            } else {
                userInfoBean.setStyle(null);
            }
            if (!StringUtil.isNull(getProperty("userInfo.tags"))) {
                String tags = aesCrypt.decrypt(getProperty("userInfo.tags"));
                if (!StringUtil.isNull(tags)) {
                    List<String> tagsList = (List) JsonUtil.parseJson(tags, type);
                    userInfoBean.setTags(tagsList);
                }
            } else {
                userInfoBean.setTags(null);
            }
            if (!StringUtil.isNull(getProperty("userInfo.books"))) {
                String books = aesCrypt.decrypt(getProperty("userInfo.books"));
                if (!StringUtil.isNull(books)) {
                    List<String> booksList = (List) JsonUtil.parseJson(books, type);
                    userInfoBean.setBooks(booksList);
                }
            } else {
                userInfoBean.setBooks(null);
            }
            if (!StringUtil.isNull(getProperty("userInfo.songs"))) {
                String songs = aesCrypt.decrypt(getProperty("userInfo.songs"));
                if (!StringUtil.isNull(songs)) {
                    List<String> songsList = (List) JsonUtil.parseJson(songs, type);
                    userInfoBean.setSongs(songsList);
                }
            } else {
                userInfoBean.setSongs(null);
            }
            if (!StringUtil.isNull(getProperty("userInfo.movies"))) {
                String movies = aesCrypt.decrypt(getProperty("userInfo.movies"));
                if (!StringUtil.isNull(movies)) {
                    List<String> moviesList = (List) JsonUtil.parseJson(movies, type);
                    userInfoBean.setMovies(moviesList);
                }
            } else {
                userInfoBean.setMovies(null);
            }
            if (!StringUtil.isNull(getProperty("userInfo.sports"))) {
                String sports = aesCrypt.decrypt(getProperty("userInfo.sports"));
                if (!StringUtil.isNull(sports)) {
                    List<String> sportsList = (List) JsonUtil.parseJson(sports, type);
                    userInfoBean.setSports(sportsList);
                }
            } else {
                userInfoBean.setSports(null);
            }
            // Only restores the list; the isExistBusinessCircle flag is not recomputed here and
            // keeps whatever saveUserInfo or removeUserInfo last committed.
            if (!StringUtil.isNull(getProperty("userInfo.favoriteBusinessCircle"))) {
                String favoritePlaces = aesCrypt.decrypt(getProperty("userInfo.favoriteBusinessCircle"));
                if (!StringUtil.isNull(favoritePlaces)) {
                    List<CommonEnumBean> favoritePlacesList = (List) JsonUtil.parseJson(favoritePlaces, commonListType);
                    userInfoBean.setFavoriteBusinessCircle(favoritePlacesList);
                }
            } else {
                userInfoBean.setFavoriteBusinessCircle(null);
            }
            if (!StringUtil.isNull(getProperty("userInfo.album"))) {
                String album = aesCrypt.decrypt(getProperty("userInfo.album"));
                if (!StringUtil.isNull(album)) {
                    List<String> albumList = (List) JsonUtil.parseJson(album, type);
                    userInfoBean.setAlbum(albumList);
                }
            } else {
                userInfoBean.setAlbum(null);
            }
            if (!StringUtil.isNull(getProperty("userInfo.serviceProvided"))) {
                String serviceProvided = aesCrypt.decrypt(getProperty("userInfo.serviceProvided"));
                if (!StringUtil.isNull(serviceProvided)) {
                    List<String> serviceProvidedList = (List) JsonUtil.parseJson(serviceProvided, type);
                    userInfoBean.setServiceProvided(serviceProvidedList);
                }
            } else {
                userInfoBean.setServiceProvided(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoBean;
    }

    /**
     * 开始定位
     */
    public void startLocation(String type) {
        // Builds a new explicit intent for AMapLocationService on each call and passes the
        // caller's type as an extra under AppConfig.LOCATION_TYPE; it is started through the
        // application context.
        locationIntent = new Intent();
        locationIntent.setClass(this, AMapLocationService.class);
        locationIntent.putExtra(AppConfig.LOCATION_TYPE, type);
        getApplicationContext().startService(locationIntent);
    }

    /**
     * 首次打开app
     */
    public void setFirtOpenApp() {
        // Writes false under first_open_app; isFirstOpenApp returns true only while that key is
        // absent, that is, until this method has run once.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("first_open_app", false);
        editor.commit();
    }

    /**
     * 是否是首次打开app
     *
     * @return
     */
    public boolean isFirstOpenApp() {
        return sharedPreferences.getBoolean("first_open_app", true);
    }

    /**
     * 是否存在推送消息
     */
    public void setIsExistPushMessage(boolean flag) {
        // Flag that removeUserInfo resets to false; savePushInfoMessage and removePushInfoMessage
        // do not change it, so callers must set it on their own.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isExistPushMsg", flag);
        editor.commit();
    }

    /**
     * 是否存在推送消息
     *
     * @return
     */
    public boolean getIsExistPushMessage() {
        return sharedPreferences.getBoolean("isExistPushMsg", false);
    }

    /**
     * 保存推送消息信息
     */
    public void savePushInfoMessage(ALiPushInfoBean aLiPushInfoBean) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Push values are stored as plain text, unlike the profile; Properties extends Hashtable
        // and rejects null values, so a null relate or type throws before anything is saved.
        setProperties(new Properties() {
            {
                setProperty("aLiPushInfo.relate", aLiPushInfoBean.getRelate());
                setProperty("aLiPushInfo.type", aLiPushInfoBean.getType());
            }
        });
        editor.commit();
    }

    /**
     * 读取推送消息信息
     */
    public ALiPushInfoBean getPushInfoMessage() {
        ALiPushInfoBean aLiPushInfoBean = new ALiPushInfoBean();
        // Reads both values back with no decryption; whatever AppConfig returns for a missing key
        // is passed straight into the bean.
        aLiPushInfoBean.setRelate(getProperty("aLiPushInfo.relate"));
        aLiPushInfoBean.setType(getProperty("aLiPushInfo.type"));
        return aLiPushInfoBean;
    }

    /**
     * 清除推送消息信息
     */
    public void removePushInfoMessage() {
        // Removes only the two push properties; the separate isExistPushMsg flag in
        // SharedPreferences keeps its value.
        removeProperty("aLiPushInfo.relate", "aLiPushInfo.type");
    }

    /**
     * 是否存在常去的商圈
     */
    public void setIsExistBusinessCircle(boolean flag) {
        // Committed by saveUserInfo according to whether favoriteBusinessCircle had items, and
        // reset to false by removeUserInfo; the getter defaults to false when the key was never
        // written.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isExistBusinessCircle", flag);
        editor.commit();
    }

    /**
     * 是否存在常去的商圈
     *
     * @return
     */
    public boolean getIsExistBusinessCircle() {
        return sharedPreferences.getBoolean("isExistBusinessCircle", false);
    }

    /**
     * 设置密度X
     */
    public void setScreenDensityX() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the x field of the Point returned by AppUtil.getScreenMetrics under the key
        // screenDensity; getScreenDensityX reads 0 until this has run once.
        editor.putInt("screenDensity", AppUtil.getScreenMetrics(getApplicationContext()).x);
        editor.commit();
    }

    /**
     * 获取密度X
     */
    public int getScreenDensityX() {
        return sharedPreferences.getInt("screenDensity", 0);
    }

    /**
     * Each of these helpers fetches AppConfig.getAppConfig(this) again and delegates to it; the
     * profile and push values live in that store, separate from the SharedPreferences file.
     */
    public void setProperties(Properties ps) {
        AppConfig.getAppConfig(this).set(ps);
    }

    public Properties getProperties() {
        return AppConfig.getAppConfig(this).get();
    }

    public void setProperty(String key, String value) {
        AppConfig.getAppConfig(this).set(key, value);
    }

    public String getProperty(String key) {
        return AppConfig.getAppConfig(this).get(key);
    }

    public void removeProperty(String... key) {
        // The varargs arrive as one String array and are handed to AppConfig in a single remove
        // call, as removeUserInfo does with its whole key list.
        AppConfig.getAppConfig(this).remove(key);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, not on production
        // devices, so AppManager.AppExit here does not run when a real device kills the process.
        AppManager.getInstance().AppExit(getApplicationContext());
    }
}
