package androidx.navigation

/**
 * Marks the navigation destination builders as a DSL.
 */
@DslMarker
public annotation class NavDestinationDsl
