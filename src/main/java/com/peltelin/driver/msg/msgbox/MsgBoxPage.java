/*
 * Drives the message box screen as both the ListView's adapter and its scroll listener. showTab
 * resets the paging state and bumps a generation counter, and loadNextPage asks MsgBoxPageLoader
 * for the next page. The request's callback hops to the UI thread and hands the page to onPage
 * only if no tab switch happened in the meantime. onPage appends the rows, rebuilds the tab strip
 * from the response and opens the message matching index. open marks a message read both locally
 * and through ReadMessageRequester.
 */
package com.peltelin.driver.msg.msgbox;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.request.MsgBoxPageLoader;
import com.peltelin.driver.msg.msgbox.request.ReadMessageRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box's list: the server's tabs, and the messages of the chosen tab as the loader
 * pages them in (the next page once the list's end shows). A tap opens a message, which marks it
 * read. The box opens at the tab its intent names and opens the message its index names.
 */
final class MsgBoxPage extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * Page length asked of the server; a page shorter than this is taken as the tab's last page.
     */
    static final int PAGE_SIZE = 20;

    private final Activity activity;
    private final LinearLayout tabsView;
    private final ListView listView;
    private final MsgBoxPageLoader loader = new MsgBoxPageLoader();
    private final ReadMessageRequester readRequester = new ReadMessageRequester();
    private final List<HomeMsg> messages = new ArrayList<>();
    private final String index;
    private int tab;
    /**
     * Count of pages received for the current tab; the next request asks for pages + 1, so the
     * first request is for page 1.
     */
    private int pages;
    /**
     * True while a request is in flight, so the many onScroll calls near the bottom start at most
     * one request.
     */
    private boolean loading;
    private boolean lastPage;
    /**
     * Bumped by every showTab; each reply carries the value seen when its request was sent and is
     * dropped if the two differ. Example: tab A's request goes out at generation 1, the user
     * switches to tab B (generation 2), and A's late reply is ignored instead of being appended to
     * B's list.
     */
    private int generation;

    MsgBoxPage(Activity activity, int tab, String index) {
        this.activity = activity;
        this.index = index;
        tabsView = activity.findViewById(R.id.msgbox_tabs);
        listView = activity.findViewById(R.id.msgbox_list);
        listView.setAdapter(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> open(messages.get(position)));
        // Called last, after the adapter and both listeners are set, so the first page request
        // starts with the views already wired.
        showTab(tab);
    }

    void showTab(int tab) {
        this.tab = tab;
        generation++;
        messages.clear();
        pages = 0;
        // Clearing loading lets the new tab send its request at once, even while the previous
        // tab's request is still pending; that older reply is then dropped by the generation
        // check.
        loading = false;
        lastPage = false;
        notifyDataSetChanged();
        loadNextPage();
    }

    private void loadNextPage() {
        if (loading || lastPage) {
            return;
        }
        loading = true;
        final int asked = tab;
        final int gen = generation;
        // The callbacks may arrive off the UI thread, so each one posts to it before touching the
        // list.
        loader.loadPage(activity, asked, pages + 1, PAGE_SIZE, new NetCallback<PagerInfo>() {
            @Override
            public void onSuccess(String url, PagerInfo response) {
                activity.runOnUiThread(() -> {
                    if (gen == generation) {
                        onPage(asked, response);
                    }
                });
            }

            @Override
            public void onFailure(String url, BaseNetResponse response) {
                activity.runOnUiThread(() -> {
                    if (gen == generation) {
                        // A failed request is passed on as a null page, which onPage treats as the
                        // end of this tab.
                        onPage(asked, null);
                    }
                });
            }
        });
    }

    /** A page that failed ends the paging of its tab. */
    private void onPage(int asked, PagerInfo response) {
        // A second guard beside the generation check: only a page for the current tab is applied.
        if (asked != tab) {
            return;
        }
        loading = false;
        if (response == null || response.errno != 0 || response.data == null) {
            // No retry follows: scrolling will not request again until showTab resets lastPage.
            lastPage = true;
            return;
        }
        if (response.data.mTabDatas != null) {
            showTabs(response.data.mTabDatas);
        }
        List<HomeMsg> page = response.data.mList != null ? response.data.mList : new ArrayList<>();
        pages++;
        // Example: 20 rows means more may follow, while 7 rows ends the paging. A final page of
        // exactly 20 rows costs one more request, which returns no rows.
        lastPage = page.size() < PAGE_SIZE;
        messages.addAll(page);
        notifyDataSetChanged();
        // Every page is scanned for the message named by index, so a target on page 3 is scrolled
        // to and opened when page 3 arrives.
        for (HomeMsg msg : page) {
            if (msg.mMsgId.equals(index)) {
                listView.setSelection(messages.indexOf(msg));
                open(msg);
            }
        }
    }

    private void showTabs(List<PagerInfo.TabData> tabs) {
        tabsView.removeAllViews();
        for (PagerInfo.TabData data : tabs) {
            TextView view = new TextView(activity);
            view.setPadding(24, 16, 24, 16);
            // A positive count is appended to the tab name; a count of 3 shows as the name
            // followed by (3).
            view.setText(data.mRedDotNumber > 0 ? data.mTabName + " (" + data.mRedDotNumber + ")" : data.mTabName);
            view.setSelected(data.mTabRequestId == tab);
            // Tapping a tab reloads it from page 1, even when it is already the current tab.
            view.setOnClickListener(v -> showTab(data.mTabRequestId));
            tabsView.addView(view);
        }
    }

    private void open(HomeMsg msg) {
        // Only the first open of an unread message sends markRead; the local flag is set first, so
        // a repeat tap does nothing.
        if (!msg.mRead) {
            msg.mRead = true;
            readRequester.markRead(msg.mMsgId);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last row is visible. The totalItemCount check stops an empty list from
        // asking again, which leaves the first request to showTab.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadNextPage();
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public HomeMsg getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable across tab switches.
        return position;
    }

    /** A row: the title in the box's colour, then the text; a read message is dimmed. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        HomeMsg msg = messages.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(TextUtils.isEmpty(msg.mDisplayTitle)
                ? msg.mDisplayTitle : Html.fromHtml(msg.mDisplayTitle.toString()));
        ((TextView) row.findViewById(android.R.id.text2)).setText(msg.mText);
        row.setAlpha(msg.mRead ? 0.5f : 1f);
        return row;
    }
}
