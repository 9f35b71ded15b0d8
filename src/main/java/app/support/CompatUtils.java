/*
 * Static helpers shared across the app: string building, hash combining, Tink FIPS checks, Compose
 * group and layout shortcuts, and Koin factory registration. The methods do not call one another
 * and hold no state. The Compose helpers open or close groups on the Composer they are given, so
 * each caller must balance them against its own starts and ends.
 */
package app.support;

import org.koin.core.instance.SingleInstanceFactory;

import org.koin.core.definition.BeanDefinition;

import com.google.crypto.tink.config.internal.TinkFipsUtil;

import android.util.Log;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.text.selection.BaseTextPreparedSelection;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.Dp;

import java.util.List;

import org.koin.core.module.Module;

public abstract class CompatUtils {

    /**
     * Any mode other than 1 or 2 yields the four-letter text "null", not a null reference; for
     * example modeName(0) returns "null".
     */
    public static String modeName(int mode) {
        if (mode == 1) return "RECOGNIZE";
        if (mode != 2) return "null";
        return "SAVE";
    }

    /**
     * Returns quietly only for null; any non-null argument throws ClassCastException.
     */
    public static void requireNull(Object obj) {
        if (obj != null) throw new ClassCastException();
    }

    /**
     * The throwable is joined to the message through its toString(), so only its class and message
     * reach the log, not its stack trace.
     */
    public static void logError(String msg, String tag, Throwable e) {
        Log.e(tag, msg + e);
    }

    public static void appendFourParts(StringBuilder sb, String s1, int i1, String s2, int i2) {
        sb.append(s1);
        sb.append(i1);
        sb.append(s2);
        sb.append(i2);
    }

    public static void appendFourPartsMixed(StringBuilder sb, String s1, String s2, int i1, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(i1);
        sb.append(s3);
    }

    /**
     * Closes two replaceable groups, a node, then two more groups, so it must match starts the
     * caller made in the reverse order. The trace flag it returns tells the caller whether a trace
     * event is open and still needs ending.
     */
    public static boolean endGroupsAndTrace(Composer composer) {
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }

    /**
     * The argument is ignored; the result is true whenever Tink is not restricted to FIPS-only
     * algorithms.
     */
    public static boolean isFipsDisabled(int ignored) {
        return !TinkFipsUtil.useOnlyFips();
    }

    // Always true outside FIPS-only mode; inside it, true only on a BoringSSL FIPS build of Conscrypt.
    public static boolean isFipsEnabled(int ignored) {
        if (TinkFipsUtil.useOnlyFips()) {
            Boolean bool;
            try {
                // Conscrypt is reached by reflection, so the class need not be present at build
                // time; a missing class or method, or a failed call, drops into the catch and
                // counts as not FIPS.
                bool = (Boolean) Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild").invoke(null);
            } catch (Exception unused) {
                Log.i("TinkFipsUtil", "Conscrypt is not available or does not support checking for FIPS build.");
                bool = Boolean.FALSE;
            }
            if (!bool) return false;
        }
        return true;
    }

    // ---- hash helpers ----
    public static int combineDoubleHash(double value, int seed, int prime) {
        // The int arithmetic wraps on overflow; for example combineIntHash(5, 0, 31) gives (5 + 0)
        // * 31 = 155.
        return (Double.hashCode(value) + seed) * prime;
    }

    public static int combineIntHash(int value, int seed, int prime) {
        return (Integer.hashCode(value) + seed) * prime;
    }

    public static int combineFiveHash(int a, int b, int c, int d, int e) {
        // Worked example: combineFiveHash(1, 2, 3, 4, 5) gives ((1 + 2) * 3 + 4) * 5 = 65.
        return (((a + b) * c + d) * e);
    }

    public static int combineStringHash(int seed, int prime, String str) {
        return (str.hashCode() + seed) * prime;
    }

    public static int combineListHash(List list, int seed, int prime) {
        return (list.hashCode() + seed) * prime;
    }

    // ---- getText().length() on BaseTextPreparedSelection, calls resetCachedX() first ----
    public static int resetSelectionCachedX(BaseTextPreparedSelection selection) {
        selection.getState().resetCachedX();
        return selection.getText$foundation_release().length();
    }

    public static SingleInstanceFactory createAndConfigure(BeanDefinition beanDefinition, Module registry) {
        // Wraps the definition in a single-instance factory and indexes it in the module under the
        // definition's primary type; the same factory is returned so the caller can bind it
        // further.
        SingleInstanceFactory lazy = new SingleInstanceFactory(beanDefinition);
        registry.indexPrimaryType(lazy);
        return lazy;
    }

    public static MeasurePolicy rowPolicyWithGroup(Arrangement arrangement, Alignment.Vertical vertical, Composer composer, int changed, int group) {
        // The row measures with the arrangement's start-based horizontal arrangement; the group
        // opened afterwards is left open for the caller to close.
        MeasurePolicy policy = RowKt.rowMeasurePolicy(arrangement.getStart(), vertical, composer, changed);
        composer.startReplaceableGroup(group);
        return policy;
    }

    public static MeasurePolicy boxPolicyWithGroup(Alignment.Companion alignment, boolean propagateMinConstraints, Composer composer, int changed, int group) {
        // The box always aligns children to top-start, whatever alignment value is passed.
        MeasurePolicy policy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), propagateMinConstraints, composer, changed);
        composer.startReplaceableGroup(group);
        return policy;
    }

    public static Object removeFromEnd(MutableVector vector, int countFromEnd) {
        // countFromEnd 1 removes the last element; 0 points one past the end and is out of range.
        return vector.removeAt(vector.getSize() - countFromEnd);
    }

    public static String substringTrimmed(int endTrim, int startIndex, String str) {
        // Trims endTrim characters from the end and starts at startIndex; for example (2, 1,
        // "abcdef") gives "bcd".
        return str.substring(startIndex, str.length() - endTrim);
    }

    public static String buildTwoIntString(int b, int a, String prefix, String suffix) {
        // The first int follows the prefix and the second follows the suffix; (3, 7, "w", "h")
        // gives "w3h7".
        return new StringBuilder(prefix).append(b).append(suffix).append(a).toString();
    }

    public static String appendInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendIntAndChar(StringBuilder sb, int intVal, char charVal) {
        sb.append(intVal);
        sb.append(charVal);
        return sb.toString();
    }

    public static StringBuilder newBuilderWith(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder concatBuilder(String suffix, String mid, String prefix) {
        // Arguments are joined in the order given, so ("a", "b", "c") builds "abc".
        return new StringBuilder(suffix).append(mid).append(prefix);
    }

    /**
     * sb is not cleared after its text is copied into target, so anything appended to it later is
     * copied again with the earlier text; the returned builder starts fresh with c.
     */
    public static StringBuilder flushIntoBuilder(StringBuilder sb, int intVal, String afterInt, StringBuilder target, String c) {
        sb.append(intVal);
        sb.append(afterInt);
        target.append(sb.toString());
        return new StringBuilder(c);
    }

    public static StringBuilder flushTwoIntoBuilder(StringBuilder sb, String a, String b, StringBuilder target, String c) {
        sb.append(a);
        sb.append(b);
        target.append(sb.toString());
        return new StringBuilder(c);
    }

    public static void addVerticalSpacer(float heightDp, Modifier.Companion companion, Composer composer, int changed) {
        // The spacer's height comes from ComposeCompat.heightDp applied to the bare Modifier
        // companion.
        SpacerKt.Spacer(ComposeCompat.heightDp(companion, heightDp), composer, changed);
    }
}
