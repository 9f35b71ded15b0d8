package app.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.diet2.Food
import app.diet2.MultiLanguage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The food-detail sections the detail and result screens share, with the app's strings. */
@RunWith(RobolectricTestRunner::class)
class FoodDetailSectionsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        stopKoin()
    }

    private val food = Food(
        foodName = "  Rice  ", kcal = 250, carbsG = 12.0, proteinG = 3.5, saltMg = 120.0, recognitionType = "dish",
        foodNameMapping = MultiLanguage(cn = "米饭", en = " Steamed rice "), recordTime = "2026-12-15 08:30:00",
    )

    @Test
    fun nutritionGridShowsEachValueWithItsUnitAndTheCaptionTheKcal() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            FoodDetailSharedComponents.nutritionGrid(food, Color.Black)
            HeroHeaderCaption(food.copy(recognitionType = "FOOD"), Color.Black, enableDetailAnimation = true)
        }
        compose.onNodeWithText("Carbs").assertExists()
        compose.onNodeWithText("12 g").assertExists()
        compose.onNodeWithText("3.5 g").assertExists()
        compose.onNodeWithText("120 mg").assertExists()
        compose.onNodeWithText("250 kcal").assertExists()
    }

    @Test
    fun namesDatesAndGenericFoods() {
        assertEquals("Steamed rice", FoodDetailSharedComponents.localizedName(food, "EN"))
        assertEquals("米饭", FoodDetailSharedComponents.localizedName(food, "zh"))
        assertEquals("Rice", FoodDetailSharedComponents.localizedName(food.copy(foodNameMapping = MultiLanguage()), "en"))
        assertEquals("2026.12.15 08:30", FoodDetailSharedComponents.reformatDate(food.recordTime))
        assertEquals("", FoodDetailSharedComponents.reformatDate("yesterday"))
        assertFalse(FoodDetailSharedComponents.isGenericName(food))
        assertTrue(FoodDetailSharedComponents.isGenericName(food.copy(recognitionType = " food ")))
        // The hero image prefers the server image when the crop file is not on this device.
        assertEquals("https://img/x.png", FoodDetailSharedComponents.heroImage(food.copy(imageCropUrl = "/nope.png", imageUrl = "https://img/x.png")))
    }
}
