/*
 * Central configuration. The static part is fixed at class load: the server base URL and the OSS
 * endpoint, bucket and key values come from JVM system properties with defaults, and the H5 page
 * URLs are built from the base URL. The rest are request paths to append to BASE_URL and the
 * string values used for enums. The instance part is a singleton from getAppConfig that keeps
 * key-value settings in a Properties file in app-private storage. Every read loads the whole file
 * again and every write rewrites it, so nothing is cached between calls.
 */
package com.welrelin.banban.base;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 应用配置：接口地址、H5页面地址、枚举值常量，以及保存在应用私有目录下的配置文件（Properties）
 */
public class AppConfig {

    /**
     * 调试模式（开启时安装崩溃日志处理 AppException）
     */
    public static final boolean DEBUG = true;

    /**
     * 是否正在下载更新（防止重复弹出更新框）
     */
    public static boolean isUpdating = false;

    // ======================== 地址设置 ========================

    /**
     * 服务器地址的系统属性名
     */
    public static final String BASE_URL_PROPERTY = "banban.base.url";
    /**
     * OSS 服务地址（endpoint）的系统属性名
     */
    public static final String OSS_ENDPOINT_PROPERTY = "banban.oss.endpoint";
    /**
     * OSS 存储空间（bucket）的系统属性名
     */
    public static final String OSS_BUCKET_PROPERTY = "banban.oss.bucket";
    /**
     * OSS AccessKeyId / AccessKeySecret 的系统属性名
     */
    public static final String OSS_ACCESS_KEY_ID_PROPERTY = "banban.oss.accessKeyId";
    /**
     * Like the other property names here, this one is read only once, when the class loads;
     * setting the system property later does not change the constants.
     */
    public static final String OSS_ACCESS_KEY_SECRET_PROPERTY = "banban.oss.accessKeySecret";

