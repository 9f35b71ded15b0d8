/*
 * Filters or reorders address lists by family, without changing the relative order within each
 * family. Each method builds a new list and leaves its input untouched. Duplicates are kept, and
 * an address that is neither Inet4Address nor Inet6Address is left out of every result.
 */
package com.lorvodex.net.utils

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

object XYInetAddressUtil {
    /**
     * Keeps only IPv4 addresses, in input order, so an all-IPv6 input gives an empty list.
     */
    fun IPV4OnlySort(originIpList: List<InetAddress>): ArrayList<InetAddress> {
        val ipV4Only = ArrayList<InetAddress>()
        for (perInetAddress in originIpList) {
            if (perInetAddress is Inet4Address) {
                ipV4Only.add(perInetAddress)
            }
        }

        return ipV4Only
    }

    /**
     * Keeps only IPv6 addresses, in input order, so an all-IPv4 input gives an empty list.
     */
    fun IPV6OnlySort(originIpList: List<InetAddress>): ArrayList<InetAddress> {
        val ipV6Only = ArrayList<InetAddress>()
        for (perInetAddress in originIpList) {
            if (perInetAddress is Inet6Address) {
                ipV6Only.add(perInetAddress)
            }
        }

        return ipV6Only
    }

    /**
     * Two passes keep each family in its original order, so [v4a, v6a, v4b] becomes [v6a, v4a,
     * v4b].
     */
    fun pickIpv6ToFirst(ips: List<InetAddress>): ArrayList<InetAddress> {
        val ipList = ArrayList<InetAddress>()

        // 先加入ipv6
        for (ip in ips) {
            if (ip is Inet6Address) {
                ipList.add(ip)
            }
        }
        // 剩余的ipv4一股脑加到后面
        for (ip in ips) {
            if (ip is Inet4Address) {
                ipList.add(ip)
            }
        }
        return ipList
    }

    /**
     * Mirrors pickIpv6ToFirst with the families swapped, so [v6a, v4a, v6b] becomes [v4a, v6a,
     * v6b].
     */
    fun pickIpv6ToTail(ips: List<InetAddress>): ArrayList<InetAddress> {
        val ipList = ArrayList<InetAddress>()

        // 先加入ipv4
        for (ip in ips) {
            if (ip is Inet4Address) {
                ipList.add(ip)
            }
        }
        // 剩余的ipv6一股脑加到后面
        for (ip in ips) {
            if (ip is Inet6Address) {
                ipList.add(ip)
            }
        }
        return ipList

    }
}
