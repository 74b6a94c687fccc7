/*
 * Names three cases: user login, re-register and mobile banking.
 */
package com.mitavel.mdabali.Helper;

public enum GlobalServiceCase {
    USER_LOGIN, RE_REGISTER, MOBILE_BANKING
}
