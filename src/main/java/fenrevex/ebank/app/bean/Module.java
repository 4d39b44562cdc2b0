/*
 * Models one node of a module tree: identifiers, version and checksum, title, feature flags, two
 * sets of node numbers, a child list and a parent link. Strings start as "", flags start false
 * except isUpdate, which starts true, and favPosInPage starts at -1. Plain fields are read and
 * written directly, while getParentModule, parseJSON, toJSON, beanToValues and createPath go
 * through a native library call, and cursorToBean returns null. The int constants share names with
 * those in Menu but not all values: MANAGE_PAGE_FIRST_ICON_DF is 8 here and 7 there.
 */
package fenrevex.ebank.app.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.misarel.andJni.JniLib1555402549;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 封装模块信息
 */
public class Module extends BaseBean<Module> implements Serializable {

    /** 首页移动银行默认那个 */
    public static final int MOBILE_BANK_FIRST_ICON = 0;
    /** 首页移动银行默认被点中那个 */
    public static final int MOBILE_BANK_FIRST_SELECTED_ICON = 1;
    // 我的页面中使用一级列表时的图标
    public static final int MY_APP_SECOND_ICON = 3;
    /** 我的页面中使用一级列表后的图标 */
    public static final int MY_APP_SELECTED_SECOND_ICON = 4;
    /** 我的页面中使用文字方式的管理图标 */
    public static final int MANAGE_PAGE_SECOND_ICON = 5;
    /** 二级栏目中非选中状态下的第二个图标 */
    public static final int SECOND_LIST_SECOND_ICON = 6;
    /** 二级栏目中选中状态下的第二个图标 */
    public static final int SECOND_LIST_SELECTED_SECOND_ICON = 7;
    /** 首页管理默认那个 */
    public static final int MANAGE_PAGE_FIRST_ICON = 2;
    /** 首页管理默认那个 */
    public static final int MANAGE_PAGE_FIRST_ICON_DF = 8;
    /** 模块ID，相当于原来的位置编号 */
    private String moduleId = "";
    /** 模块版本号 */
    private String version = "";
    /** 模块校验和 */
    private String checkSum = "";
    /** 模块名称 */
    private String title = "";
    /** 是否为常用功能模块 */
    private boolean isAdd = false;
    /** 是否需要更新模块 */
    private boolean isUpdate = true;
    /** 是否需要签约，生活类 */
    private boolean isNeedSignIn = false;
    /** 是否需要同意协议，收费功能模块 */
    private boolean isNeedAgreement = false;
    /** 是否同意协议，收费功能模块 */
    private boolean isAgreement = false;
    /** 条目的同级编号 */
    private String moduleNode = "";
    /** 父模块编号 */
    private String moduleParentNode = "";
    /** 建立独立编排时的同级编号 */
    private String manModuleNode = "";
    /** 建立独立编排时的父模块编号 */
    private String manModuleParentNode = "";
    /** 是否是叶子节点 */
    private boolean isLeafNode = false;
    /** 是否需要下载图标 */
    private boolean isDownIcon = false;
    /** 子模块列表 */
    private List<Module> subModules = null;
    /** 父模块 */
    private Module parentModule = null;
    /** 是否有收藏项 */
    private boolean isFavorite = false;
    /** 在收藏哪一个界面中出现 */
    private int favPosInPage = -1;
    /** 在移动银行页和金融超市页上是否需要显示下拉 */
    private boolean showSubMenu = false;

    /**
     * Passing null here replaces the "" default, so getModuleId can then return null.
     */
    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleId() {
        return moduleId;
    }

    /**
     * version and checkSum are kept as given; no Java code in this class compares or checks them.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIsAdd(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isAdd() {
        return isAdd;
    }

    /**
     * Because isUpdate starts true, a new Module counts as needing an update until this is called
     * with false.
     */
    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setIsNeedSignIn(boolean isNeedSign) {
        this.isNeedSignIn = isNeedSign;
    }

    public boolean isNeedSignIn() {
        return isNeedSignIn;
    }

    /**
     * isNeedAgreement and isAgreement are separate fields; setting one never changes the other, so
     * callers must keep them consistent.
     */
    public void setIsNeedAgreement(boolean isNeedAgreement) {
        this.isNeedAgreement = isNeedAgreement;
    }

    public boolean isNeedAgreement() {
        return isNeedAgreement;
    }

    public boolean isAgreement() {
        return isAgreement;
    }

