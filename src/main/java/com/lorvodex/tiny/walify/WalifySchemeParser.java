/*
 * Turns callback schemes, given as a string or a Uri, into calls on a CaptchaResultListener. Each
 * onScheme overload checks the input against a key string built at run time and, on a match,
 * passes the Uri to parseUri. parseUri reads a JSON payload from the Uri and hands it to dispatch.
 * dispatch reads a code string and runs one of six handlers, which may read a nested result object
 * under RESULT_KEY before calling the matching notify method. Any throwable inside parseUri is
 * reported through notifyError with ConfirmResult.SCHEME_ERROR. The retry count and success flag
 * live on the instance, so they carry over from one scheme to the next.
 */
package com.lorvodex.tiny.walify;

import android.net.Uri;

import com.lorvodex.tiny.internal.ByteArrayDecoder;
import com.lorvodex.tiny.internal.JsonInvoker;
import com.lorvodex.tiny.internal.MethodInvoker2;
import com.lorvodex.tiny.internal.ObjectUnwrapper;
import com.lorvodex.tiny.internal.ReflectHelper;
import com.lorvodex.tiny.internal.ReflectionHandles2;
import com.lorvodex.tiny.internal.StringKeys;
import com.lorvodex.tiny.internal.StringPredicates;
import com.lorvodex.tiny.internal.ThrowableText;
import com.lorvodex.tiny.internal.Transformer;
import com.lorvodex.tiny.internal.AppendHelper;
import com.lorvodex.tiny.walify.data.ConfirmResult;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the scheme and listener it was built with, plus mutable retry and success state that the
 * notify methods read and update; none of it is synchronized.
 */
public class WalifySchemeParser {
    /**
     * Name of the nested JSON object that the error, ready, success and fail handlers in dispatch
     * read their fields from; built once when the class loads.
     */
    public static final String RESULT_KEY;

