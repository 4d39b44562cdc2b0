/*
 * Immutable code/name pair. toString returns the name, so an ArrayAdapter that renders items with
 * toString shows it.
 */
package com.chinaums.dysmk.model;

/**
 * 下拉框的一项：编码和显示的名称
 */
public class Spinner_item {
    private String key;
    private String value;

    public Spinner_item(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
