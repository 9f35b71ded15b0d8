package app.ui

/** The Koin definition (code 8) builds the dialog state holder under this name. */
typealias SessionHolder = DraftStateHolder