    static {
        // Builds the key by passing two seed arrays through the shared transformer and then
        // changing single bytes in place; the decoded array must have at least seven bytes or
        // class loading fails.
        String keyLabel;
        byte[] strSeed = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] transSeed = "".getBytes(StandardCharsets.ISO_8859_1);
        byte[] keyBytes = ByteArrayDecoder.transformer.transform(strSeed, transSeed);
        keyBytes[3]--;
        keyBytes[1] ^= 0x64;
        keyBytes[5] ^= 1;
        int byte2 = keyBytes[2] & 0xff;
        // Swaps the two 4-bit halves of the unsigned byte, for example 0xA5 becomes 0x0A | 0xA50 =
        // 0xA5A, and the byte cast keeps 0x5A.
        keyBytes[2] = (byte) (byte2 >>> 4 | byte2 << 4);
        keyBytes[0] += 5;
        int byte6 = keyBytes[6] & 0xff;
        // Rotates left by one bit within eight bits, for example 0x81 becomes 0x40 | 0x102 =
        // 0x142, which casts to 0x42.
        keyBytes[6] = (byte) (byte6 >>> 7 | byte6 << 1);
        keyBytes[4] ^= 0x53;
        keyLabel = new String(keyBytes, StandardCharsets.UTF_8);
        RESULT_KEY = keyLabel;
    }

    /**
     * Passed unchanged as the first argument of every listener.onError call, whatever scheme
     * actually arrived at onScheme.
     */
    public final String scheme;
    /**
     * May be null; every notify method checks it, so a parser without a listener still updates its
     * state but reports nothing.
     */
    public final CaptchaResultListener listener;
    /**
     * Counts onFailed notifications over the instance's lifetime and is never reset, so the first
     * failure reports 1 and the third reports 3.
     */
    public int retryCount = 0;
    /**
     * Set by the success handler and reported by notifyClose, so a close that follows a success
     * reports true.
     */
    public boolean succeeded = false;

    public WalifySchemeParser(String scheme, CaptchaResultListener listener) {
        this.scheme = scheme;
        this.listener = listener;
    }

    /**
     * Exposes the same count that notifyFailed passes to onFailed.
     */
    public int getRetry() {
        return retryCount;
    }

    /**
     * Returns true only when the string passes the check through
     * ReflectionHandles2.booleanFlagGetter and has been handed to parseUri. A true result does not
     * mean the payload was valid, because parseUri reports its own failures to the listener and
     * does not throw.
     */
    public boolean onScheme(String scheme) {
        try {
            boolean result = false;
            // A null scheme skips all work and returns false.
            if (scheme != null) {
                String keyLabel;
                byte[] strSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                byte[] transSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                byte[] keyBytes = ByteArrayDecoder.transformer.transform(strSeed, transSeed);
                keyBytes[8] += 14;
                keyBytes[6] ^= 0x6b;
                keyBytes[7] ^= 0x1b;
                int byte4 = keyBytes[4] & 0xff;
                keyBytes[4] = (byte) (byte4 >>> 7 | byte4 << 1);
                keyBytes[5] -= 102;
                keyBytes[2] ^= 0xe;
                keyBytes[0] -= 107;
                keyBytes[1] ^= 0x66;
                int byte3 = keyBytes[3] & 0xff;
                keyBytes[3] = (byte) (byte3 >>> 3 | byte3 << 5);
                keyLabel = new String(keyBytes, StandardCharsets.UTF_8);
                // The check takes the scheme as target and the derived label as its single
                // argument, and its Boolean result is unboxed with booleanValue.
                if (ReflectionHandles2.booleanFlagGetter.invoke(scheme, new Object[]{keyLabel}).booleanValue()) {
                    Uri uri = StringKeys.uri.parse(scheme);
                    parseUri(uri);
                    result = true;
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Written as throw rethrow(...) so the compiler treats the path as ending here;
            // rethrow itself throws the original throwable, checked ones included, without
            // wrapping it.
            throw rethrow(thrown);
        }
    }

    /**
     * Same contract as the string overload, but the Uri is tested by reading a value from it
     * through StringKeys.keyAlias and comparing that value with a derived label.
     */
    public boolean onScheme(Uri uri) {
        try {
            boolean result = false;
            if (uri != null) {
                // Read before the label is built, so a failure here is rethrown before any
                // comparison happens.
                String targetKey = StringKeys.keyAlias.read(uri);
                String keyLabel;
                byte[] strSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                byte[] transSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                byte[] keyBytes = ByteArrayDecoder.transformer.transform(strSeed, transSeed);
                int byte1 = keyBytes[1] & 0xff;
                keyBytes[1] = (byte) (byte1 >>> 6 | byte1 << 2);
                // Compound assignment narrows back to byte, so XOR with 0xffffffbc changes the
                // byte exactly as XOR with 0xbc would.
                keyBytes[4] ^= 0xffffffbc;
                keyBytes[5] += 9;
                int byte2 = keyBytes[2] & 0xff;
                keyBytes[2] = (byte) (byte2 >>> 5 | byte2 << 3);
                keyBytes[0] ^= 0xffffffd3;
                keyBytes[3] -= 40;
                keyLabel = new String(keyBytes, StandardCharsets.UTF_8);
                // Compares character content rather than references, so an equal string built
                // elsewhere still matches.
                if (StringPredicates.contentEquals(targetKey, keyLabel)) {
                    parseUri(uri);
                    result = true;
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Never throws to its caller; every throwable from reading, JSON parsing, dispatch or a
     * listener callback ends up in the catch block and becomes one error notification.
     */
    public final void parseUri(Uri uri) {
        try {
            String keyLabel;
            byte[] strSeed = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] transSeed = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] keyBytes = ByteArrayDecoder.transformer.transform(strSeed, transSeed);
            keyBytes[2] ^= 0xffffff9e;
            keyBytes[1] ^= 0xffffffc4;
            keyBytes[0] += 67;
            keyBytes[3] += 65;
            keyLabel = new String(keyBytes, StandardCharsets.UTF_8);
            // Reads a string from the Uri by invoking the StringKeys.keyLabel handle with the
            // derived label, then unwraps that value before parsing.
            String dataString = (String) ObjectUnwrapper.unwrap((String) StringKeys.keyLabel.invoke(uri, new Object[]{keyLabel}));
            // Throws JSONException when the text is not a JSON object; the catch below reports it
            // instead of letting it escape.
            JSONObject json = new JSONObject(dataString);
            dispatch(json);
        } catch (Throwable e) {
            // Builds the error text as prefix, then the Uri, then a separator, then the
            // throwable's text, all appended to one StringBuilder.
            StringBuilder sb = new StringBuilder();
            byte[] prefixSeed = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] prefixTransSeed = "".getBytes(StandardCharsets.ISO_8859_1);
            Transformer transformer = ByteArrayDecoder.transformer;
            byte[] prefixBytes = transformer.transform(prefixSeed, prefixTransSeed);
            prefixBytes[0] ^= 0xfffffffb;
            String prefix = new String(prefixBytes, StandardCharsets.UTF_8);
            StringBuilder withUri = AppendHelper.append(
                    AppendHelper.append(sb, prefix),
                    uri
            );
            byte[] separatorBytes = transformer.transform(
                    "".getBytes(StandardCharsets.ISO_8859_1),
                    "".getBytes(StandardCharsets.ISO_8859_1)
            );
            separatorBytes[0] ^= 0xffffff88;
            separatorBytes[1] ^= 6;
            String separator = new String(separatorBytes, StandardCharsets.UTF_8);
            // Reports through the ConfirmResult overload, so the listener receives SCHEME_ERROR's
            // numeric code whatever the cause was, including exceptions thrown by a listener
            // callback that dispatch had already started.
            notifyError(
                    ReflectHelper.getString(
                            AppendHelper.append(
                                    AppendHelper.append(withUri, separator),
                                    ThrowableText.toText(e)
                            )
                    ),
                    ConfirmResult.SCHEME_ERROR
            );
        }
    }

    /**
     * Routes one parsed payload to exactly one notify method, or throws JSONException when the
     * code is blank or matches no handler; parseUri turns those exceptions into an error
     * notification.
     */
    public final void dispatch(JSONObject json) throws JSONException {
        try {
            String code;
            String codeKeyLabel;
            byte[] codeSeed = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] codeTransSeed = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] codeKeyBytes = ByteArrayDecoder.transformer.transform(codeSeed, codeTransSeed);
            codeKeyBytes[4] ^= 0x16;
            codeKeyBytes[5] -= 41;
            int byte0 = codeKeyBytes[0] & 0xff;
            codeKeyBytes[0] = (byte) (byte0 >>> 3 | byte0 << 5);
            codeKeyBytes[2] ^= 0xfffffffe;
            int byte1 = codeKeyBytes[1] & 0xff;
            codeKeyBytes[1] = (byte) (byte1 >>> 5 | byte1 << 3);
            codeKeyBytes[3] -= 91;
            codeKeyLabel = new String(codeKeyBytes, StandardCharsets.UTF_8);
            // A missing or non-string code is treated like an absent one instead of propagating,
            // so it falls into the blank check below.
            try {
                code = JsonInvoker.invokeString(json, codeKeyLabel);
            } catch (JSONException e) {
                code = null;
            }
            // A null, empty or blank code stops here with a fixed message and calls no listener
            // method.
            if (StringPredicates.isBlankText(code)) {
                String message;
                byte[] msgSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                byte[] msgTransSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                byte[] msgBytes = ByteArrayDecoder.transformer.transform(msgSeed, msgTransSeed);
                // Writes the first 23 positions of the decoded array, so that array must hold at
                // least 23 bytes.
                for (int i = 0; i < 23; i++) {
                    msgBytes[i] ^= 0x5e;
                }
                message = new String(msgBytes, StandardCharsets.UTF_8);
                throw new JSONException(message);
            }
            // Chooses a case by an int derived from the code, and each case then compares the code
            // with its own expected string. A code whose derived int collides with a case but
            // whose text differs reaches break and ends in the unknown-code exception below.
            switch (ReflectHelper.getInt(code)) {
                case -1351896231: {
                    String closeCode;
                    byte[] closeSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] closeTransSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] closeBytes = ByteArrayDecoder.transformer.transform(closeSeed, closeTransSeed);
                    int byte1c = closeBytes[1] & 0xff;
                    closeBytes[1] = (byte) (byte1c >>> 5 | byte1c << 3);
                    int byte5 = closeBytes[5] & 0xff;
                    closeBytes[5] = (byte) (byte5 >>> 1 | byte5 << 7);
                    closeBytes[6] ^= 0xfffffff9;
                    closeBytes[2] ^= 0xffffffd3;
                    closeBytes[3] += 45;
                    closeBytes[4] -= 21;
                    closeBytes[0] ^= 0x2b;
                    closeCode = new String(closeBytes, StandardCharsets.UTF_8);
                    // On a match the method returns at once; without the return, control would
                    // continue to the unknown-code exception.
                    if (ReflectHelper.isSameObject(code, closeCode)) {
                        // Reports close with the current succeeded flag and reads no result
                        // object.
                        notifyClose();
                        return;
                    }
                    break;
                }
                case -1349867671: {
                    String errorCode;
                    byte[] errorSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] errorTransSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] errorBytes = ByteArrayDecoder.transformer.transform(errorSeed, errorTransSeed);
                    errorBytes[6] += 55;
                    int byte3 = errorBytes[3] & 0xff;
                    errorBytes[3] = (byte) (byte3 >>> 2 | byte3 << 6);
                    errorBytes[0] ^= 0xffffffc9;
                    int byte5 = errorBytes[5] & 0xff;
                    errorBytes[5] = (byte) (byte5 >>> 4 | byte5 << 4);
                    errorBytes[1] -= 95;
                    errorBytes[4] ^= 0x74;
                    errorBytes[2] ^= 0x1f;
                    errorCode = new String(errorBytes, StandardCharsets.UTF_8);
                    if (ReflectHelper.isSameObject(code, errorCode)) {
                        // Throws JSONException when the nested result object is absent, so an
                        // error payload without it produces a scheme error rather than this
                        // handler's notification.
                        JSONObject result = JsonInvoker.invokeJson(json, RESULT_KEY);
                        Object[] args = new Object[2];
                        Transformer transformer = ByteArrayDecoder.transformer;
                        byte[] msgKeyBytes = transformer.transform(
                                "".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1)
                        );
                        msgKeyBytes[0] ^= 0x41;
                        msgKeyBytes[2] ^= 0xffffffea;
                        msgKeyBytes[1] -= 53;
                        String errMsg;
                        // The message is read with the same helper as the top-level code, so a
                        // missing message field throws instead of yielding null.
                        errMsg = JsonInvoker.invokeString(
                                result,
                                new String(msgKeyBytes, StandardCharsets.UTF_8)
                        );
                        byte[] codeValueKeyBytes = transformer.transform(
                                "".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1)
                        );
                        codeValueKeyBytes[3] += 48;
                        codeValueKeyBytes[1] ^= 0x7b;
                        codeValueKeyBytes[0] -= 9;
                        codeValueKeyBytes[2] ^= 0xfffffff8;
                        args[0] = new String(codeValueKeyBytes, StandardCharsets.UTF_8);
                        // Passed as the second argument of the integer lookup, so a missing or
                        // unusable code field yields ConfirmResult.UNKNOWN_ERROR's code.
                        int fallbackCode = ConfirmResult.UNKNOWN_ERROR.code;
                        MethodInvoker2<Integer> integerValue = JsonInvoker.integerValue;
                        args[1] = fallbackCode;
                        int errCode;
                        // The boxed Integer is unboxed with intValue before it is passed to
                        // notifyError.
                        errCode = integerValue.invoke(result, args).intValue();
                        notifyError(errMsg, errCode);
                        return;
                    }
                    break;
                }
                case -1338265852: {
                    String readyCode;
                    byte[] readySeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] readyTransSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] readyBytes = ByteArrayDecoder.transformer.transform(readySeed, readyTransSeed);
                    readyBytes[0] ^= 0x7a;
                    readyBytes[3] ^= 0xffffffb2;
                    int byte6 = readyBytes[6] & 0xff;
                    readyBytes[6] = (byte) (byte6 >>> 4 | byte6 << 4);
                    readyBytes[1] -= 18;
                    readyBytes[5] -= 121;
                    readyBytes[2] ^= 0x79;
                    int byte4 = readyBytes[4] & 0xff;
                    readyBytes[4] = (byte) (byte4 >>> 7 | byte4 << 1);
                    readyCode = new String(readyBytes, StandardCharsets.UTF_8);
                    if (ReflectHelper.isSameObject(code, readyCode)) {
                        // Like the other result handlers, this one needs the nested object under
                        // RESULT_KEY before it can report ready.
                        JSONObject result = JsonInvoker.invokeJson(json, RESULT_KEY);
                        byte[] readyKeyBytes = ByteArrayDecoder.transformer.transform(
                                "".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1)
                        );
                        readyKeyBytes[3] ^= 0xffffffa3;
                        readyKeyBytes[1] ^= 0xffffffda;
                        readyKeyBytes[2] -= 34;
                        readyKeyBytes[0] -= 9;
                        String readyKey = new String(readyKeyBytes, StandardCharsets.UTF_8);
                        // The value comes from JsonInvoker.stringValueF rather than invokeString,
                        // the helper the other result handlers use.
                        notifyReady(JsonInvoker.stringValueF.invoke(result, new Object[]{readyKey}));
                        return;
                    }
                    break;
                }
                case -1013260401: {
                    String initCode;
                    byte[] initSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] initTransSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] initBytes = ByteArrayDecoder.transformer.transform(initSeed, initTransSeed);
                    initBytes[4] ^= 0xffffffc5;
                    initBytes[3] ^= 0xffffff98;
                    initBytes[5] -= 22;
                    initBytes[1] -= 84;
                    int byte0i = initBytes[0] & 0xff;
                    initBytes[0] = (byte) (byte0i >>> 4 | byte0i << 4);
                    int byte2 = initBytes[2] & 0xff;
                    initBytes[2] = (byte) (byte2 >>> 2 | byte2 << 6);
                    initCode = new String(initBytes, StandardCharsets.UTF_8);
                    if (ReflectHelper.isSameObject(code, initCode)) {
                        notifyInit();
                        return;
                    }
                    break;
                }
                case -530890460: {
                    String successCode;
                    byte[] successSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] successTransSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] successBytes = ByteArrayDecoder.transformer.transform(successSeed, successTransSeed);
                    successBytes[7] -= 65;
                    int byte6 = successBytes[6] & 0xff;
                    successBytes[6] = (byte) (byte6 >>> 5 | byte6 << 3);
                    successBytes[8] ^= 0x4c;
                    successBytes[0] ^= 0xffffffbf;
                    successBytes[2] -= 25;
                    int byte5 = successBytes[5] & 0xff;
                    successBytes[5] = (byte) (byte5 >>> 7 | byte5 << 1);
                    successBytes[4] -= 96;
                    successBytes[3] ^= 0x19;
                    successBytes[1] ^= 0x60;
                    successCode = new String(successBytes, StandardCharsets.UTF_8);
                    if (ReflectHelper.isSameObject(code, successCode)) {
                        // Set before the result object is read, so if that read or the message
                        // lookup throws, a later close still reports success although onSuccess
                        // was never called.
                        this.succeeded = true;
                        JSONObject result = JsonInvoker.invokeJson(json, RESULT_KEY);
                        byte[] successKeyBytes = ByteArrayDecoder.transformer.transform(
                                "".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1)
                        );
                        successKeyBytes[0] ^= 0xffffffb6;
                        successKeyBytes[1] ^= 0x21;
                        successKeyBytes[2] += 54;
                        String successMsg;
                        successMsg = JsonInvoker.invokeString(
                                result,
                                new String(successKeyBytes, StandardCharsets.UTF_8)
                        );
                        // Called only after both the result object and its message field have been
                        // read without error.
                        notifySuccess(successMsg);
                        return;
                    }
                    break;
                }
                case 1116433148: {
                    String failCode;
                    byte[] failSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] failTransSeed = "".getBytes(StandardCharsets.ISO_8859_1);
                    byte[] failBytes = ByteArrayDecoder.transformer.transform(failSeed, failTransSeed);
                    failBytes[3] += 106;
                    failBytes[0] -= 10;
                    failBytes[1] ^= 0xffffff82;
                    failBytes[2] ^= 0xffffffe1;
                    failBytes[5] ^= 0xfffffff6;
                    int byte7 = failBytes[7] & 0xff;
                    failBytes[7] = (byte) (byte7 >>> 1 | byte7 << 7);
                    failBytes[6] ^= 0xffffff96;
                    int byte4 = failBytes[4] & 0xff;
                    failBytes[4] = (byte) (byte4 >>> 5 | byte4 << 3);
                    failCode = new String(failBytes, StandardCharsets.UTF_8);
                    if (ReflectHelper.isSameObject(code, failCode)) {
                        // The retry count is bumped only inside notifyFailed, so a fail payload
                        // whose result object or message cannot be read leaves the count
                        // unchanged.
                        JSONObject result = JsonInvoker.invokeJson(json, RESULT_KEY);
                        byte[] failKeyBytes = ByteArrayDecoder.transformer.transform(
                                "".getBytes(StandardCharsets.ISO_8859_1),
                                "".getBytes(StandardCharsets.ISO_8859_1)
                        );
                        failKeyBytes[0] ^= 0xffffffb6;
                        failKeyBytes[2] ^= 0xffffffe5;
                        failKeyBytes[1] -= 103;
                        String failMsg;
                        failMsg = JsonInvoker.invokeString(
                                result,
                                new String(failKeyBytes, StandardCharsets.UTF_8)
                        );
                        // Raises the retry count first, so onFailed receives the updated value.
                        notifyFailed(failMsg);
                        return;
                    }
                    break;
                }
                // Codes whose derived int matches no case go straight to the unknown-code
                // exception.
                default:
                    break;
            }

            // Reached only when no handler returned; the exception text is a fixed message
            // followed by the code that failed to match.
            StringBuilder sb = new StringBuilder();
            String message;
            byte[] messageSeed = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] messageTransSeed = "".getBytes(StandardCharsets.ISO_8859_1);
            byte[] messageBytes = ByteArrayDecoder.transformer.transform(messageSeed, messageTransSeed);
            int byte14 = messageBytes[14] & 0xff;
            messageBytes[14] = (byte) (byte14 >>> 2 | byte14 << 6);
            int byte8 = messageBytes[8] & 0xff;
            messageBytes[8] = (byte) (byte8 >>> 5 | byte8 << 3);
            messageBytes[7] -= 76;
            messageBytes[5] ^= 0x6d;
            messageBytes[12] ^= 0x47;
            messageBytes[13] -= 71;
            messageBytes[10] ^= 0x6d;
            int byte3 = messageBytes[3] & 0xff;
            messageBytes[3] = (byte) (byte3 >>> 2 | byte3 << 6);
            messageBytes[4] ^= 0xffffffc4;
            messageBytes[0] -= 71;
            messageBytes[1] += 60;
            messageBytes[9] ^= 0xffffffc4;
            int byte6 = messageBytes[6] & 0xff;
            messageBytes[6] = (byte) (byte6 >>> 2 | byte6 << 6);
            messageBytes[2] ^= 0xffffffb4;
            messageBytes[11] += 109;
            message = new String(messageBytes, StandardCharsets.UTF_8);
            String errorText = ReflectHelper.getString(
                    AppendHelper.append(
                            AppendHelper.append(sb, message),
                            code
                    )
            );
            // Caught by the enclosing catch, rethrown unchanged, and finally turned into a
            // SCHEME_ERROR notification by parseUri.
            throw new JSONException(errorText);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Forwards the stored scheme, not the one being handled, together with the message and numeric
     * code.
     */
    public void notifyError(String message, int code) {
        if (listener != null) {
            listener.onError(scheme, message, code);
        }
    }

    /**
     * Converts the enum to its numeric code so both overloads reach the listener the same way.
     */
    public void notifyError(String message, ConfirmResult result) {
        notifyError(message, result.code);
    }

    /**
     * The message may be whatever the success handler read from the result object.
     */
    public void notifySuccess(String message) {
        if (listener != null) {
            listener.onSuccess(message);
        }
    }

    /**
     * Does not change succeeded or retryCount.
     */
    public void notifyReady(String message) {
        if (listener != null) {
            listener.onReady(message);
        }
    }

    public void notifyFailed(String message) {
        // Incremented even when there is no listener, so getRetry still counts failures.
        retryCount++;
        if (listener != null) {
            listener.onFailed(message, retryCount);
        }
    }

    /**
     * Reports whether any earlier payload reached the success handler; the flag is never cleared,
     * so every later close also reports true.
     */
    public void notifyClose() {
        if (listener != null) {
            listener.onClose(succeeded);
        }
    }

    /**
     * Carries no data; the init handler reads nothing beyond the code.
     */
    public void notifyInit() {
        if (listener != null) {
            listener.onInit();
        }
    }

    // Rethrows any throwable unchanged, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at run time, so the exact object passed
        // in is thrown with its type and stack trace intact.
        throw (T) thrown;
    }
}
