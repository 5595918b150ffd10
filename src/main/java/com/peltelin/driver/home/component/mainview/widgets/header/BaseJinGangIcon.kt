package com.peltelin.driver.home.component.mainview.widgets.header

/**
 * One entrance of the home icon grid (JinGang): its title, icon URL and the page it opens.
 */
open class BaseJinGangIcon(
    val title: String? = null,
    val iconUrl: String? = null,
    val link: String? = null
)
