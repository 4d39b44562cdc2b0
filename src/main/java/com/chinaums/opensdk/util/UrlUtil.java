/*
 * URL helpers built on java.net.URI for converting strings to URIs, comparing origins, reading
 * query parameters into a map, decoding, and appending a parameter. parseQuery passes the decoded
 * query to parseQueryString, and appendParam uses parseQuery to choose between '?' and '&'. The
 * URI-based methods log exceptions and return null or false instead of throwing.
 */
package com.chinaums.opensdk.util;

import android.annotation.SuppressLint;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class UrlUtil {

    private static String appendParam(String uri, String paramName, String paramValue) {
        String ret;
        Map<String, String> params = parseQuery(uri);
        if (params == null || params.isEmpty()) {
            ret = uri + "?" + paramName + "=" + paramValue;
        } else {
            ret = uri + "&" + paramName + "=" + paramValue;
        }
        return ret;
    }

    /**
     * 将URL转为URI，异常返回null
     * @param url url或uri
     * @return uri
     */
    public static URI toUri(String url) {
        URI uri = null;
    	try {
            if (UmsStringUtils.isBlank(url)) {
                return null;
            }
            String uriString = url;
            // The query text is encoded as a whole so that characters not allowed in a URI do not
            // make the constructor throw. '=' and '&' become %3D and %26, e.g. "a=1&b=2" becomes
            // "a%3D1%26b%3D2".
            String[] items = uriString.split("\\?");
            if (items.length > 1) {
                String query = items[1];
                String encodedQuery = URLEncoder.encode(query,"UTF-8");
                uriString = items[0] + "?" + encodedQuery;
            }
            uri = new URI(uriString);
    	} catch (Exception e) {
    		UmsLog.e("", e);
    	}
        return uri;
    }

    /**
     * 判断两个URL是否同Origin
     * @param url1 url或uri
     * @param url2 url或uri
     * @return 是否同Origin
     */
    public static boolean isSameOrigin(String url1, String url2) {
    	boolean ret = false;
    	try {
            if (UmsStringUtils.isBlank(url1) || UmsStringUtils.isBlank(url2)) {
                return false;
            }
            URI uri1 = new URI(url1);
            URI uri2 = new URI(url2);
            if (!uri1.getScheme().equals(uri2.getScheme())) {
                return false;
            }
            if (!uri1.getHost().equals(uri2.getHost())) {
                return false;
            }
            if (uri1.getPort() != (uri2.getPort())) {
                return false;
            }
            ret = true;
    	} catch (Exception e) {
    		UmsLog.e("", e);
    	}
        return ret;
    }

    /**
     * 获取URL参数键值对，异常返回null
     * @param url url或uri
     * @return 参数键值对
     */
    public static Map<String, String> parseQuery(String url) {
    	Map<String, String> params = null;
    	try {
            // check parameter
            if (UmsStringUtils.isBlank(url)) {
                return null;
            }
            // replace characters from uri to query string
            String encodedUrl = url.replace("&", "%26");
            encodedUrl = encodedUrl.replace("#", "%23");
            URI uri = new URI(encodedUrl);
            String query = uri.getQuery();
            // check query
            if (UmsStringUtils.isBlank(query)) {
                return null;
            }
            // parse query
            params = parseQueryString(query);
    	} catch (Exception e) {
    		UmsLog.e("", e);
    	}
        return params;
    }

    @SuppressLint("DefaultLocale")
    public static String decodeToLowerCase(String url) {
    	String decodedUrl = null;
    	try {
    		if (UmsStringUtils.isNotBlank(url)) {
    			decodedUrl = URLDecoder.decode(url, "UTF-8");
    		}
    		// Lowercasing uses Locale.ENGLISH so the result does not depend on the device locale.
    		decodedUrl = decodedUrl.toLowerCase(Locale.ENGLISH);
    	} catch (Exception e) {
    		UmsLog.e("", e);
    	}
        return decodedUrl;
    }

    public static Map<String, String> parseQueryString(String queryString) {
        Map<String, String> params = new HashMap<String, String>();
        try {
	        if (UmsStringUtils.isBlank(queryString)) {
	            return params;
	        }
	        String queryParams[] = queryString.split("&");
	        for (String param : queryParams) {
	        	if (UmsStringUtils.isBlank(param)) {
	        		continue;
	        	}
	        	// Only the text up to a second '=' is kept as the value: "a=1=2" maps a to "1",
	        	// "flag" maps to null, and a repeated key keeps its last value.
	        	String kv[] = param.split("=");
	        	if (kv == null || kv.length <= 0) {
	        		continue;
	        	}
	        	params.put(kv[0], kv.length > 1 ? kv[1] : null);
	        }
        } catch (Exception e) {
            throw e;
        }
        return params;
    }
}
