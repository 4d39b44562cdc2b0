package com.fenrevex.jsbridge.basecomponet;

/**
 * 用来标识 Module Api 的空接口，用作父接口
 */
public interface FENREVEXModuleApi {
}
