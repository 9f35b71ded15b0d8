package app.dispatch

/** The callback object that screens name DispatchFunction: kinds 5 and 6 are HandlingAnchor's. */
typealias DispatchFunction = HandlingAnchor
