/*
 * Base for long-link tasks: subclasses turn their request into bytes, parse the response bytes and
 * receive the end result, while the constructors fold their arguments into one final
 * TaskProperties.
 */
package com.lorvodex.xynetcore;

import com.lorvodex.xynetcore.common.TaskProperties;

abstract class BaseTask {
    public static final int BUZI_PING = 0;
    public static final int BUZI_CHAT = 1;
    public static final int BUZI_PUSH = 2;
    public static final int BUZI_RENO = 3;
    public static final int BUZI_ROOM = 4;
    /**
     * Auth and logout use 0x100 (256) and 0x200 (512), outside the 0 to 4 range of the other
     * types.
     */
    public static final int BUZI_AUTH = 0x100;
    public static final int BUZI_LOGOUT = 0x200;
    protected int taskId;
    final TaskProperties taskProperties;

    public BaseTask(int buziType) {
        this(buziType, false);
    }

    public BaseTask(int buziType, boolean useCustomizedCmdId) {
        // Defaults to an expiry interval of 30 * 1000 = 30000 with clearPreviousTask true.
        this(buziType, useCustomizedCmdId, 30 * 1000, true);
    }

    public BaseTask(int buziType, boolean useCustomizedCmdId, int expiredInterval) {
        this(buziType, useCustomizedCmdId, expiredInterval, true);
    }


    public BaseTask(int buziType, boolean useCustomizedCmdId, int expiredInterval, boolean clearPreviousTask) {
        // The last two TaskProperties arguments are fixed to true and 1 here; only the
        // TaskProperties constructor can set them otherwise.
        this.taskProperties = new TaskProperties(buziType, useCustomizedCmdId, expiredInterval, clearPreviousTask, true, 1);
    }

    public BaseTask(TaskProperties taskProperties) {
        this.taskProperties = taskProperties;
    }

    public abstract byte[] req2buf();

    public abstract void buf2resp(byte[] buffer);

    public abstract void onTaskEnd(int errType, int errCode);
}
