/*
 * Holds the unseen-offers count inside a list of Data entries, so a reader takes the count from an
 * entry; getData may return null.
 */
package com.mitavel.mdabali.Activities.OffersAds.Model.OffersCount;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

import java.util.List;

public class OffersCountResponse extends MessageAndStatus {
    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        int unSeenCount;

        public int getUnSeenCount() {
            return unSeenCount;
        }
    }
}
