/*
 * Opens a service pack for one activity, either after a precondition check or directly.
 * checkBizPack stores the pack and asks BizPackPreconditionChecker to check it under this helper's
 * checkId. The outcome returns through checkCallback, which hands the pack to
 * NativePageInterceptor, opens it, or sends the user to certification. Opening looks up the
 * BizPack in DynamicResourceManager, builds JSON params through PackDecorator and starts
 * BizCommonFun. The isLoadingBiz flag, set under synchronized(this) and cleared by
 * postNoLoadingMsg, turns away any open request made while one is running.
 */
package com.chinaums.dysmk.utils;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.fragment.base.NativePageInterceptor;
import com.chinaums.dysmk.model.CheckResult;
import com.chinaums.dysmk.viewcommand.ViewCommandManager;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.util.BizCommonFun;

import java.util.HashMap;
import java.util.Map;

/**
 * Descripiton：资源包启动工具类
 */

public class PackOpenHelper {
    private BizCommonFun bizCommonFun;
    /**
     * Set by each open entry point before it starts. It is cleared by postNoLoadingMsg or directly
     * on an early failure; while it is set, the other entry points return at once.
     */
    private boolean isLoadingBiz;
    private Activity mActivity;
    private BasePack pack;
    /**
     * Compared with CheckResult.id in checkCallback, so results for other helpers are ignored. It
     * is also the key for cancelling or activating view commands.
     */
    private String checkId;

    public PackOpenHelper(Activity activity, String checkId) {
        this.mActivity = activity;
        this.checkId = checkId;
        this.isLoadingBiz = false;
    }

