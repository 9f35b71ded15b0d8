/*
 * Builds the three onboarding page specs in display order. Each page's image resources are chosen
 * as English or non-English from the selected and system languages.
 */
package onboarding

import app.locale.AppLanguage

internal object OnboardingSpecs {
  public val defaultIndex: Int

  init {
    defaultIndex = 0
    // Builds a list during object initialisation and discards it; only defaultIndex is stored.
    onboardingPages(AppLanguage.ZH_HANS, null)
  }

  public fun onboardingPages(language: AppLanguage, systemLanguage: String?): List<OnboardingPageSpec> {
    // EN always gives English. FOLLOW_SYSTEM gives English only when systemLanguage is exactly
    // "en", so null or "en-US" do not. Every other language gives the non-English resources.
    val useEnglish: Boolean = if (language == AppLanguage.EN) true else if (language == AppLanguage.FOLLOW_SYSTEM) systemLanguage == "en" else false
    // Each call builds a new list. Page one has the viewfinder and sticky face, page two a
    // language-dependent card, and page three a background, mask, title image and four stickers,
    // each switching on useEnglish.
    return listOf(
      OnboardingPageSpec(
        2131886392,
        OnboardingHeroSpec(0.5F, 0.31922197F, 0.8756219F, 0.36613274F, 4.0F),
        viewfinder = OnboardingViewfinderSpec(),
        stickyFaceRes = 2131231397
      ),
      OnboardingPageSpec(
        2131886393,
        OnboardingHeroSpec(0.25995025F, 0.24084668F, 0.5116915F, 0.21395881F, 0.0F),
        cardRes = if (useEnglish) 2131232325 else 2131232326
      ),
      OnboardingPageSpec(
        2131886394,
        OnboardingHeroSpec(0.5F, 0.2951945F, 0.5472637F, 0.22883295F, 6.0F),
        backgroundRes = 2131232328,
        maskRes = 2131232329,
        burgerTitleRes = if (useEnglish) 2131231392 else 2131231391,
        stickers = listOf(
          OnboardingStickerSpec(if (useEnglish) 2131231394 else 2131231393, 0.05F, 0.20366132F, 4.0F),
          OnboardingStickerSpec(if (useEnglish) 2131231390 else 2131231389, 0.95F, 0.20366132F, -4.0F),
          OnboardingStickerSpec(if (useEnglish) 2131231388 else 2131231387, 0.9F, 0.49542335F, 4.0F),
          OnboardingStickerSpec(if (useEnglish) 2131231396 else 2131231395, 0.05F, 0.49542335F, -6.0F)
        )
      )
    )
  }
}
