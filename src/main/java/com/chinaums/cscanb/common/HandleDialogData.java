package com.chinaums.cscanb.common;

/**
 * What a hint dialog does when confirmed.
 */
public interface HandleDialogData {
    void handle();
}
