package com.dorsaza.openaccount.constants;

/** The sign service's endpoints: 0001 creates an agreement, 0002 signs it. */
public class UrlConfig {
    public static final String baseUrl = "https://osign.example/openaccount/";
    public static final String endpoint0001Url = baseUrl + "endpoint0001";
    public static final String endpoint0002Url = baseUrl + "endpoint0002";
}
