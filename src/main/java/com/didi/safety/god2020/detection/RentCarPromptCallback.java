/*
 * Only carries values; result is typed as Object, so whoever reads it must cast it to the reply
 * type.
 */
package com.didi.safety.god2020.detection;

/** The page and the rule check's reply (an X1RuleCheckResp2) that the rent-car button acts on. */
class RentCarPromptCallback {
    final UploadResultPage host;
    final Object result;

    RentCarPromptCallback(UploadResultPage host, Object result) {
        this.host = host;
        this.result = result;
    }
}
