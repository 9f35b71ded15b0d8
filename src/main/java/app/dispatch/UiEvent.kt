package app.dispatch

/** A one-off event a view model sends to its screen (toast, navigation, finish). */
abstract class UiEvent
