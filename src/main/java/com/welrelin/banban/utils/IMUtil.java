/*
 * Static wrappers around Rong IM for connecting, opening conversations, sending messages,
 * refreshing the user cache, disconnecting and adding the invitation plugin. Most wrappers return
 * without doing anything when RongIM.getInstance() is null. connect instead calls the static
 * RongIM.connect, and does so only in the main process, which it detects by comparing the process
 * name with the package name. setMyExtensionModule swaps the registered DefaultExtensionModule for
 * a subclass that adds the invitation plugin to private chats.
 */
package com.welrelin.banban.utils;

import android.content.Context;
import android.net.Uri;

import com.welrelin.banban.base.DresselpApp;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.plugin.MyPlugin;
import com.welrelin.banban.plugin.PluginBean;

import java.util.List;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 融云 IM 工具：连接、会话、消息、扩展栏插件
 */
public class IMUtil {

    /**
     * Log tag for the connection and send results below.
     */
    private static final String TAG = IMUtil.class.getSimpleName();

    /**
     * 连接结果回调
     */
    public interface IMCallBack {
        /**
         * Token 错误或已过期，需重新向服务器获取 token
         */
        void onTokenIncorrect();

        /**
         * 连接成功
         *
         * @param userid 当前 token 对应的用户 id
         */
        void onSuccess(String userid);

        /**
         * 连接失败
         */
        void onError(RongIMClient.ErrorCode errorCode);
    }

    /**
     * 连接融云服务器
     * <p>
     * Only the main process connects, because RongIM.init runs only there (see DresselpApp). In
     * any other process nothing happens and the callback is not called.
     *
     * @param context  上下文
     * @param token    融云 token（服务器返回的 rongCloudToken）
     * @param callBack 连接回调，可为 null
     */
    public static void connect(Context context, String token, final IMCallBack callBack) {
        // With a null context, nothing is connected and no callback is called.
        if (context == null) {
            return;
        }
        // Only the main process's name equals the package name; a process with a suffix such as
        // ":remote", or a null name, makes equals false, so the method returns.
        if (!context.getApplicationInfo().packageName.equals(AppUtil.getCurProcessName(context.getApplicationContext()))) {
            return;
        }
        // Each result is logged first and then passed on to callBack if one was given.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Logger.e(TAG, "connect onTokenIncorrect");
                if (callBack != null) {
                    callBack.onTokenIncorrect();
                }
            }

            @Override
            public void onSuccess(String userid) {
                Logger.e(TAG, "connect onSuccess userid=" + userid);
                if (callBack != null) {
                    callBack.onSuccess(userid);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e(TAG, "connect onError errorCode=" + errorCode);
                if (callBack != null) {
                    callBack.onError(errorCode);
                }
            }
        });
    }

    /**
     * 打开会话界面
     *
     * @param context          上下文
     * @param conversationType 会话类型
     * @param targetId         对方 id
     * @param title            会话标题（对方昵称）
     */
    public static void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        // Does nothing when there is no RongIM instance.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startConversation(context, conversationType, targetId, title);
        }
    }

    /**
     * 发送消息
     *
     * @param message     消息
     * @param pushContent 对方不在线时的推送内容
     * @param pushData    推送附加信息
     */
    public static void sendMessage(Message message, String pushContent, String pushData) {
        // Nothing is sent for a null message or a missing instance, and no callback runs.
        if (RongIM.getInstance() == null || message == null) {
            return;
        }
        // The send result is only logged; callers of sendMessage are not told whether it
        // succeeded.
        RongIM.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                // 消息已存入本地数据库
            }

            @Override
            public void onSuccess(Message message) {
                Logger.e(TAG, "sendMessage onSuccess");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Logger.e(TAG, "sendMessage onError errorCode=" + errorCode);
            }
        });
    }

    /**
     * 刷新用户信息缓存（修改头像或昵称后调用）
     * <p>
     * The name and portrait come from the logged-in user saved by DresselpApp.saveUserInfo.
     *
     * @param userId 用户 id
     */
    public static void refreshUserInfoCache(String userId) {
        // Returns early when StringUtil.isNull is true for userId or when there is no RongIM
        // instance.
        if (StringUtil.isNull(userId) || RongIM.getInstance() == null) {
            return;
        }
        UserInfoBean userInfoBean = DresselpApp.getInstance().getUserInfo();
        // With no saved user, the cache entry gets an empty name and no portrait.
        String name = "";
        Uri portraitUri = null;
        if (userInfoBean != null) {
            name = StringUtil.trimNull(userInfoBean.getNickname());
            if (!StringUtil.isNull(userInfoBean.getIcon())) {
                // The icon string is parsed as a Uri only when StringUtil.isNull is false for it;
                // otherwise the portrait stays null.
                portraitUri = Uri.parse(userInfoBean.getIcon());
            }
        }
        // The entry is stored under the given userId, but its name and portrait always come from
        // the saved logged-in user.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, portraitUri));
    }

    /**
     * 断开连接，仍接收推送
     */
    public static void disconnect() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect();
        }
    }

    /**
     * 退出登录，不再接收推送
     */
    public static void logout() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().logout();
        }
    }

    /**
     * 设置自定义扩展栏模块：在默认模块的插件之后加入邀请插件，并注册邀请消息类型
     * <p>
     * Must run after RongIM.init in the main process. The default module is replaced by
     * MyExtensionModule only if it is registered.
     */
    public static void setMyExtensionModule() {
        // MyPlugin.init runs on every call, before the module list is searched.
        MyPlugin.init();
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            // Takes the first DefaultExtensionModule in the list. MyExtensionModule is itself a
            // subclass, so a later call can find it and swap it for a new instance.
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                // Unregistering before registering leaves one module derived from the default in
                // the list, not two.
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new MyExtensionModule());
            }
        }
    }

    /**
     * 自定义扩展栏模块：单聊会话中加入邀请插件
     */
    private static class MyExtensionModule extends DefaultExtensionModule {

        @Override
        public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
            // Starts from the default plugins and appends to that same list.
            List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
            // A null list, or any conversation type other than PRIVATE, is returned unchanged.
            if (pluginModules != null && conversationType == Conversation.ConversationType.PRIVATE) {
                PluginBean pluginBean = new PluginBean();
                pluginBean.setContent("邀请");
                pluginModules.add(MyPlugin.getInstance(pluginBean));
            }
            return pluginModules;
        }
    }
}
