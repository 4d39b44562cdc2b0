/*
 * Holds the key names used for the extra properties of common second-stage business requests.
 */
package com.chinaums.dysmk.net.model;

/**
 * 该类主要用于存放公共的第二业务请求的问题
 */
public class ExtendProps {

    public static String instIdTag = "instId";
    public static String buildNoTag = "buildNo";
    public static String unitNoTag = "unitNo";
    public static String roomNoTag = "roomNo";
    public static String districtNameTag = "districtName";
    public static String ownerNameTag = "ownerName";
    public static String propertyCompNameTag = "propertyCompName";
    public static String hospCode = "hospCode";
    public static String hospName = "hospName";
    public static String cardType = "cardType";
    public static String cardNo = "cardNo";
    public static String certNo = "certNo";
    /**
     * The constant named userName holds the key "userId".
     */
    public static String userName = "userId";
}
