package com.didi.aoe.bankocr;

import com.didi.aoe.core.AoeService;

/**
 * The on-device bank-card reading service.
 */
public class BankOcrService implements AoeService {
}
