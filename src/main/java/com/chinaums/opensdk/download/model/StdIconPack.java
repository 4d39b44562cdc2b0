package com.chinaums.opensdk.download.model;

/**
 * 标准图标包
 */
public class StdIconPack extends IconPack {
}
