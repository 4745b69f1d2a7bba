/*
 * Serializable holder for a plugin's title text; IMUtil sets it to "邀请" before creating the
 * invitation plugin.
 */
package com.welrelin.banban.plugin;

import java.io.Serializable;

/**
 * 扩展栏插件信息
 */
public class PluginBean implements Serializable {

    /**
     * 插件标题
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
