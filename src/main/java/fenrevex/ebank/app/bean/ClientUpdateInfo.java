package fenrevex.ebank.app.bean;

/** The client update answer: update flag, package URL and the (Base64) update description. */
public class ClientUpdateInfo {
    private String updFlg;
    private String url;
    private String appDesc;

    public String getUpdFlg() { return updFlg; }
    public void setUpdFlg(String updFlg) { this.updFlg = updFlg; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getAppDesc() { return appDesc; }
    public void setAppDesc(String appDesc) { this.appDesc = appDesc; }
}
