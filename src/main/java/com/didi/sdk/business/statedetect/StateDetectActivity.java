/*
 * Listens on the local broadcast manager for the detect manager's begin, timeout and result
 * actions from onCreate to onDestroy. It registers before it starts a detection, so a begin sent
 * by that start is not missed. Each action reads its result back from the manager singleton: begin
 * takes the default result, timeout the error result, and a result action the current one. Retry
 * starts the manager again, and the call button hands this activity to StateDetectUtil.call400.
 */
package com.didi.sdk.business.statedetect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.statedetect.model.StateDetectResult;
import com.didi.sdk.business.view.BaseRawActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's self-check page: starts a detection when opened, shows the configured items while
 * it runs and the merged result (or the error result on timeout) when the manager broadcasts it.
 */
public class StateDetectActivity extends BaseRawActivity {

    private TextView summaryView;
    /**
     * One adapter for the activity's whole life; each show replaces all its rows.
     */
    private final ItemAdapter adapter = new ItemAdapter();
    private final BroadcastReceiver receiver = new DetectReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_detect);
        summaryView = findViewById(R.id.state_detect_summary);
        RecyclerView items = findViewById(R.id.state_detect_items);
        items.setLayoutManager(new NonScrollLayoutManager(this, this));
        items.setAdapter(adapter);
        findViewById(R.id.state_detect_retry).setOnClickListener(new RetryClickListener());
        findViewById(R.id.state_detect_call).setOnClickListener(new CallClickListener());

        IntentFilter filter = new IntentFilter();
        filter.addAction(StateDetectManager.ACTION_BEGIN);
        filter.addAction(StateDetectManager.ACTION_TIMEOUT);
        filter.addAction(StateDetectManager.ACTION_RESULT);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        StateDetectManager.getInstance().start();
    }

    @Override
    protected void onDestroy() {
        // The manager holds the receiver, and the receiver holds this activity, so unregistering
        // here releases the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Any action other than the three leaves the page as it is.
     */
    void onDetectEvent(String action) {
        StateDetectManager manager = StateDetectManager.getInstance();
        if (StateDetectManager.ACTION_BEGIN.equals(action)) {
            // On begin only the summary text and the items change; the summary keeps the colour
            // the last result gave it.
            summaryView.setText(R.string.state_detect_checking);
            adapter.show(manager.getDefaultResult());
        } else if (StateDetectManager.ACTION_TIMEOUT.equals(action)) {
            show(manager.getErrorResult());
        } else if (StateDetectManager.ACTION_RESULT.equals(action)) {
            show(manager.getCurrentResult());
        }
    }

    private void show(StateDetectResult result) {
        // A null result, or one without data, changes nothing, so the previous summary and items
        // stay on screen.
        if (result == null || result.mData == null) {
            return;
        }
        summaryView.setText(result.mData.mSummary);
        // Green when the data reports normal, red otherwise.
        summaryView.setTextColor(result.mData.isNormal() ? Color.rgb(0x1B, 0x8A, 0x3A) : Color.rgb(0xD0, 0x30, 0x30));
        adapter.show(result);
    }

    static class DetectReceiver extends BroadcastReceiver {
        final StateDetectActivity activity;

        DetectReceiver(StateDetectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action is passed on; the intent's extras are not read.
            activity.onDetectEvent(intent.getAction());
        }
    }

    static class RetryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            StateDetectManager.getInstance().start();
        }
    }

    /**
     * An inner class, unlike RetryClickListener, because the call needs this activity.
     */
    class CallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            StateDetectUtil.call400(StateDetectActivity.this);
        }
    }

    /** One line per check item: its name, its state and the server's details. */
    static class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<StateDetectResult.Item> items = new ArrayList<>();

        /**
         * A null result, data or sub item list leaves the list empty.
         */
        void show(StateDetectResult result) {
            items.clear();
            if (result != null && result.mData != null && result.mData.mSubItems != null) {
                items.addAll(result.mData.mSubItems);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(0, 16, 0, 16);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            StateDetectResult.Item item = items.get(position);
            // A null name starts the line empty. For example, an OK item named "GPS" with two
            // details shows "GPS  ✓" followed by each detail on its own line. A status other than
            // OK, error or warning gets no mark.
            StringBuilder text = new StringBuilder(item.mName == null ? "" : item.mName);
            if (item.mStatus == StateDetectResult.Item.STATUS_OK) {
                text.append("  \u2713");
            } else if (item.mStatus == StateDetectResult.Item.STATUS_ERROR
                    || item.mStatus == StateDetectResult.Item.STATUS_WARNING) {
                text.append("  \u2717");
            }
            if (item.mDetails != null) {
                for (StateDetectResult.Detail detail : item.mDetails) {
                    text.append('\n').append(detail.mContent);
                }
            }
            ((TextView) holder.itemView).setText(text);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
