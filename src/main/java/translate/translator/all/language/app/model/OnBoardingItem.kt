/*
 * Immutable data for one onboarding page: three texts and two image ints.
 */
package translate.translator.all.language.app.model

data class OnBoardingItem(
    val title: String,
    val description: String,
    val textButton: String,
    val mainImage: Int,
    val progressImage: Int
)
