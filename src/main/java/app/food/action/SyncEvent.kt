package app.food.action

/** Sync signals on the event bus. */
sealed class SyncEvent : FoodAction() {
    /** Records changed on the server (saved or deleted): reload what is shown. */
    object Synced : SyncEvent()

    /** Local data was cleared (signed out): drop the caches. */
    object Cleared : SyncEvent()

    object Unspecified : SyncEvent()

    /** The app language was changed (LanguageManager). */
    object LanguageChanged : SyncEvent()
}
