/*
 * Supplies one header value, chosen by kind, from the interceptor's context: the app's version
 * name, its version code as a decimal string, or a device id kept in shared preferences. Failed
 * package lookups fall back to "1.0" and "1". The device id is made once as a random UUID and
 * reused after that.
 */
package app.sse;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.ixrara.nosh.base.network.CommonHeaderInterceptor;

import java.util.UUID;

public final class HeaderValueSupplier implements kotlin.jvm.functions.Function0<Object> {
    public final CommonHeaderInterceptor interceptor;
    // 0: version name, 1: version code, otherwise: persistent device id
    public final int kind;

    /**
     * Any kind other than 0 or 1 selects the device id.
     */
    public HeaderValueSupplier(CommonHeaderInterceptor commonHeaderInterceptor, int i) {
        this.kind = i;
        this.interceptor = commonHeaderInterceptor;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                CommonHeaderInterceptor commonHeaderInterceptor = this.interceptor;
                String str = "1.0";
                Object versionName;
                try {
                    // Flags 0 asks for no extra package data. Any Throwable from the lookup is
                    // caught below.
                    PackageInfo packageInfo = commonHeaderInterceptor.context.getPackageManager().getPackageInfo(commonHeaderInterceptor.context.getPackageName(), 0);
                    versionName = packageInfo.versionName;
                    if (versionName == null) {
                        versionName = str;
                    }
                } catch (Throwable th) {
                    // Wrapping the error as a Result failure lets the return pick the fallback
                    // with one type check.
                    versionName = kotlin.ResultKt.createFailure(th);
                }
                // A thrown lookup gives a Failure and so returns "1.0". A null versionName was
                // already replaced by "1.0" above.
                return (String) (true ^ (versionName instanceof kotlin.Result.Failure) ? versionName : str);
            case 1:
                CommonHeaderInterceptor commonHeaderInterceptor2 = this.interceptor;
                String str2 = "1";
                Object versionCode;
                try {
                    PackageInfo packageInfo2 = commonHeaderInterceptor2.context.getPackageManager().getPackageInfo(commonHeaderInterceptor2.context.getPackageName(), 0);
                    // From API 28 the long version code is used, which also carries the major
                    // part. Older releases read the int field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        versionCode = String.valueOf(packageInfo2.getLongVersionCode());
                    } else {
                        versionCode = String.valueOf(packageInfo2.versionCode);
                    }
                } catch (Throwable th2) {
                    versionCode = kotlin.ResultKt.createFailure(th2);
                }
                return (String) (versionCode instanceof kotlin.Result.Failure ? str2 : versionCode);
            default:
                // Mode 0 is private. NetworkClients.initialize uses the same file and "device_id"
                // key, so both read one id.
                SharedPreferences sharedPreferences = this.interceptor.context.getSharedPreferences("app_device", 0);
                String string = sharedPreferences.getString("device_id", null);
                if (string == null) {
                    string = UUID.randomUUID().toString();
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the next read sees this id.
                    sharedPreferences.edit().putString("device_id", string).apply();
                }
                return string;
        }
    }
}
