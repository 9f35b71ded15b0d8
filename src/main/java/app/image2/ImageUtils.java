/*
 * Static helpers grouped under an abstract image transformer type. mergeRequest and
 * isPlaceholderRequest work on Food request records, calculateInSampleSize picks a decode sample
 * factor, and resizeBitmap scales and then center-crops a Bitmap. The remaining helpers stand
 * alone, except that formatRelativeDate delegates to the two UTC date formatters and
 * subscribeWithCallbacks runs through blockingSubscribe. obtainTextBuilder returns one shared
 * instance and changes its tag, so a tag set by one caller is seen by every later caller.
 */
package app.image2;

import A2.ImageFormat;
import A2.ImageFormats;

import B1.KeyedCache;

import B7.CoroutineDispatcherHolder;

import G7.KoinApplicationImpl;

import H2.DispatchAdapter;

import I2.ResizeOptions;

import J0.Food;

import N2.ImageProperties;

import T2.AppUtils2;

import U7.LogInstance;

import W1.FrescoLogger;

import a7.StringUtils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.icu.text.DateFormat;
import android.icu.util.TimeZone;

import com.airbnb.lottie.StoredEnum;
import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteStatement;
import com.lorvodex.utils.XYUtilsCenter;

import io.reactivex.internal.util.j;
import io.reactivex.t_2;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.NoWhenBranchMatchedException;

import l6.Action;
import l6.Consumer2;

import o2.ImageTransformer;

import p6.LambdaObserver;
import p6.QueueObserver;

public abstract class ImageUtils implements ImageTransformer {

    public static Method reflectMethod;
    public abstract void setMode(int mode);

    public abstract void setTypeface(Typeface typeface, boolean enabled);

    public abstract void transformBounds(Matrix matrix, Rect rect, int width, int height, float left, float top, float right, float bottom);

    /**
     * Combines a stored request (old) with an incoming one (newFood). With a null old, newFood is
     * returned untouched. Otherwise the result starts from newFood, carries over old.id when both
     * have the same positive serverId, fills empty image strings from old, takes old's crop size
     * when both sides are positive, and always takes old.isCropImage.
     */
    public static Food mergeRequest(Food old, Food newFood) {
        Food merged;
        // The last argument of copy$default is the mask of parameters that keep their current value.
        if (old != null && old.serverId > 0) {
            merged = newFood;
            if (old.serverId == newFood.serverId) {
                merged = Food.copy$default(newFood, old.id, null, null, null, 0, 0, 0, 0, null, null, null, null, false, null, false, null, false, false, false, false, null, 0, 1073741822);
            }
        } else {
            merged = newFood;
        }
        // Each image string prefers the merged value and falls back to old only when the merged
        // value is null or empty. For example, merged.imageUrl null with old.imageUrl "x" gives
        // "x"; when both are empty the result is "". Null is never written back, only "".
        if (old != null) {
            String imageUrl = merged.imageUrl;
            if (imageUrl == null) {
                imageUrl = "";
            }
            if (imageUrl.length() == 0) {
                imageUrl = old.imageUrl;
                if (imageUrl == null) {
                    imageUrl = "";
                }
            }
            String imageCropUrl = merged.imageCropUrl;
            if (imageCropUrl == null) {
                imageCropUrl = "";
            }
            if (imageCropUrl.length() == 0) {
                imageCropUrl = old.imageCropUrl;
                if (imageCropUrl == null) {
                    imageCropUrl = "";
                }
            }
            String cacheImage = merged.cacheImage;
            if (cacheImage == null) {
                cacheImage = "";
            }
            if (cacheImage.length() == 0) {
                cacheImage = old.cacheImage;
                if (cacheImage == null) {
                    cacheImage = "";
                }
            }
            merged = Food.copy$default(merged, null, null, imageUrl, imageCropUrl, 0, 0, 0, 0, null, null, null, null, false, null, false, cacheImage, false, false, false, false, null, 0, 1065353191);
        }
        // Both crop dimensions must be positive, so a half-set crop size on old leaves the new
        // values alone.
        if (old != null && old.imageCropWidth > 0 && old.imageCropHeight > 0) {
            merged = Food.copy$default(merged, null, null, null, null, 0, 0, old.imageCropWidth, old.imageCropHeight, null, null, null, null, false, null, false, null, false, false, false, false, null, 0, 1073741439);
        }
        if (old != null) {
            merged = Food.copy$default(merged, null, null, null, null, 0, 0, 0, 0, null, null, null, null, false, null, old.isCropImage, null, false, false, false, false, null, 0, 1069547519);
        }
        return merged;
    }

