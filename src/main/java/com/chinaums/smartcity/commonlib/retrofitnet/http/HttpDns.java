/*
 * Resolves host names for OkHttp through a DnsManager with a single resolver at a fixed server
 * address. It falls back to the system DNS whenever that path is unavailable or returns nothing.
 * The constructor builds the manager once; if the server address cannot be resolved, dnsManager
 * stays null and every lookup goes straight to Dns.SYSTEM.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.http;

import com.chinaums.smartcity.commonlib.utils.LogUtils;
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

public class HttpDns implements Dns {
    private DnsManager dnsManager;

    public HttpDns() {
        IResolver[] resolvers = new IResolver[1];
        try {
            // the system property "dysmk.httpdns.server" may point it elsewhere
            resolvers[0] = new Resolver(InetAddress.getByName(System.getProperty("dysmk.httpdns.server", "119.29.29.29")));
            dnsManager = new DnsManager(NetworkInfo.normal, resolvers);
            LogUtils.e("使用腾讯的DNS解析初始化成功");
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        if (dnsManager == null) {
            return Dns.SYSTEM.lookup(host);
        }
        try {
            LogUtils.e("使用腾讯的DNS解析" + " host: " + host);
            String[] hostAddress = dnsManager.query(host);
            // A null or empty answer counts as a miss and goes to the system resolver, so an empty
            // list is never returned from this branch.
            if (null == hostAddress || 0 == hostAddress.length) {
                return Dns.SYSTEM.lookup(host);
            }
            List<InetAddress> inetAddresses = new ArrayList<>();
            for (String ip : hostAddress) {
                LogUtils.e("使用腾讯的DNS解析" + " ip: " + ip);
                InetAddress[] address = InetAddress.getAllByName(ip);
                inetAddresses.addAll(Arrays.asList(address));
            }
            return inetAddresses;
        } catch (Exception e) {
            // Any failure, including an address string that cannot be resolved, is logged and then
            // handled by the system lookup below.
            e.printStackTrace();
        }
        return Dns.SYSTEM.lookup(host);
    }
}
