/*
 * Keeps the app's working list of menu modules in the shared field menus and builds views of it
 * for the home screen. getAllModule fills that list from ModuleDB, or from the bundled asset
 * data.txt when the database returns no rows. updateMenusChanage then applies the delete, add and
 * update changes parsed from a server response. sortModule and createTabData give modules their
 * node codes and group them into tabs and submenus. The other readers (findMenuNames,
 * initAllMenuDataAsync, getIntentFromMenu) expect getAllModule to have run first, since they
 * iterate menus directly.
 */
package fenrevex.ebank.app.manager;

import android.content.Intent;

import android.app.Activity;
import android.os.Bundle;

import com.misarel.andJni.JniLib1555402549;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.app.bean.ClientUpdateInfo;
import fenrevex.ebank.app.bean.FavoriteSubmenuComparator;
import fenrevex.ebank.app.bean.Module;
import fenrevex.ebank.app.db.ModuleDB;
import fenrevex.ebank.app.task.AsyncTaskThread;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;

/**
 * 菜单管理,维护所有的菜单以及选项卡的菜单
 */
public class MenuManager {

	/**
	 * Change-type codes for optModule; this class passes only the first three, and the other two
	 * set the sign-in and agreement flags on a matching module.
	 */
	private final static int DEL_MODULE = 0;
	private final static int ADD_MODULE = 1;
	private final static int UPDATE_MODULE = 2;
	private final static int SIGN_MODULE = 3;
	private final static int AGREEMENT_MODULE = 4;

	private final static String SAVE_KEY_FAVORITE_SUBMENU = "favoriteSubMenu";
	private final static String SAVE_KEY_MENUS = "menus";

	/**
	 * Shared by every method here: getAllModule and sortModule replace the whole list, while
	 * optModule and comTabData change it in place.
	 */
	private List<Module> menus;

	/** 常用菜单列表 */
	private LinkedList<Module> mFavoriteSubMenu = null;

	private ModuleDB moduleDB = null;

	private Activity mContext = null;

	private static MenuManager instance;

	/**
	 * Null until updateMenusChanage parses it from a server response.
	 */
	private ClientUpdateInfo clientUpdateInfo = null;

	/**
	 * 初始化所有菜单异步加载次数
	 */
	private int initAllMenuCount = 0;

	private MenuManager() {
	}

	/**
	 * Stores the activity, which is used for assets, database access and preferences, and only
	 * then runs init.
	 */
	private MenuManager(Activity c) {
		mContext = c;
		init();
	}

	public ClientUpdateInfo getClientUpdateInfo() {
		return clientUpdateInfo;
	}

	/**
	 * 查找所有的Menu对象
	 */
	public List<Module> findMenus() {
		return menus;
	}

	/**
	 * 查询首页专区标题
	 *
	 * @return
	 */
	public List<String> findMenuNames() {

		// A title is kept only when it is non-empty, the id is not "999999" and the module has at
		// least one submodule; list order is preserved.
		List<String> menuNames = new ArrayList<String>();
		for (Module module : menus) {
			if ((module.getTitle() != null) && (!module.getTitle().equals("")) && (!module.getModuleId().equals("999999"))) {

				if ((module.getSubModuleList() != null) && (module.getSubModuleList().size() > 0)) {

					menuNames.add(module.getTitle());
				}
			}
		}

		return menuNames;
	}

	/**
	 * 更新模块版本号，并清除新增和升级标记
	 *
	 * @param module
	 * @param version
	 */
	public void updateModuleVer(Module module, String version) {
		for (Module menu : menus) {
			// Ids are compared after trimming, and only the first matching module is changed.
			if (!menu.getModuleId().trim().equals(module.getModuleId().trim())) {
				continue;
			}
			menu.setVersion(version);
			menu.setIsAdd(false);
			menu.setIsUpdate(false);
			// 同级模块都已不是新增时，清除父模块的新增标记
			Module parent = menu.getParentModule();
			if (parent != null) {
				int i = 0;
				// The counter reaches the end only if no sibling is still marked as added.
				// Example: three siblings, none added, so i goes 1, 2, 3 and the parent is cleared
				// at 3. If the second sibling is added, the loop stops at i=1 and the parent keeps
				// its flag; an empty list leaves the flag unchanged.
				while (i < parent.getSubModuleList().size() && !parent.getSubModuleList().get(i).isAdd()) {
					i++;
					if (i == parent.getSubModuleList().size()) {
						parent.setIsAdd(false);
					}
				}
			}
			// Writes the new version through a fresh ModuleDB built on mContext.
			new ModuleDB(mContext).upModuleVersion(menu);
			break;
		}
	}

