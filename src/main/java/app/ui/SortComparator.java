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
                return N4.a_2.a((Integer) ((F6.h_2) object).a, (Integer) ((F6.h_2) object2).a);



            case 1:
                String left;

                String date = ((DailyDiet) object).date;
                // A null date is compared as an empty string rather than causing a failure.
                if (date == null) {
                    date = "";
                }

                String otherDate = ((DailyDiet) object2).date;
                if (otherDate == null) {
                    otherDate = "";
                }
                left = date;
                return N4.a_2.a(left, otherDate);

            case 2:

                String recordTime = ((Food) object).recordTime;
                recordTime = recordTime == null ? "" : recordTime;

                String otherRecordTime = ((Food) object2).recordTime;
                otherRecordTime = otherRecordTime == null ? "" : otherRecordTime;
                // The arguments are swapped, giving the reverse of the record-time order.
                return N4.a_2.a(otherRecordTime, recordTime);


            case 3:
                int defaultPriority = Integer.MAX_VALUE;
                String phoneCode = ((CountryCode) object).phoneCode;
                Map map = CountryOrder.order;

                Integer priority1 = (Integer) map.get(phoneCode);
                // A phone code missing from CountryOrder.order ranks as Integer.MAX_VALUE, after
                // every listed code.
                int intValue = priority1 == null ? defaultPriority : (int) priority1;


                Integer priority2 = (Integer) map.get(((CountryCode) object2).phoneCode);
                return N4.a_2.a(Integer.valueOf(intValue), priority2 == null ? defaultPriority : (int) priority2);


            case 4:
                return N4.a_2.a(((OverflowRingGradientStop) object).position, ((OverflowRingGradientStop) object2).position);
            case 5:
                long longValue = ((PendingFoodSnapshot) object).createdAt;

                return N4.a_2.a(Long.valueOf(longValue), ((PendingFoodSnapshot) object2).createdAt);

            case 6:
                return N4.a_2.a(((PendingFoodSnapshot) object).createdAt, ((PendingFoodSnapshot) object2).createdAt);

            case 7:
                // The entries are swapped, giving the reverse order by value.
                return N4.a_2.a((Integer) ((Map.Entry) object2).getValue(), (Integer) ((Map.Entry) object).getValue());

            case 8:
                return N4.a_2.a(((File) object).lastModified(), ((File) object2).lastModified());

            case 9:
                com.facebook.cache.disk.a_2 entry = (com.facebook.cache.disk.a_2) object;
                com.facebook.cache.disk.a_2 otherEntry = (com.facebook.cache.disk.a_2) object2;
                long entryValue = entry.a();
                long otherEntryValue = otherEntry.a();
                // An explicit three-way comparison avoids the overflow that subtracting two longs
                // can cause.
                return entryValue < otherEntryValue ? -1 : otherEntryValue == entryValue ? 0 : 1;

            case 13:
                return ((Comparable) object).compareTo(object2);

            case 10:

                String weekEnd;

                String otherWeekEnd = ((WeekBlock) object2).weekEnd;

                weekEnd = ((WeekBlock) object).weekEnd;
                // The arguments are swapped, giving the reverse week-end order.
                return N4.a_2.a(otherWeekEnd, weekEnd);

            case 11:
                String dietDate;
                String otherDietDate = ((DailyDiet) object2).date;
                dietDate = ((DailyDiet) object).date;


                return N4.a_2.a(otherDietDate, dietDate);

            case 12:
                String foodTime;

                String otherFoodTime = ((Food) object2).recordTime;
                if (otherFoodTime.length() == 0) {
                    otherFoodTime = "";
                }
                foodTime = ((Food) object).recordTime;
                if (foodTime.length() == 0) {
                    foodTime = "";
                }



                return N4.a_2.a(otherFoodTime, foodTime);


            default:
                org.chromium.net.d_2 provider = (org.chromium.net.d_2) object;
                org.chromium.net.d_2 otherProvider = (org.chromium.net.d_2) object2;
                // The fallback provider always sorts after any other provider.
                if (!"Fallback-Cronet-Provider".equals(provider.c())) {
                    if ("Fallback-Cronet-Provider".equals(otherProvider.c())) {
                        return -1;
                    }
                    String[] versionParts = provider.d().split("\\.");
                    String[] otherVersionParts = otherProvider.d().split("\\.");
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