    /**
     * Accepts radix 2 through 36 inclusive. For example, 1 and 37 both throw
     * IllegalArgumentException.
     */
    public static void checkRadix(int radix) {
        if (2 > radix || radix >= 37) {
            StringBuilder sb = new StringBuilder();
            sb.append("radix ");
            sb.append(radix);
            sb.append(" was not in valid range ");
            sb.append(new X6.e(2, 36, 1));
            throw new IllegalArgumentException(sb.toString());
        }
    }

    /**
     * Only an index above size fails; toIndex equal to size is allowed as an exclusive end bound.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            StringBuilder sb = new StringBuilder();
            sb.append("toIndex (");
            sb.append(toIndex);
            sb.append(") is greater than size (");
            sb.append(size);
            sb.append(").");
            throw new IndexOutOfBoundsException(sb.toString());
        }
    }

    /**
     * Returns an integer sample factor of at least 1. A non-decodable image returns 1 at once.
     * Without usable resize options or image dimensions, ratio stays 1.0, so only the maxSize cap
     * below can raise the factor.
     */
    public static int calculateInSampleSize(I2.e imageDecoder, ResizeOptions resizeOptions, ImageProperties encodedImage, int maxBitmapSize) {
        float ratio = 1.0f;
        if (!ImageProperties.isDecodable(encodedImage)) {
            return 1;
        }
        int desiredWidth = 1;
        if (ImageProperties.isDecodable(encodedImage) && resizeOptions != null) {
            int desiredHeight = resizeOptions.height;
            if (desiredHeight > 0) {
                int desiredWidth2 = resizeOptions.width;
                if (desiredWidth2 > 0) {
                    // load() is called before every read of width, height, rotation and format, so
                    // each read follows a fresh call.
                    encodedImage.load();
                    if (encodedImage.width != 0) {
                        encodedImage.load();
                        if (encodedImage.height != 0) {
                            encodedImage.load();
                            int rotationAngle = encodedImage.rotationAngle;
                            // A rotation of 90 or 270 swaps width and height, so the ratio
                            // compares the requested box with the image as displayed.
                            AppUtils2.requireTrue(rotationAngle == 0 || rotationAngle == 90 || rotationAngle == 180 || rotationAngle == 270);
                            boolean swapDimensions = rotationAngle == 90 || rotationAngle == 270;
                            encodedImage.load();
                            int widthAfterRotation = swapDimensions ? encodedImage.height : encodedImage.width;
                            encodedImage.load();
                            int heightAfterRotation = swapDimensions ? encodedImage.width : encodedImage.height;
                            float widthRatio = (float) desiredWidth2 / widthAfterRotation;
                            float heightRatio = (float) desiredHeight / heightAfterRotation;
                            // The larger of the two ratios is kept, so neither side ends up below
                            // the requested size. For example, 200x100 requested from a 1000x1000
                            // image gives max(0.2, 0.1) = 0.2.
                            ratio = Math.max(widthRatio, heightRatio);
                            FrescoLogger.log("DownsampleUtil", "Downsample - Specified size: %dx%d, image size: %dx%d ratio: %.1f x %.1f, ratio: %.3f", new Object[]{Integer.valueOf(desiredWidth2), Integer.valueOf(desiredHeight), Integer.valueOf(widthAfterRotation), Integer.valueOf(heightAfterRotation), Float.valueOf(widthRatio), Float.valueOf(heightRatio), Float.valueOf(ratio)});
                        }
                    }
                }
            }
        }
        encodedImage.load();
        ImageFormat imageFormat = encodedImage.imageFormat;
        // These two formats only step through powers of two. Each loop pass accepts factor s once
        // 2/(3s) <= ratio. For example, ratio 0.3 rejects 2 (0.333 > 0.3) and accepts 4 (0.167 <=
        // 0.3). Any ratio above 2/3 keeps the factor at 1.
        if (imageFormat == ImageFormats.primaryFormat || imageFormat == ImageFormats.secondaryFormat) {
            if (!(ratio > 0.6666667f)) {
                int nextSize = 2;
                double interval;
                do {
                    desiredWidth = nextSize;
                    nextSize = desiredWidth * 2;
                    interval = 1.0d / nextSize;
                } while (!(interval * 0.3333333432674408d + interval <= ratio));
            }
        } else {
            // Other formats can use any integer factor. The loop stops at the first d where
            // 1/(3(d²-d)) + 1/d <= ratio and returns d-1. For example, ratio 0.4 fails at d=2
            // (0.667) and passes at d=3 (0.389), which gives 2.
            if (!(ratio > 0.6666667f)) {
                int desiredWidth3 = 1;
                while (true) {
                    desiredWidth3++;
                    double d2 = desiredWidth3;
                    if (1.0d / (Math.pow(d2, 2.0d) - d2) * 0.3333333432674408d + 1.0d / d2 <= ratio) {
                        break;
                    }
                }
                desiredWidth = desiredWidth3 - 1;
            }
        }
        encodedImage.load();
        int imageHeight = encodedImage.height;
        encodedImage.load();
        // The cap uses the unrotated longest side and integer division. For example, with 4000 px
        // and a maxSize of 2048, factor 1 gives 4000 > 2048 and factor 2 gives 2000, which stops
        // the loop. The resize options' maxBitmapSize overrides the parameter whenever options are
        // present.
        int maxIntrinsicSize = Math.max(imageHeight, encodedImage.width);
        float maxSize = resizeOptions != null ? resizeOptions.maxBitmapSize : maxBitmapSize;
        while (maxIntrinsicSize / desiredWidth > maxSize) {
            desiredWidth = (imageFormat == ImageFormats.primaryFormat || imageFormat == ImageFormats.secondaryFormat) ? desiredWidth * 2 : desiredWidth + 1;
        }
        return desiredWidth;
    }

