/*
 * A mutable record of one call's Trans outcome: a TransDGCode for why Trans was used or not, a
 * TransState for the result, and the error if any. All three start null and are volatile, so a
 * value set on one thread is seen on others. None of them is checked against the others.
 */
package com.didiglobal.rabbit.stat;

/**
 * How a call fared on the Trans path (HTTP over the push link): why Trans was or was not chosen,
 * how the attempt ended, and the error that ended it.
 */
public class TransCall {

    /**
     * A set code does not fix the state; for example, a call may hold TransReqDGRCodeOK with any
     * TransState or none.
     */
    public enum TransDGCode {
        TransReqDGRCodeOK,
        TransReqDGCodeFromWebSocket,
        TransReqDGCodeFromHookUrlConn,
        TransReqDGRCodeServerNotSupport,
        TransReqDGRCodeServerLimit,
        TransReqDGRCodePushNotInit,
        TransReqDGRCodePushNotConnected,
        TransReqDGRCodeUseTransFalse,
        TransReqDGRCodeCreateChainError,
        TransReqDGRCodeChainProceedError,
        TransReqDGRCodeCallCanceled,
        TransReqDGRCodeNeedRedirect
    }

    public enum TransState {
        without_trans,
        success_trans,
        failed_trans
    }

    private volatile TransDGCode code;
    private volatile TransState state;
    private volatile Throwable exception;

    public TransDGCode getCode() {
        return code;
    }

    public void setCode(TransDGCode code) {
        this.code = code;
    }

    public TransState getState() {
        return state;
    }

    public void setState(TransState state) {
        this.state = state;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
