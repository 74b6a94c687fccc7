/*
 * Carries the username, mobile number and customer code that LoginPresenterImpl copies from a
 * successful login's user detail into ILoginView.onSuccessLogin; the fields cannot change after
 * construction.
 */
package com.mitavel.mdabali.Pojo;

public class RegisterReturn {
    String username;
    String mobile;
    String customercode;

    /**
     * The no-argument constructor leaves all three fields null.
     */
    public RegisterReturn() {
    }

    public RegisterReturn(String username, String mobile, String customercode) {
        this.username = username;
        this.mobile = mobile;
        this.customercode = customercode;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCustomercode() {
        return customercode;
    }
}
