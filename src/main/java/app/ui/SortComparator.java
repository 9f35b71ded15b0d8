/*
 * Gathers many unrelated sort orders behind one Comparator, chosen once by the constructor's kind.
 * Each branch casts both arguments to its own element type and usually delegates to Kotlin's
 * compareValues, which orders null before any non-null value. Several branches swap the arguments
 * to sort descending. Kinds not listed, including the last one in the switch, fall through to
 * ordering Cronet providers by version.
 */
package app.ui;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

import app.diet2.DailyDiet;
import app.diet2.Food;
import app.diet2.PendingFoodSnapshot;
import country.CountryCode;
import country.CountryOrder;
import app.home.OverflowRingGradientStop;
import app.week.WeekBlock;

public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {


            case 0:
                // Orders pairs by their Integer first component, ascending.
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((kotlin.Pair) first).getFirst(), (Integer) ((kotlin.Pair) second).getFirst());



            case 1:

                // A missing date becomes the empty string, so undated diets sort before every
                // dated one in this ascending order.
                String date = ((DailyDiet) first).getDate();
                if (date == null) {
                    date = "";
                }

                String otherDate = ((DailyDiet) second).getDate();
                if (otherDate == null) {
                    otherDate = "";
                }
                return kotlin.comparisons.ComparisonsKt.compareValues(date, otherDate);

            case 2:

                String recordTime = ((Food) first).getRecordTime();
                recordTime = recordTime == null ? "" : recordTime;

                String otherRecordTime = ((Food) second).getRecordTime();
                otherRecordTime = otherRecordTime == null ? "" : otherRecordTime;
                // Arguments are swapped, so foods sort newest record time first; a null time
                // counts as the empty string and ends up last.
                return kotlin.comparisons.ComparisonsKt.compareValues(otherRecordTime, recordTime);


            case 3:
                // Phone codes absent from CountryOrder.order get Integer.MAX_VALUE and sort after
                // every listed code. Two unlisted codes compare equal, so their relative order is
                // left to the sort.
                int defaultPriority = Integer.MAX_VALUE;
                String phoneCode = ((CountryCode) first).getPhoneCode();
                Map map = CountryOrder.order;

                Integer priority1 = (Integer) map.get(phoneCode);
                int priority = priority1 == null ? defaultPriority : (int) priority1;


                Integer priority2 = (Integer) map.get(((CountryCode) second).getPhoneCode());
                return kotlin.comparisons.ComparisonsKt.compareValues(priority, priority2 == null ? defaultPriority : (int) priority2);


            case 4:
                return kotlin.comparisons.ComparisonsKt.compareValues(((OverflowRingGradientStop) first).position, ((OverflowRingGradientStop) second).position);
            case 5:
                // Kinds 5 and 6 both order snapshots by creation time, oldest first.
                long createdAt = ((PendingFoodSnapshot) first).getCreatedAt();

                return kotlin.comparisons.ComparisonsKt.compareValues(createdAt, ((PendingFoodSnapshot) second).getCreatedAt());

            case 6:
                return kotlin.comparisons.ComparisonsKt.compareValues(((PendingFoodSnapshot) first).getCreatedAt(), ((PendingFoodSnapshot) second).getCreatedAt());

            case 7:
                // Entries sort by Integer value in descending order because second is compared
                // against first.
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Map.Entry) second).getValue(), (Integer) ((Map.Entry) first).getValue());

            case 8:
                // Oldest file first. lastModified returns 0 for a file that cannot be read, which
                // places such files at the front.
                return kotlin.comparisons.ComparisonsKt.compareValues(((File) first).lastModified(), ((File) second).lastModified());

            case 9:
                com.facebook.cache.disk.DiskStorage.Entry entry = (com.facebook.cache.disk.DiskStorage.Entry) first;
                com.facebook.cache.disk.DiskStorage.Entry otherEntry = (com.facebook.cache.disk.DiskStorage.Entry) second;
                long timestamp = entry.getTimestamp();
                long otherTimestamp = otherEntry.getTimestamp();
                // Explicit three-way comparison giving oldest timestamp first, without subtracting
                // the longs.
                return timestamp < otherTimestamp ? -1 : otherTimestamp == timestamp ? 0 : 1;

            case 13:
                // Natural ordering; both elements must implement Comparable over each other's
                // type.
                return ((Comparable) first).compareTo(second);

            case 10:

                String otherWeekEnd = ((WeekBlock) second).getWeekEnd();

                String weekEnd = ((WeekBlock) first).getWeekEnd();
                // Descending by week end string, so the latest week comes first and a null week
                // end goes last.
                return kotlin.comparisons.ComparisonsKt.compareValues(otherWeekEnd, weekEnd);

            case 11:
                String otherDietDate = ((DailyDiet) second).getDate();
                String dietDate = ((DailyDiet) first).getDate();


                // Unlike kind 1, null dates are not replaced here; compareValues puts them last in
                // this descending order.
                return kotlin.comparisons.ComparisonsKt.compareValues(otherDietDate, dietDate);

            case 12:

                String otherFoodTime = ((Food) second).getRecordTime();
                if (otherFoodTime == null) {
                    otherFoodTime = "";
                }
                String foodTime = ((Food) first).getRecordTime();
                if (foodTime == null) {
                    foodTime = "";
                }



                // Same newest-first ordering as kind 2, with null times treated as the empty
                // string.
                return kotlin.comparisons.ComparisonsKt.compareValues(otherFoodTime, foodTime);


            default:
                org.chromium.net.CronetProvider provider = (org.chromium.net.CronetProvider) first;
                org.chromium.net.CronetProvider otherProvider = (org.chromium.net.CronetProvider) second;
                // A provider named Fallback-Cronet-Provider sorts after any provider not so named.
                if (!"Fallback-Cronet-Provider".equals(provider.getName())) {
                    if ("Fallback-Cronet-Provider".equals(otherProvider.getName())) {
                        return -1;
                    }
                    // Versions are split on dots and compared segment by segment numerically,
                    // higher first. Example: 1.10 against 1.2 gives segments 10 and 2 at index 1,
                    // and -signum(2-10) = 1 puts 1.10 ahead. A non-numeric segment raises
                    // IllegalArgumentException carrying both segments.
                    String[] versionParts = provider.getVersion().split("\\.");
                    String[] otherVersionParts = otherProvider.getVersion().split("\\.");
                    int index = 0;
                    while (true) {
                        if (index >= versionParts.length || index >= otherVersionParts.length) {
                            break;
                        }
                        try {
                            int part = Integer.parseInt(versionParts[index]);
                            int otherPart = Integer.parseInt(otherVersionParts[index]);
                            if (part != otherPart) {
                                return -Integer.signum(part - otherPart);
                            }
                            index++;
                        } catch (NumberFormatException e) {
                            throw new IllegalArgumentException("Unable to convert version segments into integers: "
                                    + versionParts[index] + " & " + otherVersionParts[index], e);
                        }
                    }
                    // When all shared segments match, the version with more segments wins: 1.2.0
                    // against 1.2 gives -signum(3-2) = -1.
                    return -Integer.signum(versionParts.length - otherVersionParts.length);
                }
                return 1;
        }
    }
}
