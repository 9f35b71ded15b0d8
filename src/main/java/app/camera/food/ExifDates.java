/*
 * Turns photo timestamps from several sources into one text shape built by dateTimeFormatter.
 * readExifDate and queryMediaStoreDate each give a formatted string or null. resolveCaptureTime
 * takes the first non-null one, otherwise formats lastModified, and logs which source it used.
 * normalizeExifDate is shared by readExifDate and firstValidDate, and answers "" when no pattern
 * fits.
 */
package app.camera.food;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.Locale;

import app.diet.DateUtils;
import app.diet2.Food;
import app.dispatch2.DispatchAdapter;
import app.week.WeekDateUtils;

/**
 * 统一图片拍摄时间来源，优先 EXIF，其次媒体库，最后兜底传入的时间。
 */

public abstract class ExifDates {

	public static final DateTimeFormatter dateTimeFormatter = DateUtils.formatDateTime(Locale.US);
    /**
     * Tried only when dateTimeFormatter rejects the text; a match is still written back with
     * dateTimeFormatter.
     */
    public static final DateTimeFormatter fallbackDateTimeFormatter = WeekDateUtils.formatFallback(Locale.US);

    /**
     * Uses the device's default time zone, so one instant gives different wall-clock text on
     * devices set to different zones.
     */
    public static String formatEpochMillis(long epochMillis) {
		return Instant.ofEpochMilli(epochMillis)
                .atZone(ZoneId.systemDefault())
				.toLocalDateTime()
				.format(dateTimeFormatter);
	}

    /**
     * Returns the first of the three tags whose value normalizes to non-blank text. Returns null
     * when no tag does, or when the bytes cannot be read, because every Throwable is caught.
     */
    public static String readExifDate(byte[] bytes) {
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(bytes));
            Iterable exifFields = (Iterable) java.util.Arrays.asList("DateTimeOriginal", "DateTimeDigitized", "DateTime");
            Object result = null;

