package com.mitavel.mdabali.Fragment.AccessCode;

public class AccessCodeFragmentAdapter {
    /**
     * A one-method callback that receives an access code string.
     */
    public interface AccessCode {
        void AccessCode(String access_code);
    }
}
