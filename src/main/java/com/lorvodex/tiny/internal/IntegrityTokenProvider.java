/*
 * Gets a Play Integrity token string for a nonce, choosing among three request paths by the
 * provider code. Code 1 uses the classic IntegrityManager. Code 2 prepares a standard token
 * provider, then requests a token with the nonce as request hash. Code 3 binds a service
 * connection and waits on a latch for a callback. Inside the request paths, a missing context, a
 * null manager, an unknown code, a timeout or another exception is returned as a result string
 * rather than thrown; each such string comes from ByteArrayDecoder.decoder output with a few byte
 * edits, decoded as UTF-8.
 */
package com.lorvodex.tiny.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.android.play.core.integrity.StandardIntegrityManager;
import com.lorvodex.tiny.Tiny;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class IntegrityTokenProvider {
    /**
     * Passed to the classic request builder, to the standard prepare request and to
     * BundleServiceConnection in the fallback path.
     */
    private static final long CLOUD_PROJECT_NUMBER = 1004049939761L;
    /**
     * Upper bound for awaiting the standard token request after the provider is prepared; the
     * classic path uses a literal 5 seconds instead.
     */
    private static final long STANDARD_TIMEOUT_SECONDS = 3;
    /**
     * Upper bound for awaiting prepareIntegrityToken, which must finish before a standard token
     * can be requested.
     */
    private static final long STANDARD_WARMUP_TIMEOUT_SECONDS = 5;

    /**
     * Exceptions inside the inner try become result strings. Anything thrown before it, anything
     * thrown while a catch block builds its string, and any Throwable that is not an Exception
     * reaches the outer catch and is rethrown unchecked.
     */
    public static String requestIntegrityToken(final String nonce, final int provider) {
        try {
            Charset charset0 = StandardCharsets.ISO_8859_1;
            byte[] bytes0 = "".getBytes(charset0);
            byte[] bytes1 = "".getBytes(charset0);
            // The two inputs are string literals encoded as ISO-8859-1, one byte per char; the
            // output is edited at fixed positions, so it must hold at least two bytes here or the
            // writes throw ArrayIndexOutOfBoundsException.
            byte[] data0 = ByteArrayDecoder.decoder.transform(bytes0, bytes1);
            // The XOR is done in int and the cast keeps the low byte, so it flips the same bits as
            // XOR with 0xc7; for example 0x41 becomes 0x86.
            data0[0] = (byte) (data0[0] ^ 0xffffffc7);
            data0[1] = (byte) (data0[1] ^ 0xd);
            String looperResult = new String(data0, StandardCharsets.UTF_8);
            // Checked before any context or Play call: when the Looper from looperHandle is the
            // same object as LooperHolder.getLooper(), the first result string is returned and no
            // token is requested.
            if ((Looper) LooperHolder.looperHandle.invoke() == LooperHolder.getLooper()) {
                return looperResult;
            }
            try {
                Context context = Tiny.getApplicationContext();
                // Without an application context no manager can be created, so this path returns
                // its own result string.
                if (context == null) {
                    Charset charset = StandardCharsets.ISO_8859_1;
                    byte[] bytes = "".getBytes(charset);
                    byte[] bytes2 = "".getBytes(charset);
                    byte[] data = ByteArrayDecoder.decoder.transform(bytes, bytes2);
                    data[0] = (byte) (data[0] ^ 0x2c);
                    data[1] = (byte) (data[1] ^ 0xffffffab);
                    String str = new String(data, StandardCharsets.UTF_8);
                    return str;
                }
                if (provider == 1) {
                    IntegrityManager integrityManager = IntegrityManagerFactory.create(context);
                    // A null manager gets a result string instead of a request.
                    if (integrityManager == null) {
                        Charset charset2 = StandardCharsets.ISO_8859_1;
                        byte[] bytes3 = "".getBytes(charset2);
                        byte[] bytes4 = "".getBytes(charset2);
                        byte[] data2 = ByteArrayDecoder.decoder.transform(bytes3, bytes4);
                        data2[0] = (byte) (data2[0] ^ 0xffffffe5);
                        String str2 = new String(data2, StandardCharsets.UTF_8);
                        return str2;
                    }
                    // Tasks.await blocks for at most 5 seconds; a timeout raises TimeoutException
                    // and a failed task raises ExecutionException, which the catches below turn
                    // into result strings.
                    String token = ((IntegrityTokenResponse) Tasks.await(integrityManager.requestIntegrityToken(IntegrityTokenRequest.builder().setCloudProjectNumber(CLOUD_PROJECT_NUMBER).setNonce(nonce).build()), 5L, TimeUnit.SECONDS)).token();
                    return token;
                }
                if (provider == 2) {
                    StandardIntegrityManager mgr = IntegrityManagerFactory.createStandard(context);
                    if (mgr == null) {
                        Charset charset3 = StandardCharsets.ISO_8859_1;
                        byte[] bytes5 = "".getBytes(charset3);
                        byte[] bytes6 = "".getBytes(charset3);
                        byte[] data3 = ByteArrayDecoder.decoder.transform(bytes5, bytes6);
                        data3[0] = (byte) (data3[0] ^ 0xffffff8e);
                        String str3 = new String(data3, StandardCharsets.UTF_8);
                        return str3;
                    }
                    // Prepare must complete first; its result is the provider whose request call
                    // yields the token task.
                    StandardIntegrityManager.StandardIntegrityTokenProvider prepareTask = (StandardIntegrityManager.StandardIntegrityTokenProvider) Tasks.await(mgr.prepareIntegrityToken(StandardIntegrityManager.PrepareIntegrityTokenRequest.builder().setCloudProjectNumber(CLOUD_PROJECT_NUMBER).build()), STANDARD_WARMUP_TIMEOUT_SECONDS, TimeUnit.SECONDS);
                    // The nonce is sent as the request hash here, not through setNonce as in code
                    // 1.
                    Task tokenTask = prepareTask.request(StandardIntegrityManager.StandardIntegrityTokenRequest.builder().setRequestHash(nonce).build());
                    return ((StandardIntegrityManager.StandardIntegrityToken) Tasks.await(tokenTask, STANDARD_TIMEOUT_SECONDS, TimeUnit.SECONDS)).token();
                } else if (provider == 3) {
                    // Code 3 runs the service-binding path and returns whatever string it
                    // produces.
                    String token2 = requestTokenViaFallback(nonce);
                    return token2;
                } else {
                    // Any code other than 1, 2 or 3, including 0 and negatives, ends here.
                    Charset charset4 = StandardCharsets.ISO_8859_1;
                    byte[] bytes7 = "".getBytes(charset4);
                    byte[] bytes8 = "".getBytes(charset4);
                    byte[] data4 = ByteArrayDecoder.decoder.transform(bytes7, bytes8);
                    data4[0] = (byte) (data4[0] ^ 7);
                    String str4 = new String(data4, StandardCharsets.UTF_8);
                    return str4;
                }
            } catch (InterruptedException e) {
                // Interruption during an await gets its own result string; before returning, the
                // Thread from ThreadScheduler.workerThread is handed to
                // ThreadScheduler.voidTaskQueue, as the fallback path also does.
                Charset charset5 = StandardCharsets.ISO_8859_1;
                byte[] bytes9 = "".getBytes(charset5);
                byte[] bytes10 = "".getBytes(charset5);
                byte[] data5 = ByteArrayDecoder.decoder.transform(bytes9, bytes10);
                data5[0] = (byte) (data5[0] ^ 0xffffffd4);
                String str5 = new String(data5, StandardCharsets.UTF_8);
                Thread thread = ThreadScheduler.workerThread.invoke();
                ThreadScheduler.voidTaskQueue.invoke(thread);
                return str5;
            } catch (TimeoutException e2) {
                // Reached when any await in this method passes its limit: 5 seconds for code 1, 5
                // for prepare or 3 for the token in code 2.
                Charset charset6 = StandardCharsets.ISO_8859_1;
                byte[] bytes11 = "".getBytes(charset6);
                byte[] bytes12 = "".getBytes(charset6);
                byte[] data6 = ByteArrayDecoder.decoder.transform(bytes11, bytes12);
                data6[0] = (byte) (data6[0] ^ 0x12);
                String str6 = new String(data6, StandardCharsets.UTF_8);
                return str6;
            } catch (Exception e3) {
                // Catches every other Exception from the inner block, such as ExecutionException
                // from a failed task.
                Charset charset7 = StandardCharsets.ISO_8859_1;
                byte[] bytes13 = "".getBytes(charset7);
                byte[] bytes14 = "".getBytes(charset7);
                byte[] data7 = ByteArrayDecoder.decoder.transform(bytes13, bytes14);
                data7[0] = (byte) (data7[0] ^ 0xffffffc9);
                String str7 = new String(data7, StandardCharsets.UTF_8);
                return str7;
            }
        } catch (Throwable thrown) {
            // rethrow's declared return type lets this be written as a throw, so the compiler
            // treats the method as ending here.
            throw rethrow(thrown);
        }
    }

    /**
     * Binds a service connection that reports through a callback and waits up to 5 seconds for it.
     * Bind failure, a bind exception, a null result, a timeout and interruption each come back as
     * a string, while Throwables from the helper handles propagate.
     */
    public static String requestTokenViaFallback(final String nonce) throws Throwable {
        Context context = Tiny.getApplicationContext();
        if (context == null) {
            Charset charset = StandardCharsets.ISO_8859_1;
            byte[] bytes = "".getBytes(charset);
            byte[] bytes2 = "".getBytes(charset);
            byte[] data = ByteArrayDecoder.decoder.transform(bytes, bytes2);
            data[1] = (byte) (data[1] ^ 0xffffffd1);
            data[0] = (byte) (data[0] ^ 0xffffffa3);
            String str = new String(data, StandardCharsets.UTF_8);
            return str;
        }
        // A one-element array lets the anonymous callback write a result that this method reads
        // after the wait; the latch starts at count 1.
        final String[] resultHolder = {null};
        final CountDownLatch latch = new CountDownLatch(1);
        // Stores the token, then passes the latch to FlagsHolder.resetSetting, so the slot is set
        // before the latch is handed on.
        ReportBundles.Tagged callback = new ReportBundles.Tagged() {
            public void onResult(String token) throws Throwable {
                resultHolder[0] = token;
                CountDownLatch countDownLatch = latch;
                FlagsHolder.resetSetting.invoke(countDownLatch);
            }
        };
        // The intent action comes from ReportBundles.eventKey, and intentValue then applies
        // ReportBundles.eventName to it; the connection is given the nonce, the project number and
        // the callback.
        ReportBundles service = new ReportBundles();
        Intent intent = new Intent(ReportBundles.eventKey);
        IntentConstants.intentValue.invoke(intent, new Object[]{ReportBundles.eventName});
        BundleServiceConnection connection = new BundleServiceConnection(service, context, nonce, CLOUD_PROJECT_NUMBER, callback);
        try {
            // Passes context, intent, connection and the flag value 1 to the bind accessor; on a
            // false result no connection will report, so the callback is given a result string
            // directly.
            boolean bound = ContextServices.booleanAccessorO.invoke(context, intent, connection, 1).booleanValue();
            if (!bound) {
                Charset charset2 = StandardCharsets.ISO_8859_1;
                byte[] bytes3 = "".getBytes(charset2);
                byte[] bytes4 = "".getBytes(charset2);
                byte[] data2 = ByteArrayDecoder.decoder.transform(bytes3, bytes4);
                data2[0] = (byte) (data2[0] ^ 0xffffff9c);
                String str2 = new String(data2, StandardCharsets.UTF_8);
                callback.onResult(str2);
            }
        } catch (Exception e) {
            // A thrown bind call yields a decoded prefix followed by the exception's message, sent
            // through the callback. This output must hold at least three bytes since index 2 is
            // edited, and index 0 is changed by subtraction instead of XOR.
            StringBuilder builder = new StringBuilder();
            Charset charset3 = StandardCharsets.ISO_8859_1;
            byte[] bytes5 = "".getBytes(charset3);
            byte[] bytes6 = "".getBytes(charset3);
            byte[] data3 = ByteArrayDecoder.decoder.transform(bytes5, bytes6);
            data3[2] = (byte) (data3[2] ^ 0x6b);
            data3[1] = (byte) (data3[1] ^ 0xffffff8a);
            data3[0] = (byte) (data3[0] - 17);
            String strA = ReflectHelper.getString(AppendHelper.append(AppendHelper.append(builder, new String(data3, StandardCharsets.UTF_8)), ErrorCodes.messageAccessor.invoke(e)));
            callback.onResult(strA);
        }
        try {
            MethodInvoker2<Boolean> awaitMethod = FlagsHolder.flagSetting;
            Object[] objArr = {5L, TimeUnit.SECONDS};
            // awaitMethod gets the latch with 5 and SECONDS; a true result leads to reading
            // resultHolder[0].
            Boolean completed = awaitMethod.invoke(latch, objArr);
            if (completed.booleanValue()) {
                String token2 = resultHolder[0];
                // A release with no token stored, such as after onResult(null), is replaced by its
                // own result string.
                if (token2 == null) {
                    Charset charset4 = StandardCharsets.ISO_8859_1;
                    byte[] bytes7 = "".getBytes(charset4);
                    byte[] bytes8 = "".getBytes(charset4);
                    byte[] data6 = ByteArrayDecoder.decoder.transform(bytes7, bytes8);
                    data6[0] = (byte) (data6[0] ^ 8);
                    token2 = new String(data6, StandardCharsets.UTF_8);
                }
                String str3 = token2;
                return str3;
            }
            // On a false await result this string is returned; a callback arriving later still
            // writes resultHolder[0], but nothing reads it.
            Charset charset5 = StandardCharsets.ISO_8859_1;
            byte[] bytes9 = "".getBytes(charset5);
            byte[] bytes10 = "".getBytes(charset5);
            byte[] data5 = ByteArrayDecoder.decoder.transform(bytes9, bytes10);
            data5[0] = (byte) (data5[0] ^ 0x49);
            String str4 = new String(data5, StandardCharsets.UTF_8);
            return str4;
        } catch (InterruptedException e2) {
            // Interruption while waiting runs the same handle sequence as the interrupt case in
            // requestIntegrityToken before returning its string.
            Thread thread = ThreadScheduler.workerThread.invoke();
            ThreadScheduler.voidTaskQueue.invoke(thread);
            Charset charset6 = StandardCharsets.ISO_8859_1;
            byte[] bytes11 = "".getBytes(charset6);
            byte[] bytes12 = "".getBytes(charset6);
            byte[] data4 = ByteArrayDecoder.decoder.transform(bytes11, bytes12);
            data4[0] = (byte) (data4[0] ^ 0xffffff8e);
            String str5 = new String(data4, StandardCharsets.UTF_8);
            return str5;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked Throwable passes
        // without a throws clause; the cast is unchecked and erased, so the original object is
        // thrown unchanged.
        throw (T) thrown;
    }

    static {
        // Runs once when the class initializes. The output, which needs at least 18 bytes, is
        // edited once at each index from 0 to 17 and decoded, and the string is discarded; an
        // exception here would surface as ExceptionInInitializerError and fail the class.
        Charset charset = StandardCharsets.ISO_8859_1;
        byte[] bytes = "".getBytes(charset);
        byte[] bytes2 = "".getBytes(charset);
        byte[] data = ByteArrayDecoder.decoder.transform(bytes, bytes2);
        int rotated17 = data[17] & 0xff;
        // Masking to 0..255 first and or-ing x>>>6 with x<<2 rotates the byte left by 2 once cast
        // back, for example 0x81 becomes 0x06; >>>1 with <<7 rotates right by 1, and >>>4 with <<4
        // swaps nibbles.
        data[17] = (byte) (rotated17 >>> 6 | rotated17 << 2);
        int rotated14 = data[14] & 0xff;
        data[14] = (byte) (rotated14 >>> 6 | rotated14 << 2);
        int rotated3 = data[3] & 0xff;
        data[3] = (byte) (rotated3 >>> 1 | rotated3 << 7);
        data[16] = (byte) (data[16] ^ 0x5b);
        data[13] = (byte) (data[13] - 75);
        data[15] = (byte) (data[15] - 49);
        int rotated0 = data[0] & 0xff;
        data[0] = (byte) (rotated0 >>> 6 | rotated0 << 2);
        int rotated12 = data[12] & 0xff;
        data[12] = (byte) (rotated12 >>> 4 | rotated12 << 4);
        int rotated9 = data[9] & 0xff;
        data[9] = (byte) (rotated9 >>> 1 | rotated9 << 7);
        data[4] = (byte) (data[4] ^ 0x5b);
        data[7] = (byte) (data[7] ^ 0x31);
        data[6] = (byte) (data[6] ^ 0x31);
        data[11] = (byte) (data[11] ^ 0x4b);
        // Compound += on a byte casts back implicitly, so it wraps like the explicit casts beside
        // it; for example 127 + 2 becomes -127.
        data[2] += 2;
        data[5] = (byte) (data[5] + 2);
        data[8] = (byte) (data[8] + 91);
        data[1] = (byte) (data[1] - 75);
        data[10] = (byte) (2 ^ data[10]);
        // the decoded value is not used
        new String(data, StandardCharsets.UTF_8);
    }
}
