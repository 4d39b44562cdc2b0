/*
 * Holds one home-page menu module and its submenus, filled from a JSON object by parseJSON, which
 * links each new SubMenu back to this menu before that child parses its own entry. Adding one
 * submenu, the JSON and ContentValues forms, and path building are each handed to a
 * JniLib1555402549 call that gets this instance, any arguments and a fixed number, and the result
 * is cast to the method's return type. Fields start at version "0.0", isAdd -1 and order -1 until
 * a setter runs.
 */
package fenrevex.ebank.app.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.misarel.andJni.JniLib1555402549;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * @Description: 封装主页菜单
 */
public class Menu extends BaseBean<Menu> implements Serializable {

	private static final long serialVersionUID = 3954469055161809459L;
	
	/** 首页移动银行默认那个 */
	public static final int MOBILE_BANK_FIRST_ICON = 0;
	/** 首页移动银行默认被点中那个 */
	public static final int MOBILE_BANK_FIRST_SELECTED_ICON = 1;
	/** 首页管理默认那个 */
	public static final int MANAGE_PAGE_FIRST_ICON = 2;
	/** 首页管理默认那个 */
	public static final int MANAGE_PAGE_FIRST_ICON_DF = 7;
	
	private String id;		// 菜单ID
	private String name;	// 菜单名称
	private String path;	// 下载次菜单的目录 
	private boolean isUpdate; // 菜单是否需要更新
	/**
	 * Starts at "0.0", so getVersion returns that string, not null, until setVersion is called.
	 */
	private String version = "0.0"; // 菜单版本号
	private int updateNum;	// 某菜单下共有多少个需要更新的子菜单
	private List<SubMenu> subMenus;
	private boolean isShowSubMenu; // 是否显示二级菜单下的三级菜单

	private boolean isNew;   // 菜单是否是新增的
	/**
	 * Starts at -1, a value no setter has written yet; order below follows the same rule.
	 */
	private int isAdd = -1;  // 是否添加到收藏中
	private int order = -1;  // 在我的足迹中的顺序
	private String orderType; // 在我的足迹中的类型
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<SubMenu> getSubCates() {
		return subMenus;
	}

	public void setSubCates(List<SubMenu> subCates) {
		this.subMenus = subCates;
	}

	public int getUpdateNum() {
		return updateNum;
	}

	public void setUpdateNum(int upNum) {
		this.updateNum = upNum;
	}

	public boolean isShowSubMenu() {
		return isShowSubMenu;
	}

	public void setShowSubMenu(boolean isShowSubMenu) {
		this.isShowSubMenu = isShowSubMenu;
	}
	
	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean getIsNew() {
		return isNew;
	}

	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}

	public int getIsAdd() {
		return isAdd;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderType() {
		return orderType;
	}
	
	public void addSubCate(SubMenu subMenu){
		JniLib1555402549.cV(this, subMenu, 471);
	}

	@Override
	public Menu parseJSON(JSONObject jsonObj) {
		// optString gives an empty string rather than throwing when the key is absent, so a module
		// without moduleId or moduleTitle ends up with "" for both.
		this.id = jsonObj.optString("moduleId");
		this.name = jsonObj.optString("moduleTitle");
		// The list is replaced on every call, so parsing twice drops the first call's submenus
		// instead of appending to them.
		this.subMenus = new ArrayList<SubMenu>();
		JSONArray fileJsons = jsonObj.optJSONArray("subMenus");
		// The null check in the loop condition leaves an empty list when "subMenus" is missing or
		// not an array; with three entries, three SubMenus are added in array order.
		for (int i = 0; fileJsons != null && i < fileJsons.length(); i++) {
			SubMenu subMenu = new SubMenu();
			// The parent link is set before the child's parseJSON runs, and the object that call
			// returns is the one added, not necessarily the one created here.
			subMenu.setMenu(this);
			subMenu = subMenu.parseJSON(fileJsons.optJSONObject(i));
			subMenus.add(subMenu);
		}
		return this;
	}
	
	@Override
	public JSONObject toJSON() {
		return (JSONObject) JniLib1555402549.cL(this, 474);
	}
	
	@Override
	public ContentValues beanToValues() {
		return (ContentValues) JniLib1555402549.cL(this, 472);
	}

	@Override
	public Menu cursorToBean(Cursor cursor) {
		return null;
	}

	public String createPath(String root, int type) {
		return (String) JniLib1555402549.cL(this, root, type, 473);
	}

}
