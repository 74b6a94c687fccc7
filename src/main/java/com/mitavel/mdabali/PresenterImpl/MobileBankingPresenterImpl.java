package com.mitavel.mdabali.PresenterImpl;

import com.mitavel.mdabali.Presenter.MobileBankingPresenter;
import com.mitavel.mdabali.View.IMobileBankingView;

/**
 * Holds the mobile-banking view but makes no server call of its own.
 */
public class MobileBankingPresenterImpl implements MobileBankingPresenter {
    IMobileBankingView view;

    public MobileBankingPresenterImpl(IMobileBankingView view) {
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        // No request of this presenter is ever in flight, so there is nothing to stop.
    }
}
