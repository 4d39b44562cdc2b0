package com.chinaums.opensdk.download.model;

/**
 * 业务(H5 服务)包
 */
public class BizPack extends BasePack {
}
