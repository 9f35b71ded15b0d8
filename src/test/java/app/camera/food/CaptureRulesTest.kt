package app.camera.food

import android.graphics.Bitmap
import androidx.exifinterface.media.ExifInterface
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.NoOpEventSink
import app.diet2.FetchState
import app.diet2.PendingFoodSnapshot
import app.food.action.AnalyticsSink
import app.pendingfood.Analytics
import app.pendingfood.PendingFoodRepository
import com.ixrara.nosh.base.data.local.NoshDatabase
import com.ixrara.nosh.base.data.pending.PendingFoodImageStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The capture date rules (ExifDates) and the retry rules of pending uploads (PendingFoodSync). */
@RunWith(RobolectricTestRunner::class)
class CaptureRulesTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, NoshDatabase::class.java).allowMainThreadQueries().build()
    private val pending = Analytics(PendingFoodRepository(db.getSyncDao()))
    private val store: PendingFoodImageStore = GlobalContext.get().get()

    @After
    fun tearDown() = db.close()

    @Test
    fun captureDateComesFromExifThenTheGivenTextsInOrder() {
        val file = File(app.cacheDir, "exif.jpg")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        assertNull(ExifDates.readExifDate(file.readBytes()))
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2026:11:30 12:34:56"); saveAttributes() }
        assertEquals("2026-11-30 12:34:56", ExifDates.readExifDate(file.readBytes()))

        assertEquals("2026-11-30 08:00:00", ExifDates.normalizeExifDate(" 2026-11-30T08:00:00.000Z "))
        assertEquals("2026-11-30 00:00:00", ExifDates.normalizeExifDate("2026-11-30"))
        assertEquals("", ExifDates.normalizeExifDate("yesterday"))
        // The first text that normalises wins; blanks and nulls are skipped.
        assertEquals("2026-01-02 03:04:05", ExifDates.firstValidDate("", null, "2026:01:02 03:04:05", "2026-12-31"))
        assertEquals("", ExifDates.firstValidDate("", "x"))
    }

    private fun row(uid: String, recog: FetchState, recogRetry: Int, path: String) =
        PendingFoodSnapshot(uid, uid, recog, FetchState.PENDING, recogRetry, 0, "2026-12-01", path, null, "{}", null, 1L, 1L)

    @Test
    fun pendingUploadStopsAfterThreeFailuresAndCountsAMissingImage() = runBlocking {
        val events = AnalyticsSink()
        // The app's food client is not reached: every row is skipped or fails before any server call. The rows
        // stay in a store of their own, away from the upload workers that App starts.
        val sync = PendingFoodSync(NoOpEventSink.INSTANCE, pending, events, store, GlobalContext.get().get())
        pending.insert(row("spent", FetchState.FAILED, 3, "/nowhere.png"))
        pending.insert(row("lost", FetchState.FAILED, 0, "/nowhere.png"))
        sync.syncAll()
        pending.load()
        val rows = pending.pendingFoods.value
        assertEquals(3, rows.getValue("spent").recogRetry)
        assertEquals(null, rows.getValue("spent").lastError)
        assertEquals(1, rows.getValue("lost").recogRetry)
        assertEquals("Pending food image is missing", rows.getValue("lost").lastError)
        assertEquals(FetchState.FAILED, rows.getValue("lost").recogStatus)
        assertFalse(PendingFoodImageStore.isSafeFileName("../x"))
        assertTrue(PendingFoodImageStore.isSafeFileName(rows.keys.first()))
    }
}
