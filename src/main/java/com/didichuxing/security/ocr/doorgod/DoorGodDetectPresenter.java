/*
 * Adapts the generic detect presenter so that, while on a result page, showing, resetting, button
 * binding and result display go to the result view with the holder's result, and otherwise fall
 * back to the base behavior. The view from bindView is kept only when it is a CardDetectView, and
 * every view setter forwards to it or does nothing while none is kept. Cancel and confirm can be
 * replaced by runnables set from outside; onReset clears them and restores the card description
 * from DoorGodContext.cardConfig. bindView must run before the setters have any effect.
 */
package com.didichuxing.security.ocr.doorgod;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.DetectResultInfo;
import com.didi.safety.onesdk.business.base.MainViewEvent;
import com.didi.safety.onesdk.business.detect.CardDetectView;
import com.didi.safety.onesdk.business.detect.DetectPostPresenter;
import com.didi.safety.onesdk.business.detect.DetectPresenter;
import com.didi.safety.onesdk.business.detect.DetectView;
import com.didichuxing.security.ocr.DoorGodOcrResultHolder;

public class DoorGodDetectPresenter extends DetectPresenter implements
        DoorGodDetectControl {

    /**
     * Also passed to super; kept here so the result-page paths can read the holder's result
     * directly.
     */
    private DoorGodOcrResultHolder resultHolder;
    /**
     * Null until bindView receives a CardDetectView; every forwarding method below checks it and
     * silently skips while null.
     */
    private CardDetectView detectView;
    /**
     * When non-null, run instead of the base onCancel; onReset sets it back to null.
     */
    private Runnable cancelAction;
    /**
     * When non-null, run instead of the base onConfirm; onReset sets it back to null.
     */
    private Runnable confirmAction;

    public DoorGodDetectPresenter(DoorGodOcrResultHolder resultHolder,
                                  FragmentActivity fragment,
                                  MainViewEvent mainViewEvent,
                                  DetectPostPresenter postPresenter) {
        super(fragment, mainViewEvent, postPresenter, resultHolder);
        this.resultHolder = resultHolder;
    }

    @Override
    public void bindView(DetectView view) {
        super.bindView(view);
        if (view instanceof CardDetectView) {
            detectView = (CardDetectView) view;
        }
        // Must come after the assignment above, since setCardDesc forwards to detectView; for a
        // non-card view it does nothing.
        setCardDesc(DoorGodContext.cardConfig.cardImgDesc);
    }

    @Override
    public String getPageName() {
        if (isResultPage()) {
            return "resultpg";
        }
        return super.getPageName();
    }

    @Override
    protected void showMainPage() {
        if (isResultPage()) {
            getResultView().show(resultHolder.getResult());
        } else {
            super.showMainPage();
        }
    }

    @Override
    protected void setupResultActions(View.OnClickListener saveClick, View.OnClickListener reDetectClick) {
        if (isResultPage()) {
            getResultButtons().bind(resultHolder.getResult(), saveClick, reDetectClick);
        } else {
            super.setupResultActions(saveClick, reDetectClick);
        }
    }

    @Override
    protected void resetResultPage() {
        if (isResultPage()) {
            getResultView().hide();
        } else {
            super.resetResultPage();
        }
    }

    @Override
    protected void showDetectResult(DetectResultInfo resultInfo) {
        if (isResultPage()) {
            // Data is stored on the result view first, then shown together with the holder's
            // result.
            getResultView().setResultData(resultInfo.data);
            getResultView().showResult(resultInfo.data, resultHolder.getResult());
        } else {
            super.showDetectResult(resultInfo);
        }
    }

    public boolean isResultPage() {
        // && binds tighter than ||, so this is true whenever a pending result exists, or when
        // detection finished with the result view visible; finished=true, visible=false,
        // pending=null gives false.
        return isDetectFinished() && isResultViewVisible() || getPendingResult() != null;
    }

    @Override
    protected void onReset() {
        // Clearing both actions returns onCancel and onConfirm to the base behavior.
        setCancelAction(null);
        setConfirmAction(null);
        if (detectView != null) {
            detectView.setCardDesc(DoorGodContext.cardConfig.cardImgDesc);
            detectView.restart();
        }
    }

    @Override
    public void onCancel() {
        if (cancelAction != null) {
            cancelAction.run();
        } else {
            super.onCancel();
        }
    }

    @Override
    public void onConfirm() {
        if (confirmAction != null) {
            confirmAction.run();
        } else {
            super.onConfirm();
        }
    }

    @Override
    public void setCancelAction(Runnable r) {
        cancelAction = r;
    }

    @Override
    public void setConfirmAction(Runnable r) {
        confirmAction = r;
    }

    @Override
    public boolean isResultViewVisible() {
        // With no card view bound this is false, so isResultPage then depends only on a pending
        // result.
        if (detectView != null) {
            return detectView.isResultViewVisible();
        }
        return false;
    }

    @Override
    public View addCustomView(View view) {
        if (detectView != null) {
            // Returns null when no card view is bound, so callers must handle a null return.
            return detectView.addCustomView(view);
        }
        return null;
    }

    @Override
    public void setMaskVisible(boolean show) {
        if (detectView != null) {
            detectView.setMaskVisible(show);
        }
    }

    @Override
    public void setCardDesc(String desc) {
        if (detectView != null) {
            detectView.setCardDesc(desc);
        }
    }

    @Override
    public void setRichCardDesc(CharSequence desc) {
        if (detectView != null) {
            detectView.setRichCardDesc(desc);
        }
    }

    @Override
    public void setTipsMessage(String tipsMsg) {
        if (detectView != null) {
            detectView.setTipsMessage(tipsMsg);
        }
    }

    @Override
    public void setDetailText(String detail) {
        if (detectView != null) {
            detectView.setDetailText(detail);
        }
    }

    @Override
    public void setTipsVisible(boolean show) {
        if (detectView != null) {
            detectView.setTipsVisible(show);
        }
    }

    @Override
    public void setCardQualityWrong(boolean isCardQualityWrong) {
        if (detectView != null) {
            detectView.setCardQualityWrong(isCardQualityWrong);
        }
    }

}
