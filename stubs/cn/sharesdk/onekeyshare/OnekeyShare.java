// Stand-in for the ShareSDK one-key share sheet: holds the share parameters; show() reports that no
// share client is installed.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) { params.setTitle(title); }
    public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
    public void setText(String text) { params.setText(text); }
    public void setImagePath(String imagePath) { params.setImagePath(imagePath); }
    public void setUrl(String url) { params.setUrl(url); }
    public void setComment(String comment) { params.put("comment", comment); }

    public void show(Context context) {
        Toast.makeText(context, "No share client installed", Toast.LENGTH_SHORT).show();
    }
}
