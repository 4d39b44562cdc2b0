/*
 * Receives ShareSDK's completion, error and cancel callbacks for a QQ share started by
 * ShareItemClickListener. Each callback passes this listener, its own arguments and a fixed
 * integer to JniLib1555402549.cV.
 */
package fenrevex.ebank.app.view.dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.misarel.andJni.JniLib1555402549;

import java.util.HashMap;

class QqActionListener implements PlatformActionListener {
    /**
     * The click handler that started the share, kept so that its ShareMsgListener stays reachable
     * from the callbacks.
     */
    final ShareItemClickListener itemClickListener;

    QqActionListener(ShareItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override // cn.sharesdk.framework.PlatformActionListener
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        JniLib1555402549.cV(this, platform, action, result, 1081);
    }

    @Override // cn.sharesdk.framework.PlatformActionListener
    public void onError(Platform platform, int action, Throwable throwable) {
        JniLib1555402549.cV(this, platform, action, throwable, 1082);
    }

    @Override // cn.sharesdk.framework.PlatformActionListener
    public void onCancel(Platform platform, int action) {
        JniLib1555402549.cV(this, platform, action, 1080);
    }
}