    /**
     * Returns the distance from (cX, cY) to the farthest corner of the width x height rectangle.
     * The strict comparisons send ties on to later corners, which return the same value.
     */
    public static float maxDistanceToCorner(float cX, float cY, float width, float height) {
        float distanceTL = (float) Math.hypot(0.0f - cX, 0.0f - cY);
        float distanceTR = (float) Math.hypot(width - cX, 0.0f - cY);
        float distanceBR = (float) Math.hypot(width - cX, height - cY);
        float distanceBL = (float) Math.hypot(0.0f - cX, height - cY);
        if (distanceTL > distanceTR && distanceTL > distanceBR && distanceTL > distanceBL) {
            return distanceTL;
        }
        if (distanceTR > distanceBR && distanceTR > distanceBL) {
            return distanceTR;
        }
        if (distanceBR > distanceBL) {
            return distanceBR;
        }
        return distanceBL;
    }

    public static final boolean charsEqual(char c, char c2, boolean ignoreCase) {
        if (c == c2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        // Comparing the lowercase forms of the uppercased characters catches pairs whose uppercase
        // forms differ but whose lowercase forms match.
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }

    /**
     * Makes a quoted-literal form of the bytes. Named escapes come first, then printable ASCII 32
     * through 126 as itself, and every other byte as a three-digit octal escape.
     */
    public static String escapeBytes(ByteString input) {
        StringBuilder sb = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            byte it = input.e(i);
            switch (it) {
                case 7:
                    sb.append("\\a");
                    break;
                case 8:
                    sb.append("\\b");
                    break;
                case 9:
                    sb.append("\\t");
                    break;
                case 10:
                    sb.append("\\n");
                    break;
                case 11:
                    sb.append("\\v");
                    break;
                case 12:
                    sb.append("\\f");
                    break;
                case 13:
                    sb.append("\\r");
                    break;
                case 34:
                    sb.append("\\\"");
                    break;
                case 39:
                    sb.append("\\'");
                    break;
                case 92:
                    sb.append("\\\\");
                    break;
                default:
                    // Java bytes are signed, so bytes 0x80 through 0xFF arrive as negative values
                    // and take this path. The masks pick out the low eight bits, so -1 becomes
                    // "\377" and 1 becomes "\001".
                    if (it < 32 || it > 126) {
                        sb.append('\\');
                        sb.append((char) (((it >>> 6) & 3) + 48));
                        sb.append((char) (((it >>> 3) & 7) + 48));
                        sb.append((char) ((it & 7) + 48));
                        break;
                    } else {
                        sb.append((char) it);
                        break;
                    }
            }
        }
        return sb.toString();
    }

