/*
 * Adapts the BankOcrService no-argument constructor to Callable, keeping no state and letting any
 * constructor exception escape call.
 */
package com.didichuxing.foundation.registry;

import java.util.concurrent.Callable;

/**
 * Builds a new BankOcrService on every call.
 */
final class AoeProviderFactory implements Callable<com.didi.aoe.bankocr.BankOcrService> {
    @Override
    public com.didi.aoe.bankocr.BankOcrService call() throws Exception {
        return new com.didi.aoe.bankocr.BankOcrService();
    }
}
