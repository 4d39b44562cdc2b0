/*
 * Describes one second-level menu entry: its identity, display name, icon, version, placement on a
 * page and several state flags, with an optional parent Menu. Plain accessors read and write the
 * fields. createPath, beanToValues, parseJSON and toJSON each pass the receiver and their
 * arguments to JniLib1555402549 with a fixed int selector, then cast the returned Object.
 * cursorToBean does not read its cursor. Several fields carry non-null defaults, so a freshly
 * built entry is not all nulls and zeros.
 */
package fenrevex.ebank.app.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.misarel.andJni.JniLib1555402549;

import java.io.Serializable;

import org.json.JSONObject;

public class SubMenu extends BaseBean<SubMenu> implements Serializable {
	private static final long serialVersionUID = 14732276810744578L;

	/**
	 * Integer codes for the kinds of second-level icon. They are plain constants, and no field of
	 * this class stores them.
	 */
	public static final int MY_APP_SECOND_ICON = 3;
	public static final int MY_APP_SELECTED_SECOND_ICON = 4;
	public static final int MANAGE_PAGE_SECOND_ICON = 5;
	public static final int SECOND_LIST_SECOND_ICON = 6;
	public static final int SECOND_LIST_SELECTED_SECOND_ICON = 7;
	/**
	 * 子菜单id
	 */
	private String id;
	/**
	 * 子菜单名称
	 */
	private String name;
	/**
	 * 子菜单图标资源id
	 */
	private int imgResId;

	/**
	 * 是否有更新
	 */
	private boolean isUpdate;
	/**
	 * 子菜单是否受限
	 */
	private boolean isLimited;
	/**
	 * 子菜单版本
	 */
	private String version = "0.0";
	// 是否添加到我的应用
	private int isAdd = -1;

	/**
	 * The parent menu starts as null and its id as the empty string. setMenu does not touch
	 * menuId, so the two values are held independently.
	 */
	private Menu menu = null;
	private String menuId = "";

	/**
	 * 是否损坏
	 */
	private boolean isCorrupted;
	/**
	 * 是否是默认的菜单
	 */
	private boolean isDefault;

	private String path;

	/**
	 * 位置，第几位
	 */
	private int positionInPage;

	/**
	 * 是否已收藏
	 */
	private boolean isFavorite;
	/**
	 * 是否为新
	 */
	private boolean isNew;

	/**
	 * 页码
	 */
	private int pageIndex;

	/**
	 * 二级菜单的图标本地是否有
	 */
	private String isDownIcon = "0";
	/**
	 * 应用顺序
	 */
	private int order = -1;

	/**
	 * 应用顺序类型
	 */
	private String orderType;

	/**
	 * 是否需要登录校验标识
	 */
	private boolean isLogin;

	/**
	 * 是否需要电子签名标识
	 */
	private boolean isSign;

	/**
	 * Empty constructor. A new instance holds version "0.0", isAdd -1, order -1, isDownIcon "0"
	 * and menuId "", with false, zero or null everywhere else.
	 */
	public SubMenu() {
	}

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

	public int getImgResId() {
		return imgResId;
	}

	public void setImgResId(int imgResId) {
		this.imgResId = imgResId;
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

	public boolean isCorrupted() {
		return isCorrupted;
	}

	public void setCorrupted(boolean isCorrupted) {
		this.isCorrupted = isCorrupted;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * Despite the name, these accessors read and write positionInPage; there is no separate my-app
	 * position field.
	 */
	public int getPositionMyApp() {
		return positionInPage;
	}

	public void setPositionMyApp(int positionInPage) {
		this.positionInPage = positionInPage;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public boolean isLimited() {
		return isLimited;
	}

	public void setLimited(boolean isLimited) {
		this.isLimited = isLimited;
	}


	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setIsSign(boolean isSign) {
		this.isSign = isSign;
	}

	public boolean isSign() {
		return isSign;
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

	public Menu getMenu() {
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public void setIsDownIcon(String isDownIcon) {
		this.isDownIcon = isDownIcon;
	}

	/**
	 * This getter starts with a capital letter, so callers must use this exact name. The value is
	 * a string flag that defaults to "0".
	 */
	public String IsDownIcon() {
		return isDownIcon;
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

	/**
	 * 生成路径的方法
	 */
	public String createPath(String type, int pageIndex) {
		// Passes this entry, type and pageIndex to JniLib1555402549.cL with selector 481 and casts
		// the result to String. The pageIndex used is the argument, not the field of the same
		// name.
		return (String) JniLib1555402549.cL(this, type, pageIndex, 481);
	}

	/**
	 * Builds ContentValues through cL with selector 480. The cast throws ClassCastException if any
	 * other non-null type comes back.
	 */
	@Override
	public ContentValues beanToValues() {
		return (ContentValues) JniLib1555402549.cL(this, 480);
	}

	/**
	 * Always returns null and never reads the cursor, so callers of this override must handle a
	 * null bean.
	 */
	@Override
	public SubMenu cursorToBean(Cursor cursor) {
		return null;
	}

	/**
	 * Forwards the receiver and json to cL with selector 482 and casts the result to SubMenu.
	 */
	@Override
	public SubMenu parseJSON(JSONObject json) {
		return (SubMenu) JniLib1555402549.cL(this, json, 482);
	}

	/**
	 * Uses selector 483 in the same way and casts the result to JSONObject.
	 */
	@Override
	public JSONObject toJSON() {
		return (JSONObject) JniLib1555402549.cL(this, 483);
	}
}
