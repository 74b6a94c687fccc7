/*
 * Keeps no reference to the view it receives and sends no request, so pausing has nothing to stop.
 */
package com.mitavel.mdabali.PresenterImpl;

import com.mitavel.mdabali.Presenter.ReRegisterUserPresenter;
import com.mitavel.mdabali.View.IReRegisterView;

public class ReRegisterUserPresenterImpl implements ReRegisterUserPresenter {

    public ReRegisterUserPresenterImpl(IReRegisterView iReRegisterView) {
    }

    @Override
    public void onScreenPause() {
    }
}
