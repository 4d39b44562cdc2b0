/*
 * Handles ShareSDK callbacks for a WeChat Moments share. Completion and cancel pass this listener,
 * the callback arguments and a fixed integer to JniLib1555402549.cV. Errors become a message for
 * the ShareMsgListener that was given to ShareDialog.showShareDialog.
 */
package fenrevex.ebank.app.view.dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.misarel.andJni.JniLib1555402549;

import java.util.HashMap;

class WechatMomentsActionListener implements PlatformActionListener {
    final ShareItemClickListener itemClickListener;

    WechatMomentsActionListener(ShareItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override // cn.sharesdk.framework.PlatformActionListener
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        JniLib1555402549.cV(this, platform, action, result, 1074);
    }

    @Override // cn.sharesdk.framework.PlatformActionListener
    public void onError(Platform platform, int action, Throwable throwable) {
        // The not-installed message needs both a WechatClientNotExistException and the
        // WechatMoments platform name. Everything else, including a null throwable, falls through
        // to the generic "Share failed!" message.
        if ((throwable instanceof WechatClientNotExistException) && platform.getName().equals(WechatMoments.NAME)) {
            this.itemClickListener.listener.showMsg("您尚未安装微信客户端！");
        } else {
            this.itemClickListener.listener.showMsg("分享失败！");
        }
    }

    @Override // cn.sharesdk.framework.PlatformActionListener
    public void onCancel(Platform platform, int action) {
        JniLib1555402549.cV(this, platform, action, 1073);
    }
}
