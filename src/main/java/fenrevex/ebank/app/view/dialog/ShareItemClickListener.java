/*
 * Turns a tapped share-sheet id into a ShareSDK share call. onItemClick fills a ShareParams from
 * the stored title and content plus the dialog's imagePath, lets ShareDialog.setJumpUrl add the
 * link, copies the dialog's shareType, attaches a per-platform action listener and calls share.
 * The dialog is then dismissed, except when the Weibo or QQ client check fails, which shows a
 * toast and returns with the sheet still open.
 */
package fenrevex.ebank.app.view.dialog;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class ShareItemClickListener implements ShareDialog.ItemClickListener {
    final ShareDialog shareDialog;
    final String shareContent;
    final String title;
    final String bankId;
    final ShareDialog.ShareMsgListener listener;

    ShareItemClickListener(ShareDialog shareDialog, String shareContent, String title, String bankId, ShareDialog.ShareMsgListener listener) {
        this.shareDialog = shareDialog;
        this.shareContent = shareContent;
        this.title = title;
        this.bankId = bankId;
        this.listener = listener;
    }

    @Override // fenrevex.ebank.app.view.dialog.ShareDialog.ItemClickListener
    public void onItemClick(int id) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // Id 1004, WeChat Moments, puts shareContent into the title and sets no text; for 1001 to
        // 1003 the title stays the title and shareContent becomes the text. Cancel also builds
        // these params, which then go unused.
        if (id == 1004) {
            sp.setTitle(this.shareContent);
        } else {
            sp.setTitle(this.title);
            sp.setText(this.shareContent);
        }
        // sp2 refers to the same object as sp, so everything set below lands on the params built
        // above.
        Platform.ShareParams sp2 = sp;
        sp.setImagePath(this.shareDialog.imagePath);
        switch (id) {
            case ShareDialog.ID_CANCEL /*-1000*/:
                break;
            case ShareDialog.ID_WECHAT /*1001*/:
                // For WeChat this sets both the URL and the WeChat path.
                this.shareDialog.setJumpUrl(this.bankId, ShareDialog.ID_WECHAT, sp2);
                sp2.setShareType(this.shareDialog.shareType);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new WechatActionListener(this));
                wechat.share(sp2);
                break;
            case ShareDialog.ID_WEIBO /*1002*/:
                sp2.setShareType(this.shareDialog.shareType);
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                if (weibo.isClientValid()) {
                    // With shareType 2 the Weibo share carries no jump URL; any other type gets
                    // one.
                    if (this.shareDialog.shareType != 2) {
                        this.shareDialog.setJumpUrl(this.bankId, ShareDialog.ID_WEIBO, sp2);
                    }
                    weibo.setPlatformActionListener(new SinaWeiboActionListener(this));
                    weibo.share(sp2);
                    break;
                } else {
                    // Uses the Activity last passed to getInstance; returning skips the dismiss
                    // below so another platform can still be chosen.
                    Toast.makeText(ShareDialog.mContext, "您尚未安装微博客户端！", Toast.LENGTH_LONG).show();
                    return;
                }
            case ShareDialog.ID_QQ /*1003*/:
                this.shareDialog.setJumpUrl(this.bankId, ShareDialog.ID_QQ, sp2);
                sp2.setShareType(this.shareDialog.shareType);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                if (qq.isClientValid()) {
                    qq.setPlatformActionListener(new QqActionListener(this));
                    if (this.shareDialog.shareType == 2) {
                        // With shareType 2 QQ gets fresh params holding only the image path and
                        // type, so the title, text and URL already set on sp2 are not sent.
                        Platform.ShareParams qqSp = new Platform.ShareParams();
                        qqSp.setImagePath(this.shareDialog.imagePath);
                        qqSp.setShareType(this.shareDialog.shareType);
                        qq.share(qqSp);
                        break;
                    } else {
                        qq.share(sp2);
                        break;
                    }
                } else {
                    Toast.makeText(ShareDialog.mContext, "您尚未安装QQ客户端！", Toast.LENGTH_LONG).show();
                    return;
                }
            case ShareDialog.ID_WECHAT_MOMENTS /*1004*/:
                this.shareDialog.setJumpUrl(this.bankId, ShareDialog.ID_WECHAT_MOMENTS, sp2);
                sp2.setShareType(this.shareDialog.shareType);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(new WechatMomentsActionListener(this));
                wechatMoments.share(sp2);
                break;
        }
        // Runs after cancel and after each share call; dismiss also releases the static instance
        // when this dialog is the current one, so the next getInstance builds a new sheet.
        this.shareDialog.dismiss();
    }
}
