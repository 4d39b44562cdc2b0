/*
 * Runs card recognition through the native BankCardAPI and returns the card number, issuer name
 * and bank details only when a licence check passes. Each call first picks a licence text: it uses
 * the copy on external storage when that copy agrees with the bundled asset, and otherwise the
 * asset. The licence then selects one of two checks. Project mode matches the package name, app
 * label, a company string resource and a developer code. Serial mode matches stored credentials
 * against a machine code built from device identifiers. The static ReturnAuthority is shared by
 * all instances: it starts at -10012, and the asynchronous online authorisation started by
 * startAuthService overwrites it. Serial-mode failures report that value.
 */
package com.kernal.bankcard;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.kernal.bankcard.lisence.CDKey;
import com.kernal.bankcard.lisence.Common;
import com.kernal.bankcard.lisence.DeviceFP;
import com.kernal.bankcard.lisence.ProcedureAuthOperate;
import com.kernal.bankcard.lisence.SqliteHelperUtils;
import com.kernal.bankcard.lisence.TimeService;
import com.kernal.bankcard.lisence.WintoneLSCOperateTools;
import com.kernal.bankcard.lisence.WintoneLSCXMLInformation;
import com.wintone.cipher.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kernal.bankcard.android.BankCardAPI;

/**
 * Not thread-safe as written: fields such as mafr, mafr1, random, only_one and the device
 * identifiers are overwritten on every call.
 */
public class BankCardRecogUtils {
	
	private Context context;
	private BankCardAPI api;
	private ResultMessage resultMessage; // 接收算法返回的结果结构体
	private ModeAuthFileResult mafr,mafr1; // 项目授权信息内部存放类
	private RecogParameterMessage recogParams;
	/**
	 * deviceId, androId and simId are filled only by getRecogResult's serial-number path, where a
	 * null identifier becomes the text "null". getBankInfo builds its machine code from whatever
	 * these hold, which is "" if that path has not run yet. serialNumber is set by
	 * startAuthService.
	 */
	private String simId="",androId="",deviceId="",serialNumber = "";
	private Common common=new Common();
	/**
	 * These initialisers depend on common, which is declared above them, so it is already built
	 * when they run. Both paths are fixed when the instance is created.
	 */
	private String bankCardPath = common.getSDPath() + "/AndroidWT/BankCard/";
	private String rootPath = common.getSDPath() + "/AndroidWT/";
	/**
	 * Static and shared by every instance. When false, an external licence file is used as read,
	 * with no comparison against the bundled asset.
	 */
	public static boolean isUpdateLSC = true;
	/**
	 * Selects the stored licence row with _id 1. Its text is the fallback credential source when
	 * no licence file exists at authFilePath.
	 */
	private static String query_old_lsc="select * from old_lsc where _id=1";
	/**
	 * Holds the last value of mafr.mathRandom(). The expiry toast is shown only when it equals 1,
	 * so the warning appears on some calls and not others.
	 */
	private int random =0;
	/**
	 * Set when the project check returns -10090. No shown code resets it, so it stays true for the
	 * rest of this instance's life.
	 */
	private boolean only_one = false;
	/**
	 * Default error code reported in result[2] and in getBankInfo failures. authConn replaces it
	 * with the online authorisation result, for all instances at once.
	 */
	private static int ReturnAuthority = -10012;
	private AuthService.authBinder authBinder;
	/**
	 * Static, so TimeService is started only by the first instance created in the process.
	 */
	private  static Intent service;//在线授权的定时器
	