	/**
	 * 常用模块对应菜单列表
	 * @return
	 */
	public LinkedList<Module> getFavoriteSubMenu() {
		return mFavoriteSubMenu;
	}

	/**
	 * 获得全部菜单列表
	 *
	 * @return
	 * @throws Exception
	 */
	public List<Module> getAllModule() throws Exception {
		// Upgrades the database before reading it, so the read sees the upgraded tables.
		updateBankDB(); // 升级数据库
		menus = moduleDB.getAllModule();

		// Database rows take priority; the asset is read only when the database returns nothing.
		if (menus.size() > 0) {
			return menus;
		}

		// readFile returns "" on any failure, and new JSONArray("") throws JSONException, which
		// propagates to the caller.
		String allMenu = readFile("data.txt");
		menus.clear();
		JSONArray array = new JSONArray(allMenu);
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			menus.add(new Module().parseJSON(obj));
		}

		return menus;
	}

	/**
	 * 初始化全部菜单数据。 【耗时操作，需异步操作】
	 *
	 * @throws JSONException
	 */
	public void initAllMenuDataAsync() throws JSONException {

		// mFavoriteSubMenu starts as null, so it must be set before this runs; each call rebuilds
		// it from the modules flagged as favorite.
		mFavoriteSubMenu.clear();
		for (Module subMenu : menus) {
			if (subMenu.isFavorite()) {
				mFavoriteSubMenu.add(subMenu);
			}
		}
		Collections.sort(mFavoriteSubMenu, new FavoriteSubmenuComparator());

		saveAllMenu();
		// Counts completed runs; setInitAllMenuCount resets it.
		initAllMenuCount++;
	}

	public int getInitAllMenuCount(){
		return initAllMenuCount;
	}

	public void setInitAllMenuCount(int initAllMenuCount){
		this.initAllMenuCount = initAllMenuCount;
	}


	/**
	 * 更新菜单的增、删和升级
	 *
	 * @param res
	 */
	public void updateMenusChanage(String res) throws JSONException {
		// All four results are parsed from the same response string.
		UpMenuManager um = UpMenuManager.getIntance(mContext);
		ArrayList<Module> delModule = um.parseDelModule(res);
		ArrayList<Module> addModule = um.parseAddModule(res);
		ArrayList<Module> updateModule = um.parseUpdateModule(res);
		clientUpdateInfo = um.parseClientUpdateInfo(res);
		// When Switch.isDeubug is true, clientUpdateInfo is still stored but menus is left
		// unchanged.
		if (!Switch.isDeubug) {
			// Deletes run before adds and adds before updates, so an id that is both deleted and
			// added is removed, appended again as new, and then marked updated if it is also
			// listed as an update.
			optModule(delModule, DEL_MODULE);
			optModule(addModule, ADD_MODULE);
			optModule(updateModule, UPDATE_MODULE);
		}
	}

	/**
	 * 按类型处理菜单变更
	 *
	 * @param module
	 * @param type   0删除 1添加 2升级 3登录 4APP协议升级信息
	 */
	private void optModule(ArrayList<Module> module, int type) {
		// For each incoming module, menus is scanned linearly by exact id; only the first match is
		// handled, then the inner loop ends.
		for (int i = 0; i < module.size(); i++) {
			Module mm = module.get(i);
			Module submenu = new Module();
			boolean isAdd = true;
			for (int j = 0; j < menus.size(); j++) {
				submenu = menus.get(j);
				// 遍历判断是否存在
				if (!(mm.getModuleId().equals(submenu.getModuleId()))) {
					continue;
				}
				// 如果存在就按类型处理
				switch (type) {
				case DEL_MODULE:
					// Removing at index j is allowed here only because the break right after ends
					// the scan.
					menus.remove(j);
					isAdd = false;
					break;
				case ADD_MODULE:
					isAdd = false;
					break;
				case UPDATE_MODULE:
					menus.get(j).setIsUpdate(true);
					menus.get(j).setIsDownIcon(true);
					// Only the incoming title is copied; every other field of the existing module
					// stays as it was.
					menus.get(j).setTitle(module.get(i).getTitle());
					isAdd = false;
					break;
				case SIGN_MODULE:
					menus.get(j).setIsNeedSignIn(true);
					break;
				case AGREEMENT_MODULE:
					menus.get(j).setIsNeedAgreement(true);
					break;
				}
				break;
			}
			// 如果不存在，就是新添加的
			if (type == ADD_MODULE && isAdd) {
				module.get(i).setIsAdd(true);
				module.get(i).setIsDownIcon(true);
				module.get(i).setIsUpdate(true);
				Module m = module.get(i);
				menus.add(m);
			}
		}

		// Empties the caller's list, so the lists passed in are empty afterwards.
		module.clear();
	}

	/**
	 * sortModule:(菜单顺序优化).
	 * @param mModuleOrder not null
	 */
	private void sortModule(ArrayList<Module> mModuleOrder) {

		// With a non-empty order list, menus is copied into a new list and each module's normal
		// node pair is reset to "", so only nodes from this order remain; vip (man) nodes are not
		// reset.
		if (mModuleOrder != null && mModuleOrder.size() > 0) {

			ArrayList<Module> tempModules = new ArrayList<Module>();
			for (Module mm : menus) {
				//初始化原来节点信息
				mm.setModuleNode("");
				mm.setModuleParentNode("");
				tempModules.add(mm);
			}
			menus = tempModules;
		}

		//vip专区
		for (int i = 0; i < mModuleOrder.size(); i++) {
			for (int m = 0; m < menus.size(); m++) {
				if (mModuleOrder.get(i).getModuleId().equals(menus.get(m).getModuleId())) {
					menus.get(m).setIsLeafNode(mModuleOrder.get(i).IsLeafNode());
					// An order entry with an empty moduleNode counts as a vip entry and supplies
					// the man node pair; every menu with the same id receives it.
					if (mModuleOrder.get(i).getModuleNode().equals("")) {

						menus.get(m).setManModuleNode(mModuleOrder.get(i).getManModuleNode());
						menus.get(m).setManModuleParentNode(mModuleOrder.get(i).getManModuleParentNode());
					}
				}
			}
		}

		//排序非vip专区
		for (int i = 0; i < mModuleOrder.size(); i++) {
			for (int m = 0; m < menus.size(); m++) {
				if (mModuleOrder.get(i).getModuleId().equals(menus.get(m).getModuleId())) {
					menus.get(m).setIsLeafNode(mModuleOrder.get(i).IsLeafNode());
					// An order entry with a non-empty moduleNode supplies the normal node pair;
					// both loops also copy the leaf flag.
					if (!mModuleOrder.get(i).getModuleNode().equals("")) {

						menus.get(m).setModuleNode(mModuleOrder.get(i).getModuleNode());
						menus.get(m).setModuleParentNode(mModuleOrder.get(i).getModuleParentNode());
					}
				}
			}
		}
	}

	/**
	 * createTabData:(首页Tab赋值).
	 */
	public Map<String, List<Module>> createTabData() {
		// Normal nodes are placed first and vip nodes afterwards, into the same map and the same
		// submodule lists.
		Map<String, List<Module>> tabData = new HashMap<String, List<Module>>();//首页Tab赋值

		//非vip专区
		for (int i = 0; i < menus.size(); i++) {

			if (menus.get(i).getModuleNode() != null && !menus.get(i).getModuleNode().equals("")) {

				tabData = comTabData(tabData, menus.get(i).getModuleParentNode(), menus.get(i).getModuleNode(), i, false);
			}
		}

		//vip专区
		for (int i = 0; i < menus.size(); i++) {

			if (menus.get(i).getManModuleNode() != null && !menus.get(i).getManModuleNode().equals("")) {

				tabData = comTabData(tabData, menus.get(i).getManModuleParentNode(), menus.get(i).getManModuleNode(), i, true);
			}
		}
		return tabData;

	}

	/**
	 * comTabData:(排序非vip专区.合并vip和非vip专区的map).
	 *
	 * @param tabData
	 * @param moduleParentNode
	 * @param moduleNode
	 * @param i
	 * @param man 是否vip专区(比较和查找父菜单用man节点)
	 * @return
	 */
	private Map<String, List<Module>> comTabData(Map<String, List<Module>> tabData, String moduleParentNode, String moduleNode, int i, boolean man) {
		List<Module> temp = new ArrayList<Module>();
		List<Module> TabData = new ArrayList<Module>();
		Module t = menus.get(i);
		// The guard tests the node passed in. An entry is placed only if that node is non-empty.
		if (moduleNode != null && !moduleNode.equals("")) {

			// A parent code of two characters or fewer is a tab key in the map; a longer one names
			// the module whose node equals it. Example: parent "01" puts the module under key
			// "01", while "0102" attaches it to the module whose node is "0102".
			if (moduleParentNode.length() <= 2) {

				if (tabData.containsKey(moduleParentNode)) {

					// temp is the list already stored in the map, so inserting into it changes
					// that list in place.
					temp = tabData.get(moduleParentNode);
				}

				if (temp.size() > 0) {

					for (int m = 0; m < temp.size(); m++) {

						String node = man ? temp.get(m).getManModuleNode() : temp.get(m).getModuleNode();
						// The sort key is the last two characters read as an int, so nodes must
						// end in two digits or parseInt throws. Example: keys [2,5] and a new key
						// 7 give 7<2 false, 7<5 false, and since m is the last index the module is
						// appended.
						if (Integer.parseInt(moduleNode.substring(moduleNode.length() - 2)) < Integer.parseInt(node.substring(node.length() - 2))) {

							// A module goes before the first larger key; on equal keys it goes
							// after the existing ones.
							temp.add(m, t);
							break ;
						} else if (m >= temp.size() - 1) {

							temp.add(t);
							break ;
						}
					}
				} else {

					temp.add(t);
				}

				tabData.remove(moduleParentNode);
				tabData.put(moduleParentNode, temp);

			} else {

				// Every module whose node equals the parent code receives t, not just the first
				// one.
				for (int m = 0; m < menus.size(); m++) {

					if ((man ? menus.get(m).getManModuleNode() : menus.get(m).getModuleNode()).equals(moduleParentNode)) {

						List<Module> sub = menus.get(m).getSubModuleList();

						if (sub != null && sub.size() > 0) {

							for (int k = 0; k < sub.size(); k++) {

								String node = man ? sub.get(k).getManModuleNode() : sub.get(k).getModuleNode();
								if (Integer.parseInt(moduleNode.substring(moduleNode.length() - 2)) < Integer.parseInt(node.substring(node.length() - 2))) {

									sub.add(k, t);
									break ;
								} else if (k >= sub.size() - 1) {

									sub.add(t);
									break ;
								}
							}

						} else {

							// A parent with no submodules gets a new list holding only t.
							TabData.add(t);
							sub = TabData;
						}

						// Keeps the first of any elements that compare equal, so a child placed
						// twice keeps one position. The parent link set next is what
						// updateModuleVer reads.
						sub = removeDuplicateWithOrder(sub);
						t.setParentModule(menus.get(m));
						menus.get(m).setSubModuleList(sub);
					}
				}
			}
		}
		return tabData;

	}

	/**
	 * 读取Asset文件
	 *
	 * @param fileName
	 * @return
	 */
	private String readFile(String fileName) {
		// Lines are joined with no separator, so line breaks are dropped; any exception, including
		// a missing asset, gives "".
		String res = "";
		try {
			// 文件字节
			InputStream in = mContext.getAssets().open(fileName);
			// 字节流
			if (in != null) {
				// The asset bytes are decoded as UTF-8.
				InputStreamReader inputReader = new InputStreamReader(in, "UTF-8");
				BufferedReader bufReader = new BufferedReader(inputReader);
				// 缓冲读取
				String line = "";
				while ((line = bufReader.readLine()) != null) {
					res += line;
				}
				// 关闭字节流
				inputReader.close();
				// 关闭缓冲读取
				in.close();
			}
		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
			res = "";
		}
		return res;
	}

	public static List<Module> removeDuplicateWithOrder(List<Module> list) {

		// Uses the elements' equals and hashCode; returns a new list in first-seen order and
		// leaves the input list unchanged.
		Set set = new HashSet();

		List newList = new ArrayList();

		for (Iterator iter = list.iterator(); iter.hasNext();) {

			Object element = iter.next();

			if (set.add(element))

				newList.add(element);

		}

		return newList;
	}

	public static MenuManager getInstance(Activity context) {
		// Returns whatever JniLib1555402549.cL gives for this context and number, cast to
		// MenuManager.
		return (MenuManager) JniLib1555402549.cL(context, 767);
	}

	/**
	 * 保存开户行机构id号
	 */
	public void setBkId(String bkId){
		SPUtil.put(mContext, "bkID", Switch.bankID);
	}

	public String getBkId(){
		// Writes Switch.bankID under the "bkID" preference key, then returns that same value.
		SPUtil.put(mContext, "bkID", Switch.bankID);
		return Switch.bankID;
	}

	private void init() {
		JniLib1555402549.cV(this, 768);
	}


	/**
	 * 升级菜单数据库
	 */
	private void updateBankDB() throws Exception {
		JniLib1555402549.cV(this, 769);
	}

	
	/**
	 * 从Bundle中恢复数据。
	 * @param savedInstanceState
	 * @return 是否成功加载到数据
	 */
	public boolean getDataFromBundle(Bundle savedInstanceState) {
		// Like each method from here down, the result comes from a JniLib1555402549 call given
		// this object, any argument, and a fixed number.
		return JniLib1555402549.cZ(this, savedInstanceState, 757);
	}
	
	
	/**
	 * 是否需要升级app协议
	 */
	public boolean isAgreement()
	{
		return JniLib1555402549.cZ(this, 758);

	}
	
	
	/**
	 * 是否需要更新安卓客户端。
	 * @return
	 */
	public boolean isUpdateClient() {
		return JniLib1555402549.cZ(this, 759);
	}
	
	/**
	 * 是否强制升级。
	 * @return
	 */
	public boolean isUpdateForced() {
		return JniLib1555402549.cZ(this, 760);
	}
	
	
	/**
	 * 是否需要更新模块。
	 */
	public boolean needUpdate() {
		return JniLib1555402549.cZ(this, 761);
	}
	
	/**
	 * 异步保存菜单数据到DB。【耗时操作，需异步操作】
	 */
	public void onSaveDBAsync(AsyncTaskThread.AsyncTaskCallback callback) {
		JniLib1555402549.cV(this, callback, 762);
	}
	
	/**
	 * 释放实例
	 */
	public void releaseInstance() {
		JniLib1555402549.cV(this, 763);
	}	

	
	
	/**
	 * 更新数据库 
	 */
	public void saveAllMenu() {
		JniLib1555402549.cV(this, 764);
	}


	/**
	 * 保存数据到Bundle
	 * @param bundle 不为null
	 */
	public void saveDataToBundle(Bundle bundle) {
		JniLib1555402549.cV(this, bundle, 765);
	}
	
	
	/**
	 * 标记APP客户端是否需要更新。
	 * @param
	 */
	public void setUpdateClient(boolean updateClient) {
		JniLib1555402549.cV(this, updateClient, 766);
	}
	

	/**
	 * The screen of the menu (module) with this id, when the user's modules have it: the main
	 * screen opened on that module; null when no module has the id.
	 */
	public Intent getIntentFromMenu(String moduleId) {
		for (Module module : findMenus()) {
			// moduleId must not be null, since equals is called on it; the first module with a
			// matching id yields the Intent.
			if (moduleId.equals(module.getModuleId())) {
				Intent intent = new Intent(mContext, fenrevex.ebank.app.activity.NewMainActivity.class);
				intent.putExtra("moduleId", moduleId);
				return intent;
			}
		}
		return null;
	}
}
