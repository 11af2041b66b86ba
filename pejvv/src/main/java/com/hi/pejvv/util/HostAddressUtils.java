/*
 * Takes the host out of a URL string and resolves it to an IP address string, or returns the host
 * text itself when the DNS lookup fails.
 */
package com.hi.pejvv.util;

import android.util.Log;

import com.hi.pejvv.debug.LogManager.Logger2;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostAddressUtils {

    /**
     * The url must be non-null. getByName does a blocking DNS lookup, so call this off the main
     * thread.
     */
    public static String parseHostAddressToIp(String url) {
        String ipStr=null;
        String ipAddress=null;

        // If there is no "//", the whole string is looked up as the host, with no path or port
        // removed.
        if (url.contains("//")) {
            String[] str = url.split("//");
            ipStr = str[1];
            int pathStart = ipStr.indexOf('/');
            if (pathStart >= 0) {
                ipStr = ipStr.substring(0, pathStart);
            }
            int portStart = ipStr.lastIndexOf(':');
            // The port is cut only after the last ']', so bracketed IPv6 hosts keep their colons:
            // "[::1]:8080" gives "[::1]", while "[::1]" stays whole.
            if (portStart > ipStr.lastIndexOf(']')) {
                ipStr = ipStr.substring(0, portStart);
            }
        }else {
            ipStr =url;
        }

        if (ipStr == null){
            ipAddress="203.0.113.10";
        }else {

            Logger2.log("HostAddress","hostAddress is "+ipStr);
            /**将传入的主机地址名字转换成ip地址*/
            try {
                //获取域名具体ip地址
                InetAddress inetAddress = InetAddress.getByName(ipStr);
                //获取IP地址字符串
                ipAddress = inetAddress.getHostAddress();
                Log.d("HostAddressUtils","IP地址为："+ipAddress);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                Log.d("HostAddressUtils","域名解析出错");
                // On failure the caller gets the extracted host text back, not an address.
                ipAddress=ipStr;
            }
        }
        return ipAddress;
    }

}
