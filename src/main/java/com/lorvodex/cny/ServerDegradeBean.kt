/*
 * Pairs a disabled path with the time its disabling starts. hashCode uses the same two fields as
 * equals, so the bean behaves consistently inside the sets of serverDegradeMap.
 */
package com.lorvodex.cny

data class ServerDegradeBean (
        // 禁用的路径
        val path : String = "",
        // 禁用路径的开始时间
        val degradeStartTime : Long = Long.MAX_VALUE){

    override fun toString(): String {
        return "ServerDegradeBean(path=$path," +
                " degradeStartTime=$degradeStartTime" +
                ")"
    }

    override fun hashCode(): Int {
        return path.hashCode() * 31 + degradeStartTime.hashCode()
    }
}