    /**
     * Shows month and day only when the timestamp falls in the current UTC year (Calendar field 1
     * is YEAR). Otherwise it adds the year. Both branches use the default locale.
     */
    public static String formatRelativeDate(long timestampMillis) {
        Calendar now = android.support.v4.media.session.AppUtilityHelpers.getTodayUtcDate();
        Calendar targetUtc = android.support.v4.media.session.AppUtilityHelpers.getUtcCalendar(null);
        targetUtc.setTimeInMillis(timestampMillis);
        if (now.get(1) == targetUtc.get(1)) {
            Locale locale = Locale.getDefault();
            return formatMonthDay(timestampMillis, locale);
        }
        Locale locale2 = Locale.getDefault();
        return formatYearMonthDay(timestampMillis, locale2);
    }

    /**
     * Fails with IllegalStateException until the holder has been set, so callers must run after
     * start-up.
     */
    public static final H7.DiScope getKoin() {
        CoroutineDispatcherHolder coroutineDispatcherHolder = z7.a_2.b;
        if (coroutineDispatcherHolder == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        return ((KoinApplicationImpl) coroutineDispatcherHolder.application).scope;
    }

    public static String formatMonthDay(long timestampMillis, Locale locale) {
        // The skeleton lets ICU order the fields for the locale. Fixing the zone to UTC keeps the
        // shown day matched to the UTC comparison in formatRelativeDate.
        DateFormat format = DateFormat.getInstanceForSkeleton("MMMd", locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(timestampMillis));
    }

    /**
     * Maps the first three non-blank characters to a small code, and 99 means unknown. Input
     * shorter than 3 after trimming returns 99, and characters after the third are ignored.
     */
    public static int parseThreeLetterCode(String str) {
        int folded = 0;
        String trimmed = str.trim();
        if (trimmed.length() < 3) {
            return 99;
        }
        int packed = 0;
        int index = 0;
        while (true) {
            if (index >= 3) {
                folded = packed;
                break;
            }
            char c = trimmed.charAt(index);
            // Only ASCII a through z are uppercased, by subtracting 32. Any character at or above
            // 128 breaks out with folded still 0, which falls to the default of 99.
            if (c >= 'a' && c <= 'z') {
                c = (char) (c - ' ');
            } else if (c >= 128) {
                break;
            }
            // Packs one character per byte, first character lowest. For example, "abc" becomes 65
            // + (66 << 8) + (67 << 16) = 4407873.
            packed |= (c & 127) << (index * 8);
            index++;
        }
        switch (folded) {
            case 4279873:
                return 9;
            case 4280912:
                return 7;
            case 4476485:
            case 5066563:
                return 5;
            case 4477013:
            case 4998468:
            case 5260626:
            case 5459529:
                return 2;
            case 4543043:
            case 5198404:
            case 5524545:
                return 8;
            case 4670786:
                return 4;
            case 4998483:
                return 1;
            case 5001042:
                return 6;
            case 5526593:
                return 3;
            case 5522756:
                return 9;
            default:
                return 99;
        }
    }

    public static String formatYearMonthDay(long timestampMillis, Locale locale) {
        DateFormat format = DateFormat.getInstanceForSkeleton("yMMMd", locale);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(timestampMillis));
    }

    /**
     * Checks only the NNNN-NN-NN shape. Values are not range-checked, so "2024-13-45" passes.
     * Character.isDigit also accepts non-ASCII Unicode digits.
     */
    public static boolean isIsoDate(String str) {
        if (str.length() != 10 || str.charAt(4) != '-' || str.charAt(7) != '-') {
            return false;
        }
        String yearPart = StringUtils.take(4, str);
        int index = 0;
        while (true) {
            if (index >= yearPart.length()) {
                break;
            } else if (!Character.isDigit(yearPart.charAt(index))) {
                return false;
            } else {
                index++;
            }
        }
        String monthPart = str.substring(5, 7);
        int index2 = 0;
        while (index2 < monthPart.length()) {
            if (!Character.isDigit(monthPart.charAt(index2))) {
                return false;
            }
            index2++;
        }
        String dayPart = str.substring(8, 10);
        for (int index3 = 0; index3 < dayPart.length(); index3++) {
            if (!Character.isDigit(dayPart.charAt(index3))) {
                return false;
            }
        }
        return true;
    }

