/*
 * Plain holder for a business-pack category: its code, description and int tag color, set by the
 * constructor and changeable through setters.
 */
package com.chinaums.dysmk.model;

public class BizPackCategoryData {

    //业务包类别编号
    private String bizCategoryCode;
    //业务包类别描述
    private String bizCategoryDes;
    //标签颜色
    private int tagColor;

    /**
     * Parameters run code, color, description; swapping the two strings still compiles but mixes
     * up code and description.
     */
    public BizPackCategoryData(String bizCategoryCode, int tagColor, String bizCategoryDes) {
        this.bizCategoryCode = bizCategoryCode;
        this.tagColor = tagColor;
        this.bizCategoryDes = bizCategoryDes;
    }

    public int getTagColor() {
        return tagColor;
    }

    public void setTagColor(int tagColor) {
        this.tagColor = tagColor;
    }

    public String getBizCategoryDes() {
        return bizCategoryDes;
    }

    public void setBizCategoryDes(String bizCategoryDes) {
        this.bizCategoryDes = bizCategoryDes;
    }

    public String getBizCategoryCode() {
        return bizCategoryCode;
    }

    public void setBizCategoryCode(String bizCategoryCode) {
        this.bizCategoryCode = bizCategoryCode;
    }
}
