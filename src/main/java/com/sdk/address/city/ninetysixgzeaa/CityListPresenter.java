/*
 * Drives the city list screen. loadCities shows any cached list at once, then asks the repository
 * for an update whose callback calls showCities again. showCities either passes the list straight
 * to the view or, when tabs are on, splits it into local and other cities and shows one tab.
 * search filters allCities by name while the query is non-empty and restores the normal list when
 * the query is cleared. allCities, localCities, otherCities, hasTabs and selectedTab are shared
 * across these calls, so selectTab and search work on whatever the last showCities call left
 * there.
 */
package com.sdk.address.city.ninetysixgzeaa;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.address.city.data.CityDataSource;
import com.sdk.address.city.data.CityListRepository;
import com.sdk.address.city.view.CityListView;
import com.sdk.address.fastframe.CollectionUtils;
import com.sdk.poibase.model.city.RpcCities;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

public class CityListPresenter implements CityListActions {
    CityListView view;
    CityDataSource repository;
    ArrayList<RpcCity> allCities;
    private int cityType;
    ArrayList<RpcCity> otherCities;
    ArrayList<RpcCity> localCities;
    private RpcCity currentCity;

    Context context = null;

    private boolean hasTabs = false;
    /**
     * Tab 1 is otherCities and tab 2 is localCities; the screen starts on 1.
     */
    private int selectedTab = 1;

    public CityListPresenter(Context applicationContext, CityListView view, boolean hasTabs, RpcCity currentCity, int cityType) {
        this.context = applicationContext;
        this.repository = new CityListRepository(applicationContext);
        this.hasTabs = hasTabs;
        this.cityType = cityType;
        this.currentCity = currentCity;
        this.view = view;
        this.localCities = new ArrayList<>();
        this.otherCities = new ArrayList<>();
    }

    @Override
    public void showCities(ArrayList<RpcCity> cities) {
        this.allCities = cities;
        // hasTabs is the constructor flag until a split finds only one kind of city; it then stays
        // false, and every later list takes the plain branch.
        if (this.hasTabs) {
            splitCities();
        } else {
            // Swaps in the cached instance with the same cityId; the current-city view is left
            // alone when no match is found.
            boolean found = findCurrentCity();
            if (found)
                view.updateCurrentCityView(false, currentCity);

            view.updateView(cities, "", hasTabs);
        }
    }

    /**
     * 选择相应的城市展示
     * 1 otherCities
     * 2 localCities
     */
    @Override
    public void selectTab(int tab) {
        // Choosing the tab already selected does nothing, and values other than 1 and 2 are
        // ignored.
        if (tab == 1) {
            if (selectedTab == 1) return;
            view.updateSelectedTabView(1);
            ArrayList<RpcCity> cities = getCitiesForTab(1);
            view.updateView(cities, "", hasTabs);
            selectedTab = tab;
        } else if (tab == 2) {
            if (selectedTab == 2) return;
            view.updateSelectedTabView(2);
            ArrayList<RpcCity> cities = getCitiesForTab(2);
            view.updateView(cities, "", hasTabs);
            selectedTab = tab;
        }
    }

    /**
     * Rebuilds both lists from allCities in order, sorting each city by RpcCity.isLocal.
     */
    private void splitCities() {
        localCities.clear();
        otherCities.clear();

        boolean hasLocal = false, hasOther = false;
        for (RpcCity city : allCities) {
            if (city.isLocal()) {
                hasLocal = true;
                localCities.add(city);
            } else {
                hasOther = true;
                otherCities.add(city);
            }
        }

        // Tabs stay only when both kinds are present; for example, 5 local and 0 other cities give
        // one plain list with the tab bar hidden.
        if (hasOther && hasLocal) {
            hasTabs = true;
        } else {
            hasTabs = false;
            // getCitiesForTab never reads these lists while hasTabs is false, and splitCities is
            // not reached again because showCities now takes its other branch.
            localCities = null;
            otherCities = null;
        }

        // Unlike the no-tab path, the current-city view is updated even when no cached match
        // exists.
        findCurrentCity();
        view.updateCurrentCityView(hasTabs, currentCity);
        if (hasTabs) {
            ArrayList<RpcCity> cities = getCitiesForTab(1);
            view.updateView(cities, "", true);
            view.updateCityTopTabViewVisible(true);
            // A fresh split always resets to tab 1, even if tab 2 was selected before.
            selectedTab = 1;
            view.updateSelectedTabView(1);
        } else {
            view.updateCityTopTabViewVisible(false);
            view.updateView(allCities, "", false);
        }
    }

    /**
     * Falls back to allCities when tabs are off or the tab number is unknown.
     */
    private ArrayList<RpcCity> getCitiesForTab(int tab) {
        if (!hasTabs)
            return allCities;

        if (tab == 1) {
            return otherCities;
        } else if (tab == 2) {
            return localCities;
        } else {
            return allCities;
        }
    }

    @Override
    public void search(String queryName) {
        // Clearing the query shows the last selected tab's list again; with tabs, the header and
        // tab bar are made visible too.
        if (TextUtils.isEmpty(queryName)) {
            if (hasTabs) {
                view.updateCurrentCityView(true);
                view.updateCityTopTabViewVisible(true);
                view.updateView(getCitiesForTab(selectedTab), "", hasTabs);
            } else {
                view.updateView(getCitiesForTab(selectedTab), "", hasTabs);
            }
        } else {
            // Search always runs over allCities, so results cover both tabs; null entries are
            // skipped.
            ArrayList<RpcCity> cities = new ArrayList<>();
            if (!CollectionUtils.isEmpty(allCities)) {
                for (RpcCity city : allCities) {
                    if (city != null && city.matches(queryName)) {
                        cities.add(city);
                    }
                }
            }

            if (hasTabs)
                view.updateCurrentCityView(false);
            view.updateCityTopTabViewVisible(false);
            view.updateIndexControlViewVisible(false);

            // An empty result shows the no-result view instead of an empty list.
            if (CollectionUtils.isEmpty(cities)) {
                view.showNoSearchView();
            } else {
                view.updateView(cities, queryName, hasTabs);
            }
        }
    }

    @Override
    public void loadCities(int type, boolean isShowAll, boolean isGatherCities) {
        view.showProgressDialog(true);
        RpcCities cachedCities = repository.getCachedCities();
        // Cached data is shown at once and the progress dialog closed, yet the fetch below still
        // runs to refresh it.
        if (cachedCities != null) {
            view.dismissProgressDialog();
            showCities(cachedCities.getCities(context, type, isShowAll, isGatherCities));
        }

        // version 0 when nothing is cached
        int version = cachedCities == null ? 0 : cachedCities.version;
        // cityType from the constructor selects what to fetch, while type and the flags shape the
        // result in the callback.
        repository.fetchCities(version, cityType, new CityFetchCallback(this, type, isShowAll, isGatherCities, cachedCities));
    }

    /**
     * Looks up currentCity by cityId among all cached cities, ignoring the filters. Returns false
     * when there is no context, no current city, no cache or no match.
     */
    private boolean findCurrentCity() {
        if (context == null || currentCity == null)
            return false;

        RpcCities rpcCities = repository.getCachedCities();
        if (rpcCities != null) {
            ArrayList<RpcCity> cities = rpcCities.getAllCities(context);
            if (cities != null) {
                for (RpcCity city : cities) {
                    if (city != null && currentCity.cityId == city.cityId) {
                        currentCity = city;
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
