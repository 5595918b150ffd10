package androidx.navigation

import android.view.View

/**
 * Locate the [NavController] associated with this View.
 *
 * This calls [Navigation.findNavController] but provides a more Kotlin idiomatic
 * extension function on View.
 *
 * @see Navigation.findNavController
 */
public fun View.findNavController(): NavController = Navigation.findNavController(this)
