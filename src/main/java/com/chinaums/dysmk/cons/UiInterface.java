/*
 * Lists five screen setup hooks: content id, views, data, listeners and loading.
 */
package com.chinaums.dysmk.cons;

public interface UiInterface {
    int setContentId();

    void initView();

    void initData();

    void initListener();

    void loadData();
}
