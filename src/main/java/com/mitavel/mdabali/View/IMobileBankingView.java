/*
 * Callbacks for the mobile-banking screen: progress, a valid or invalid response carrying message
 * and status, network failure and pause.
 */
package com.mitavel.mdabali.View;

import com.mitavel.mdabali.Helper.GlobalServiceCase;
import com.mitavel.mdabali.Pojo.MessageAndStatus;

public interface IMobileBankingView {
    void onSuccessMobileBanking(MessageAndStatus messageAndStatus);

    void onInvalidResponseMobileBanking(MessageAndStatus messageAndStatus);

    void showProgress(GlobalServiceCase globalServiceCase);

    void dismissProgress(GlobalServiceCase globalServiceCase);

    void onScreenPause();

    void onServerNetworkIssue(GlobalServiceCase globalServiceCase);
}
