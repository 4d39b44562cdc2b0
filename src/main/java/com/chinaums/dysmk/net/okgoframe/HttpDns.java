/*
 * OkHttp Dns implementation that resolves host names through a DnsManager built on one fixed
 * resolver. It falls back to the system resolver whenever that path is unavailable, returns
 * nothing, or throws.
 */
package com.chinaums.dysmk.net.okgoframe;

import com.chinaums.dysmk.utils.LogUtils;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.local.Resolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 使用腾讯HttpDns解析Ip
 */
public class HttpDns implements Dns {

    private DnsManager dnsManager = null;

    /**
     * The resolver address comes from the system property with a built-in default. If it cannot be
     * parsed, dnsManager stays null and every lookup goes to the system resolver.
     */
    public HttpDns() {
        try {
            // 使用 腾讯公共DNS 来解析 (the system property "dysmk.httpdns.server" may point it elsewhere)
            IResolver resolver = new Resolver(InetAddress.getByName(System.getProperty("dysmk.httpdns.server", "119.29.29.29")));
            dnsManager = new DnsManager(NetworkInfo.normal, new IResolver[]{resolver});
            LogUtils.e("使用腾讯的DNS解析初始化成功");
        } catch (
                UnknownHostException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (dnsManager == null) {
            return Dns.SYSTEM.lookup(hostname);
        }
        List<InetAddress> ipList = null;
        try {
            LogUtils.e("使用腾讯的DNS解析 host: " + hostname);
            String[] ips = dnsManager.query(hostname);
            if (ips != null && ips.length!=0) {
                ipList = new ArrayList<>();
                for (String ip : ips) {
                    LogUtils.e("使用腾讯的DNS解析 ip: " + ip);
                    // Each returned string is passed to InetAddress.getAllByName; for an IP
                    // literal this builds the address without another lookup.
                    ipList.addAll(Arrays.asList(InetAddress.getAllByName(ip)));
                }
            } else {
                //If httpdns failed to get ips then using local dns.
                ipList = Dns.SYSTEM.lookup(hostname);
            }
        } catch (Exception e) {
            // Any failure in the query or the conversion is printed and then retried with the
            // system resolver, whose UnknownHostException then reaches the caller.
            e.printStackTrace();
            //If catched exception when using httpdns, using local dns.
            ipList = Dns.SYSTEM.lookup(hostname);
        }
        return ipList;
    }
}
