/*
 * Passes each change of the contract checkbox straight to the password view's presenter as the
 * agreement-checked flag, with no filtering.
 */
package com.fennevex.pay.pay.view;

import com.fennevex.pay.pay.view.widget.FinPayContractItemView;

class ContractCheckListener implements FinPayContractItemView.OnCheckChangedListener {
    final FinPayPasswordView view;

    ContractCheckListener(FinPayPasswordView finPayPasswordView) {
        this.view = finPayPasswordView;
    }

    @Override
    public void onCheckChanged(boolean checked) {
        view.presenter.setAgreementChecked(checked);
    }
}
