package com.chinaums.opensdk.download.model;

/**
 * 展示位包
 */
public class ShowPack extends BasePack {
}
