/*
 * Adds an invitation entry to the Rong IM chat extension panel and registers the custom invitation
 * message type together with its row provider. When the entry is tapped, it records the
 * conversation's type and target id. It then requests the target user's details from the backend.
 * If the user offers an "accompany" or "guide" service, it opens SendInviteActivity with that
 * user's id; if not, or if parsing fails, it shows a toast. A shared instance is kept through
 * getInstance, although the constructor is also public.
 */
package com.welrelin.banban.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.google.gson.JsonObject;
import com.welrelin.banban.R;
import com.welrelin.banban.activity.SendInviteActivity;
import com.welrelin.banban.base.AppConfig;
import com.welrelin.banban.bean.UserInfoBean;
import com.welrelin.banban.client.ApiClient;
import com.welrelin.banban.client.ApiHanlder;
import com.welrelin.banban.utils.JsonUtil;
import com.welrelin.banban.utils.ToastUtil;
import com.welrelin.banban.utils.UIHelper;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class MyPlugin implements IPluginModule {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile MyPlugin myPlugin = null;
    /**
     * 模块的标题显示资源或内容。
     */
    private PluginBean pluginBean;

    private String targetId;
    private Context mContext;
    private Conversation.ConversationType conversationType;
    private String TAG = MyPlugin.class.getSimpleName();


    /**
     * Creates a separate plugin without touching the shared instance.
     */
    public MyPlugin(PluginBean pluginBean) {
        this.pluginBean = pluginBean;
    }

    /**
     * Only the first call's pluginBean is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static MyPlugin getInstance(PluginBean pluginBean) {
        if (myPlugin == null) {
            synchronized (MyPlugin.class) {
                if (myPlugin == null) {
                    myPlugin = new MyPlugin(pluginBean);
                }
            }
        }
        return myPlugin;
    }

    /**
     * Registers the message class and its row provider with RongIM, so invitation messages can be
     * handled and drawn in conversations.
     */
    public static void init() {
        RongIM.registerMessageType(InvitationOrderMessage.class);
        RongIM.registerMessageTemplate(new InvitationOrderMessageItemProvider());
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.icon_invitation);
    }

    @Override
    public String obtainTitle(Context context) {
        // The panel title is the content of the PluginBean passed at construction.
        return pluginBean.getContent();
    }

    @Override
    public void onClick(final Fragment currentFragment, RongExtension extension) {
        // The application context is stored so the failure callback still has a context if the
        // fragment's activity goes away.
        mContext = currentFragment.getActivity().getApplicationContext();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // Navigation waits for the user-details response; nothing opens synchronously on click.
        getUserInfo(currentFragment.getContext(), targetId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    private void getUserInfo(final Context context, final String targetId) {
        JsonObject jsonObject = new JsonObject();
        // A GET request to the customer-detail endpoint with the target id appended to the path;
        // the JSON object sent is empty.
        ApiClient.sendRequest(true, context, AppConfig.HTTP_REQUEST_TYPE_GET, AppConfig.CUSTOMER_DETAIL + targetId, jsonObject, new ApiHanlder() {
            @Override
            public void onSuccess(String responseObj, String message, String data) {

                // The user stays a non-servant unless the parsed service list contains "accompany"
                // or "guide"; a null bean or a parse error leaves it false.
                boolean isServant = AppConfig.ENUM_FALSE;
                try {
                    UserInfoBean userInfoBean = JsonUtil.parseJson(data, UserInfoBean.class);

                    if (userInfoBean != null) {
                        if (userInfoBean.getServiceProvided() != null && userInfoBean.getServiceProvided().size() > 0 &&
                                (userInfoBean.getServiceProvided().contains("accompany") || userInfoBean.getServiceProvided().contains("guide"))) {
                            isServant = AppConfig.ENUM_TRUE;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isServant) {
                    Bundle bundle = new Bundle();
                    bundle.putString("servantId", targetId);
                    // The invite screen receives the chat target's id under the key "servantId".
                    UIHelper.startNewActivity(context, SendInviteActivity.class, bundle);
                } else {
                    ToastUtil.showToast(context, "Ta还没有服务资质哟");
                }
            }

            @Override
            public void onSuccessEmpty(String responseObj, String message) {

            }

            @Override
            public void onFail(String responseObj, String message) {
                // Failures are reported with the server's message, shown using the stored
                // application context.
                ToastUtil.showToast(mContext, message);
            }
        });
    }
}