    public void setAgreement(boolean isAgreement) {
        this.isAgreement = isAgreement;
    }

    /**
     * moduleNode and manModuleNode, with their parent counterparts, are independent numbering
     * schemes; setting one pair leaves the other unchanged.
     */
    public void setModuleNode(String moduleNode) {
        this.moduleNode = moduleNode;
    }

    public String getModuleNode() {
        return moduleNode;
    }

    public void setModuleParentNode(String moduleParentNode) {
        this.moduleParentNode = moduleParentNode;
    }

    public String getModuleParentNode() {
        return moduleParentNode;
    }

    public void setManModuleNode(String manNode) {
        this.manModuleNode = manNode;
    }

    public String getManModuleNode() {
        return manModuleNode;
    }

    public void setManModuleParentNode(String manParentNode) {
        this.manModuleParentNode = manParentNode;
    }

    public String getManModuleParentNode() {
        return manModuleParentNode;
    }

    public void setIsLeafNode(boolean isLeafNode) {
        this.isLeafNode = isLeafNode;
    }

    /**
     * Returns the stored flag only; it is not derived from subModules, so a module with children
     * can still report true.
     */
    public boolean IsLeafNode() {
        return isLeafNode;
    }

    public void setIsDownIcon(boolean isDownIcon) {
        this.isDownIcon = isDownIcon;
    }

    public boolean isDownIcon() {
        return isDownIcon;
    }

    /**
     * The list reference is stored, not copied, so later edits through the caller's list show
     * here; getSubModuleList returns null until this is called.
     */
    public void setSubModuleList(List<Module> subModuleList) {
        this.subModules = subModuleList;
    }

    public List<Module> getSubModuleList() {
        return subModules;
    }

    /**
     * @Title: isFavorite
     * @Description: 判断是否有收藏项
     * @return boolean 返回类型
     */
    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * @Title: setFavorite
     * @Description: 设置是否有收藏项
     * @param isFavorite 设定参数
     * @return void 返回类型
     */
    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * @Title: getFavPosInPage
     * @Description: 获取收藏项在哪个适配器中
     * @return int 返回类型
     */
    public int getFavPosInPage() {
        // Returns -1 until setFavPosInPage is called.
        return favPosInPage;
    }

    /**
     * @Title: setFavPosInPage
     * @Description: 设置收藏项在哪个适配器中
     * @param favPosInPage 设定参数
     * @return void 返回类型
     */
    public void setFavPosInPage(int favPosInPage) {
        this.favPosInPage = favPosInPage;
    }

    /**
     * @Title: setParentModule
     * @Description: 设置父模块
     * @param parentModule 设定参数
     * @return void 返回类型
     */
    public void setParentModule(Module parentModule) {
        // Writes the field directly, while getParentModule reads through a native call, so the
        // value returned there is not decided by this Java code.
        this.parentModule = parentModule;
    }

    /**
     * @Title: getParentModule
     * @Description: 获取父模块
     * @return Module 返回类型
     */
    public Module getParentModule() {
        return (Module) JniLib1555402549.cL(this, 477);
    }

    /**
     * @Title: setShowSubMenu
     * @Description: 设置移动银行页和金融超市视图上是否需要下拉
     * @param showSubMenu 设定参数
     * @return void 返回类型
     */
    public void setShowSubMenu(boolean showSubMenu) {
        this.showSubMenu = showSubMenu;
    }

    /**
     * @Title: isShowSubMenu
     * @Description: 获取移动银行页和金融超市视图上是否需要下拉
     * @return boolean 返回类型
     */
    public boolean isShowSubMenu() {
        return showSubMenu;
    }

    /**
     * beanToValues and toJSON cast a native call's result; a result of another type throws
     * ClassCastException.
     */
    @Override
    public ContentValues beanToValues() {
        return (ContentValues) JniLib1555402549.cL(this, 475);
    }

    @Override
    public Module cursorToBean(Cursor cursor) {
        // Returns null for any cursor, so database rows cannot be rebuilt into a Module through
        // this method.
        return null;
    }

    public String createPath(String root, int type) {
        return (String) JniLib1555402549.cL(this, root, type, 476);
    }

    @Override
    public Module parseJSON(JSONObject jsonObj) {
        // The result is cast to Module; whether it is this same object or a new one is not decided
        // in Java.
        return (Module) JniLib1555402549.cL(this, jsonObj, 478);
    }

    @Override
    public JSONObject toJSON() {
        return (JSONObject) JniLib1555402549.cL(this, 479);
    }
}
