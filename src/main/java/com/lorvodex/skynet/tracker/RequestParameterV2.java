/*
 * Lets request parameter types report a user-trigger requirement as an int.
 */
package com.lorvodex.skynet.tracker;

public interface RequestParameterV2 {

    // 获取请求是否需要用户触发，默认返回0
    default int requireUserTrigger() {
        return 0;

    }
}
