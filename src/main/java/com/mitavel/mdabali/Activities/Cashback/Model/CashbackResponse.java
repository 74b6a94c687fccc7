/*
 * Holds a cashback reply: the inherited message and status, plus one Data object carrying the
 * total commission and total tax as doubles.
 */
package com.mitavel.mdabali.Activities.Cashback.Model;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

public class CashbackResponse extends MessageAndStatus {
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Both totals read as 0.0 when nothing has set them.
         */
        double totalCommissionAmount;
        double totalTaxAmount;

        public double getTotalCommissionAmount() {
            return totalCommissionAmount;
        }

        public double getTotalTaxAmount() {
            return totalTaxAmount;
        }
    }
}
