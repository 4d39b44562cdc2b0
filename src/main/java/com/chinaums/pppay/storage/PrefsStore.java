/*
 * Stores payment-related settings in the app's default SharedPreferences, guarding most reads and
 * writes with one static lock. Service state, view state, POS info and coupon hex number are
 * cached in static fields: getters load from preferences once, and setters write both the
 * preference and the cache. Card and coupon records are stored as ByteCodec-encoded JSON text, and
 * the default and park card readers decrypt the seed field with Common's DESede helper. The bind
 * card list and both amounts are instead encrypted whole with that helper. Writes use commit, so
 * each setter blocks until the value is written.
 */
package com.chinaums.pppay.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.codec.ByteCodec;
import com.chinaums.pppay.codec.CharsetConstants;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.util.Common;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an app pref storage manager. Saves and loads preferences to the
 * device.
 */
public final class PrefsStore {

    /**
     * Shared monitor for every cached field and most preference accesses;
     * isDefaultUserMatchingSession and hasDefaultUserCard read without it.
     */
    private static final Object lock = new Object();
    /**
     * Marks serviceState and viewState as not yet loaded. A stored value of -1 looks the same, so
     * such a value is reread on every call.
     */
    private static int NOT_INIT = -1;
    
    private static int serviceState = NOT_INIT;
    /**
     * Null means not yet loaded; the getters replace it with the stored text, or "" when nothing
     * is stored.
     */
    private static String posInfo = null;
    private static String couponHexNo = null;
    
