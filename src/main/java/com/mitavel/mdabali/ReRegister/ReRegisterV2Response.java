/*
 * Login response plus an otpService flag, which Gson leaves false when the field is absent.
 */
package com.mitavel.mdabali.ReRegister;

import com.mitavel.mdabali.Pojo.LoginResponse;

public class ReRegisterV2Response extends LoginResponse {
    boolean otpService;

    public boolean isOtpService() {
        return otpService;
    }
}
