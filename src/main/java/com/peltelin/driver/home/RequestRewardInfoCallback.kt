/*
 * Spreads a reward response over the home page info: head, banners, new driver activity, reward
 * cards and H5 card areas. Hidden entries are dropped, and an emptied list becomes null except the
 * H5 area list. A failure ends the request and marks the page loaded, while an error response
 * changes nothing.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.BaseNetResponse
import com.peltelin.driver.home.HomeRepository.InnerCallback
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomeRewardInfo

/**
 * 获取奖励信息回调
 */
class RequestRewardInfoCallback(private val repository: HomeRepository.RequestHandler, result: () -> Int, error: () -> Boolean):InnerCallback<HomeRewardInfo>(result,error) {

    private fun getHomePageInfo() = repository.homePageInfo

    override fun onResponseSuccess(response: HomeRewardInfo) {
        //seutpHead
        getHomePageInfo().setHead(HomePageInfo.Head(response.data?.head, response.data?.cardGroups?.filter { !it.isHidden }?.takeIf {
            it.isNotEmpty()
        }))

        getHomePageInfo().setBannerList(response.data?.banners?.filter { !it.isHidden }?.takeIf {
            it.isNotEmpty()
        }?.let {
            HomePageInfo.BannerList().apply {
                banners = it
            }
        })

        //setupNewDriverActivity
        getHomePageInfo().setNewDriverActivity(response.data?.newDriverActivity?.apply {
            // This filters the response's own activity in place; an activity with no visible cards
            // is dropped before filterCards runs.
            cards = cards?.filter { !it.isHidden }
        }?.takeIf {
            it.cards?.isNotEmpty()?:false
        }?.apply {
            filterCards()
        })
        //setupRewardCards
        getHomePageInfo().setRewardCards(response.data?.rewardCards?.filter { !it.isHidden }?.takeIf { it->
            it.isNotEmpty()
        })
        //H5CardArea
        getHomePageInfo().setH5CardArea(response.data?.h5CardArea?.filter { card ->
            card.filterCards()
            // Each area runs filterCards first and is kept only if at least one of its cards is
            // visible.
            !(card.cards?.filter { !it.isHidden }?.takeIf {
                it.isNotEmpty()
            }.isNullOrEmpty())
        })
    }

    override fun onFail(response: BaseNetResponse?) {
        getHomePageInfo().onRequestFinished()
        getHomePageInfo().setLoaded(true)
    }

    override fun onResponseError(response: HomeRewardInfo?) {

    }

}
