package com.fenrevex.jsbridge.bank;

/**
 * @Description 针对js web 提供的相关配置
 */
public class SBAConfig {
    /**
     * Starts empty, so any lookup against this list finds nothing until it is assigned; it is a
     * public mutable static with no locking.
     */
    public static  String[] Const_JsApiList = new String[]{};
}
