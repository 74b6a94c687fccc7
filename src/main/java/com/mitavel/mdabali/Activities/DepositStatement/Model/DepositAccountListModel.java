/*
 * Holds a list of deposit accounts, each with an access code and an account number. Data is
 * Serializable, so one entry can go into an Intent extra or a Bundle.
 */
package com.mitavel.mdabali.Activities.DepositStatement.Model;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

import java.io.Serializable;
import java.util.ArrayList;

public class DepositAccountListModel extends MessageAndStatus {
    ArrayList<Data> data;

    /**
     * Returns the stored list itself, so a caller's changes show in this object.
     */
    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        String accessCode;
        String accountNumber;

        public String getAccessCode() {
            return accessCode;
        }

        public String getAccountNumber() {
            return accountNumber;
        }
    }
}
