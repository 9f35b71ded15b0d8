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

/**
 * kind selects the ordering. Several branches pass their arguments in swapped order, which
 * reverses that ordering.
 */
public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object object, Object object2) {
        switch (kind) {


            case 0:
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((kotlin.Pair) object).getFirst(), (Integer) ((kotlin.Pair) object2).getFirst());



            case 1:
                String left;

                String date = ((DailyDiet) object).getDate();
                // A null date is compared as an empty string rather than causing a failure.
                if (date == null) {
                    date = "";
                }

                String otherDate = ((DailyDiet) object2).getDate();
                if (otherDate == null) {
                    otherDate = "";
                }
                left = date;
                return kotlin.comparisons.ComparisonsKt.compareValues(left, otherDate);

            case 2:

                String recordTime = ((Food) object).getRecordTime();
                recordTime = recordTime == null ? "" : recordTime;

                String otherRecordTime = ((Food) object2).getRecordTime();
                otherRecordTime = otherRecordTime == null ? "" : otherRecordTime;
                // The arguments are swapped, giving the reverse of the record-time order.
                return kotlin.comparisons.ComparisonsKt.compareValues(otherRecordTime, recordTime);


            case 3:
                int defaultPriority = Integer.MAX_VALUE;
                String phoneCode = ((CountryCode) object).getPhoneCode();
                Map map = CountryOrder.order;

                Integer priority1 = (Integer) map.get(phoneCode);
                // A phone code missing from CountryOrder.order ranks as Integer.MAX_VALUE, after
                // every listed code.
                int intValue = priority1 == null ? defaultPriority : (int) priority1;


                Integer priority2 = (Integer) map.get(((CountryCode) object2).getPhoneCode());
                return kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(intValue), priority2 == null ? defaultPriority : (int) priority2);


            case 4:
                return kotlin.comparisons.ComparisonsKt.compareValues(((OverflowRingGradientStop) object).position, ((OverflowRingGradientStop) object2).position);
            case 5:
                long longValue = ((PendingFoodSnapshot) object).getCreatedAt();

                return kotlin.comparisons.ComparisonsKt.compareValues(Long.valueOf(longValue), ((PendingFoodSnapshot) object2).getCreatedAt());

            case 6:
                return kotlin.comparisons.ComparisonsKt.compareValues(((PendingFoodSnapshot) object).getCreatedAt(), ((PendingFoodSnapshot) object2).getCreatedAt());

            case 7:
                // The entries are swapped, giving the reverse order by value.
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Map.Entry) object2).getValue(), (Integer) ((Map.Entry) object).getValue());

            case 8:
                return kotlin.comparisons.ComparisonsKt.compareValues(((File) object).lastModified(), ((File) object2).lastModified());

            case 9:
                com.facebook.cache.disk.DiskStorage.Entry entry = (com.facebook.cache.disk.DiskStorage.Entry) object;
                com.facebook.cache.disk.DiskStorage.Entry otherEntry = (com.facebook.cache.disk.DiskStorage.Entry) object2;
                long entryValue = entry.getTimestamp();
                long otherEntryValue = otherEntry.getTimestamp();
                // An explicit three-way comparison avoids the overflow that subtracting two longs
                // can cause.
                return entryValue < otherEntryValue ? -1 : otherEntryValue == entryValue ? 0 : 1;

            case 13:
                return ((Comparable) object).compareTo(object2);

            case 10:

                String weekEnd;

                String otherWeekEnd = ((WeekBlock) object2).getWeekEnd();

                weekEnd = ((WeekBlock) object).getWeekEnd();
                // The arguments are swapped, giving the reverse week-end order.
                return kotlin.comparisons.ComparisonsKt.compareValues(otherWeekEnd, weekEnd);

            case 11:
                String dietDate;
                String otherDietDate = ((DailyDiet) object2).getDate();
                dietDate = ((DailyDiet) object).getDate();


                return kotlin.comparisons.ComparisonsKt.compareValues(otherDietDate, dietDate);

            case 12:
                String foodTime;

                String otherFoodTime = ((Food) object2).getRecordTime();
                if (otherFoodTime == null) {
                    otherFoodTime = "";
                }
                foodTime = ((Food) object).getRecordTime();
                if (foodTime == null) {
                    foodTime = "";
                }



                return kotlin.comparisons.ComparisonsKt.compareValues(otherFoodTime, foodTime);


            default:
                org.chromium.net.CronetProvider provider = (org.chromium.net.CronetProvider) object;
                org.chromium.net.CronetProvider otherProvider = (org.chromium.net.CronetProvider) object2;
                // The fallback provider always sorts after any other provider.
                if (!"Fallback-Cronet-Provider".equals(provider.getName())) {
                    if ("Fallback-Cronet-Provider".equals(otherProvider.getName())) {
                        return -1;
                    }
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
                                // This is negated, so the version with the higher numeric segment
                                // sorts first. A non-numeric segment raises
                                // IllegalArgumentException.
                                return -Integer.signum(part - otherPart);
                            }
                            index++;
                        } catch (NumberFormatException e) {
                            throw new IllegalArgumentException("Unable to convert version segments into integers: "
                                    + versionParts[index] + " & " + otherVersionParts[index], e);
                        }
                    }
                    // When one version's segments are a prefix of the other's, the longer version
                    // sorts first.
                    return -Integer.signum(versionParts.length - otherVersionParts.length);
                }
                return 1;
        }
    }
}
