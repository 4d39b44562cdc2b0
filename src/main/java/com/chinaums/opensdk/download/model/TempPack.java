package com.chinaums.opensdk.download.model;

/**
 * 临时构造的业务包
 */
public class TempPack extends BasePack {
}
