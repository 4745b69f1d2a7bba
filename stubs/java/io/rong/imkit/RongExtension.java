// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongExtension (the service is not rebuilt here): the bar
// under a conversation, built in code: a text field (tag "rc_edit_text") with a "发送" button (tag
// "rc_send_toggle") that sends a TextMessage, and one button per plugin of the registered extension
// modules (tag "rc_plugin_<index>", text = the plugin's title) whose tap calls the plugin's onClick.
package io.rong.imkit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private Fragment fragment;
    private EditText editText;
    private LinearLayout pluginBar;
    private final List<IPluginModule> plugins = new ArrayList<>();

    public RongExtension(Context context) {
        super(context);
        build();
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        build();
    }

    private void build() {
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(getContext());
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(getContext());
        editText.setTag("rc_edit_text");
        inputRow.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setTag("rc_send_toggle");
        send.setText("发送");
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        inputRow.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pluginBar = new LinearLayout(getContext());
        pluginBar.setOrientation(HORIZONTAL);
        addView(pluginBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Sets the conversation and rebuilds the plugin buttons for its type. */
    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onAttachedToExtension(this);
        }
        buildPlugins();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<IPluginModule> getPluginModules() {
        return new ArrayList<>(plugins);
    }

    private void buildPlugins() {
        pluginBar.removeAllViews();
        plugins.clear();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> list = module.getPluginModules(conversationType);
            if (list != null) {
                plugins.addAll(list);
            }
        }
        for (int i = 0; i < plugins.size(); i++) {
            final IPluginModule plugin = plugins.get(i);
            TextView item = new TextView(getContext());
            item.setTag("rc_plugin_" + i);
            item.setText(plugin.obtainTitle(getContext()));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            Drawable icon = plugin.obtainDrawable(getContext());
            if (icon != null) {
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
                icon.setBounds(0, 0, size, size);
                item.setCompoundDrawables(null, icon, null, null);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(fragment, RongExtension.this);
                }
            });
            pluginBar.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void sendText() {
        String text = editText.getText().toString();
        if (text.trim().length() == 0 || conversationType == null || targetId == null) {
            return;
        }
        editText.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)),
                null, null, null);
    }

    /** Hands a result to every plugin (the stand-in does not route request codes per plugin). */
    public void onActivityPluginResult(int requestCode, int resultCode, android.content.Intent data) {
        // Every plugin gets the request code exactly as passed in. In IMKit, the plugin's position
        // is read from the upper bits of the code, and only the low byte is handed to that one
        // plugin. So a code arriving here has not been split back into plugin and request.
        for (IPluginModule plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            module.onDetachedFromExtension();
        }
    }
}
