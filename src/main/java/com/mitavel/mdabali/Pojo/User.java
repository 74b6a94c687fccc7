/*
 * Holds the login input: device IMEI, cooperative ID, mobile number, PIN and token ID.
 * LoginPresenterImpl puts these into the request JSON under the keys cooperativeID, mobileno, pin,
 * IMEI and installationId. There are no setters, so the values are fixed at construction.
 */
package com.mitavel.mdabali.Pojo;

public class User {
    String imei;
    String cooperativeID;
    String mobileNumber;
    String pin;
    String tokenId;

    public User(String imei, String cooperativeID, String mobileNumber, String pin, String tokenId) {
        this.imei = imei;
        this.cooperativeID = cooperativeID;
        this.mobileNumber = mobileNumber;
        this.pin = pin;
        this.tokenId = tokenId;
    }

    public String getImei() {
        return imei;
    }

    public String getCooperativeID() {
        return cooperativeID;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPin() {
        return pin;
    }

    public String getTokenId() {
        return tokenId;
    }
}
