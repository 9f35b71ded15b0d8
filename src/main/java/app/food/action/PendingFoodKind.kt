package app.food.action

/** Which step of a pending photo record failed or is retried: 1 recognition, 2 save (0 none). */
typealias PendingFoodKind = Int

typealias PendingRetryKind = Int
