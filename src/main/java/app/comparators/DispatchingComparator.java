/*
 * Packs ten comparison strategies behind one Comparator, chosen once by kind. compare casts both
 * arguments to the type its case expects and delegates to that type's helper or to natural
 * ordering. A comparator must therefore only ever see elements of its case's type, or the cast
 * throws ClassCastException.
 */
package app.comparators;

import F6.c_2;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.android.LayoutIntrinsicsKt;

import com.reyun.solar.engine.network.toolbox.ByteArrayPool;
import com.reyun.solar.engine.utils.SolarEngineFileLogger;
import com.lorvodex.net.nqev2.helper.NQETrackerHelper;
import com.lorvodex.tiny.internal.FileCreator;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

import okhttp3.CipherSuite;

public final class DispatchingComparator implements Comparator {
    /**
     * Values 0 to 8 select a specific case; any other value, including a negative one, compares
     * File objects.
     */
    public final int kind;
    public DispatchingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                return LayoutNode.a((LayoutNode) o1, (LayoutNode) o2);
            case 1:
                return LayoutIntrinsicsKt.a((c_2) o1, (c_2) o2);
            case 2:
                return NQETrackerHelper.DurationTracker.compareEntries((Map.Entry) o1, (Map.Entry) o2);
            case 3:
                return NQETrackerHelper.DurationTracker.compareDurations((Double) o1, (Double) o2);
            case 4:
                return FileCreator.compareItems((FileCreator.Item) o1, (FileCreator.Item) o2);
            case 5:
                return ByteArrayPool.compareBuffers((byte[]) o1, (byte[]) o2);
            case 6:
                return CipherSuite.a((String) o1, (String) o2);
            case 7:
                // Cases 7 and 8 both use natural ordering: 7 requires strings, while 8 accepts any
                // Comparable.
                return ((String) o1).compareTo((String) o2);
            case 8:
                return ((Comparable) o1).compareTo((Comparable) o2);
            default:
                return SolarEngineFileLogger.compareFiles((File) o1, (File) o2);
        }
    }
}
