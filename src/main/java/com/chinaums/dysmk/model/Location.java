/*
 * Holds a latitude, longitude and city, tagged with a coordinate system that defaults to BD.
 */
package com.chinaums.dysmk.model;

public class Location {

    public double lat;

    public double lon;

    public String city;

    public enum CoorType {
        GCJ, // 国测局加密经纬度坐标
        WGS, // WGS-84坐标
        BD; // 百度经纬度坐标
    }

    public CoorType coorType = CoorType.BD;
}
