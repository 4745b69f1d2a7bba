/*
 * Read-only version update notice holding display text and an upgrade address, both exposed
 * through getters.
 */
package com.welrelin.banban.bean;

import java.io.Serializable;

/**
 * 版本更新
 */
public class VersionCheckBean implements Serializable {

    private String content;
    private String upgradeUrl;

    public String getContent() {
        return content;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }
}
