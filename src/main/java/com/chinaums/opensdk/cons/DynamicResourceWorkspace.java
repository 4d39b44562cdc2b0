/*
 * Two workspace constants, each carrying the lower-case string that getValue returns.
 */
package com.chinaums.opensdk.cons;

/**
 * 动态资源工作空间: 当前使用的(A)与后台准备中的(B)
 */
public enum DynamicResourceWorkspace {
    ACTIVE("active"), BACKUP("backup");

    private final String value;

    DynamicResourceWorkspace(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
