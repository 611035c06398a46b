/*
 * A PhraseItem with no members that marks an ad slot in phrase-book lists.
 */
package translate.translator.all.language.app.model

class NativeAd : PhraseItem {

}
