/*
 * Four states a remote model can be reported in, with no behaviour.
 */
package translate.translator.all.language.app.translator.offline

enum class RemoteModelStatus {
    ABSENT, LOADING, DOWNLOADED, NONE
}
