/*
 * Carries the options for a verification request as public fields with getters and setters.
 * Defaults are retry 2, timeout 20000, type and verifyBiz 0, and mode null. start is read from
 * MiscInvoker.readLong once per instance and cannot be reset. getMainUrl joins its three
 * arguments, or the stored main host with some of them, into one string, and it relies on the
 * value setMainHost stored, which may be shortened.
 */
package com.lorvodex.tiny.walify;

import com.lorvodex.tiny.internal.AppendHelper;
import com.lorvodex.tiny.internal.ByteArrayDecoder;
import com.lorvodex.tiny.internal.IntegerHookHolder;
import com.lorvodex.tiny.internal.MiscInvoker;
import com.lorvodex.tiny.internal.ReflectHelper;
import com.lorvodex.tiny.internal.ReflectionHandles2;
import com.lorvodex.tiny.internal.StringPredicates;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Option {
    public String appId;
    public long appVersionCode;
    public String channel;
    public String deviceId;
    public Map<String, String> extData;
    public String extraMsg;
    public String from;
    public String mainHost;
    public String packageName;
    public String sourceSite;
    public String uuid;
    /**
     * Final and set at construction, so every Option keeps the value read when it was created.
     */
    public final long start = MiscInvoker.readLong();

    public String mode = null;

    public int type = 0;

    public int verifyBiz = 0;

    public int retry = 2;

    public int timeout = 20000;
    public String tipMessage;
    public int testFlag;

    public int getTestFlag() {
        return this.testFlag;
    }

    public void setTestFlag(int i) {
        this.testFlag = i;
    }

    public String getSourceSite() {
        return this.sourceSite;
    }

    public void setSourceSite(String str) {
        this.sourceSite = str;
    }

    public Map<String, String> getExtData() {
        return this.extData;
    }

    public void setExtData(Map<String, String> map) {
        this.extData = map;
    }

    public long getStart() {
        return this.start;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String str) {
        this.uuid = str;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public long getAppVersionCode() {
        return this.appVersionCode;
    }

    public void setAppVersionCode(long j) {
        this.appVersionCode = j;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int i) {
        this.type = i;
    }

    public int getVerifyBiz() {
        return this.verifyBiz;
    }

    public void setVerifyBiz(int i) {
        this.verifyBiz = i;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String str) {
        this.channel = str;
    }

    public int getRetry() {
        return this.retry;
    }

    public void setRetry(int i) {
        this.retry = i;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setTimeout(int i) {
        this.timeout = i;
    }

    public String getTipMessage() {
        return this.tipMessage;
    }

    public void setTipMessage(String str) {
        this.tipMessage = str;
    }

    public String getFrom() {
        return this.from;
    }

    public void setFrom(String str) {
        this.from = str;
    }

    public String getExtraMsg() {
        return this.extraMsg;
    }

    public void setExtraMsg(String str) {
        this.extraMsg = str;
    }

    /**
     * Sets type then mode in one call; both overwrite earlier values, and a null mode is stored as
     * is.
     */
    public void setCode(int i, String str) {
        setType(i);
        setMode(str);
    }

    public String getMode() {
        return this.mode;
    }

    public void setMode(String str) {
        this.mode = str;
    }

    /**
     * When StringPredicates.isBlankText reports the main host blank, the three arguments are
     * joined in order, so ("a", "b", "c") yields "abc". Otherwise str2 is dropped: a host that
     * matches the decoded marker gives host + str3, and any other host gives str + host + str3, so
     * host "h" gives "ahc".
     */
    public String getMainUrl(String str, String str2, String str3) throws Throwable {
        if (StringPredicates.isBlankText(this.mainHost)) {
            return ReflectHelper.getString(AppendHelper.append(AppendHelper.append(AppendHelper.append(new StringBuilder(), str), str2), str3));
        }
        // Decodes the marker that tells whether the main host already carries its scheme.
        byte[] decoded = ByteArrayDecoder.mixer.mix("".getBytes(StandardCharsets.ISO_8859_1), "".getBytes(StandardCharsets.ISO_8859_1));
        // Bytes 0 to 2 are each changed once, so the mixed array must hold at least three bytes.
        decoded[0] ^= 0x64;
        decoded[2] ^= 0xffffffc6;
        decoded[1] -= 108;
        return ReflectionHandles2.matchesSequence((Object) this.mainHost, (CharSequence) new String(decoded, StandardCharsets.UTF_8)) ? ReflectHelper.getString(AppendHelper.append(AppendHelper.append(new StringBuilder(), this.mainHost), str3)) : ReflectHelper.getString(AppendHelper.append(AppendHelper.append(AppendHelper.append(new StringBuilder(), str), this.mainHost), str3));
    }

    public String getMainHost() {
        return this.mainHost;
    }

    /**
     * If str contains the decoded marker anywhere, the stored host is what invokeWithIndices
     * returns for str from 0 to one less than IntegerHookHolder.getIntHook(str); otherwise str is
     * stored unchanged.
     */
    public void setMainHost(String str) throws Throwable {
        // Decodes the trailing marker that is cut off the host when present.
        byte[] decoded = ByteArrayDecoder.mixer.mix("".getBytes(StandardCharsets.ISO_8859_1), "".getBytes(StandardCharsets.ISO_8859_1));
        // Only the first byte is adjusted, so the mixed array needs at least one byte.
        decoded[0] ^= 0x15;
        if (ReflectionHandles2.containsString(str, new String(decoded, StandardCharsets.UTF_8))) {
            this.mainHost = ReflectionHandles2.invokeWithIndices(str, 0, IntegerHookHolder.getIntHook(str) - 1);
        } else {
            this.mainHost = str;
        }
    }
}
