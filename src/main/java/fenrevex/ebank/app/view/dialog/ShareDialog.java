/*
 * Shows a full-screen share sheet with WeChat, WeChat Moments, Weibo, QQ and cancel entries, kept
 * as one static instance obtained through getInstance. The constructor shows the dialog at once
 * and wires each icon to report a fixed id to clickListener. Taps do nothing until showShareDialog
 * installs a ShareItemClickListener holding the content to share. That listener reads shareType
 * and imagePath back from this object and calls setJumpUrl and dismiss on it.
 */
package fenrevex.ebank.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.manager.MenuManager;

public class ShareDialog {

	/**
	 * Ids passed to ItemClickListener.onItemClick; cancel is negative so it cannot collide with
	 * the platform ids 1001 to 1004.
	 */
	public static final int ID_CANCEL = -1000;
	public static final int ID_WECHAT = 1001;
	public static final int ID_WEIBO = 1002;
	public static final int ID_QQ = 1003;
	protected static final int ID_WECHAT_MOMENTS = 1004;

	/**
	 * Set by showShareDialog and read by ShareItemClickListener on each tap; the value 2 changes
	 * how the Weibo and QQ parameters are built there.
	 */
	int shareType;
	String imagePath;
	private String menuId;

	ItemClickListener clickListener;

	public void setItemClickListener(ItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface ShareMsgListener {
		void showMsg(String msg);
	}

	public interface ItemClickListener {
		void onItemClick(int id);
	}

	private Dialog dialog;
	private ImageView iv_wechat;
	private ImageView iv_wechat_moments;
	private RelativeLayout rel_weibo;
	private ImageView iv_weibo;
	private ImageView iv_qq;
	private TextView tv_cancel;
	private String mBankId;
	public static String[] shareImagePaths = new String[4];

	private ShareDialog(Context context) {
		dialog = new Dialog(context, R.style.dialog_fullscreen);
		dialog.setCancelable(true);
		// Shown right here, so a newly built sheet is already visible when getInstance returns it;
		// showShareDialog only arms the clicks.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.share_dialog);

		this.iv_wechat = (ImageView) window.findViewById(R.id.imageView_wechat);
		this.iv_wechat_moments = (ImageView) window.findViewById(R.id.imageView_wechat_moments);
		this.rel_weibo = (RelativeLayout) window.findViewById(R.id.relative_weibo);
		this.iv_weibo = (ImageView) window.findViewById(R.id.imageView_weibo);
		this.iv_qq = (ImageView) window.findViewById(R.id.imageView_qq);
		this.tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

		// Reads the static mContext, which getInstance assigns before calling this constructor.
		mBankId = MenuManager.getInstance(mContext).getBkId();

		iv_wechat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Null until showShareDialog runs, so earlier taps are ignored.
				if (clickListener != null)
					clickListener.onItemClick(ShareDialog.ID_WECHAT);
			}
		});
		iv_wechat_moments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null)
					clickListener.onItemClick(ShareDialog.ID_WECHAT_MOMENTS);
			}
		});

		// Bank 803 offers no Weibo sharing
		if ("803".equals(mBankId)) {
			rel_weibo.setVisibility(View.GONE);
		} else {
			rel_weibo.setVisibility(View.VISIBLE);
		}

		iv_weibo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null)
					clickListener.onItemClick(ShareDialog.ID_WEIBO);
			}
		});
		iv_qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null)
					clickListener.onItemClick(ShareDialog.ID_QQ);
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel is reported like any other item instead of closing the dialog here; the
				// installed listener does the dismiss.
				if (clickListener != null)
					clickListener.onItemClick(ShareDialog.ID_CANCEL);
			}
		});

	}

	public void dismiss() {
		dialog.dismiss();
		// Only the current singleton clears the static fields, so dismissing an older dialog
		// cannot drop a newer one.
		if (instance == this) {
			instance = null;
			mContext = null;
		}
	}

	/**
	 * getInstance builds the dialog when none is showing. Later calls while it is showing just
	 * replace mContext and reuse the shown dialog.
	 */
	static ShareDialog instance;
	static Activity mContext;

	private String getBankUrl(String bankId) {
		// The link comes from the third_platform_share_url string resource, read through the
		// dialog's own context.
		return dialog.getContext().getString(R.string.third_platform_share_url);
	}

	public static ShareDialog getInstance(Activity context) {
		// Assigned first because the constructor reads mContext; on reuse it still replaces the
		// Activity used later for toasts.
		mContext = context;
		if (instance == null || !instance.dialog.isShowing())
			instance = new ShareDialog(context);
		return instance;
	}

	protected void setJumpUrl(String bankId, int type, Platform.ShareParams sp) {

		String jumpUrl = getBankUrl(bankId);

		sp.setUrl(jumpUrl);
		// Every platform gets the URL; only ID_WECHAT also gets it as the WeChat path.
		switch (type) {
		case ID_WECHAT:
			sp.setWxPath(jumpUrl);
			break;
		}

	}

	/**
	 *
	 * @param listener
	 *            回调
	 * @param shareText
	 *            分享文本
	 * @param shareTitle
	 *            分享标题
	 * @param bankId
	 *            第三方平台唯一标识
	 * @param thumbImage
	 *            分享图片
	 */
	public void showShareDialog(final ShareMsgListener listener,
			String shareText, String shareTitle, final String bankId,
			Bitmap thumbImage, int shareType, String textUrl) {
		// Each call replaces the previous listener, so a later tap shares the latest text, title
		// and bankId.
		this.shareType = shareType;
		// Clicks on the platform icons are dispatched to the share logic
		setItemClickListener(new ShareItemClickListener(this, shareText, shareTitle, bankId, listener));
	}

}