    private static int viewState = NOT_INIT;

    
    /**
     * 获取Service的状态
     * 
     * @param context 上下文
     * @return 服务状态
     */
    public static int getServiceState(Context context) {

        synchronized (lock) {
            // Loaded once, with a default of 1 when nothing is stored. Later calls return the
            // cache, so values written to this key other than through setServiceState are not
            // seen.
            if (PrefsStore.serviceState == NOT_INIT) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                PrefsStore.serviceState = prefs.getInt("service_state", 1);
        	}
            
            return PrefsStore.serviceState;
        }
    }

    /**
     * Expects a JSON object with the four string fields below. A missing field, non-JSON text or
     * null input yields null rather than a partly filled PosInfo. This method takes no lock and
     * does not touch preferences.
     */
    public static PosInfo parsePosInfo(String data) {

        try {

            PosInfo payInfo = new PosInfo();
            JSONObject jsonObject = new JSONObject(data);

            payInfo.payAmount = jsonObject.getString("payAmount");
            payInfo.posCurrentTime = jsonObject.getString("posCurrentTime");
            payInfo.securityModuleNum = jsonObject.getString("securityModuleNum");
            payInfo.posVersionNum = jsonObject.getString("posVersionNum");

            return payInfo;
        } catch (Exception e) {
            return null;
        }
	}
    
    /**
     * 设置Service的状态
     * 
     * @param context 上下文
     * @param state 服务状态
     */
    public static void setServiceState(Context context, int state) {
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock) {
            // Preference and cache change together under the lock, so a getter holding the lock
            // sees both old or both new.
            prefs.edit().putInt("service_state", state).commit();
            PrefsStore.serviceState = state;
        }
	}

    /**
     * 保存默认卡信息
     * 
     * @param context 上下文
     * @param cardInfo 卡信息
     */
    public static void saveDefaultUserCard(Context context, String cardInfo) {
        
        // Only ByteCodec encoding is applied here. getDefaultUserCard runs the seed field through
        // the DESede decoder, so callers pass the seed in its encrypted form.
        byte[] dataByte = cardInfo.getBytes();
        
        // 编码后卡信息
        String payInfo = ByteCodec.encode(dataByte);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock) {
            prefs.edit().putString("default_user_paycard_info", payInfo).commit();
        }
    }

    /**
     *
     * 获取PosPassport的显示状态
     * 
     * @param context 上下文
     * @return 状态
     */
    public static int getPosPassportViewState(Context context) {
        
    	synchronized(lock){
    		if (PrefsStore.viewState == NOT_INIT) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                // Default 0x10 when nothing is stored; cached the same way as the service state.
                PrefsStore.viewState = prefs.getInt("pospassport_view_state", 0x10);
                
            }

            return PrefsStore.viewState;
    	}
    }

    /**
     * 设置PosPassport的显示状态
     * 
     * @param context 上下文
     * @param viewState 显示状态
     */
    public static void setPosPassportViewState(Context context, int viewState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock) {
            prefs.edit().putInt("pospassport_view_state", viewState).commit();
            PrefsStore.viewState = viewState;
        }
    }
    
    /**
     * 保存选中的停车卡信息
     * 
     * @param context 上下文
     * @param cardInfo 信息
     */
    public static void saveSelectParkCard(Context context, String cardInfo) {
        
        // Same pattern as the default card; getSelectParkCard decrypts the seed on read.
        byte[] dataByte = cardInfo.getBytes();
        
        // 编码后卡信息
        String payInfo = ByteCodec.encode(dataByte);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock) {
            prefs.edit().putString("select_parkcard_pay_info", payInfo).commit();
        }
    }
    
    /**
     * 获取点点默认支付的信息
     * 
     * @param context 上下文
     * @return cardInfo 点点默认支付卡信息
     */
    public static String getDefaultUserCard(Context context){

    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	synchronized (lock) {

    		// If the decoded text is not JSON, or has no seed key, the exception is caught and the
    		// decoded text is returned unchanged.
    		String defaultCardInfo = prefs.getString("default_user_paycard_info", "");
    		try {

    			defaultCardInfo = new String(ByteCodec.decode(defaultCardInfo),
    					CharsetConstants.charset);

    			JSONObject jsonCardInfo = new JSONObject(defaultCardInfo);
    			// contains is a substring test on the whole text, so "seed" in any key or value
    			// passes; getString then throws if no seed key exists.
    			if (!TextUtils.isEmpty(defaultCardInfo)
    					&& defaultCardInfo.contains("seed")) {
    				// For example, a stored {"seed":X,...} comes back as the same object with X
    				// replaced by its decrypted value.
    				String decodeSeed = Common.decodeLocalInfoWithDESede(jsonCardInfo
    						.getString("seed"));
    				jsonCardInfo.put("seed", decodeSeed);
    				defaultCardInfo = jsonCardInfo.toString();

    			} else {
    				defaultCardInfo = "";
    			}
    		} catch (UnsupportedEncodingException | JSONException e) {
    		}

    		return defaultCardInfo;
    	}
    }

    /**
	 * 保存positionInfo
	 * 
	 * @param posInfo
	 */
	public static void setPosInfo(Context context, String posInfo) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock) {
            // Stored as plain text, without the ByteCodec encoding used for card records.
            prefs.edit().putString("pos_info", posInfo).commit();
            PrefsStore.posInfo = posInfo;
        }
	}

	/**
     * 保存选中的卡券信息
     * 
     * @param context 上下文
     * @param couponInfo 信息
     */
    public static void saveSelectCoupon(Context context, String couponInfo) {
        
        // Coupon records are only ByteCodec-encoded; nothing inside them is encrypted.
        byte[] dataByte = couponInfo.getBytes();
        
        // 编码后卡券信息
        String payInfo = ByteCodec.encode(dataByte);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock) {
            prefs.edit().putString("select_coupon_info", payInfo).commit();
        }
    }
    
    /**
     * 判断当前登录用户是否与usrsysid匹配
     *
     * @param context 上下文
     * @return cardInfo 是或否
     */
    public static boolean isDefaultUserMatchingSession(Context context) {
        
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	
        String defaultCardInfo = prefs.getString("default_user_paycard_info", "");
        
        try {
            defaultCardInfo = new String(ByteCodec.decode(defaultCardInfo), CharsetConstants.charset);
            
            // Requires both substrings and then both keys. A getString on a missing key throws
            // JSONException, which is caught and yields false.
            if (!TextUtils.isEmpty(defaultCardInfo) && defaultCardInfo.contains("seed") && defaultCardInfo.contains("usrsysid")) {
                JSONObject jsonCardInfo = new JSONObject(defaultCardInfo);
                
                String userSysId = UserSession.getUserSysId();
                
                if(!TextUtils.isEmpty(jsonCardInfo.getString("seed")))
                {
                    // Compares against the current session's user id; for example, a record with
                    // usrsysid "u1" matches only while UserSession returns "u1".
                    if(userSysId.equals(jsonCardInfo.getString("usrsysid")))
                    {
                        return true;
                    }else
                    {
                        return false;
                    }
                }else
                {
                    return false;
                }
            }else
            {
                return false;
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * 保存选中的COUPONHEXNO
     * @param context
     * @param hexNo
     */
    public static void setCouponHexNo(Context context, String hexNo){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock){
            // Kept in step with the cache read by getCouponHexNo. This is separate from the
            // couponHexNo inside the coupon record saved by saveSelectCoupon.
            prefs.edit().putString("coupon_hex_no", hexNo).commit();
            PrefsStore.couponHexNo = hexNo;
        }
    }
    
    /**
     * 判断是否开通点点默认支付
     *
     * @param context 上下文
     * @return cardInfo 是或否
     */
    public static boolean hasDefaultUserCard(Context context) {
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String defaultCardInfo = prefs.getString("default_user_paycard_info", "");
        
        try {
            defaultCardInfo = new String(ByteCodec.decode(defaultCardInfo), CharsetConstants.charset);
            
            if (!TextUtils.isEmpty(defaultCardInfo) && defaultCardInfo.contains("seed") && defaultCardInfo.contains("usrsysid")) {
                JSONObject jsonCardInfo = new JSONObject(defaultCardInfo);
                
                // Same checks as isDefaultUserMatchingSession, except that usrsysid only needs to
                // be non-empty rather than match the session.
                if(!TextUtils.isEmpty(jsonCardInfo.getString("seed")))
                {
                    if(!TextUtils.isEmpty(jsonCardInfo.getString("usrsysid")))
                    {
                        return true;
                    }else
                    {
                        return false;
                    }
                }else
                {
                    return false;
                }
            }else
            {
                return false;
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    /**
     * 获取选中的停车卡信息
     * 
     * @param context 上下文
     * @return parkcardInfo 停车缴费默认支付卡信息
     */
    public static String getSelectParkCard(Context context){
    	
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	synchronized (lock) {
    		// Mirrors getDefaultUserCard for the park card key, including returning the decoded
    		// text unchanged when parsing fails.
    		String parkcardInfo = prefs.getString("select_parkcard_pay_info", "");
    		try {

    			parkcardInfo = new String(ByteCodec.decode(parkcardInfo),
    					CharsetConstants.charset);

    			JSONObject jsonCardInfo = new JSONObject(parkcardInfo);
    			if (!TextUtils.isEmpty(parkcardInfo)
    					&& parkcardInfo.contains("seed")) {
    				String decodeSeed = Common.decodeLocalInfoWithDESede(jsonCardInfo
    						.getString("seed"));
    				jsonCardInfo.put("seed", decodeSeed);
    				parkcardInfo = jsonCardInfo.toString();

    			} else {
    				parkcardInfo = "";
    			}
    		} catch (UnsupportedEncodingException | JSONException e) {
    		}

    		return parkcardInfo;
    	}
    }
    
    /**
     * 保存所有的绑定银行卡信息
     * 
     * @param context 上下文
     * @param allCardInfo 信息
     */
    public static void saveAllUserBindCard(Context context, String allCardInfo) {
        
        // 加密后银行卡信息
        String payInfo = Common.encodeLocalInfoWithDESede(allCardInfo);
        // The whole list is DESede-encrypted and not ByteCodec-encoded; getAllUserBindCard
        // reverses this with the matching decoder.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock) {
            prefs.edit().putString("all_user_bindcard_info", payInfo).commit();
        }
    }
    
    /**
     * 保存小额闪付消费限额
     * 
     * @param context 上下文
     * @param amt 限额
     */
    public static void saveWithoutPinAmt(Context context,String amt) {
        
        // 加密后限额
        String payInfo = Common.encodeLocalInfoWithDESede(amt);
        // The amount is stored encrypted as a string and is not checked as a number.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock) {
            prefs.edit().putString("withoutPinAmt", payInfo).commit();
        }
    }
    
    /**
     * 保存小额免密默认支付限额
     * 
     * @param context 上下文
     * @param amt 限额
     */
    public static void savePasswordLessAmt(Context context,String amt) {
        
        // 加密后限额
        String payInfo = Common.encodeLocalInfoWithDESede(amt);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock) {
            prefs.edit().putString("passwordLessAmt", payInfo).commit();
        }
    }
    
    public static String getPosInfo(Context context){
        synchronized (lock){
            
            // Loaded once; an absent key caches "", so later calls skip preferences.
            if (PrefsStore.posInfo == null){
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                PrefsStore.posInfo = prefs.getString("pos_info", "");
            }
            return PrefsStore.posInfo;
        }
    }
    
    public static String getCouponHexNo(Context context){
        synchronized (lock){
            
            if (PrefsStore.couponHexNo == null){
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                PrefsStore.couponHexNo = prefs.getString("coupon_hex_no", "");
            }
            return PrefsStore.couponHexNo;
        }
    }
    
    /**
     * 获取所有的绑定银行卡信息
     * 
     * @param context 上下文
     * @return cardInfo 绑卡信息
     */
    public static String getAllUserBindCard(Context context){
        
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	synchronized (lock) {
    		String bindCardInfo = prefs.getString("all_user_bindcard_info", "");
    		bindCardInfo = Common.decodeLocalInfoWithDESede(bindCardInfo);

    		return bindCardInfo;
    	}
    }
    
    /**
     * 获取小额闪付额度
     * 
     * @param context 上下文
     * @return 限额
     */
    public static String getWithoutPinAmt(Context context){
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock) {
            String amt = prefs.getString("withoutPinAmt", "");
            // Unlike getPasswordLessAmt, there is no separate branch for a missing value; the
            // default also goes through the decoder.
            amt = Common.decodeLocalInfoWithDESede(amt);

            return amt;
        }
    }
    
    /**
     * 获取小额免密默认支付额度
     * 
     * @param context 上下文
     * @return 限额
     */
    public static String getPasswordLessAmt(Context context){
        
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        synchronized (lock) {
            // Unlike the other amounts the default is "0", which is returned as is when nothing
            // has been stored.
            String amt = prefs.getString("passwordLessAmt", null);
            if (amt == null) {
                return "0";
            }
            amt = Common.decodeLocalInfoWithDESede(amt);

            return amt;
        }
    }
    
    /**
     * 获取选中的卡券信息
     * 
     * @param context 上下文
     * @return couponInfo 卡券信息
     */
    public static String getSelectCoupon(Context context){
        
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	synchronized (lock) {
    		String selectCoupon = prefs.getString("select_coupon_info", "");
    		try {

    			selectCoupon = new String(ByteCodec.decode(selectCoupon),
    					CharsetConstants.charset);

    			JSONObject cardInfo = new JSONObject(selectCoupon);
    			// The record is returned only when its text mentions couponHexNo; otherwise the
    			// result is "".
    			if (!TextUtils.isEmpty(selectCoupon)
    					&& selectCoupon.contains("couponHexNo")) {

    				// Rewrites couponNo so the returned JSON always has that key, set to "" when
    				// absent. couponHexNo is copied unchanged, and getString throws if it is
    				// missing, which the catch absorbs.
    				cardInfo.put("couponNo", cardInfo.optString("couponNo", ""));
    				cardInfo.put("couponHexNo", cardInfo.getString("couponHexNo"));
    				selectCoupon = cardInfo.toString();
    			} else {
    				selectCoupon = "";
    			}
    		} catch (UnsupportedEncodingException | JSONException e) {
    		}

    		return selectCoupon;
    	}
    }

}
