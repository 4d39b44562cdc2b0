/*
 * Reads a menu-update response and turns each change list under rspData into Module objects:
 * added, deleted and updated modules, modules needing sign-in or an agreement, and the new module
 * order. It also builds the iModules request body listing each module's id, version and checksum.
 * Each parse starts again from the raw response string, so the parsers can run in any order on the
 * same text; MenuManager.updateMenusChanage uses the delete, add, update and client-info parsers.
 * A missing key makes org.json throw JSONException.
 */
package fenrevex.ebank.app.manager;

import android.app.Activity;
import android.util.Log;

import com.misarel.andJni.JniLib1555402549;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.bean.ClientUpdateInfo;
import fenrevex.ebank.app.bean.Module;
import fenrevex.ebank.app.util.MD5Utils;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;

public class UpMenuManager {

	private static UpMenuManager instance;

	private Activity mContext;

	private boolean isGetAllMenu = false;

	private UpMenuManager(Activity context) {
		mContext = context;
	}

	/**
	 * Each entry needs moduleId, moduleTitle and version strings. The id 2000010 also sets
	 * DownUpFileManager.IS_UP_WEB_PUBLIC to true, and nothing here resets that flag.
	 */
	public ArrayList<Module> parseAddModule(String res) throws JSONException {
		ArrayList<Module> list = new ArrayList<Module>();
		JSONObject jobject = new JSONObject(res);
		jobject = jobject.getJSONObject("rspData");
		JSONArray jsonArray = jobject.getJSONArray("iInsertSubModules");
		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {
			Module module = new Module();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			module.setModuleId(jsonObject.getString("moduleId"));
			module.setTitle(jsonObject.getString("moduleTitle"));
			module.setVersion(jsonObject.getString("version"));

			if ("2000010".equals(module.getModuleId())) {
				DownUpFileManager.IS_UP_WEB_PUBLIC = true;
			}
			list.add(module);
		}
		return list;
	}

	/**
	 * Only the id is read; MenuManager matches deletions by id alone.
	 */
	public ArrayList<Module> parseDelModule(String res) throws JSONException {
		ArrayList<Module> list = new ArrayList<Module>();
		JSONObject jobject = new JSONObject(res);
		jobject = jobject.getJSONObject("rspData");
		JSONArray jsonArray = jobject.getJSONArray("iDeleteModules");
		int len = jsonArray.length();

		for (int i = 0; i < len; i++) {
			Module module = new Module();
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			module.setModuleId(jsonObject.getString("moduleId"));
			list.add(module);
		}
		return list;
	}

	/**
	 * Reads id and title but no version, unlike parseAddModule, and applies the same 2000010
	 * check; the whole raw response is logged first.
	 */
	public ArrayList<Module> parseUpdateModule(String res) throws JSONException {
		Log.i("carmack", "parseUpdateModule: "+res );
		ArrayList<Module> list = new ArrayList<Module>();
		JSONObject jobject = new JSONObject(res);
		jobject = jobject.getJSONObject("rspData");
		JSONArray jsonArray = jobject.getJSONArray("iUpdateSubModules");
		int len = jsonArray.length();

		for (int i = 0; i < len; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			Module module = new Module();
			module.setModuleId(jsonObject.getString("moduleId"));
			module.setTitle(jsonObject.getString("moduleTitle"));

			if ("2000010".equals(module.getModuleId())) {
				DownUpFileManager.IS_UP_WEB_PUBLIC = true;
			}
			list.add(module);
		}

		return list;
	}
	
	
	/**
	 * Here the array sits under rspData.kAuthData and holds bare id strings rather than objects,
	 * so getString(i) yields each id.
	 */
	public ArrayList<Module> parseSignModule(String res) throws JSONException
	{
		ArrayList<Module> list = new ArrayList<Module>();
		JSONObject jobject = new JSONObject(res);
		jobject = jobject.getJSONObject("rspData");
		jobject = jobject.getJSONObject("kAuthData");
		JSONArray jsonArray = jobject.getJSONArray("iNeedSignInModules");
		int len = jsonArray.length();

		for (int i = 0; i < len; i++) {
			Module module = new Module();
			//获取登录模块moduleId
			module.setModuleId(jsonArray.getString(i));
			list.add(module);
		}
		return list;
	}

	
	/**
	 * Same shape as parseSignModule, but reads iNeedAgreementModules.
	 */
	public ArrayList<Module> parseAgreementModule(String res) throws JSONException
	{
		ArrayList<Module> list = new ArrayList<Module>();
		JSONObject jobject = new JSONObject(res);
		jobject = jobject.getJSONObject("rspData");
		jobject = jobject.getJSONObject("kAuthData");
		JSONArray jsonArray = jobject.getJSONArray("iNeedAgreementModules");
		int len = jsonArray.length();

		for (int i = 0; i < len; i++) {
			Module module = new Module();
			//获取需要协议的模块moduleId
			module.setModuleId(jsonArray.getString(i));
			list.add(module);
		}
		
		return list;
	}

