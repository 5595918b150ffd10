/*
 * Checks RecordControlModule's recording-protocol flag against a HashMap-backed Storage built as a
 * dynamic proxy, so that a new module over the same store shows what was written. The first test
 * drives the flag from online and offline events that carry a recordProtocolFlag bundle, and
 * re-reads it through a fresh module after each change. The second test shows two things. Going
 * online while serving confirms the protocol without any bundle, and the H5 confirmation flag is
 * set and cleared apart from it.
 */
package com.didi.sdk.business.audiorecorder.recorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.didi.sdk.business.api.StorageServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecordControlModuleTest {

    /** Map-backed store: getBoolean/putBoolean/remove, as the module uses it. */
    private static StorageServiceProvider.Storage memoryStore() {
        Map<String, Object> values = new HashMap<>();
        return (StorageServiceProvider.Storage) Proxy.newProxyInstance(
                StorageServiceProvider.Storage.class.getClassLoader(),
                new Class<?>[]{StorageServiceProvider.Storage.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getBoolean":
                            // A key that was never written returns the caller's default, args[1].
                            // An empty store therefore reads as whatever default the module
                            // passes.
                            return values.containsKey(args[0]) ? values.get(args[0]) : args[1];
                        case "putBoolean":
                            values.put((String) args[0], args[1]);
                            return null;
                        case "remove":
                            values.remove(args[0]);
                            return null;
                        default:
                            // Any other Storage method fails the test loudly. A module that starts
                            // calling a new method shows up here instead of reading a silently
                            // wrong value.
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    /**
     * Builds the dialog-options bundle that the online and offline callbacks read. The tests feed
     * in only 1 and 0.
     */
    private static Bundle protocolFlag(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("recordProtocolFlag", flag);
        return bundle;
    }

    @Test
    public void protocolFlagFromOnlineStateIsAppliedAndSurvivesRestart() {
        StorageServiceProvider.Storage store = memoryStore();
        RecordControlModule module = new RecordControlModule(store);
        assertFalse(module.isProtocolConfirmed());

        module.onOnline(false, protocolFlag(1));
        assertTrue(module.isProtocolConfirmed());
        // A second module over the same store also reads true. This shows the flag went through
        // putBoolean and was not kept only in the first module's memory.
        assertTrue(new RecordControlModule(store).isProtocolConfirmed());

        // going offline while serving keeps the protocol as it is
        module.onOffline(true, protocolFlag(0));
        assertTrue(module.isProtocolConfirmed());

        // Going offline while not serving with flag 0 clears the flag. The fresh module on the
        // next line shows that the store was cleared as well.
        module.onOffline(false, protocolFlag(0));
        assertFalse(module.isProtocolConfirmed());
        assertFalse(new RecordControlModule(store).isProtocolConfirmed());
    }

    @Test
    public void onlineWhileServingConfirmsAndH5FlagIsKeptApart() {
        RecordControlModule module = new RecordControlModule(memoryStore());

        // Setting the H5 flag alone does not confirm the protocol, so the two flags are
        // independent.
        module.setH5ConfirmProtocol();
        assertTrue(module.isH5ConfirmProtocol());
        assertFalse(module.isProtocolConfirmed());

        // Going online with serving true confirms even with a null bundle, so this path never
        // reads recordProtocolFlag.
        module.onOnline(true, null);
        assertTrue(module.isProtocolConfirmed());

        // Clearing the H5 flag leaves the confirmed protocol untouched.
        module.clearH5ConfirmProtocol();
        assertFalse(module.isH5ConfirmProtocol());
        assertTrue(module.isProtocolConfirmed());
    }
}
