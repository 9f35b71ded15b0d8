package app.locale

import com.ixrara.nosh.R

/**
 * The languages the app offers. code is kept under "lang_code" and handed to AppCompat as a
 * language tag; FOLLOW_SYSTEM keeps the empty code, which also stands for "nothing stored".
 */
enum class AppLanguage(@JvmField val code: String, @JvmField val titleRes: Int) {
    FOLLOW_SYSTEM("", R.string.language_follow_system),
    ZH_HANS("zh-Hans", R.string.language_zh_hans),
    EN("en", R.string.language_en);

    val languageTag: String get() = code
}
