// Stand-in for the loan H5 container (not served): start() opens the loan page in the browser.
package com.fintech.h5container;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;

public class LoanSdkHelper {
    private final Builder builder;

    private LoanSdkHelper(Builder builder) {
        this.builder = builder;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.context.startActivity(intent);
    }

    public static class Builder {
        private final Context context;
        private String url;
        private JSONObject dataInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder init(String url) { this.url = url; return this; }
        public Builder setNavBarColor(int color) { return this; }
        public Builder setNavTitleColor(int color) { return this; }
        public Builder setNavTitleSize(int size) { return this; }
        public Builder setDataInfo(JSONObject dataInfo) { this.dataInfo = dataInfo; return this; }
        public Builder setEauthFeedBack(Object strategy) { return this; }
        public LoanSdkHelper builder() { return new LoanSdkHelper(this); }
    }
}
