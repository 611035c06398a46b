/*
 * Returns a new list with placeholder ad entries inserted for non-premium users, while premium
 * users get the same list back.
 */
package translate.translator.all.language.app.utils.ads

import java.util.ArrayList
import translate.translator.all.language.app.MyApplication

const val MAIN_MENU_FIRST_NATIVE_POSITION = 2
const val MAIN_MENU_SECOND_NATIVE_POSITION = 2

fun <T> ArrayList<T>.sortMediaArrayWithAds(firstPosition: Int = MAIN_MENU_FIRST_NATIVE_POSITION, secondPosition: Int = MAIN_MENU_SECOND_NATIVE_POSITION, emptyItem: T): ArrayList<T> {
    // Returns this list itself, not a copy.
    if (MyApplication.isPremium)
        return this
    val listWithAds = ArrayList<T>()
    this.forEachIndexed { i, item ->
        when (i) {
            firstPosition -> listWithAds.add(emptyItem)
            in (firstPosition + 1)..this.count() -> {
                // With the defaults, items a,b,c,d,e become a,b,empty,c,d,empty,e.
                if ((i - firstPosition) % secondPosition == 0) listWithAds.add(emptyItem)
            }
        }
        listWithAds.add(item)
    }
    return listWithAds
}
