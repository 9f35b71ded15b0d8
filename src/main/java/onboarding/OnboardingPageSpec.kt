/*
 * One onboarding page: a required title string resource and hero, plus optional resource ids and
 * stickers; the page renderer skips null or empty parts.
 */
package onboarding

public data class OnboardingPageSpec(
    public val titleRes: Int,
    public val hero: OnboardingHeroSpec,
    public val viewfinder: OnboardingViewfinderSpec? = null,
    public val stickyFaceRes: Int? = null,
    public val cardRes: Int? = null,
    public val backgroundRes: Int? = null,
    public val maskRes: Int? = null,
    public val burgerTitleRes: Int? = null,
    public val stickers: List<OnboardingStickerSpec> = emptyList()
)
