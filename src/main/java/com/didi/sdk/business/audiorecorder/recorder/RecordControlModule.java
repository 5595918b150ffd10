/*
 * Keeps the recording control state as bits of one in-memory int. Only the protocol-confirmed bit
 * (4) is persisted, under flag_confirm_protocol, and it is restored when the module is built.
 * Confirming or revoking broadcasts the change. The module registers itself for online-state
 * events: going online while serving confirms the protocol, and otherwise a bundle's
 * recordProtocolFlag decides. H5 protocol confirmation is a separate boolean that lives only in
 * the store.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.StorageServiceProvider;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.RecordServiceProvider;
import com.didi.sdk.foundation.tools.BroadcastHelper;

/**
 * 录音控制器
 * 集成了标志位和协议的控制
 */
public class RecordControlModule extends RecordServiceProvider.BaseRecordControl implements OnlineStateServiceProvider.OnlineStateListener {
    private static final String CONTROL_MODULE_KEY = "audio_record_control_module";
    public static final String FLAG_CONFIRM_PROTOCOL_KEY = "flag_confirm_protocol";
    public static final String PROTOCOL_CONFIRM_FLAG_CHANGE = "protocol_confirm_flag_change";
    // 标志位，用于分别表示不同状态
    // xxxx x1xx     4：  同意协议
    private static final int FLAG_BIT_1 = 0x01;
    private static final int FLAG_BIT_2 = 0x02;
    private static final int FLAG_BIT_4 = 0x04;
    public static final String H5_CONFIRM_PROTOCOL_KEY = "h5_confirm_protocol";
    private static final int FLAG_BIT_8 = 0x08;
    private static final int FLAG_BIT_16 = 0x10;
    private static final int FLAG_BIT_32 = 0x20;
    private static final int FLAG_BIT_128 = 0x80;
    /**
     * Starts at 0 for each new module, so every bit except the restored protocol bit is lost
     * across instances.
     */
    private int flags;

    /**
     * 录音控制器模块构造器.
     */
    public RecordControlModule() {
        this(KVStorageService.getInstance().getStorage(CONTROL_MODULE_KEY));
    }

    /**
     * 录音控制器模块构造器.
     *
     * @param store 状态存储对象
     */
    public RecordControlModule(StorageServiceProvider.Storage store) {
        super(store);

        // At this point no bit is set yet, so confirmProtocol does its full work: it sets bit 4,
        // rewrites true to the store and sends the broadcast again.
        if (this.store.getBoolean(FLAG_CONFIRM_PROTOCOL_KEY, false)) {
            confirmProtocol();
        }

        // The module starts receiving onOnline and onOffline as soon as it is built.
        OnlineStateService.getInstance().addListener(this);
    }

    public void setStateFlag2() {
        setFlags(FLAG_BIT_2);
    }

    public boolean hasStateFlag2() {
        return hasFlags(FLAG_BIT_2);
    }

    @Override
    public void confirmProtocol() {
        // Confirming twice is a no-op, so the store is not rewritten and no duplicate broadcast is
        // sent.
        if (isProtocolConfirmed()) {
            return;
        }

        setFlags(FLAG_BIT_4);
        store.putBoolean(FLAG_CONFIRM_PROTOCOL_KEY, true);
        // The broadcast action is PROTOCOL_CONFIRM_FLAG_CHANGE, with the extra
        // flag_confirm_protocol set to true.
        BroadcastHelper.send(PROTOCOL_CONFIRM_FLAG_CHANGE, RecordControlModule::withConfirmFlagTrue);
    }

    private static Intent withConfirmFlagTrue(Intent intent) {
        return intent.putExtra(FLAG_CONFIRM_PROTOCOL_KEY, true);
    }

    @Override
    public void revokeProtocol() {
        // Revoking an unconfirmed protocol neither writes to the store nor broadcasts.
        if (!isProtocolConfirmed()) {
            return;
        }

        clearFlags(FLAG_BIT_4);
        store.putBoolean(FLAG_CONFIRM_PROTOCOL_KEY, false);
        BroadcastHelper.send(PROTOCOL_CONFIRM_FLAG_CHANGE, RecordControlModule::withConfirmFlagFalse);
    }