	public BankCardRecogUtils(Context context){
		this.context = context;
		api = new BankCardAPI();
		resultMessage = new ResultMessage();
		mafr = new ModeAuthFileResult();
		mafr1 = new ModeAuthFileResult();
		recogParams = new RecogParameterMessage();
		
		// A null check on the static field, so later constructions do not start the service again.
		if (service == null) {
			service = new Intent(context,TimeService.class);
			context.startService(service);
		}
	}
	/**
	 * 获得识别返回结果
	 * @param bankBuf 识别图像数据（NV21）
	 * @param width 图片宽
	 * @param height 图片高
	 * @param flag 传给识别接口的参数
	 * @param bankLen 接收识别接口返回的字符串长度
	 * @param gray 传给识别接口的参数
	 * @param devCode 项目授权校验所用的开发码
	 * @return  result[0]:识别返回码
	 *          result[1]：识别的银行卡号
	 *          result[2]:返回授权或者序列号错误时的错误码
	 *          result[3]:识别的银行发卡行标识
	 *          result[4]:返回的字符串长度
	 */
    public String[] getRecogResult(byte[] bankBuf,int width,int height,int[] flag ,int[] bankLen,int[] gray,String devCode) {
    	
        char[] bankcard = new char[30]; // 数据长度设置30
		char[] bankName= new char[30]; // 数据长度设置30
		
		// Recognition runs before any licence check, so result[0] and result[4] are filled on
		// every path. The card number and issuer reach the caller only after a check passes.
		int ret =api.RecognizeNV21(bankBuf,width, height, flag,bankcard, 30, bankLen,gray,bankName);  // 算法核心识别接口调用方法
		int lengthString = bankLen[0]; // 返回的字符串长度
		/** 基本信息**/
		String result[] = new String[5];
		result[0] = String.valueOf(ret); //返回识别结果
		result[4]=String.valueOf(lengthString);
		
		// The external file is read first. readSDCardFile returns null when that file is missing
		// or unreadable.
		String lsc = readSDCardFile();
		
		ModeAuthFileOperate mafo = new ModeAuthFileOperate();
		if (lsc != null&&isUpdateLSC) {  //如果SD卡里存有授权文件，就读取SD卡里的授权文件进行识别
			// Keeps the external licence in mafr and the bundled one in mafr1, so the two can be
			// compared field by field.
			mafr = mafo.ReadAuthFile(lsc); // SD卡里的授权文件
			mafr1 = mafo.ReadAuthFile(readAssetFile(context.getAssets(),"bankcard/authmode.lsc")); //资产包里的授权文件
			if (mafr1.isCheckPRJMode("14")) {  // 项目授权模式判断，资产包里如果是按项目授权的授权模式，就需要判断SD卡授权是否与之一致。
				// If the five project fields or the developer code differ, the external file is
				// deleted and lsc becomes null. The fallback below then reads the asset instead.
				if (!mafr.prjmode_closingdate[0].equals(mafr1.prjmode_closingdate[0]) ||// 判断项目结算时间是否匹配
					!mafr.prjmode_app_name[0].equals(mafr1.prjmode_app_name[0]) || // 判断项目应用名称是否匹配
					!mafr.prjmode_company_name[0].equals(mafr1.prjmode_company_name[0])|| // 判断项目公司名称是否匹配
					!mafr.prjmode_packagename[0].equals(mafr1.prjmode_packagename[0])|| // 判断项目包名是否匹配
					!mafr.prjmode_version[0].equals(mafr1.prjmode_version[0])|| //判断项目版本号是否匹配
					!mafr.devcode.equals(mafr1.devcode) ) { // 判断开发码是否匹配
					File file = new File(bankCardPath + "authmode.lsc");
					if (file.exists()) {
						file.delete();
						System.out.println("删除项目授权文件");
						lsc=null;
					}
				}
			}else {
				// When the bundled licence is not in project mode, the external copy is ignored
				// and the asset text is used.
				lsc=readAssetFile(context.getAssets(),"bankcard/authmode.lsc");
			}
		}
		
		// Covers a missing external file, a deleted mismatch and a disabled update. lsc stays null
		// only if the asset cannot be read either.
		if (lsc == null) {
			lsc = readAssetFile(context.getAssets(),"bankcard/authmode.lsc");
		}
		
		// Reparses whichever text was chosen. This overwrites the mafr assigned during the
		// comparison.
		mafr = mafo.ReadAuthFile(lsc);
		
		// 0 means the device type is allowed. The check runs only when the licence or recogParams
		// asks for it, and its result gates output only in the project-mode branch.
		int flag_devtype = 0;
		if(mafr.isCheckDevType("14")||recogParams.isCheckDevType){
			flag_devtype = mafr.isAllowDevTypeAndDevCode("14", recogParams.devcode);
		}
		
		if (lsc != null &&  mafr.isCheckPRJMode("14")) {  //项目授权
			
			String packageName = context.getPackageName(); // 获取应用包名
			PackageInfo info = null;
			try {
				info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				info = null;
			}
			String appName = info.applicationInfo.loadLabel(
					context.getPackageManager()).toString(); // 获取应用名称
			// The company name comes from the app's string resource company_name. If that lookup
			// throws NotFoundException, a fixed name is used.
			String companyName = null; //获取公司名称
			try {
				int companyId = context.getResources().getIdentifier(
						"company_name", "string", context.getPackageName());
				companyName = context.getResources().getString(companyId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				companyName = "Example Corp";
			}
			// An early return leaves result[1], result[2] and result[3] null.
			if (appName == null || companyName == null){ 
				return result;
			}
			// Project type "14" is checked against devCode, the package name, the app label and
			// the company name. 0 means pass.
			resultMessage.ReturnAuthority=mafr.isCheckPRJOK("14", devCode,packageName, appName, companyName);

			if(resultMessage.ReturnAuthority!= 0){  // 校验不成功时返回对应的错误码
				// -10090 counts as a pass: the code is reset to 0 and only_one is set, so an
				// expiry warning can be shown later.
				if(resultMessage.ReturnAuthority==-10090){ //判断项目授权是否是日期授权
					resultMessage.ReturnAuthority=0;//校验通过
					only_one=true;
				}else{
					// Any other nonzero code goes to the caller in result[2], and no card data is
					// returned.
					result[2]=String.valueOf(resultMessage.ReturnAuthority);  // 返回授权或者序列号错误时的错误码
				}
			}

			// Both the licence and the device type must pass. Otherwise control reaches the last
			// return, and result[2] may still be null if only the device-type check failed.
			if(resultMessage.ReturnAuthority==0 && flag_devtype == 0){
				for (int i = 0; i < 30; i++) {
					if (i == 0) {
						result[1] = String.valueOf(bankcard[i]);
						result[3] = String.valueOf(bankName[i]);
					} else {
						result[1] += bankcard[i];
						result[3] += bankName[i];
					}
				}
				result[1] = result[1].trim();
				result[3] = result[3].trim();
				// The expiry toast needs both a successful recognition (return code "0") and the
				// -10090 state. It then appears only when mathRandom returns 1.
				if (result[0].equals("0") && only_one) {
					random = mafr.mathRandom();
					if (random == 1) {
						Toast.makeText(context,"您的授权已于" + mafr.ExpiratioTime+ "到期，请更新授权，否则识别功能将停止使用！", Toast.LENGTH_LONG).show();
					}
				}
				return result;
			}
		}else if(lsc==null||lsc.equals("")){
			result[2]=String.valueOf(-10401);
			return result;
		}else{ //lsc不为空，序列号授权
			boolean isAllowUse = false;
			try {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// Appending "" turns a null identifier into "null", so MachineNO always receives
				// strings.
				deviceId = tm.getDeviceId() + "";
				androId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID)+ ""; 
				simId = tm.getSimSerialNumber() + "";
				String macString = new MachineCode().MachineNO("1.0",deviceId,androId,simId);// 调用算法机器码接口
				Common common=new Common();
				// If readOriginalAuthFileContent throws, these four empty strings stay in place
				// and the checks below run on empty values.
				String[] numberString ={"","","",""};
				DeviceFP operate=new DeviceFP();
				ProcedureAuthOperate proceduerAuthOperate = new ProcedureAuthOperate(context);
				String authFilePath = proceduerAuthOperate.getOriginalAuthFilePathByProjectType("14");
				String OldAuthFilePatch = common.getSDPath()+ "/AndroidWT/bankcard.lsc";
				File file1 = new File(authFilePath);
				File file11 = new File(OldAuthFilePatch);
				CDKey cdkey = new CDKey();
				// This holds for every state of file11, so the block always runs. file1 alone
				// decides which source is read.
				if (file1.exists() || file11.exists() || !file11.exists() ) {

					// Record layout as used here: [1] and [2] are the first credential pair and
					// [3] is its device id; [7] and [8] are a second pair and [9] is its device
					// id.
					if(file1.exists()){

						try {
							numberString = proceduerAuthOperate.readOriginalAuthFileContent(authFilePath);
						} catch (Exception e1) {// 异常或者未授权 不赋值即可
							e1.printStackTrace();
						}

						boolean bl = cdkey.checkjhm(numberString[2], macString,numberString[1]);// 调用算法校验 序列号
						//判断设备ID
						if((operate.deviceid==null || operate.deviceid.equals(" ") || operate.deviceid.equals("null"))){
							if(deviceId.equals(numberString[3])){
								operate.deviceid=numberString[3];
							}else{
								bl=false;
							}
						}

						// The second credential pair is tried only when the first one did not
						// pass.
						if (bl != true && numberString.length>=8){

							if(numberString[8]!=null && numberString[7]!=null ){
								bl = cdkey.checkjhm(numberString[8], macString,numberString[7]);// 调用算法校验 序列号
							}
							//判断设备ID
							if (operate.deviceid==null || operate.deviceid.equals(" ") || operate.deviceid.equals("null")) {
								if (deviceId.equals(numberString[9])) {
									operate.deviceid = numberString[9];
								}else {
									bl = false;
								}
							}
						}
						if (bl){
							isAllowUse = true;
						}
					}
					else{
						boolean bl = false;
						String oldLscPass="";
						Common mcommon=new Common();
						SqliteHelperUtils sh = new SqliteHelperUtils(context,"wt.db",2);
						oldLscPass =sh.queryData(query_old_lsc, null);
						if (oldLscPass!=null&&!oldLscPass.equals("")){
							try {
								// Decodes the stored row with getSrcPassword and splits it on
								// commas. Fields [1] and [2] form the credential pair.
								String localAuthorCode = mcommon.getSrcPassword(
										oldLscPass, "<LEGACY_LSC_KEY>");
								String[] mnumberString = localAuthorCode.split(",");
								bl = cdkey.checkjhm(mnumberString[2],macString, mnumberString[1]);


								if (operate.deviceid == null
										|| operate.deviceid.equals(" ")
										|| operate.deviceid.equals("null")) {
									if (deviceId.equals(numberString[3])) {
										operate.deviceid = numberString[3];
									}else {
										bl = false;
									}
								}


								if (bl != true && numberString.length>=8){
									if(numberString[8]!=null && numberString[7]!=null ){
										bl = cdkey.checkjhm(numberString[8], macString,numberString[7]);// 调用算法校验 序列号
									}
									//判断设备ID

									if (operate.deviceid==null || operate.deviceid.equals(" ") || operate.deviceid.equals("null")) {
										if (deviceId.equals(numberString[9])) {
											operate.deviceid = numberString[9];
										}else {
											bl = false;
										}
									}

								}

								// Makes sure the directory exists before the stored text is
								// written to authFilePath. The next call then takes the file1 path
								// instead of the database.
								File dir = new File(Environment.getExternalStorageDirectory().toString()+"/wintone/");
								if (!dir.exists()) {
									dir.mkdirs();
								}

								FileOutputStream out = new FileOutputStream(authFilePath);
								String str =oldLscPass;
								out.write(str.getBytes());
								out.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							if (bl){
								isAllowUse = true;
							}

						} else {
							// Neither the file nor the database row is present, so the licence is
							// read by device ID, or by ANDROID_ID when the device ID is null or
							// empty.
							System.out.println("读取授权文件");
							WintoneLSCXMLInformation wintoneInfo = null;
							TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
							if ((phoneManager.getDeviceId() != null)&&(!phoneManager.getDeviceId().equals(""))) {
								wintoneInfo = WintoneLSCOperateTools.ReadAuthFile(phoneManager.getDeviceId());
							} else {
								wintoneInfo = WintoneLSCOperateTools.ReadAuthFile(Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));
							}
							// This path adopts the licence's device id without comparing it with
							// the current device.
							if(wintoneInfo!=null) {
								bl = cdkey.checkjhm(wintoneInfo.anoString, macString,
										wintoneInfo.snoString);
								if (operate.deviceid == null
										|| operate.deviceid.equals(" ")
										|| operate.deviceid.equals("null")) {
									operate.deviceid = wintoneInfo.deviceIdString;
								}
								if (bl){
									isAllowUse = true;
								}
							}
						}
					}
				} 
			} catch (Exception e1) {// 异常或者未授权 不赋值即可
			}
			if (!isAllowUse) { // 判断序列号授权是否过期
				if (resultMessage.ReturnAuthority==-10090) {
					random = mafr.mathRandom();
					if (random == 1) {
						Toast.makeText(context,"您的授权已于" + mafr.ExpiratioTime+ "到期，请更新授权，否则识别功能将停止使用！", Toast.LENGTH_LONG).show();
					}
				} else{
					// Reports the static ReturnAuthority: -10012 unless the online authorisation
					// has replaced it.
					result[2]=String.valueOf(ReturnAuthority); // 返回各种错误码
				}
			}else{ //序列号授权验证通过
				// Same 30-char join and trim as in the project-mode branch.
				for (int i = 0; i < 30; i++) {
					if (i == 0) {
						result[1] = String.valueOf(bankcard[i]);
						result[3] = String.valueOf(bankName[i]);
					} else {
						result[1] += bankcard[i];
						result[3] += bankName[i];
					}
				}
				result[1] = result[1].trim();
				result[3] = result[3].trim();
				return result;
			}
		}
		// Reached when project mode fails. result[1] and result[3] are null, and result[2] may
		// hold an error code.
		return result;
	}	
	
	
	/**
	 * Reads the whole asset, using available() as its size, and decodes it with the platform
	 * default charset. Any exception, such as a missing asset, returns null, which callers treat
	 * as no licence.
	 */
	public String readAssetFile(AssetManager am, String fileName) {
		String content = null;
		try {
			InputStream is = am.open(fileName);
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			content = new String(buffer);
		} catch (Exception e) {
			content = null;
		}
		return content;
	}
	
