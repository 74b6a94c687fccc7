/*
 * Holds a mobile-banking reply: an account number, a balance and statement lines, all stored as
 * strings. MiniStatementDialog shows either the balance or the statement lines from Data.
 */
package com.mitavel.mdabali.Activities.MobileBanking;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

import java.util.List;

public class MobileBankingResponse extends MessageAndStatus {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        String account_number;
        String balance;
        /**
         * May be null; MiniStatementDialog checks for this and then leaves its body empty.
         */
        List<Statement> statement;

        public String getAccount_number() {
            return account_number;
        }

        public String getBalance() {
            return balance;
        }

        public List<Statement> getStatement() {
            return statement;
        }
    }

    public static class Statement {
        String date;
        String description;
        /**
         * The amount is text, so it is shown exactly as received, with no number formatting.
         */
        String amount;

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public String getAmount() {
            return amount;
        }
    }
}
