/*
 * Holds a login reply: the inherited message and status, plus user details with username, mobile
 * number and customer code. getUserdetail returns null when nothing has set it.
 */
package com.mitavel.mdabali.Pojo;

public class LoginResponse extends MessageAndStatus {
    Userdetail userdetail;

    public Userdetail getUserdetail() {
        return userdetail;
    }

    public static class Userdetail {
        String username;
        String mobile;
        String customercode;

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
}
