package app.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.Base64
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.PreferenceStore
import app.diet.DateUtils
import app.diet2.FetchState
import app.diet2.Food
import app.diet2.PendingFoodSnapshot
import app.food.action.AnalyticsSink
import app.food.action.InsertLocalFoodWithAnimation
import app.food.action.PendingFoodRetryRequested
import app.locale.AppLanguage
import app.locale.LanguageManager
import app.pendingfood.Analytics
import com.ixrara.nosh.App
import com.ixrara.nosh.base.common.DeviceIdProvider
import com.ixrara.nosh.feature.home.HomeActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.StandIn

/** Home as a signed-in user uses it, on the graph App.onCreate starts, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
class HomeUseTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app: App get() = ApplicationProvider.getApplicationContext()
    private val today = LocalDate.now().toString()
    private var home: ActivityScenario<HomeActivity>? = null

    @After
    fun tearDown() {
        home?.close()
    }

    private fun png(color: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /** A record saved on the stand-in for this device, with a photo of one colour. */
    private fun seed(name: String, time: String, color: Int = Color.GRAY) {
        val photo = Base64.encodeToString(png(color), Base64.NO_WRAP)
        val conn = URL(System.getProperty("nosh.baseUrl") + "api/v1/food/records/confirm").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        val uid = DeviceIdProvider(app).getDeviceId()
        conn.outputStream.use {
            it.write("""{"uid":"$uid","foodName":"$name","kcal":200,"recordTime":"$time","isCropImage":true,"imageBase64":"$photo","imageCropBase64":"$photo"}""".toByteArray())
        }
        conn.inputStream.close()
    }

    private fun openHome(signedIn: Boolean = true): HomeViewModel {
        PreferenceStore.instance().put("auth_token_fallback", if (signedIn) "token-1" else "")
        // Frames are advanced by hand: home's cards pulse while they wait, so Compose never idles.
        compose.mainClock.autoAdvance = false
        home = ActivityScenario.launch(HomeActivity::class.java)
        var vm: HomeViewModel? = null
        home!!.onActivity { vm = it.sessionHelper }
        return vm!!
    }

    /** Runs the main looper and frames until [done], about ten seconds at most. */
    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(300) {
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS)
            compose.mainClock.advanceTimeBy(32)
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** About forty frames, for animations and scrolls to run out. */
    private fun settle() = repeat(40) { waitFor { true } }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun screen(): Bitmap {
        var bitmap: Bitmap? = null
        home!!.onActivity {
            val decor = it.window.decorView
            bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap!!))
        }
        return bitmap!!
    }

    private fun lightness(pixel: Int) = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3

    @Test
    fun theDayPageIsLightUnderItsDarkTexts() {
        seed("rice", "$today 08:00:00")
        seed("soup", "$today 12:00:00")
        openHome()
        assertTrue(waitFor { shows("rice") })
        settle()
        val shot = screen()
        // The page just left of the kcal header's text.
        val header = compose.onAllNodesWithText("kcal")[0].fetchSemanticsNode().boundsInRoot
        val page = shot.getPixel(header.left.toInt() - 4, header.center.y.toInt())
        assertTrue("page colour ${Integer.toHexString(page)}", lightness(page) > 180)
    }

    @Test
    fun swipesPastMondayEachLandOnLastWeek() {
        val vm = openHome()
        assertTrue(waitFor { vm.uiState.value.weekData.isNotEmpty() && !vm.uiState.value.isLoading })
        settle()
        val lastMonday = LocalDate.parse(DateUtils.currentWeekStart()).minusDays(7).toString()
        repeat(5) {
            vm.switchToCurrentWeek()
            vm.onPageChanged(0)
            // The pager moves to Monday's page.
            settle()
            assertEquals(DateUtils.currentWeekStart(), vm.uiState.value.weekStartDate)
            assertEquals(0, vm.uiState.value.currentDayIndex)
            compose.onRoot().performTouchInput { swipeRight(left + 20f, right - 20f, 300) }
            waitFor { vm.uiState.value.weekStartDate != DateUtils.currentWeekStart() }
            // A second ask for the previous week would come while the pager moves to Sunday.
            settle()
            assertEquals("swipe ${it + 1}", lastMonday, vm.uiState.value.weekStartDate)
        }
    }

    /**
     * A photo whose save failed, as the camera leaves it (a card on home, a row in the pending
     * store), then uploaded by its retry: recognition and save on the stand-in. Gives its card.
     * [beforeRetry] runs while the card is still being recognised.
     */
    private fun uploadPendingPhoto(vm: HomeViewModel, color: Int, beforeRetry: () -> Unit = {}): () -> Food? {
        val photo = File(app.cacheDir, "pending.png").apply { writeBytes(png(color)) }
        val local = Food(id = "pending-1", recordTime = "$today 18:00:00", isRecognizing = true, cacheImage = photo.path)
        val now = System.currentTimeMillis()
        val events = GlobalContext.get().get<AnalyticsSink>()
        runBlocking {
            GlobalContext.get().get<Analytics>().insert(PendingFoodSnapshot("pending-1", "pending-1", FetchState.PENDING,
                FetchState.PENDING, 0, 0, today, photo.path, null, "", null, now, now))
            events.send(InsertLocalFoodWithAnimation(local, photo.path, photo.path))
        }
        beforeRetry()
        runBlocking { events.send(PendingFoodRetryRequested("pending-1", today)) }
        return { vm.uiState.value.weekData.flatMap { it.records }.firstOrNull { it.id == "pending-1" } }
    }

    @Test
    fun anUploadedPendingFoodShowsAsSavedWithoutLeavingHome() {
        val vm = openHome()
        assertTrue(waitFor { vm.uiState.value.weekData.isNotEmpty() && !vm.uiState.value.isLoading })
        val card = uploadPendingPhoto(vm, Color.YELLOW) {
            // A long press on the card while it is recognised does nothing.
            assertTrue(waitFor { shows("Recognizing…") })
            compose.onAllNodesWithText("Recognizing…")[0].performTouchInput { longClick() }
            settle()
            assertNull(vm.uiState.value.handlingFood)
        }
        assertTrue("the card settles as saved: ${card()}", waitFor { card()?.let { it.serverId > 0L && !it.isRecognizing } == true })
        // The card keeps its id, and a long press now opens the handle on the saved food.
        settle()
        compose.onAllNodesWithContentDescription(card()!!.foodName)[0].performTouchInput { longClick() }
        assertTrue("the handle opens: ${vm.uiState.value.handlingFood}", waitFor { vm.uiState.value.handlingFood?.serverId?.let { it > 0L } == true })
    }

    @Test
    fun everyCardKeepsItsOwnPhotoWhenANewCardArrives() {
        seed("Oat porridge", "$today 07:00:00", Color.RED)
        seed("Chicken salad", "$today 12:00:00", Color.BLUE)
        val vm = openHome()
        assertTrue(waitFor { shows("Oat porridge") && shows("Chicken salad") })

        // The saved photo joins the day and the cards re-sort around it.
        val card = uploadPendingPhoto(vm, Color.GREEN)
        assertTrue(waitFor { card()?.serverId?.let { it > 0L } == true })
        val photos = mapOf("Oat porridge" to Color.RED, "Chicken salad" to Color.BLUE, card()!!.foodName to Color.GREEN)
        // The centre of each card's image, as drawn, in the colour of its own photo.
        fun showsOwnPhoto(name: String, color: Int): Boolean {
            val image = compose.onAllNodesWithContentDescription(name)[0].fetchSemanticsNode().boundsInRoot
            val pixel = screen().getPixel(image.center.x.toInt(), image.center.y.toInt())
            return listOf(Color::red, Color::green, Color::blue).all { (it(pixel) > 128) == (it(color) > 128) }
        }
        assertTrue("each card shows its own photo", waitFor { photos.all { (name, color) -> showsOwnPhoto(name, color) } })
    }

    @Test
    fun homeShowsTheChosenLanguage() {
        val languages = GlobalContext.get().get<LanguageManager>()
        languages.setLanguage(AppLanguage.ZH_HANS)
        try {
            openHome(signedIn = false)
            assertTrue(waitFor { shows("登录后记录饮食日记") })
        } finally {
            languages.setLanguage(AppLanguage.FOLLOW_SYSTEM)
        }
    }

    companion object {
        @BeforeClass @JvmStatic fun startStandIn() = StandIn.start()
        @AfterClass @JvmStatic fun stopStandIn() = StandIn.stop()
    }
}
