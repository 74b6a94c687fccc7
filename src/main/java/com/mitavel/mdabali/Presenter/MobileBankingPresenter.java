/*
 * Mobile-banking contract whose only call is made when the screen pauses.
 */
package com.mitavel.mdabali.Presenter;

public interface MobileBankingPresenter {
    void onScreenPause();
}
