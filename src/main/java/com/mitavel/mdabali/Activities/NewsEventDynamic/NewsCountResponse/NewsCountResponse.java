/*
 * Holds a news-count reply that carries one nested object with the number of active items.
 */
package com.mitavel.mdabali.Activities.NewsEventDynamic.NewsCountResponse;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

public class NewsCountResponse extends MessageAndStatus {
    NewsCountData newsCountData;

    public NewsCountData getNewsCountData() {
        return newsCountData;
    }

    public static class NewsCountData {
        /**
         * Reads as 0 when nothing has set it, so a missing count looks the same as zero.
         */
        int totalActiveCount;

        public int getTotalActiveCount() {
            return totalActiveCount;
        }
    }
}