    public static final boolean isSpaceOrWhitespace(char c) {
        // isSpaceChar adds Unicode space separators such as the no-break space, which isWhitespace
        // rejects.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * True only for a request with no positive serverId, no image URL, crop URL or cache image,
     * and not recognizing, whose id is either empty or absent as a key of inFlightRequests.cache.
     * A null id counts as empty.
     */
    public static boolean isPlaceholderRequest(Food request, KeyedCache inFlightRequests) {
        if (request.serverId > 0) {
            return false;
        }
        String imageUrl = request.imageUrl;
        if (imageUrl == null) {
            imageUrl = "";
        }
        if (imageUrl.length() != 0) {
            return false;
        }
        String imageCropUrl = request.imageCropUrl;
        String id = "";
        if (imageCropUrl == null) {
            imageCropUrl = "";
        }
        if (imageCropUrl.length() != 0) {
            return false;
        }
        String cacheImage = request.cacheImage;
        if (cacheImage == null) {
            cacheImage = "";
        }
        if (cacheImage.length() != 0) {
            return false;
        }
        if (request.isRecognizing) {
            return false;
        }
        String requestId = request.id;
        if (requestId != null) {
            id = requestId;
        }
        if (id.length() <= 0 || !inFlightRequests.cache.containsKey(id)) {
            return true;
        }
        return false;
    }

    /**
     * The compiled statement's e() runs in finally, so it is still called when q() throws. q()'s
     * result is returned.
     */
    public static long queryLong(SQLiteDatabase db, String sql) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            return statement.q();
        } finally {
            statement.e();
        }
    }

    /**
     * Never returns normally. Errors and runtime exceptions are rethrown as they are, and checked
     * exceptions are wrapped in a new RuntimeException.
     */
    public static void sneakyThrow(Throwable exception) {
        if (Error.class.isInstance(exception)) {
            throw Error.class.cast(exception);
        }
        if (RuntimeException.class.isInstance(exception)) {
            throw RuntimeException.class.cast(exception);
        }
        throw new RuntimeException(exception);
    }

    public static int roundDoubleToInt(double value) {
        if (!Double.isNaN(value)) {
            // Values outside the int range clamp to its limits; for example, 3e9 gives
            // Integer.MAX_VALUE. This clamping makes the cast of Math.round's long result safe.
            return value > 2.147483647E9d ? Integer.MAX_VALUE : value < -2.147483648E9d ? Integer.MIN_VALUE : (int) Math.round(value);
        }
        throw new IllegalArgumentException("Cannot round NaN value.");
    }

    public static int roundFloatToInt(float value) {
        if (!Float.isNaN(value)) {
            // Math.round(float) already saturates at the int limits. Only NaN needs a check, since
            // it would otherwise round to 0.
            return Math.round(value);
        }
        throw new IllegalArgumentException("Cannot round NaN value.");
    }

    /**
     * Scales by width (scale type ordinal 0) or height (ordinal 1); any other ordinal throws
     * NoWhenBranchMatchedException. It only shrinks unless upscaleIfNeeded is set, then
     * center-crops to the target aspect unless scaleBitmapOnly is set. Unusable input returns
     * null, and non-positive targets return the input unchanged.
     */
    public static final Bitmap resizeBitmap(Bitmap bitmap, int targetWidth, int targetHeight, int scaleType, boolean upscaleIfNeeded, boolean scaleBitmapOnly) {
        if (XYUtilsCenter.isDebug) {
            Objects.toString(bitmap);
        }
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || bitmap.isRecycled()) {
            return null;
        }
        if (targetWidth <= 0 || targetHeight <= 0) {
            return bitmap;
        }
        int matrixType = StoredEnum.ordinal(scaleType);
        float scaleRatio = 1.0f;
        if (matrixType != 0) {
            if (matrixType != 1) {
                throw new NoWhenBranchMatchedException();
            }
            if (upscaleIfNeeded || bitmap.getHeight() > targetHeight) {
                scaleRatio = (targetHeight * 1.0f) / bitmap.getHeight();
            }
        } else if (upscaleIfNeeded || bitmap.getWidth() > targetWidth) {
            scaleRatio = (targetWidth * 1.0f) / bitmap.getWidth();
        }
        Bitmap scaledBitmap;
        // A ratio of exactly 1.0 reuses the input object, so callers cannot assume a new Bitmap
        // came back.
        if (scaleRatio == 1.0f) {
            scaledBitmap = bitmap;
        } else {
            Matrix matrix = new Matrix();
            matrix.preScale(scaleRatio, scaleRatio);
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        if (scaleBitmapOnly) {
            return scaledBitmap;
        }
        // Example: 1000x2000 with target 500x500 and width mode scales by 0.5 to 500x1000. The
        // aspect 0.5 is below 1.0, so the crop is 500x500 at srcY = (1000-500)/2 = 250.
        float targetRatio = (1.0f * targetWidth) / targetHeight;
        if (scaledBitmap == null || scaledBitmap.getWidth() == 0 || scaledBitmap.getHeight() == 0 || scaledBitmap.isRecycled()) {
            return null;
        }
        if (!(targetRatio <= 0.0f)) {
            int matrixType2 = StoredEnum.ordinal(scaleType);
            int cropWidth;
            int cropHeight;
            // Width mode keeps the full width and only shortens a too-tall bitmap. Height mode
            // keeps the full height and only narrows a too-wide one.
            if (matrixType2 == 0) {
                cropWidth = scaledBitmap.getWidth();
                if ((1.0f * scaledBitmap.getWidth()) / scaledBitmap.getHeight() < targetRatio) {
                    cropHeight = (int) (cropWidth / targetRatio);
                } else {
                    cropHeight = scaledBitmap.getHeight();
                }
            } else if (matrixType2 != 1) {
                cropWidth = 0;
                cropHeight = 0;
            } else {
                cropHeight = scaledBitmap.getHeight();
                if ((1.0f * scaledBitmap.getWidth()) / scaledBitmap.getHeight() > targetRatio) {
                    cropWidth = (int) (cropHeight * targetRatio);
                } else {
                    cropWidth = scaledBitmap.getWidth();
                }
            }
            // The crop is skipped when it would keep every pixel.
            if (cropWidth != scaledBitmap.getWidth() || cropHeight != scaledBitmap.getHeight()) {
                int srcX = (scaledBitmap.getWidth() - cropWidth) / 2;
                int srcY = (scaledBitmap.getHeight() - cropHeight) / 2;
                return Bitmap.createBitmap(scaledBitmap, srcX, srcY, cropWidth, cropHeight);
            }
        }
        return scaledBitmap;
    }

    /**
     * Blocks the calling thread and feeds queued items to observer. observer receives the
     * queue-backed observer through onSubscribe before the subscription begins, so it can dispose
     * it to end the loop.
     */
    public static void blockingSubscribe(io.reactivex.m_2 observable, t_2 observer) {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        QueueObserver lambdaObserver = new QueueObserver(linkedBlockingQueue);
        observer.onSubscribe(lambdaObserver);
        observable.subscribe(lambdaObserver);
        while (!lambdaObserver.isDisposed()) {
            // poll avoids blocking when an item is already waiting. Otherwise take waits. An
            // interrupt disposes the subscription and reports the InterruptedException through
            // observer.onError.
            Object ready = linkedBlockingQueue.poll();
            if (ready == null) {
                try {
                    ready = linkedBlockingQueue.take();
                } catch (InterruptedException ex) {
                    lambdaObserver.dispose();
                    observer.onError(ex);
                    return;
                }
            }
            // The loop also ends once j.b returns true for the dequeued item.
            if (lambdaObserver.isDisposed() || observable == QueueObserver.TERMINATED || j.b(observer, ready)) {
                return;
            }
        }
    }

    /**
     * Wraps the three callbacks in a LambdaObserver and runs blockingSubscribe, so the call
     * returns only when that loop ends.
     */
    public static void subscribeWithCallbacks(io.reactivex.m_2 observable, Consumer2 onNext, Consumer2 onError, Action onComplete) {
        n6.d_2.b(onNext, "onNext is null");
        n6.d_2.b(onError, "onError is null");
        n6.d_2.b(onComplete, "onComplete is null");
        LambdaObserver observer = new LambdaObserver(onNext, onError, onComplete, n6.d_2.d);
        blockingSubscribe(observable, observer);
    }

    public static DispatchAdapter obtainTextBuilder(String str) {
        // An empty string returns the shared instance with whatever tag it last had.
        if (str.length() == 0) {
            return LogInstance.instance;
        }
        DispatchAdapter adapter = LogInstance.instance;
        // The tag is set on the shared singleton, so it stays for every later user of
        // LogInstance.instance.
        adapter.setTag(str);
        return adapter;
    }
}
