/*
 * Transaction codes, string keys and status values shared by the router binders and RouterControl.
 * Replies carry 0 for success, and RouterControl also returns 1 when a call fails on its side.
 */
package com.lorvodex.service.plugin.remote.router;

import android.os.IBinder;

public class RouterConstant {

    /**
     * The codes start at FIRST_CALL_TRANSACTION so they stay clear of the codes Binder reserves
     * for itself.
     */
    static final int TRANSACTION_router_invoke = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_router_intercept = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_router_callback = IBinder.FIRST_CALL_TRANSACTION + 2;

    public final static String TRANSACTION_router_result_code_key = "TRANSACTION_router_result_code_key";
    public final static String TRANSACTION_router_result_request_key = "TRANSACTION_router_result_request_key";
    public final static String TRANSACTION_router_result_data_key = "TRANSACTION_router_result_data_key";


    public final static int TRANSACTION_DATA_SERIALIZABLE = 3;
    public final static int TRANSACTION_DATA_PARCELABLE = 2;

    public final static int TRANSACTION_CODE_NO_EXCEPTION = 0;
    public final static int TRANSACTION_CODE_FAILED_EXCEPTION = 1;
}
