package androidx.navigation

/**
 * Marks the navigation options builders as a DSL.
 */
@DslMarker
annotation class NavOptionsDsl
