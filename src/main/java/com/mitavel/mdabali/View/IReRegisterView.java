/*
 * Callbacks for re-registration; unlike ILoginView.onSuccessLogin, onSuccessReRegister takes the
 * RegisterReturn first and the message and status second.
 */
package com.mitavel.mdabali.View;

import com.mitavel.mdabali.Helper.GlobalServiceCase;
import com.mitavel.mdabali.Pojo.MessageAndStatus;
import com.mitavel.mdabali.Pojo.RegisterReturn;

public interface IReRegisterView {
    void onSuccessReRegister(RegisterReturn registerReturn, MessageAndStatus messageAndStatus);

    void onInvalidResponseForReRegister(MessageAndStatus messageAndStatus);

    void onScreenPause();

    void showProgress(GlobalServiceCase globalServiceCase);

    void dismissProgress(GlobalServiceCase globalServiceCase);

    void onServerNetworkIssue(GlobalServiceCase globalServiceCase);
}
