/*
 * Picks the splash advertisement out of a server response and keeps its image in the external
 * pictures cache. parseAdJson turns the response text into one SplashADInfo, or null. mHandler
 * takes that result as a GET_AD_SUCCESS message. For an ad, it saves the local image path and end
 * time under the "SpalshAD" and "SpalshADEndTime" preference keys, then downloads the image if no
 * file of that name is present. For null, it deletes the saved image and both keys.
 */
package fenrevex.ebank.app.manager;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.misarel.andJni.JniLib1555402549;

import java.io.File;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.bean.SplashADInfo;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.okhttp.callback.FileCallBack;
import fenrevex.ebank.base.utils.SPUtil;

public class AdManager extends FenrevexCallback{

    /**
     * Activity used by the handler for preference writes, cache-directory lookup and the HTTP
     * helper.
     */
    private Activity mContext;
    /**
     * Overwritten by every GET_AD_SUCCESS message, null included, so it holds the result of the
     * latest message handled.
     */
    private SplashADInfo adinfo;
    private String TAG = "AdManager";
    /**
     * The only message code the handler reacts to; messages with any other what value are ignored.
     */
    private final int GET_AD_SUCCESS = 1;
    private static AdManager instance;
    /**
     * Request id passed with the image download, so its result can be told apart from other
     * requests.
     */
    private final int downImg_httpId = 1199;
    private AdManager(Activity context){
        this.mContext = context;
    }

    /**
     * Returns the last entry of rspData.iAdvertList whose infoType is "07"; each later match
     * replaces the earlier one. Entries of types "01","07","07" yield the third entry. With no
     * iAdvertList or no "07" entry the result is null, and optString fills absent fields with "".
     */
    public SplashADInfo parseAdJson(final String string) {
        SplashADInfo ADinfo = null;
        try {
            JSONObject jsonObject = new JSONObject(string).getJSONObject("rspData");
            if(jsonObject.has("iAdvertList")) {
                JSONArray jsonArray = jsonObject.getJSONArray("iAdvertList");
                int size =  jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String typeCode = jsonObject2.optString("infoType");
                    if("07".equals(typeCode)){
                        ADinfo = new SplashADInfo();
                        ADinfo.setInfoTitle(jsonObject2.optString("infoTitle"));
                        ADinfo.setPicSize(jsonObject2.optString("picSize"));
                        ADinfo.setImagesLink(jsonObject2.optString("imagesLink"));
                        ADinfo.setInfoContent(jsonObject2.optString("infoContent"));
                        ADinfo.setPublishDate(jsonObject2.optString("publishDate"));
                        ADinfo.setChargeLevel(jsonObject2.optString("chargeLevel"));
                        ADinfo.setChargeDiscount(jsonObject2.optString("chargeDiscount"));
                        ADinfo.setChargeFun(jsonObject2.optString("chargeFun"));
                        ADinfo.setChargeType(jsonObject2.optString("chargeType"));
                        ADinfo.setInfoType(jsonObject2.optString("infoType"));
                        ADinfo.setAdwapgPath(jsonObject2.optString("adwapgPath"));
                        ADinfo.setPageType(jsonObject2.optString("pageType"));
                        ADinfo.setPosition(jsonObject2.optString("position"));
                        ADinfo.setEndTime(jsonObject2.optString("endTime"));
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse failure the method still returns whatever entry was matched before the
            // failure, or null if none was.
            e.printStackTrace();
        }
        return ADinfo;
    }

    public static AdManager getInstance(Activity context){
        return (AdManager) JniLib1555402549.cL(context, 680);
    }

    public void getAd(){
        JniLib1555402549.cV(this, 677);
    }

    /**
     * Created with the no-argument Handler constructor, so messages run on the looper of the
     * thread that built this AdManager.
     */
    private final Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == GET_AD_SUCCESS) {
                adinfo = (SplashADInfo) msg.obj;
                if(adinfo!=null){
                    final String endTime = adinfo.getEndTime();
                    final String imgUrl = adinfo.getImagesLink();
                    SELog.i(TAG, imgUrl + "-----------start download");
                    // Takes the text after the last slash, so "img/ad/a.png" gives "a.png"; a link
                    // with no slash gives the whole string, since lastIndexOf returns -1.
                    final String fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                    final String localPath = FilePathManager.getIntance(mContext).getExternalCacheDirectory(mContext, Environment.DIRECTORY_PICTURES).getAbsolutePath();
                    SELog.i(TAG, "localPath:" + localPath);
                    // Both keys are written before the download starts, so "SpalshAD" can name a
                    // file that does not exist yet or whose download failed.
                    SPUtil.putData(mContext,"SpalshAD",localPath+"/"+fileName);
                    SPUtil.putData(mContext,"SpalshADEndTime",endTime);
                    File file = new File(localPath+"/"+fileName);
                    // A file with the same name is reused without downloading, even if it came
                    // from a different link with the same last segment.
                    if(!file.exists()){
                        SEHttpUtils.getInstance(mContext).downloadFile(imgUrl,downImg_httpId,new FileCallBack(localPath, fileName) {
                            @Override
                            public void onError(final Call call, final Exception e, final int i) {
                                JniLib1555402549.cV(this, call, e, i, 675);
                            }

                            @Override
                            public void onResponse(File file, int i) {
                                JniLib1555402549.cV(this, file, i, 676);
                            }
                        });
                    }

                }else{
                    // With no splash ad, the previously saved image is deleted and both keys are
                    // removed, so no old path or end time remains.
                    String imgfilePath = SPUtil.getData(mContext,"SpalshAD");
                    if(!TextUtils.isEmpty(imgfilePath)){
                        File file = new File(imgfilePath);
                        if(file.exists()){
                            file.delete();
                        }
                    }
                    SPUtil.remove(mContext, "SpalshAD");
                    SPUtil.remove(mContext, "SpalshADEndTime");
                }

            }
        }
    };

    /**
     * Both callbacks receive the results of requests that were sent with this object as their
     * callback, keyed by httpId.
     */
    @Override
    public void onError(final Call call,Exception e, int httpId) {
        JniLib1555402549.cV(this, call, e, httpId, 678);
    }

    @Override
    public void onResponse(final String response, int httpId){
        JniLib1555402549.cV(this, response, httpId, 679);
    }
}
