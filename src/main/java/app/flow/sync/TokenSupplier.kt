package app.flow.sync

/** Supplies the current session token for the `X-Auth-Token` header; null or empty when signed out. */
fun interface TokenSupplier {
    operator fun invoke(): String?
}
