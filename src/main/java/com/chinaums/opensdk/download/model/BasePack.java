/*
 * Common description of a business pack: a bean of string properties plus an integer apiLevel,
 * filled through its setters or by fastjson binding of JSON list entries, as BizListPack and
 * CategoryListPack do. isRemoteWeb is its one piece of logic and decides whether an entry opens
 * straight from its address or first needs its resources downloaded.
 */
package com.chinaums.opensdk.download.model;

/**
 * 业务包的公共描述: 编码、名称、打开方式(type: local 为下载解压后的本地 H5, web 为远程页面)、入口地址与参数
 */
public abstract class BasePack extends AbsPack {

    /**
     * Lookup key for BizListPack.getBiz and for the biz/<code> directory built by
     * DynamicResourceManager.getBizDir. getBiz never matches a pack whose code is null.
     */
    private String code;

    private String name;

    private String appId;

    /**
     * Opening mode read by isRemoteWeb. It is compared ignoring case, so WEB or Remote also count
     * as remote, while null or any other value means a local pack.
     */
    private String type;

    private String openUrl;

    private String params;

    private String status;

    private int apiLevel;

    private String description;

    private String pinyin;

    private String tip;

    private String requestParam;

    private String resProcessPath;

    private String iconUrl;

    /**
     * CategoryListPack.parse sets this to the code of the category that lists the pack.
     */
    private String category;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public String getResProcessPath() {
        return resProcessPath;
    }

    public void setResProcessPath(String resProcessPath) {
        this.resProcessPath = resProcessPath;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 远程页面包直接打开入口地址; 其余为需要下载的本地包
     */
    public boolean isRemoteWeb() {
        // Calling equalsIgnoreCase on the constant keeps a null type from throwing. A null type
        // yields false, which means a local pack.
        return "web".equalsIgnoreCase(type) || "remote".equalsIgnoreCase(type);
    }
}