	/*在线授权*/
    public void startAuthService(String serialNumber){//初始化绑定service服务
    	// Must be set before binding, because onServiceConnected sends this value as sn.
    	this.serialNumber=serialNumber;
   	    Intent i = new Intent(context,AuthService.class);
   	 	// Binding is asynchronous. ReturnAuthority changes only later, in authConn, so checks made
   	 	// before the connection completes still see the old value.
   	 	context.bindService(i, authConn, Context.BIND_AUTO_CREATE);
    }
    //绑定对应的服务
    public ServiceConnection authConn = new ServiceConnection() {
    	 
       @Override
       public void onServiceDisconnected(ComponentName name) {
       authBinder=null;
       }
       @Override
       public void onServiceConnected(ComponentName name, IBinder service) {
         authBinder = (AuthService.authBinder) service;
         try{
            AuthParameterMessage myParams=new AuthParameterMessage();//创建授权参数类对象
            myParams.sn=serialNumber;
	        // This also changes the error code that every instance reports on serial-number
	        // failures.
	        ReturnAuthority=authBinder.getIDCardAuth(myParams);
	        if (ReturnAuthority!=0) {
	        	Toast.makeText(context, "ReturnAuthority:"+ReturnAuthority,Toast.LENGTH_SHORT).show();
			}else{
			    Toast.makeText(context, "success",Toast.LENGTH_SHORT).show();
			}
          }catch (Exception e) {
           e.printStackTrace();
        }finally{
         // Unbinds in finally, so each startAuthService call makes exactly one authorisation
         // request.
         if (authBinder!=null) {//解除绑定service服务
        	 context.unbindService(authConn);
          }
        }
	   }
    };
    
