/*
 * Walks the device's network interfaces in enumeration order and returns the host address of the
 * first IPv4 address that is not loopback.
 */
package com.valdavel.secretarea.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络工具
 */
public class NetworkUtils {

    /**
     * 本机第一个非回环的 IPv4 地址, 没有时返回 ""
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when no interfaces are found, which ends the loop
            // and leads to "".
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while enumerating is printed and then treated like finding no address.
            e.printStackTrace();
        }
        return "";
    }
}