            Iterator fieldsIterator = exifFields.iterator();
            while(fieldsIterator.hasNext()) {
                String fieldName = (String)fieldsIterator.next();

                String attributeValue = exif.getAttribute(fieldName);
                if(attributeValue != null) {
                    String normalized = normalizeExifDate(attributeValue);
                    result = normalized;
                    if(result != null && !kotlin.text.StringsKt.isBlank(normalized))
                        break;
                }

                // Clears a blank result, so only a break leaves a value to return.
                result = null;
            }
            return (String) result;
        } catch(final Throwable err) {
            return null;
        }
    }

    /**
     * Never returns null; "" means unreadable, which is why callers test the result with isBlank.
     */
    public static String normalizeExifDate(String rawDate) {
		String normalized = kotlin.text.StringsKt.trim((CharSequence) rawDate).toString();
        if(kotlin.text.StringsKt.isBlank(normalized)) {
			return "";
		}

		LocalDateTime parsedDate = parseLocalDateTime(normalized);
		if(parsedDate != null) {
			return parsedDate.format(dateTimeFormatter);
		}

		// Keeps 19 characters, enough for a four-digit-year date plus a time to the second, and
		// turns T into a space. Text with fractions, an offset or the ISO T form can then still
		// match.
		if(normalized.length() >= 19 && (parsedDate = parseLocalDateTime(kotlin.text.StringsKt.take(normalized, 19).replace('T', ' '))) != null) {
			return parsedDate.format(dateTimeFormatter);
		}

		// Last resort: the first 10 characters are parsed as an ISO date, which needs hyphens, so
		// a colon-separated EXIF date gives "". Midnight is appended as plain text, not through
		// dateTimeFormatter.
		if(normalized.length() >= 10) {
            final String s2 = kotlin.text.StringsKt.take(normalized, 10);
            LocalDate localDate;
            try {
                localDate = LocalDate.parse(s2);
            } catch (Throwable err) {
                localDate = null;
            }
			return (localDate != null ? localDate + " 00:00:00" : "");
		}

		return "";
	}

	public static LocalDateTime parseLocalDateTime(String text) {
        LocalDateTime parsed;
        try {
            parsed = LocalDateTime.parse(text, dateTimeFormatter);
        } catch(Throwable err) {
            parsed = null;
        }

		if(parsed == null) {
            try {
                parsed = LocalDateTime.parse(text, fallbackDateTimeFormatter);
            } catch(Throwable err) {
                parsed = null;
            }
		}

		return parsed;
	}

	/**
	 * Without a usable date the same entry is returned. Otherwise it returns a copy in which only
	 * the argument after getSaltMg changes, to the chosen date.
	 */
	public static Food applyDateText(Food entry, String... dates) {
		String chosenDate = firstValidDate(dates);
        if(kotlin.text.StringsKt.isBlank(chosenDate)) {
			return entry;
		}

		return entry.copy(entry.getId(), entry.getServerId(), entry.getFoodName(), entry.getImageUrl(), entry.getImageCropUrl(),
                entry.getImageWidth(), entry.getImageHeight(), entry.getImageCropWidth(), entry.getImageCropHeight(), entry.getKcal(),
                entry.getCarbsG(), entry.getProteinG(), entry.getFatG(), entry.getFiberG(), entry.getSugarG(), entry.getSaltMg(),
                chosenDate, entry.getTips(), entry.getTipsMapping(), entry.getFoodNameMapping(), entry.getRecognized(),
                entry.getRecognitionType(), entry.isCropImage(), entry.getCacheImage(), entry.isRecognizing(), entry.getHasEditedName(),
                entry.getRecogFailed(), entry.getSaveFailed(), entry.getLastFailureMessage(), entry.getPendingRetryKind());
	}

	/**
	 * Null counts as empty. Returns the first argument that normalizes to non-blank text, or "" if
	 * none does.
	 */
	public static String firstValidDate(String... dates) {
		String firstDate = null;

        int count = dates.length;
        String currentDate;
        for(int i = 0; i < count; i++) {
            currentDate = dates[i];
            if(currentDate == null) currentDate = "";

            String normalized = normalizeExifDate(currentDate);
            if(!(kotlin.text.StringsKt.isBlank(normalized))) firstDate = normalized;
            if(firstDate != null) break;
        }
		return firstDate != null ? firstDate : "";
	}

    /**
     * The media-store query runs only when EXIF gives nothing; lastModified must be in epoch
     * milliseconds.
     */
    public static String resolveCaptureTime(Context context, Uri uri, byte[] bytes, long lastModified) {
        String exifDate = readExifDate(bytes);
        String mediaStoreDate = null;
        if(exifDate == null) {
            mediaStoreDate = queryMediaStoreDate(context, uri);
        }

        String finalDate;
        if (exifDate != null) {
            finalDate = exifDate;
        } else if (mediaStoreDate != null) {
            finalDate = mediaStoreDate;
        } else {
            finalDate = formatEpochMillis(lastModified);
        }
        final String source = exifDate != null ? "exif" : (mediaStoreDate != null ? "mediastore" : "fallback");
        DispatchAdapter.logWarning(new Object[]{ source, finalDate, uri });

        return finalDate;
	}

    /**
     * Reads only the first row and takes the first column that exists, is not null and is
     * positive. A null cursor or any Throwable gives null.
     */
    private static String queryMediaStoreDate(Context context, Uri uri) {
        try {
            String[] columns = new String[]{"datetaken", "date_modified", "date_added"};
            Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
            if(cursor == null) return null;

            Closeable closeable = (Closeable)cursor;
            Throwable failure = null;
            try {
                Cursor cursorValue = (Cursor)closeable;
                if(cursorValue.moveToFirst()) {
                    int columnIndex = 0;
                    int columnsLength = 3;
                    while(columnIndex < columnsLength) {
                        String columnName = columns[columnIndex];
                        int index = cursorValue.getColumnIndex(columnName);
                        if(index >= 0 && !cursorValue.isNull(index)) {
                            final long rawValue = cursorValue.getLong(index);
                            Long value = rawValue > 0L ? rawValue : null;
                            if(value != null) {
                                long timestamp = value;
                                // values up to 10^10 are taken as seconds
                                if(timestamp <= 10000000000L) {
                                    // Example: 1,700,000,000 is under 10^10, so it counts as
                                    // seconds and becomes 1,700,000,000,000. A value already in
                                    // milliseconds is far above the limit and passes unchanged.
                                    timestamp *= 1000L;
                                }

                                return formatEpochMillis(timestamp);
                            }
                        }

                        columnIndex++;
                    }
                }

                return null;
            } catch(Throwable tr) {
                // Saving the failure lets closeFinally attach any close error to it as suppressed.
                // The cursor is closed on every path, the early returns included.
                failure = tr;
                throw tr;
            } finally {
                kotlin.io.CloseableKt.closeFinally(closeable, failure);
            }

        } catch(Throwable err) {
            return null;
        }
   }

}