    /**
     * 检查并打开解压好的服务包
     */
    public void checkBizPack(String bizCode) {
        // If the lookup throws, nothing is passed on to the precondition check.
        try {
            pack = DynamicResourceManager.getInstance().getBiz(bizCode);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // A null result from getBiz is still handed to the checker.
        BizPackPreconditionChecker.checkPreconditions(mActivity, pack, checkId);
    }

    /**
     * 检查并打开解压好的服务包
     */
    public void checkBizPack(BasePack thepack) {
        this.pack = thepack;
        BizPackPreconditionChecker.checkPreconditions(mActivity, pack, checkId);
    }

    /**
     * 服务包检查回调
     *
     * @param result
     */
    public void checkCallback(CheckResult result) {

        // Relies on pack having been set by an earlier checkBizPack. Interception is tested before
        // the result type, so an intercepted pack is not opened here even when its check passed.
        // Result types other than the two below are ignored.
        if (result == null) {
            return;
        }

        if (!TextUtils.equals(this.checkId, result.id)) {
            return;
        }
        //要拦截服务包，则把所有首页指令取消掉
        if (NativePageInterceptor.getInstance(mActivity).interception(pack.getCode())) {
            ViewCommandManager.getInstance().cancelCommand(getCheckId());
            NativePageInterceptor.getInstance(mActivity).handleEvent(mActivity, pack);
        } else if (TextUtils.equals("not_check", result.type)) {
            prepareNOpenBizPack(pack);
        } else if (TextUtils.equals("checkIdCertification", result.type)) {
            if (result.isResult) {
                prepareNOpenBizPack(pack);
            } else {
                // On a failed certification check the view command is re-activated rather than
                // cancelled, then the user is sent to certification with the same checkId.
                ViewCommandManager.getInstance().activateCommand(getCheckId());
                Common.jumpCertification(mActivity, checkId);
            }
        }
    }

    /**
     * 准备资源包并打开资源包
     */
    public void prepareNOpenBizPack(BasePack thePack) {
        // The check and the set happen under one lock, so two concurrent callers cannot both get
        // past it.
        synchronized (this) {
            if (isLoadingBiz) {
                return;
            }
            isLoadingBiz = true;
        }
        ViewCommandManager.getInstance().cancelCommand(getCheckId());
        //捕获打开过程中出现的异常
        try {
            // openPack catches its own exceptions, so this catch only sees failures while building
            // params, such as malformed JSON in getPackParams.
            openPack(thePack, getPackParams(thePack));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            isLoadingBiz = false;
        }
    }

    /**
     * 打开服务包
     *
     * @param thepack 要打开的服务包对象
     * @param params  要打开的服务包的参数
     */
    private void openPack(BasePack thepack, String params) {
        try {
            // The BizPack is fetched again by code, so the argument only supplies that code.
            BizPack mThePack = DynamicResourceManager.getInstance().getBiz(thepack.getCode());
            // Every net-control outcome and the callback taking an error message end in
            // postNoLoadingMsg, and onException also shows a toast. The no-argument callback does
            // nothing.
            bizCommonFun = new BizCommonFun(mActivity, mThePack, params, () -> {}, errorMsg -> postNoLoadingMsg(), new BizCommonFun.BizOpenNetControlCallback() {
                @Override
                public void onTimeout() {
                    postNoLoadingMsg();
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    postNoLoadingMsg();
                }

                @Override
                public void onNetError(String errorCode, String errorMsg, int resultType) {
                    postNoLoadingMsg();
                }

                @Override
                public void onError(String errorCode, String errorMsg, BaseResponse response) {
                    postNoLoadingMsg();
                }

                @Override
                public void onException(Exception e) {
                    ToastUtils.show(mActivity, "跳转出现错误: " + e.getMessage());
                    postNoLoadingMsg();
                }
            });
            bizCommonFun.prepareNOpenPack();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            postNoLoadingMsg();
        }
    }


    /**
     * Send the "NO_LOADING" message.
     */
    private void postNoLoadingMsg() {
        // Nothing is posted: this resets isLoadingBiz so the next open request passes the guard,
        // and it dismisses the loading dialog on the calling thread.
        isLoadingBiz = false;
        DialogUtil.cancelLoading();
    }

    /**
     * 打开服务包，可附加自定义参数
     *
     * @param bizCode
     * @param cardPackInfo
     * @param needBindVcard
     * @param certificatedGropTag
     */
    public void openPackWithExtraParas(String bizCode, Object cardPackInfo,
                                       String needBindVcard, Object certificatedGropTag) {
        LogUtils.e("准备资源包");
        BizPack thePack;
        synchronized (this) {
            if (isLoadingBiz) {
                return;
            }
            isLoadingBiz = true;
            thePack = null;
        }
        try {
            thePack = DynamicResourceManager.getInstance().getBiz(bizCode);
            // Returning here clears isLoadingBiz, so later opens on this helper still work.
            if (thePack == null) {
                isLoadingBiz = false;
                return;
            }
        } catch (Exception e) {
            isLoadingBiz = false;
            LogUtils.e(e.getMessage());
        }
        String packParams;
        // With cardPackInfo, the three extras go through addParamsRAW so objects keep their JSON
        // shape, with the tag under key groupTag. Without it, the pack is decorated as in
        // prepareNOpenBizPack, the other two arguments are dropped, and the params may be null.
        if (cardPackInfo != null) {
            Map<String, Object> extraParams = new HashMap<>();
            extraParams.put("cardPackInfo", cardPackInfo);
            extraParams.put("needBindVcard", needBindVcard);
            extraParams.put("groupTag", certificatedGropTag);
            packParams = PackDecorator.addParamsRAW(thePack, extraParams);
        } else {
            packParams = PackDecorator.decorate(thePack);
        }
        LogUtils.i("open bizpack " + bizCode + " params is: " + packParams);
        openPack(thePack, packParams);
    }

    /**
     * 打开服务包，可附加自定义参数
     *
     * @param bizCode
     * @param cardPackInfo
     * @param needBindVcard
     */
    public void openPackWithExtraParas(String bizCode, Object cardPackInfo,
                                       String needBindVcard) {
        LogUtils.e("准备资源包");
        BizPack thePack;
        synchronized (this) {
            if (isLoadingBiz) {
                return;
            }
            isLoadingBiz = true;
            thePack = null;
        }
        try {
            thePack = DynamicResourceManager.getInstance().getBiz(bizCode);
            if (thePack == null) {
                isLoadingBiz = false;
                return;
            }
        } catch (Exception e) {
            isLoadingBiz = false;
            LogUtils.e(e.getMessage());
        }
        String packParams;
        // Same as the four-argument overload but without groupTag, and likewise it shows no
        // loading dialog.
        if (cardPackInfo != null) {
            Map<String, Object> extraParams = new HashMap<>();
            extraParams.put("cardPackInfo", cardPackInfo);
            extraParams.put("needBindVcard", needBindVcard);
            packParams = PackDecorator.addParamsRAW(thePack, extraParams);
        } else {
            packParams = PackDecorator.decorate(thePack);
        }
        LogUtils.i("open bizpack " + bizCode + " params is: " + packParams);
        openPack(thePack, packParams);
    }


    /**
     * 打开服务包，可附加自定义参数
     * @param bizCode
     * @param cardPackInfo
     */
    public void openPackWithExtraParas(String bizCode, Object cardPackInfo) {
        synchronized (this) {
            if (isLoadingBiz) {
                return;
            }
            isLoadingBiz = true;
        }
        // Only this overload shows the dialog; each early return below closes it through
        // postNoLoadingMsg.
        DialogUtil.showLoading(mActivity, null, true);
        BizPack thePack;
        try {
            thePack = DynamicResourceManager.getInstance().getBiz(bizCode);
        } catch (Exception e) {
            isLoadingBiz = false;
            LogUtils.e(e.getMessage());
            postNoLoadingMsg();
            return;
        }
        // Returns after clearing isLoadingBiz and closing the loading dialog.
        if (thePack == null){
            postNoLoadingMsg();
            return;
        }
        String packParams;
        if (cardPackInfo != null) {
            Map<String, Object> extraParams = new HashMap<>();
            extraParams.put("cardPackInfo", cardPackInfo);
            packParams = PackDecorator.addParamsRAW(thePack, extraParams);
        } else {
            packParams = PackDecorator.decorate(thePack);
        }
        // This path skips openPack and keeps no BizCommonFun in the field. isLoadingBiz stays set
        // until the delayed callback runs, and the Handler created there uses the Looper of the
        // thread running that callback.
        LogUtils.i("open bizpack " + bizCode + " params is: " + packParams);
        // 打开后延迟2秒取消加载框
        new BizCommonFun(mActivity, thePack, packParams,
                () -> new Handler().postDelayed(() -> postNoLoadingMsg(), 2000L))
                .prepareNOpenPack();
    }

    /**
     * Only prepareNOpenBizPack calls this, so a subclass can override it to change those params;
     * the openPackWithExtraParas overloads call PackDecorator directly.
     */
    @Nullable
    protected String getPackParams(BasePack pack) {
        return PackDecorator.decorate(pack);
    }

    /**
     * Drops the activity, BizCommonFun and pack references; checkId and isLoadingBiz keep their
     * values.
     */
    public void onDestroy() {
        mActivity = null;
        bizCommonFun = null;
        pack = null;
    }

    public String getCheckId() {
        return checkId;
    }
}
