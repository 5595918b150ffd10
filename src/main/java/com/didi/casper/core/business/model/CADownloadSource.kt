package com.didi.casper.core.business.model

/**
 * Why a card script was downloaded, as the download_source of its monitor events.
 */
enum class CADownloadSource(val code: Int) {
    Render(0),
    PreLoad(1)
}
