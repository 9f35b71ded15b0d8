package app.food.action

/** The session token expired (the server answered 401): posted once per expiry by NetworkClients. */
object ExpiryEvent : FoodAction() {
    @JvmField
    val instance: ExpiryEvent = this
}