    private static Intent withConfirmFlagFalse(Intent intent) {
        return intent.putExtra(FLAG_CONFIRM_PROTOCOL_KEY, false);
    }

    @Override
    public boolean isProtocolConfirmed() {
        return hasFlags(FLAG_BIT_4);
    }

    public void setStateFlag8() {
        setFlags(FLAG_BIT_8);
    }

    public void clearStateFlag8() {
        clearFlags(FLAG_BIT_8);
    }

    public boolean hasStateFlag8() {
        return hasFlags(FLAG_BIT_8);
    }

    public void setFlag16() {
        setFlags(FLAG_BIT_16);
    }

    public void clearFlag16() {
        clearFlags(FLAG_BIT_16);
    }

    public boolean hasFlag16() {
        return hasFlags(FLAG_BIT_16);
    }

    public void setFlag32() {
        setFlags(FLAG_BIT_32);
    }

    public void clearFlag32() {
        clearFlags(FLAG_BIT_32);
    }

    public boolean hasFlag32() {
        return hasFlags(FLAG_BIT_32);
    }

    public boolean hasFlag128() {
        return hasFlags(FLAG_BIT_128);
    }

    public void setFlag128() {
        setFlags(FLAG_BIT_128);
    }

    public void clearFlag128() {
        clearFlags(FLAG_BIT_128);
    }

    /** Re-reads the record permission, so a grant made in the system settings clears the denial. */
    public void updateState() {
        // Bit 8 is cleared only when it was set and the record permission type now checks as
        // granted; otherwise nothing changes.
        if (hasStateFlag8() && PermissionService.getInstance().hasPermission(
                PermissionService.getInstance().getRecordPermission().getType(), false)) {
            clearStateFlag8();
        }
    }

    /** Recording waits for the driver's protocol confirmation. */
    public boolean isRecordDisabled() {
        // Only bit 4 is consulted, so the permission bit 8 and the other bits never affect this
        // answer.
        return !isProtocolConfirmed();
    }

    /**
     * Bit 8 marks a denied record permission; a grant clears it and a denial sets it.
     */
    public void onPermissionGranted() {
        clearStateFlag8();
    }

    public void onPermissionDenied() {
        setStateFlag8();
    }

    /**
     * Dispatch blocking is driven solely by bit 32 (setFlag32 and clearFlag32).
     */
    public boolean isDispatchBlocked() {
        return hasFlag32();
    }

    private void setFlags(int flag) {
        flags |= flag;
    }

    private void clearFlags(int flag) {
        // For example, flags 0x0C cleared with 0x04 gives 0x08; other bits are untouched.
        flags &= ~flag;
    }

    private boolean hasFlags(int flag) {
        // True when any bit of the mask is set; for a combined mask such as 0x0C, one matching bit
        // is enough.
        return (flags & flag) != 0;
    }

    @Override
    public void setH5ConfirmProtocol() {
        store.putBoolean(H5_CONFIRM_PROTOCOL_KEY, true);
    }

    @Override
    public boolean isH5ConfirmProtocol() {
        return store.getBoolean(H5_CONFIRM_PROTOCOL_KEY, false);
    }

    @Override
    public void clearH5ConfirmProtocol() {
        // The key is removed, so isH5ConfirmProtocol afterwards falls back to its default of
        // false.
        store.remove(H5_CONFIRM_PROTOCOL_KEY);
    }

    @Override
    public void onOnline(boolean serving, Bundle bundle) {
        // While serving, the protocol is confirmed regardless of the bundle's contents.
        if (serving) {
            confirmProtocol();
        } else {
            if (bundle != null) {
                applyProtocolFromBundle(bundle);
            }
        }
    }

    @Override
    public void onOffline(boolean serving, Bundle bundle) {
        // Going offline while still serving leaves the protocol state unchanged.
        if (serving) {
            return;
        }

        if (bundle != null) {
            applyProtocolFromBundle(bundle);
        }
    }

    private void applyProtocolFromBundle(Bundle bundle) {
        // Only the exact value 1 confirms. A missing key reads as 0, so it revokes, and so does
        // any other value such as 2.
        if (bundle.getInt("recordProtocolFlag", 0) == 1) {
            confirmProtocol();
        } else {
            revokeProtocol();
        }
    }
}