    /**生成带版权文字的水印图片，并根据项目授权的校验结果设置其可见性*/
    public ImageView intiCopyrightLogo(String devCode,String copyright){
		String companyName;
		PackageInfo info;
		String appName;
		String packageName;
		
    	new ModeAuthFileResult();
		// Only the bundled asset licence is read here; any external copy is not used.
		String lsc = readAssetFile(context.getAssets(),"bankcard/authmode.lsc");
		ModeAuthFileOperate mafo = new ModeAuthFileOperate();
		ModeAuthFileResult mafr = mafo.ReadAuthFile(lsc);
		
    	// Baseline 51 for a 57 px bitmap with 57 px text. The English text uses 43 instead.
    	int baseline=51; // 文字基线的纵坐标
		if(copyright==null||copyright.equals("")){
			String language = context.getResources().getConfiguration().locale.getLanguage();    
			Log.i("TAG", language);
			if(language.equals("zh")){
				copyright = "银行卡识别技术由 Example Corp 提供";
			}else if(language.equals("en")){
				copyright = "Copyright © 2015 by Example Corp";
				baseline = 43;
			}else{
				copyright = "Copyright © 2015 by Example Corp";
			}
		}
		ImageView iconView = new ImageView(context);
		// The text is drawn in white, at a size equal to the bitmap height, on a transparent
		// background.
		int  width=846;
        int  height=57;
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint();     
        canvas.drawColor(Color.TRANSPARENT);
        paint.setColor(Color.WHITE);       
        paint.setTextSize(height);
        paint.setAntiAlias(true);        
        canvas.drawText(copyright, 0, baseline, paint);  
        iconView.setImageBitmap(bm);
        
        // Visibility changes only in project mode with a non-null devCode. Otherwise the view
        // keeps its default visibility.
        if (lsc != null &&  mafr.isCheckPRJMode("14")) {
			packageName = context.getPackageName();
			info = null;
			try {
				info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				info = null;
			}
			appName = info.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			if (appName == null) {
				appName = "";
			}
			companyName = null;
			try {
				int companyId = context.getResources().getIdentifier(
						"company_name", "string", context.getPackageName());
				companyName = context.getResources().getString(companyId);
				if (companyName == null) {
					companyName = "";
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				companyName = "";
			}
			if(devCode==null)
				return iconView;
			else {
				// 0 shows the logo. -10601 retries with the Base64-decoded devCode, and that key
				// hides the logo if it passes. Any other code leaves visibility unchanged.
				if(mafr.isCheckPRJOK("14",devCode,packageName, appName, companyName) == 0)iconView.setVisibility(View.VISIBLE);
				else if(mafr.isCheckPRJOK("14",devCode,packageName, appName, companyName)==-10601){//如果主项目Key无效，则用副项目Key判断是否显示水印
					try {
						Base64 base64 = new Base64();
						 // Stores the decoded key in the field, which is what intiDevCode later
						 // returns.
						 decode_devCode = base64.decodeStrFromStr(devCode);
				         if( mafr.isCheckPRJOK("14", decode_devCode ,packageName, appName, companyName)== 0 )iconView.setVisibility(View.INVISIBLE);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
        return iconView;
    }

	/**主项目Key无效时解码得到的副项目Key，未解码时为空*/
	private String decode_devCode = null;
	/**
	 * Returns the decoded secondary key once intiCopyrightLogo has decoded one, and devCode before
	 * that. The result therefore depends on call order.
	 */
	public String intiDevCode(String devCode) {
		if (decode_devCode != null) {
			return decode_devCode;
		}
		return devCode;
	}

	/**
	 * Splits the text from GetBankInfo on '$'. The first field is taken from index 1. For example,
	 * "$A$B$C$D$" gives {"A","B","C","D"}. Text after the fifth '$' is ignored, and missing fields
	 * stay null.
	 */
	private String[] getString(String str) {
		// 按 '$' 分隔依次取出各字段
		String[] s= new String[4];
		int index =0;
		int start =0;
		BankCardAPI ba = new BankCardAPI();
		StringBuffer strbuf = new StringBuffer(ba.GetBankInfo(str));
		for (int i = 0; i < strbuf.length(); i++) {
			if (strbuf.charAt(i) =='$') {
				index++;
				if (index ==2) {
					s[0]=strbuf.substring(1, i);
					start = i+1;
				}else if (index ==3) {
					s[1]=strbuf.substring(start, i);
					start = i+1;

				} else if (index ==4) {
					
					s[2]=strbuf.substring(start, i);
					start = i+1;
					
				} else if (index ==5) {
					s[3]=strbuf.substring(start, i);

				}
			}
		}
		return s;
	}
	
	/**
	 * 获得卡的发卡行信息
	 * @param devCode  项目授权校验所用的开发码
	 * @param bank_info 银行卡号
	 * @return  成功时为银行信息的各字段；失败时s[0]为"-1"，s[1]为错误提示
	 */
    public String[] getBankInfo(String devCode,String bank_info){

    	// The licence is chosen the same way as in getRecogResult, including deleting a mismatched
    	// external file.
    	ModeAuthFileResult mafr = new ModeAuthFileResult();
		String lsc = readSDCardFile();
		ModeAuthFileOperate mafo = new ModeAuthFileOperate();
		if (lsc != null&&isUpdateLSC) {  //如果SD卡里存有授权文件，就读取SD卡里的授权文件进行识别
			mafr = mafo.ReadAuthFile(lsc); // 读取SD卡授权文件
			mafr1 = mafo.ReadAuthFile(readAssetFile(context.getAssets(),"bankcard/authmode.lsc"));
			if (mafr1.isCheckPRJMode("14")) {  // 项目授权模式判断，资产包里如果是按项目授权的授权模式，就需要判断SD卡授权是否与之一致。
				if (!mafr.prjmode_closingdate[0].equals(mafr1.prjmode_closingdate[0]) ||// 判断项目结算时间是否匹配
					!mafr.prjmode_app_name[0].equals(mafr1.prjmode_app_name[0]) || // 判断项目应用名称是否匹配
					!mafr.prjmode_company_name[0].equals(mafr1.prjmode_company_name[0])|| // 判断项目公司名称是否匹配
					!mafr.prjmode_packagename[0].equals(mafr1.prjmode_packagename[0])|| // 判断项目包名是否匹配
					!mafr.prjmode_version[0].equals(mafr1.prjmode_version[0])|| //判断项目版本号是否匹配
					!mafr.devcode.equals(mafr1.devcode) ) { // 判断开发码是否匹配
					File file = new File(bankCardPath + "authmode.lsc");
					if (file.exists()) {
						file.delete();
						System.out.println("删除项目授权文件");
						lsc=null;
					}
				}
			}else {
				lsc=readAssetFile(context.getAssets(),"bankcard/authmode.lsc");
			}
		}

		if (lsc == null){
			lsc = readAssetFile(context.getAssets(), "bankcard/authmode.lsc");
		}
		mafr = mafo.ReadAuthFile(lsc);
		// Outside project mode, all four entries stay null.
		String bankInfo[] = new String[4];
		
		if (lsc != null &&  mafr.isCheckPRJMode("14")) {
			
			int flag;
			String packageName = context.getPackageName();
			PackageInfo info = null;
			try {
				info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				info = null;
			}
			String appName = info.applicationInfo.loadLabel(
					context.getPackageManager()).toString();
			if (appName == null) {
				appName = "";
			}
			String companyName = null;
			try {
				int companyId = context.getResources().getIdentifier(
						"company_name", "string", context.getPackageName());
				companyName = context.getResources().getString(companyId);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
				companyName = "";
			}
			
			// Inside project mode, a null devCode or a null or empty bank_info falls through to
			// the else-if and the serial-number checks below.
			if(devCode!=null&&bank_info!=null&&!bank_info.equals("")){
				// 0 and -10090 return the bank fields. -10601 retries with the Base64-decoded
				// devCode. Any other code gives "-1" plus the toast_code text and the code, for
				// example "<toast_code>-10012".
				flag=mafr.isCheckPRJOK("14", devCode,packageName, appName, companyName);
				if(flag == 0){
					bankInfo = getString(bank_info);
				}else if(flag==-10601){//如果主项目Key无效，则用副项目Key校验
					try {
						Base64 base64 = new Base64();
						if( mafr.isCheckPRJOK("14", base64.decodeStrFromStr(devCode),packageName, appName, companyName)==0 ){
							bankInfo = getString(bank_info);
						}else{
							// The message carries the first code, -10601, not the code from the
							// decoded retry.
							bankInfo[0] = "-1";
							bankInfo[1] = context.getResources().getString(
									context.getResources().getIdentifier(
											"toast_code", "string",
											context.getPackageName())) + flag;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else if(flag== -10090){//判断项目授权是否是日期授权
					bankInfo = getString(bank_info);
					random = mafr.mathRandom();
					if(random == 1){
						Toast.makeText(context,"您的授权已于" + mafr.ExpiratioTime+ "到期，请更新授权，否则识别功能将停止使用！", Toast.LENGTH_LONG).show();
					}
				}else{
					bankInfo[0] = "-1";
					bankInfo[1] = context.getResources().getString(
							context.getResources().getIdentifier(
									"toast_code", "string",
									context.getPackageName())) + flag;
				}
			}else if(lsc==null||lsc.equals("")){
				bankInfo[0] = "-1";
				bankInfo[1] = context.getResources().getString(
						context.getResources().getIdentifier(
								"toast_code",
								"string",
								context.getPackageName()))
						+ String.valueOf(-10401);
				
			}else{
				boolean flag10 = false;
				// Uses the identifier fields set by getRecogResult; it does not read them from the
				// device again.
				String macString = new MachineCode().MachineNO("1.0",deviceId,androId,simId);// 调用算法机器码接口
				Common common=new Common();
				String[] numberString ={"","","",""};
				DeviceFP operate=new DeviceFP();
				TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				ProcedureAuthOperate proceduerAuthOperate = new ProcedureAuthOperate(context);
				String authFilePath = proceduerAuthOperate.getOriginalAuthFilePathByProjectType("14");
				String OldAuthFilePatch = common.getSDPath()+ "/AndroidWT/bankcard.lsc";
				File file1 = new File(authFilePath);
				File file11 = new File(OldAuthFilePatch);
				CDKey cdkey = new CDKey();
				if (file1.exists() || file11.exists() || !file11.exists() ) {

					if(file1.exists()){

						try {
							numberString = proceduerAuthOperate.readOriginalAuthFileContent(authFilePath);
						} catch (Exception e1) {// 异常或者未授权 不赋值即可
							e1.printStackTrace();
						}

						boolean bl = cdkey.checkjhm(numberString[2], macString,	numberString[1]);// 调用算法校验 序列号
						//判断设备ID
						if((operate.deviceid==null || operate.deviceid.equals(" ") || operate.deviceid.equals("null"))){
							if(deviceId.equals(numberString[3])){
								operate.deviceid=numberString[3];
							}else{
								bl=false;
							}
						}

						if (bl != true && numberString.length>=8){

							if(numberString[8]!=null && numberString[7]!=null ){
								bl = cdkey.checkjhm(numberString[8], macString,numberString[7]);// 调用算法校验 序列号
							}
							//判断设备ID
							if (operate.deviceid==null || operate.deviceid.equals(" ") || operate.deviceid.equals("null")) {
								if (deviceId.equals(numberString[9])) {
									operate.deviceid = numberString[9];
								}else {
									bl = false;
								}
							}
						}
						// Serial checks on the record file use the same index layout as in
						// getRecogResult.
						flag10 = bl;
					}
					else{

						String oldLscPass="";
						Common mcommon=new Common();
						SqliteHelperUtils sh = new SqliteHelperUtils(context,"wt.db",2);
						oldLscPass =sh.queryData(query_old_lsc, null);
						boolean bl = false;
						if (oldLscPass!=null&&!oldLscPass.equals("")){
							try {
								String localAuthorCode = mcommon.getSrcPassword(
										oldLscPass, "<LEGACY_LSC_KEY>");
								String[] mnumberString = localAuthorCode.split(",");
								bl = cdkey.checkjhm(mnumberString[2],
										macString, mnumberString[1]);


								if (operate.deviceid == null
										|| operate.deviceid.equals(" ")
										|| operate.deviceid.equals("null")) {
									if (deviceId.equals(numberString[3])) {
										operate.deviceid = numberString[3];
									}else {
										bl = false;
									}
								}


								if (bl != true && numberString.length>=8){
									if(numberString[8]!=null && numberString[7]!=null ){
										bl = cdkey.checkjhm(numberString[8], macString,numberString[7]);// 调用算法校验 序列号
									}
									//判断设备ID

									if (operate.deviceid==null || operate.deviceid.equals(" ") || operate.deviceid.equals("null")) {
										if (deviceId.equals(numberString[9])) {
											operate.deviceid = numberString[9];
										}else {
											bl = false;
										}
									}

								}

								File dir = new File(Environment.getExternalStorageDirectory().toString()+"/wintone/");
								if (!dir.exists()) {
									dir.mkdirs();
								}

								FileOutputStream out = new FileOutputStream(authFilePath);
								String strs =oldLscPass;
								out.write(strs.getBytes());
								out.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
							flag10 = bl;

						} else {
							System.out.println("读取授权文件");
							WintoneLSCXMLInformation wintoneInfo = null;
							if ((phoneManager.getDeviceId() != null)&&(!phoneManager.getDeviceId().equals(""))) {
								wintoneInfo = WintoneLSCOperateTools.ReadAuthFile(phoneManager.getDeviceId());
							} else {
								wintoneInfo = WintoneLSCOperateTools.ReadAuthFile(Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));
							}
							if (wintoneInfo!=null) {
								bl = cdkey.checkjhm(wintoneInfo.anoString, macString,wintoneInfo.snoString);
								if (operate.deviceid == null
										|| operate.deviceid.equals(" ")
										|| operate.deviceid.equals("null")) {
									operate.deviceid = wintoneInfo.deviceIdString;
								}
							}
							flag10 = bl;
						}
					}
				} 
				// Success parses the bank fields. Failure reports the static ReturnAuthority with
				// the toast_code prefix.
				if (flag10) {
					bankInfo = getString(bank_info);
				} else {
					bankInfo[0] = "-1";
					bankInfo[1] =context.getResources().getString(context.getResources().getIdentifier("toast_code","string",context.getPackageName()))
							+ String.valueOf(ReturnAuthority);
				} 
			}
		}
		return bankInfo;
    }

	/**
	 * 读取SDCard里的授权文件内容
	 */
	private String readSDCardFile(){
		String content=null;
		try {
			File path_file = new File(rootPath);
			if (!path_file.exists()) {
				path_file.mkdirs();
			}
			File path = new File(bankCardPath);
			if (!path.exists()) {
				path.mkdirs();
			}
			File file = new File(bankCardPath + "authmode.lsc");
			// Returns null when the file is missing or on any read error. null sends callers to
			// the bundled asset.
			if(file.exists()){
				FileInputStream is = new FileInputStream(bankCardPath+ "authmode.lsc");
				byte[] buffer = new byte[is.available()];
				is.read(buffer);
				is.close();
				content=new String(buffer);
			}
		} catch (Exception e) {
			content=null;
		}	
		return content;
	}
}
