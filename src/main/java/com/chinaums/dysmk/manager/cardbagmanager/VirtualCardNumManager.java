/*
 * Tracks how many cards of each type the user holds and notifies the observers of
 * AbsCardNumObservable when those counts change. Counts live in CardBagData, a map from card-type
 * value to count in which -1 means unknown. A login starts a server count query and a logout
 * resets every count to -1. Queries go through cardCountQuery, guarded by isLoadingVirtualCardData
 * so only one runs at a time, and tagged with loadGeneration so a response arriving after a reset
 * is dropped. The dirty flag lets loadCardCountDatas answer at once when counts have been loaded
 * since the last reset.
 */
package com.chinaums.dysmk.manager.cardbagmanager;

import android.content.Context;

import com.chinaums.dysmk.manager.logstatusmanager.ILoginStatusChangeObserver;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusModel;
import com.chinaums.dysmk.net.action.QueryVirtualCardNumAction;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.base.VCardModel;
import com.chinaums.dysmk.net.dyaction.accountsys.AccountQueryBankCardListAction;
import com.chinaums.dysmk.net.okgoframe.ServerAPI;
import com.chinaums.dysmk.net.okgoframe.callback.AbsNetCallListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualCardNumManager extends AbsCardNumObservable implements ILoginStatusChangeObserver {

    /**
     * Created by getInstance; its constructor subscribes to login changes, so the first
     * getInstance call starts listening.
     */
    private static VirtualCardNumManager instance;

    /**
     * Set before a query starts; cleared by a reset or by the response of a query from the current
     * generation.
     */
    private boolean isLoadingVirtualCardData = false;

    /** 每次重置时递增，用于丢弃重置前发出的查询结果 */
    private int loadGeneration = 0;

    private CardBagData datas;

    /** 是否需要重新加载 */
    private boolean dirty = true;
    public boolean isDirty() {
        return dirty;
    }
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public void updateFun1(LoginStatusModel.eLoginStatus eLoginStatus) {//登陆注销的时候触发
        //刷新数据显示
        if (eLoginStatus.equals(LoginStatusModel.eLoginStatus.LOG_IN)){
            sendLoadCardCountDataMessage();
        } else if (eLoginStatus.equals(LoginStatusModel.eLoginStatus.LOG_OUT)){
            sendSetDefaultCardCountDatasMessage();
        }
    }

    private VirtualCardNumManager() {
        datas = new CardBagData();
        LoginStatusChangeManager.getInstance().registerObserver(this);
    }

    public synchronized static VirtualCardNumManager getInstance() {
        if (instance == null) {
            instance = new VirtualCardNumManager();
        }
        return instance;
    }

    public synchronized void sendSetDefaultCardCountDatasMessage(){
        sendSetDefaultCardCountDataMessage();
    }

    /** 重置资产卡片数量为默认值 */
    public synchronized void sendSetDefaultCardCountDataMessage(){
        // Reset order matters: bumping the generation discards in-flight responses, and clearing
        // the loading flag lets a new query start at once. Example: query A leaves with generation
        // 0, logout raises it to 1, and login starts query B with 1; A's reply then sees 0≠1 and
        // is dropped.
        datas.setDefaultVirtualCardData();
        dirty = true;
        loadGeneration++;
        isLoadingVirtualCardData = false;
        notifyObservers();
    }

    /**
     *
     * 更新银行卡列表
     *
     */
    public synchronized void setLstBankCardData(List<AccountQueryBankCardListAction.BankCardData> listBankCard) {
        // A null list is stored as -1 (unknown), otherwise as its size; dirty is not changed.
        datas.setVirtualCardData(VCardModel.vCardType.BANK.value(), null == listBankCard ? -1 : listBankCard.size());
        notifyObservers();
    }

    /**
     *
     * 设置指定卡类型的数量
     *
     */
    public synchronized void setVirtualWaterCardNum(String cardType, int cardNum)
    {
        datas.setVirtualCardData(cardType, cardNum);
        notifyObservers();
    }

    /**
     *
     * VCardModel.vCardType.*.value()
     *
     */
    public int getVirtualCardNum(String cardType) {
        // Unsynchronized read; a type with no stored count returns -1.
        return datas.getVirtualCardData(cardType);
    }

    /** 加载资产卡片数量数据 */
    public synchronized void sendLoadCardCountDataMessage(){
        loadCardNumDatas();
    }

    /**
     * 给卡数量数据赋值
     */
    public void bindVirtualCardNum(Map<String, QueryVirtualCardNumAction.VirtualCardNumData> mapCount) {
        for (String key : mapCount.keySet()) {
            // parseInt throws NumberFormatException on a non-numeric count, and types missing from
            // the map keep their previous counts.
            datas.setVirtualCardData(key, Integer.parseInt(mapCount.get(key).getCount()));
        }

        // Cleared only after every count is bound, so a parse failure leaves the data marked
        // dirty.
        dirty = false;
    }

    private void loadCardNumDatas() {
        synchronized (this)
        {
            // If a query is already running, this request is silently skipped.
            if (!isLoadingVirtualCardData) {
                loadCardCountDatas();
            }
        }
    }

    /** 加载卡片个数Data */
    private void loadCardCountDatas() {
        isLoadingVirtualCardData = true;

        // A null context hides the loading indicator, and with no listener nobody is told the
        // outcome.
        cardCountQuery(null, null);
    }

    /**
     *
     * @param context => 此参数为null时，加载中的loading 不显示
     * @param callListener
     */

    public synchronized void loadCardCountDatas(Context context, final LoadCardNumResultListener callListener){
        // 如果不是“脏”的，就直接回调成功
        if (!isDirty())
        {
            // Clean data means no query is made and the caller succeeds at once.
            callListener.success();
            return;
        }

        if (isLoadingVirtualCardData) {
            // A second caller is refused rather than queued while a query runs.
            callListener.error("数据加载中请稍后重试");
        }
        else{
            isLoadingVirtualCardData = true;

            cardCountQuery(context, new AbsNetCallListener()
            {
                @Override
                public void onSuccess(Context context, BaseResponse response) {
                    // Reached only after cardCountQuery has bound the counts and notified
                    // observers.
                    callListener.success();
                }

                @Override
                public void error(Context context, String msg) {
                    super.error(context, msg);
                    callListener.error(msg);
                }
            });
        }
    }

    private void cardCountQuery(Context context, final AbsNetCallListener callListener)
    {
        // Captured at request time so the response can tell whether a reset happened since.
        final int generation = loadGeneration;
        ServerAPI.queryCardCount(context, null != context, new AbsNetCallListener<QueryVirtualCardNumAction.Response>()
        {

            @Override
            public void onSuccess(Context context, QueryVirtualCardNumAction.Response response) {
                synchronized (VirtualCardNumManager.this) {
                    if (generation != loadGeneration) {
                        // A dropped response clears no flag, notifies no observer and does not
                        // call callListener.
                        return;
                    }
                    isLoadingVirtualCardData = false;
                    bindVirtualCardNum(response.getDataObj());
                }
                // Observers are notified outside the lock.
                notifyObservers();

                if (null != callListener) {
                    callListener.onSuccess(context, response);
                }
            }

            @Override
            public void error(Context context, String msg) {
                synchronized (VirtualCardNumManager.this) {
                    // A stale error leaves the flag alone because the reset already cleared it and
                    // a newer query may now own it; the listener is still told.
                    if (generation == loadGeneration) {
                        isLoadingVirtualCardData = false;
                    }
                }

                if (null != callListener) {
                    callListener.error(context, msg);
                }
            }
        });
    }

    /* --- 以下是一些内部类、接口 --- */

    //资产卡片数量数据模型
    public static class CardBagData {
        /**
         * -1 means unknown, 0 means none, and a positive value is the count.
         */
        public static final int DEFAULT_CARD_NUM = -1;//-1:未知 0：无 >0: 数量


        public CardBagData() {
            setDefaultVirtualCardData();
        }

        /**
         *
         * 资产卡个数初始值
         *
         */
        public void setDefaultVirtualCardData() {
            // The map field has no initializer, so it is still null during the first call from the
            // constructor and is created here.
            if (null == mapVirtualCardNumDatas) {
                mapVirtualCardNumDatas = new HashMap<>();
            }

            mapVirtualCardNumDatas.clear();

            // Every vCardType gets -1, keyed by its value() string.
            for (VCardModel.vCardType enumItem : VCardModel.vCardType.values()) {
                mapVirtualCardNumDatas.put(enumItem.value(), DEFAULT_CARD_NUM);
            }
        }

        /**
         *
         * vCardType value
         *
         */
        public int getVirtualCardData(String vCardType) {
            if (mapVirtualCardNumDatas.containsKey(vCardType)) {
                return mapVirtualCardNumDatas.get(vCardType);
            }
            else {
                return DEFAULT_CARD_NUM;
            }
        }

        public void setVirtualCardData(String vCardType, int cardNum) {
            // Accepts any string key, including types outside the enum.
            mapVirtualCardNumDatas.put(vCardType, cardNum);
        }

        private Map<String, Integer> mapVirtualCardNumDatas;
    }

    /**
     * Outcome callback for loadCardCountDatas: success when the data is clean or the query
     * succeeds, and error when the query fails or one is already running.
     */
    public interface LoadCardNumResultListener {
        void error(String msg);

        void success();
    }
}
