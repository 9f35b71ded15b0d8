package app.food.action

/** Sync signals on the event bus. */
sealed class SyncEvent : FoodAction() {
    /** Ask the pending-food workers for a sync now. */
    object Requested : SyncEvent()

    /** Records changed on the server (saved or deleted): reload what is shown. */
    object Synced : SyncEvent()

    /** Local data was cleared (signed out): drop the caches. */
    object Cleared : SyncEvent()

    object Unspecified : SyncEvent()
    /** The app language was changed (LanguageManager.setLanguage). */
    object languageChanged : SyncEvent()

    /** The app language was changed (LanguageManager). */
    object LanguageChanged : SyncEvent()
}
