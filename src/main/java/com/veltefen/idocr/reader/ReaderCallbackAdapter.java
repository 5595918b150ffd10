/*
 * Forwards each reader callback, with its arguments, to the same method on the instance from
 * ReaderSession.getInstance().
 */
package com.veltefen.idocr.reader;

import com.veltefen.idocr.sdk.bean.VeltefenResult;

public class ReaderCallbackAdapter {
    public void onStart() { ReaderSession.getInstance().onStart(); }
    public void onSuccess(VeltefenResult r) { ReaderSession.getInstance().onSuccess(r); }
    public void onFailed(int code) { ReaderSession.getInstance().onFailed(code); }
    public void onSignSuccess(String a, String b) { ReaderSession.getInstance().onSignSuccess(a, b); }
    public void onApdu() { ReaderSession.getInstance().onApdu(); }
}
