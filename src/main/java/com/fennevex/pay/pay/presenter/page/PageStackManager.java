/*
 * Activity-scoped PageStack that keeps pages in push order in a list and remembers which page
 * asked for each request code. Pushing attaches this stack as host and its listener before
 * onEnter, and popping calls onExit. Activity results reach a page only if it is registered for
 * that code and still in the list.
 */
package com.fennevex.pay.pay.presenter.page;

import android.app.Activity;
import android.content.Intent;

import com.fennevex.pay.pay.page.PageController;
import com.fennevex.pay.pay.page.PageEventListener;
import com.fennevex.pay.pay.page.PageStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageStackManager implements PageStack {

    private Activity activity;
    private PageEventListener listener;
    private List<PageController> pages;
    private Map<Integer, PageController> pageRequestCodes;

    public PageStackManager(Activity activity, PageEventListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (null == pages) {
            this.pages = new ArrayList<>();
        }
        if (null == pageRequestCodes) {
            this.pageRequestCodes = new HashMap<>();
        }
    }

    @Override
    public void push(PageController page) {
        // A page already present is ignored, so onEnter runs once per push; setHost and
        // setListener must come before onEnter because entry reads the Context.
        if (!pages.contains(page)) {
            pages.add(page);
            page.setHost(this);
            page.setListener(listener);
            page.onEnter();
        }
    }

    @Override
    public void pop(PageController page) {
        if (pages.contains(page)) {
            pages.remove(page);
            page.onExit();
        }
    }

    @Override
    public void pushWithRequestCode(PageController page, int requestCode) {
        // Only records the mapping and does not add the page to the list, so the page must also be
        // pushed to receive results. A later registration with the same code replaces the earlier
        // one.
        if (pageRequestCodes != null) {
            // 暂存PageController和RequestCode的对应关系
            pageRequestCodes.put(requestCode, page);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (pageRequestCodes != null) {
            // A popped page is no longer listed, so results for its code are dropped.
            PageController contains = pageRequestCodes.get(requestCode);
            if (pages.contains(contains)) {
                contains.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public PageController getTopPage() {
        // Returns the earliest-pushed page still held, and only when it is an EntryPage; otherwise
        // null.
        if (pages != null && pages.size() > 0 && pages.get(0) instanceof EntryPage) {
            return pages.get(0);
        }
        return null;
    }

    @Override
    public PageController getPage(int index) {
        if (pages != null && pages.size() > 0 && pages.size() > index) {
            return pages.get(index);
        } else {
            return null;
        }
    }

    @Override
    public boolean contains(PageController page) {
        return pages == null ? false : pages.contains(page);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