    /**
     * 服务器地址（以"/"结尾），接口地址为 BASE_URL + 下面的相对路径。
     * 取系统属性 banban.base.url，未设置时为本机地址。类加载时读取一次。
     */
    public static final String BASE_URL = endWithSlash(System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/"));

    /**
     * OSS 服务地址，取系统属性 banban.oss.endpoint，未设置时与服务器同一地址（协议+主机+端口）。
     * 主机为 IP 时 SDK 按路径方式上传：endpoint/bucket/objectKey
     */
    public static final String OSS_ENDPOINT = System.getProperty(OSS_ENDPOINT_PROPERTY, getOrigin(BASE_URL));
    /**
     * OSS 存储空间名
     */
    public static final String OSS_BUCKET_NAME = System.getProperty(OSS_BUCKET_PROPERTY, "banban");
    /**
     * OSS 访问密钥（占位值，真实值由设置给出）
     */
    public static final String OSS_ACCESS_KEY_ID = System.getProperty(OSS_ACCESS_KEY_ID_PROPERTY, "YOUR_OSS_ACCESS_KEY_ID");
    /**
     * Resolved the same way as the key id: the system property if it is set at class load,
     * otherwise the default string.
     */
    public static final String OSS_ACCESS_KEY_SECRET = System.getProperty(OSS_ACCESS_KEY_SECRET_PROPERTY, "YOUR_OSS_ACCESS_KEY_SECRET");

    /**
     * H5 页面地址前缀（与接口同一服务器）
     */
    private static final String H5_URL = BASE_URL + "h5/";

    // ======================== 请求方式 ========================
    public static final String HTTP_REQUEST_TYPE_GET = "GET";
    /**
     * The standard upper-case HTTP method names.
     */
    public static final String HTTP_REQUEST_TYPE_POST = "POST";
    public static final String HTTP_REQUEST_TYPE_PUT = "PUT";

    // ======================== 定位 ========================
    /**
     * 定位方式（Intent extra 的 key）
     */
    public static final String LOCATION_TYPE = "locationType";
    /**
     * 单次定位
     */
    public static final String LOCATION_TYPE_ONCE = "once";
    /**
     * 连续定位
     */
    public static final String LOCATION_TYPE_CONTINUE = "continue";

    // ======================== OSS 图片缩略规则 ========================
    public static final String THUM_RULE_90 = "?x-oss-process=image/resize,w_90";
    /**
     * Each rule starts with '?', so it is appended to an image URL that has no query yet; the
     * number after w_ is the width the resize targets.
     */
    public static final String THUM_RULE_120 = "?x-oss-process=image/resize,w_120";
    public static final String THUM_RULE_130 = "?x-oss-process=image/resize,w_130";

    // ======================== 枚举 ========================
    public static final boolean ENUM_TRUE = true;
    public static final boolean ENUM_FALSE = false;

    /**
     * 页面类型（Bundle 的 key）
     */
    public static final String ENUM_PAGE_TYPE = "pageType";
    /**
     * 页面标题（Bundle 的 key）
     */
    public static final String ENUM_PAGE_TYPE_TITLE = "title";

    /**
     * Text forms of yes/no and true/false, separate from the boolean flags above.
     */
    public static final String ENUM_VALUE_YES = "yes";
    public static final String ENUM_VALUE_NO = "no";
    public static final String ENUM_VALUE_TRUE = "true";
    public static final String ENUM_VALUE_FALSE = "false";

    //性别
    public static final String ENUM_MALE = "male";
    /**
     * Where a _NAME constant follows a value, it holds that value's Chinese display label.
     */
    public static final String ENUM_MALE_NAME = "男";
    public static final String ENUM_FEMALE = "female";
    public static final String ENUM_FEMALE_NAME = "女";

    //全部
    public static final String ENUM_VALUE_ALL = "all";
    public static final String ENUM_VALUE_ALL_NAME = "全部";

    //在线状态
    public static final String ENUM_VALUE_ONLINE = "online";
    /**
     * Online, offline and free are the presence values, each with its label.
     */
    public static final String ENUM_VALUE_ONLINE_NAME = "在线";
    public static final String ENUM_VALUE_OFFLINE = "offline";
    public static final String ENUM_VALUE_OFFLINE_NAME = "离线";
    public static final String ENUM_VALUE_FREE = "free";
    public static final String ENUM_VALUE_FREE_NAME = "空闲";

    //排序
    public static final String ENUM_VALUE_COLLECTIONS = "collections";
    public static final String ENUM_VALUE_COLLECTIONS_NAME = "收藏最多";
    public static final String ENUM_VALUE_COMMENTS = "comments";
    public static final String ENUM_VALUE_COMMENTS_NAME = "评论最多";

    //搭配类型
    public static final String ENUM_VALUE_NORMAL = "normal";
    public static final String ENUM_VALUE_SUCCESS = "success";

    //角色
    public static final String ENUM_VALUE_OWNERROLE = "ownerRole";
    /**
     * MainActivity passes client or servant as customerRole to open the history-order page for
     * that role.
     */
    public static final String ENUM_VALUE_OWNERROLE_CLIENT = "client";
    public static final String ENUM_VALUE_OWNERROLE_SERVANT = "servant";
    public static final String ENUM_VALUE_OWNERROLE_PLATFORM = "platform";

    //频道
    public static final String ENUM_VALUE_CHANNEL = "channel";
    public static final String ENUM_VALUE_DRESSSHOW = "dressShow";
    public static final String ENUM_VALUE_CHANNEL_DRESSTEC = "dressTec";//穿衣技巧
    public static final String ENUM_VALUE_CHANNEL_STREET = "street";//街拍
    public static final String ENUM_VALUE_CHANNEL_STAR = "star";//明星
    public static final String ENUM_VALUE_CHANNEL_FASHION = "fashion";//时尚
    public static final String ENUM_VALUE_CHANNEL_CRAZYFUN = "crazyFun";//疯趣
    public static final String ENUM_VALUE_CHANNEL_FASHIONMASTER = "fashionMaster";//达人搭配
    public static final String ENUM_VALUE_CHANNEL_SELFIE = "selfie";//自拍

    //订单列表类型
    public static final String ENUM_VALUE_LISTTYPE_ALL = "all";
    /**
     * The list-type "all" value equals ENUM_VALUE_ALL, so a plain string compare cannot tell which
     * group a value came from.
     */
    public static final String ENUM_VALUE_LISTTYPE_ALL_NAME = "全部";
    public static final String ENUM_VALUE_LISTTYPE_WAITPAY = "waitPay";
    public static final String ENUM_VALUE_LISTTYPE_WAITPAY_NAME = "待付款";
    public static final String ENUM_VALUE_LISTTYPE_WAITSERVANTSTART = "waitServantStart";
    public static final String ENUM_VALUE_LISTTYPE_WAITSERVANTSTART_NAME = "待开始";
    public static final String ENUM_VALUE_LISTTYPE_DOING = "doing";
    public static final String ENUM_VALUE_LISTTYPE_DOING_NAME = "进行中";
    public static final String ENUM_VALUE_LISTTYPE_COMPLETE = "complete";
    public static final String ENUM_VALUE_LISTTYPE_COMPLETE_NAME = "已完成";
    public static final String ENUM_VALUE_LISTTYPE_WAITCOMMENT = "waitComment";
    public static final String ENUM_VALUE_LISTTYPE_WAITCOMMENT_NAME = "待评价";

    //消息类型
    public static final String ENUM_MESSAGE_TYPE_ORDER = "order";
    public static final String ENUM_MESSAGE_TYPE_DRESSCOLLOCATIONCOMMENT = "dressCollocationComment";
    public static final String ENUM_MESSAGE_TYPE_DRESSCOLLOCATIONCOMMENTREPLY = "dressCollocationCommentReply";

    //支付方式
    public static final String ENUM_PAYMENT_ALIPAY = "alipay";
    public static final String ENUM_PAYMENT_WX = "wxpay";

    //符号、单位
    public static final String ENUM_MONEY_SYMBOL = "¥";
    /**
     * Symbols and units shown beside amounts and counts.
     */
    public static final String ENUM_NUMBER_SYMBOL = "x";
    public static final String ENUM_UNIT_JIAN = "件";
    public static final String ENUM_DOLLAR_SYMBOL = "$";

    // ======================== 接口（相对 BASE_URL） ========================
    //用户
    public static final String CUSTOMER_LOGIN = "customer/login";
    /**
     * Paths have no leading slash because BASE_URL always ends with one; adding a leading slash
     * would give a double slash in the URL.
     */
    public static final String CUSTOMER_LOGIN_THIRDPARTY = "customer/login/thirdParty";
    public static final String CUSTOMER_REGISTER = "customer/register";
    public static final String CUSTOMER_LOGOUT = "customer/logout";
    public static final String CUSTOMER_SMS = "customer/sms/";//+手机号
    public static final String CUSTOMER_PASSWORD_FORGET = "customer/password/forget";
    public static final String CUSTOMER_VERIFY = "customer/verify";
    public static final String CUSTOMER_DETAIL = "customer/detail/";//+用户id
    public static final String MODIFY_CUSTOMER_DETAIL = "customer/modify";
    public static final String CUSTOMER_LIST = "customer/list";
    public static final String CUSTOMER_FOLLOWED = "customer/followed";
    public static final String CUSTOMER_FOLLOW_OPERATE = "customer/follow/operate/";//+用户id
    //举报、屏蔽
    public static final String CUSTOMERCOMPLAINT_ACCUSATIONREASON = "customerComplaint/accusationReason/";//+类型
    public static final String CUSTOMERCOMPLAINT_ACCUSATION = "customerComplaint/accusation";
    public static final String CUSTOMERCOMPLAINT_BLOCK = "customerComplaint/block/";//+用户id
    public static final String CUSTOMERCOMPLAINT_UNBLOCK = "customerComplaint/unblock/";//+用户id
    //认证中心
    public static final String AUTHENTICATION_HOMEPAGE = "authentication/homepage";
    //意见反馈
    public static final String AUXILIARY_FEEDBACK = "auxiliary/feedback";
    //商圈
    public static final String BUSINESSCIRCLE_LIST = "businessCircle/list";
    //位置
    public static final String POSITION_RECORD = "position/record";
    //搭配
    public static final String DRESSCOLLOCATION_LIST = "dressCollocation/list";
    public static final String DRESSCOLLOCATION_FOLLOW = "dressCollocation/follow";
    public static final String DRESSCOLLOCATION_STYLES = "dressCollocation/styles";
    public static final String DRESSCOLLOCATION_SPOOF = "dressCollocation/spoof";
    public static final String DRESSCOLLOCATION_FASHIONMASTER = "dressCollocation/fashionMaster";
    public static final String DRESSCOLLOCATION_LIKE = "dressCollocation/like/";//+搭配id
    public static final String DRESSCOLLOCATION_DISLIKE = "dressCollocation/dislike/";//+搭配id
    public static final String DRESSCOLLOCATION_COMMENT = "dressCollocation/comment";
    //衣管家
    public static final String DRESSMANAGER_AGGREGATE = "dressManager/aggregate";
    public static final String DRESSMANAGER_CLASSIFICATION = "dressManager/classification";
    public static final String DRESSMANAGER_CONFIG = "dressManager/config";
    public static final String DRESSMANAGER_CREATE = "dressManager/create";
    public static final String DRESSMANAGER_DELETE = "dressManager/delete";
    //求助
    public static final String SEEKHELP_LIST = "seekHelp/list";
    public static final String SEEKHELP_DETAIL = "seekHelp/detail";
    public static final String SEEKHELP_PUBLISH = "seekHelp/publish";
    public static final String SEEKHELP_ANSWER = "seekHelp/answer";
    public static final String SEEKHELP_DELETE = "seekHelp/delete/";//+求助id
    public static final String SEEKHELP_ANSWER_LIKE = "seekHelp/answer/like/";//+回答id
    public static final String SEEKHELP_ANSWER_DISLIKE = "seekHelp/answer/dislike/";//+回答id
    //服务、订单
    public static final String SERVICE_DETAIL = "service/detail";
    public static final String ORDER_CREATE = "order/create";
    public static final String ORDER_DETAIL = "order/detail";
    public static final String ORDER_LIST = "order/list";
    public static final String ORDER_ACTIONS = "order/actions/";//+操作
    public static final String ORDER_EXTENDSERVICE = "order/extendService";
    public static final String ORDER_COMMENT_PAGEINFO = "order/comment/pageInfo";
    public static final String ORDER_COMMENT_TAG = "order/comment/tag";
    public static final String ORDER_COMMENT = "order/comment";
    //支付
    public static final String PAY_PREPAY = "pay/prepay";
    public static final String PAY_CASHDEPOSITPREPAY = "pay/cashDepositPrepay";
    public static final String PAY_CASHDEPOSITPREPAY_APPLYREFUND = "pay/cashDepositPrepay/applyRefund";
    //推送消息
    public static final String PUSHMESSAGE_LIST = "pushMessage/list";
    public static final String PUSHMESSAGE_READ = "pushMessage/read/";//+消息id
    public static final String PUSHMESSAGE_DELETE = "pushMessage/delete/";//+消息id
    //发现页模板
    public static final String TEMPLATE_FIND = "template/find";
    //钱包
    public static final String WALLET_INFO = "wallet/info";
    public static final String WALLET_FLOW = "wallet/flow";
    public static final String WALLET_WITHDRAWAPPLICATIONLIST = "wallet/withdrawApplicationList";
    public static final String WALLET_APPLYWITHDRAW = "wallet/applyWithdraw";

    // ======================== H5 页面（完整地址） ========================
    public static final String DRESSCOLLOCATION_DETAIL = H5_URL + "dressCollocation/detail/";//+搭配id
    public static final String DRESSCOLLOCATION_APPEDIT = H5_URL + "dressCollocation/appEdit";
    public static final String DRESSCOLLOCATION_TEST = H5_URL + "dressCollocation/test";
    //规则
    public static final String DRESSCOLLOCATION_RULE_USERAGREEMENT = H5_URL + "rule/userAgreement";//用户协议
    public static final String DRESSCOLLOCATION_RULE_TRAVELBROCHURE = H5_URL + "rule/travelBrochure";
    public static final String DRESSCOLLOCATION_RULE_MARGIN = H5_URL + "rule/margin";//保证金
    public static final String DRESSCOLLOCATION_RULE_ACCOMPANYSHOPPING = H5_URL + "rule/accompanyShopping";
    public static final String DRESSCOLLOCATION_RULE_COMMONSHOPPING = H5_URL + "rule/commonShopping";
    public static final String DRESSCOLLOCATION_RULE_ONLINECONSULTING = H5_URL + "rule/onlineConsulting";
    public static final String DRESSCOLLOCATION_RULE_USERRULES = H5_URL + "rule/userRules";
    public static final String DRESSCOLLOCATION_RULE_SERVICEPROVIDERPUNISH = H5_URL + "rule/serviceProviderPunish";
    public static final String DRESSCOLLOCATION_RULE_DEMANDPUNISH = H5_URL + "rule/demandPunish";
    public static final String DRESSCOLLOCATION_RULE_HELP = H5_URL + "rule/help";
    //服务认证申请
    public static final String AUTHENTICATION_ACCOMPANY = H5_URL + "authentication/accompany";
    public static final String AUTHENTICATION_CONSULT = H5_URL + "authentication/consult";
    public static final String AUTHENTICATION_GUIDE = H5_URL + "authentication/guide";

    // ======================== 配置文件 ========================
    private static final String APP_CONFIG = "config";

    /**
     * The single instance, created on the first getAppConfig call and kept for the life of the
     * process.
     */
    private static AppConfig appConfig;

    /**
     * Replaced on every getAppConfig call; all file access finds its directory through it.
     */
    private Context mContext;

    /**
     * Private, so getAppConfig, which also sets the context, is the only way to get an instance.
     */
    private AppConfig() {
    }

    /**
     * 获取配置（单例），配置文件保存在应用私有目录 app_config/config
     */
    public static synchronized AppConfig getAppConfig(Context context) {
        // The method is synchronized on the class, so two threads making the first call cannot
        // create two instances.
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        // The application context is preferred, so the singleton does not hold on to an Activity
        // passed in; the given context is used only when that is null.
        appConfig.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appConfig;
    }

    /**
     * 读取全部配置，文件不存在时返回空的 Properties
     */
    public synchronized Properties get() {
        // Each call reads the file from disk again with no in-memory copy, so changes from set or
        // remove are seen at once.
        Properties props = new Properties();
        File file = getConfigFile();
        if (!file.exists()) {
            // A missing file, as before the first write, gives empty Properties rather than null.
            return props;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            props.load(fis);
        } catch (Exception e) {
            // A read error is only printed; the caller gets whatever was loaded before it,
            // possibly nothing.
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }

    /**
     * 读取一项配置，不存在时返回 null
     */
    public String get(String key) {
        // Parses the whole file just to read one key.
        return get().getProperty(key);
    }

    /**
     * 合并保存多项配置
     */
    public synchronized void set(Properties ps) {
        // Reads, merges and writes back under this object's lock, so a key written by another
        // synchronized call is not lost; entries in ps replace existing keys with the same name.
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    /**
     * 保存一项配置
     */
    public synchronized void set(String key, String value) {
        Properties props = get();
        // Properties throws a NullPointerException for a null key or value, so neither may be
        // null.
        props.setProperty(key, value);
        setProps(props);
    }

    /**
     * 删除配置项
     */
    public synchronized void remove(String... key) {
        Properties props = get();
        // Keys that are not present are ignored; with no keys at all, the file is still rewritten
        // unchanged.
        for (String k : key) {
            props.remove(k);
        }
        setProps(props);
    }

    /**
     * Shared by the three writers, each of which calls it while holding the lock.
     */
    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates the file, so the full set is written each time. Errors
            // are only printed and the caller is not told.
            fos = new FileOutputStream(getConfigFile());
            // With a null comment, store writes only its date line before the entries.
            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private File getConfigFile() {
        // getDir creates the directory if it is missing, and the file inside it has the same name,
        // config.
        File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
        return new File(dirConf, APP_CONFIG);
    }

    private static String endWithSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 取地址的 协议://主机[:端口] 部分
     */
    private static String getOrigin(String url) {
        int start = url.indexOf("://");
        // Without "://", the search starts at 0, so "host:8080/api" gives "host:8080".
        int end = url.indexOf('/', start < 0 ? 0 : start + 3);
        return end < 0 ? url : url.substring(0, end);
    }
}
