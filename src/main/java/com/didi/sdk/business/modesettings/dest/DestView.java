/*
 * Shows and edits the destination part of the settings. bind fills the title, the chosen address
 * or a hint, and the level list from a RealDest; a tap opens the map's POI picker with
 * REQUEST_POI. setDest takes a picked place and either confirms at once, when the stored no-remind
 * flag is set, or shows InterceptDialogWithCheckBox. onConfirm writes the place into the cached
 * settings and saves them.
 */
package com.didi.sdk.business.modesettings.dest;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.modesettings.ModeSettings;
import com.didi.sdk.business.modesettings.ModeSettingsCache;
import com.didi.sdk.business.modesettings.ModeSettingsHelper;
import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.modesettings.dest.dialog.InterceptDialogWithCheckBox;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.business.modesettings.view.base.BaseModeView;
import com.didi.sdk.business.modesettings.view.base.ModePresenter;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * The destination row of the mode settings: the place the driver listens towards (a tap picks
 * another, confirmed once unless the driver ticks "don't remind") and how direct the orders must run.
 */
public class DestView extends BaseModeView implements IDestView {
    /**
     * Request code given to the POI picker.
     */
    static final int REQUEST_POI = 1001;
    private TextView titleView;
    private TextView destView;
    private RecyclerView levelsView;
    private RealItems.RealDest realDest;
    /**
     * The place awaiting confirmation; onConfirm reads it and leaves it set.
     */
    private MapServiceProvider.Poi pendingPoi;
    /**
     * Set when the confirm dialog is shown; onConfirm and setDialogShowing clear it.
     */
    private boolean dialogShowing;
    private DialogFragment dialog;

    public DestView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_mode_setting_dest, this);
        titleView = view.findViewById(R.id.mode_setting_dest_title);
        destView = view.findViewById(R.id.mode_setting_dest_name);
        levelsView = view.findViewById(R.id.mode_setting_dest_levels);
        levelsView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        destView.setOnClickListener(v -> {
            MapServiceProvider map = ServiceLoader.load(MapServiceProvider.class).get();
            // A tap does nothing when no map provider is registered or the context isn't a
            // FragmentActivity.
            if (map != null && context instanceof FragmentActivity) {
                map.startPoiSelect((FragmentActivity) context, REQUEST_POI, "mode_settings", null, null, null, true);
            }
        });
    }

    @Override
    public ModePresenter buildPresenter(Context context) {
        return createPresenter(context);
    }

    @Override
    public DestPresenter createPresenter(Context context) {
        // Reuses the current presenter when it already is a DestPresenter, so repeated calls don't
        // create a second one.
        return presenter instanceof DestPresenter ? (DestPresenter) presenter : new DestPresenter(context, this);
    }

    @Override
    public ModePresenter getPresenter(Context context) {
        return presenter;
    }

    public void bind(RealItems.RealDest realDest) {
        this.realDest = realDest;
        // realDest must not be null, since its title is read straight away.
        titleView.setText(realDest.title);
        RealItems.Address address = address(realDest);
        // Falls back to the hint when there is no address or its name is null.
        destView.setText(address != null && address.destName != null ? address.destName
                : getResources().getString(R.string.mode_setting_dest_hint));
        // The adapter gets its own copy of the list, so adding or removing items in the model list
        // doesn't reach it; a null list becomes an empty one.
        levelsView.setAdapter(new DestLevelAdapter(context,
                realDest.isDirect == null ? new ArrayList<>() : new ArrayList<>(realDest.isDirect)));
    }

    /** A place was picked: asks once (unless the driver ticked "don't remind") before listening towards it. */
    public void setDest(MapServiceProvider.Poi poi) {
        pendingPoi = poi;
        // When dest_no_remind is stored as true in mode_setting_config, the place is taken without
        // asking.
        if (ModeSettingsHelper.getPreferences("mode_setting_config").getBoolean("dest_no_remind", false)) {
            onConfirm();
            return;
        }
        // The same noRemind object goes to ChooseDestCallback and ChooseDestInterceptCallback, so
        // both see one flag.
        Ref.BooleanRef noRemind = new Ref.BooleanRef();
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setMessage(getResources().getString(R.string.mode_setting_dest_confirm, poi.address))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(1)
                        .setText(getResources().getString(R.string.mode_setting_dest_cancel)).build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder().setType(2)
                        .setText(getResources().getString(R.string.mode_setting_dest_ok)).build())
                .build();
        info.btnClickCallback = new ChooseDestCallback(this,
                ModeSettingsHelper.getPreferences("mode_setting_config"), noRemind);
        dialog = InterceptDialogWithCheckBox.newInstance(info, new ChooseDestInterceptCallback(noRemind));
        dialogShowing = true;
        // The view's context must be a FragmentActivity, because it is cast here without a check.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "dest_confirm");
    }

    /** The picked place is taken: shown, and the settings saved with it. */
    void onConfirm() {
        dialogShowing = false;
        // Nothing is saved until a place is pending and bind has run.
        if (pendingPoi == null || realDest == null) {
            return;
        }
        // A save replaces the cached settings with the server's copy, so the place goes into the
        // settings cached now.
        ListenModeResponse settings = ModeSettingsCache.getInstance().getResponse();
        // When the cache has a destination row, realDest is switched to it, so updateDest edits
        // the object inside settings; with no cached row only the bound copy changes.
        RealItems.RealDest current = ModeSettingsHelper.realDest(settings);
        if (current != null) {
            realDest = current;
        }
        updateDest(pendingPoi);
        // Saved with no result callback.
        ModeSettings.saveModeSettings(settings, null);
    }

    @Override
    public void updateDest(MapServiceProvider.Poi poi) {
        if (poi == null) {
            clearDestination();
            return;
        }
        // Missing containers are created, so a place can be set on a row the server sent empty.
        if (realDest.destSetBoxData == null) {
            realDest.destSetBoxData = new RealItems.DestSetBoxData();
        }
        if (realDest.destSetBoxData.addrInfo == null) {
            realDest.destSetBoxData.addrInfo = new RealItems.AddrInfo();
        }
        RealItems.Address address = new RealItems.Address();
        // The POI's address fills both name and address; the coordinates are stored as their
        // String.valueOf text.
        address.destName = poi.address;
        address.destAddress = poi.address;
        address.destLat = String.valueOf(poi.lat);
        address.destLng = String.valueOf(poi.lng);
        realDest.destSetBoxData.addrInfo.value = address;
        destView.setText(poi.address);
    }

    @Override
    public void clearDestination() {
        if (realDest != null && realDest.destSetBoxData != null) {
            // Only addrInfo is dropped; destSetBoxData stays for a later updateDest to fill.
            realDest.destSetBoxData.addrInfo = null;
        }
        destView.setText(R.string.mode_setting_dest_hint);
    }

    private static RealItems.Address address(RealItems.RealDest dest) {
        return dest.destSetBoxData == null || dest.destSetBoxData.addrInfo == null ? null
                : dest.destSetBoxData.addrInfo.value;
    }

    /**
     * Both static helpers accept a null view and then do nothing or return null.
     */
    static void setDialogShowing(DestView view, boolean showing) {
        if (view != null) {
            view.dialogShowing = showing;
        }
    }

    static DialogFragment getDialog(DestView view) {
        return view == null ? null : view.dialog;
    }
}
