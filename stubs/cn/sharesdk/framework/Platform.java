// Stand-in for the ShareSDK share / sign-in service. No platform client is installed here: a share
// or an authorisation is answered through the listener's onError with the platform's
// "client not installed" exception.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String title) { put("title", title); }
        public void setText(String text) { put("text", text); }
        public void setImagePath(String imagePath) { put("imagePath", imagePath); }
        public void setUrl(String url) { put("url", url); }
        public void setWxPath(String wxPath) { put("wxPath", wxPath); }
        public void setShareType(int shareType) { put("shareType", shareType); }
        public String getTitle() { return (String) get("title"); }
        public String getText() { return (String) get("text"); }
        public String getUrl() { return (String) get("url"); }
        public int getShareType() { Object t = get("shareType"); return t == null ? 0 : (Integer) t; }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** Forgets the stored authorisation. */
    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /**
     * This stub always answers false, where ShareSDK reports whether the platform's app is
     * installed.
     */
    public boolean isClientValid() {
        return false;
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    protected Throwable clientMissing() {
        return new IllegalStateException(name + " client is not installed");
    }

    /**
     * This stub never shares: with a listener set it always calls onError, where ShareSDK sends
     * the share and reports onComplete on success.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, clientMissing());
        }
    }

    public void authorize() {
        if (listener != null) {
            listener.onError(this, ACTION_AUTHORIZING, clientMissing());
        }
    }
}