	/**
	 * parseModuleOrder:(从服务器返回的数据获取moduleOrder字段的模块顺序，包括vip专区模块和非vip专区模块)
	 * @param res
	 * @return
	 * @throws JSONException
	 */
	public ArrayList<Module> parseModuleOrder(String res) throws JSONException
	{
		ArrayList<Module> list = new ArrayList<Module>();
		JSONObject jsonObject = new JSONObject(res);
		JSONObject object =  jsonObject.getJSONObject("rspData");
		
		// Without iModuleNewOrder the result is empty and moduleOrderFlg is not stored. When the
		// array is present, moduleOrderFlg must be present too, or JSONException is thrown.
		if (object.has("iModuleNewOrder")) {
			
			JSONArray jsonArray = object.getJSONArray("iModuleNewOrder");
			SPUtil.put(mContext, "moduleOrderFlg", object.getString("moduleOrderFlg"));
			
				
			for (int i = 0; i < jsonArray.length(); i++) {
				
				JSONObject jObject = jsonArray.getJSONObject(i);
				Module module = new Module();
				module.setModuleId(jObject.getString("moduleId"));
				
				// A node starting with 09 goes into the vip (Man) node fields and any other node
				// into the regular ones. Example: 0902 goes to setManModuleNode and 0102 to
				// setModuleNode; a node shorter than two characters throws
				// StringIndexOutOfBoundsException.
				if (jObject.getString("moduleNode").substring(0, 2).equals("09")) {
					
					module.setManModuleNode(jObject.getString("moduleNode"));
					module.setManModuleParentNode(jObject.getString("moduleParentNode"));
					
				} else {
					
					module.setModuleNode(jObject.getString("moduleNode"));
					module.setModuleParentNode(jObject.getString("moduleParentNode"));
					
				}
				
				// Only the string 1 marks a leaf; any other value, including 0, gives false.
				module.setIsLeafNode(jObject.getString("isLeafNode").equals("1") ? true : false);
				list.add(module);
				
			}
		}
		
		return list;
	}

	
	/**
	 * 生成菜单更新请求参数体。
	 * 
	 * @param menus
	 * @return
	 * @throws Exception
	 */
	private JSONObject createMenuUpdateRequest(List<Module> menus) throws Exception {

		// Builds {"iModules": [{moduleId, version, checksum}, ...]} in menu order. When
		// Switch.isDeubug is set the checksum is the constant A; otherwise it is
		// MD5Utils.getFileSHA1 of the module's web zip path from FilePathManager, and errors from
		// that call propagate.
		JSONArray jsonArray = new JSONArray();
		JSONObject iModules = new JSONObject();
		int count = menus.size();
		JSONObject jobject = null;
		FilePathManager fpm = FilePathManager.getIntance(mContext);
		for (int i = 0; i < count; i++) {
			jobject = new JSONObject();
			jobject.put("moduleId", menus.get(i).getModuleId());
			jobject.put("version", menus.get(i).getVersion());
			if (Switch.isDeubug) {
				jobject.put("checksum", "A");
			} else {
				jobject.put("checksum", MD5Utils.getFileSHA1(fpm.getWebZipPath(menus.get(i).getModuleId())));
			}

			jsonArray.put(jobject);
		}
		String moduleOrderFlg = (String)SPUtil.get(mContext, "moduleOrderFlg", "");
		if(moduleOrderFlg != null){
			moduleOrderFlg.equals("null");
		}
		iModules.put("iModules", jsonArray);

		return iModules;
	}

	
	public String getUpMenuReqInfo() throws Exception {
		return (String) JniLib1555402549.cL(this, 772);
	}
	
	
	/**
	 * 返回 ClientUpdateInfo实例对象。
	 * @param res
	 * @return
	 * @throws JSONException
	 */
	public ClientUpdateInfo parseClientUpdateInfo(String res) throws JSONException {
		return (ClientUpdateInfo) JniLib1555402549.cL(this, res, 773);
	}

	public static UpMenuManager getIntance(Activity context) {
		return  (UpMenuManager) JniLib1555402549.cL(context, 775);
	}
	
	/**
	 * 释放实例
	 */
	public void releaseInstance() {
		JniLib1555402549.cV(this, 774);
	}

}
