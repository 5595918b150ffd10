/*
 * Inflates the page, then in onViewCreated wires in order the advantage list's adapter, a back
 * callback that finishes the page, and the view model. The view model's page info reaches
 * handleDisableInfo through the observer, which fills the title, message and advantage list. The
 * fade in is posted so it starts once the view is attached. finishPage fades the content out and
 * leaves the rest to the listener given to that animation.
 */
package com.didi.sdk.business.orderselector.view.timefence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.orderselector.R;
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo;

/**
 * The "not open now" page shown instead of the order list while the time fence is closed: why,
 * until when, and what the driver gains once it opens. It fades in, and fades out and removes
 * itself when the fence opens.
 */
public class TimeFenceInterceptFragment extends Fragment {

    /**
     * Made once per fragment instance, so a recreated view reuses the same adapter.
     */
    private final AdvantageListAdapter adapter = new AdvantageListAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_selector_time_fence, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ListView) view.findViewById(R.id.advantageListView)).setAdapter(adapter);
        // Tied to the view's lifecycle, so the callback goes away with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                new FinishOnBackPressedCallback(this, true));
        TimeFenceInterceptViewModel viewModel = new ViewModelProvider(this).get(TimeFenceInterceptViewModel.class);
        viewModel.getPageInfo().observe(getViewLifecycleOwner(), new DisableInfoObserver(this));
        viewModel.setupWith(this);
        view.post(new PageInRunnable(this));
    }

    /**
     * Missing header info shows no title, and missing advantage info hands the adapter null.
     */
    void handleDisableInfo(OrderSelectorDisableInfo info) {
        View view = requireView();
        OrderSelectorDisableInfo.HeaderInfo header = info.getHeaderInfo();
        ((TextView) view.findViewById(R.id.timeFenceTitleView)).setText(header != null ? header.getTitle() : null);
        ((TextView) view.findViewById(R.id.timeFenceMsgView)).setText(info.getDisallowMsg());
        OrderSelectorDisableInfo.AdvantageInfo advantage = info.getAdvantageInfo();
        adapter.setData(advantage != null ? advantage.getItems() : null);
    }

    void animOnPageIn() {
        View content = requireView().findViewById(R.id.contentView);
        // Starts from full transparency, so each fade in runs from 0 to 1.
        content.setAlpha(0f);
        content.animate().alpha(1f).setListener(new AnimPageInListener(this)).start();
    }

    void finishPage() {
        // Without a view there is nothing to fade, and requireView below would throw.
        if (getView() == null) {
            return;
        }
        requireView().findViewById(R.id.contentView).animate().alpha(0f)
                .setListener(new AnimPageOutListener(this)).start();
    }
}
