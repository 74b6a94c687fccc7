/*
 * Holds a WorldLink account lookup: a top-level gateway id, plus Data with the holder's name,
 * subscription, payment type, price, info, plans and renewal options.
 */
package com.mitavel.mdabali.Pojo.Receive;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

import java.io.Serializable;
import java.util.List;

public class WorldLinkResponse extends MessageAndStatus {
    String gateway_id;
    Data data;

    public String getGateway_id() {
        return gateway_id;
    }

    public Data getData() {
        return data;
    }

    /**
     * Data, Plans and AvailableRenewOptions are all Serializable, so Data can be passed as one
     * object as long as its lists are serializable too.
     */
    public static class Data implements Serializable {
        /**
         * A boolean, unlike the string status inherited from MessageAndStatus; it reads false when
         * nothing has set it.
         */
        boolean status;
        String fullname;
        String subscription;
        String payment_type;
        /**
         * Price is kept as text, so it is shown as received and must be parsed before any
         * arithmetic.
         */
        String price;
        String info;
        List<Plans> plans;
        List<AvailableRenewOptions> available_renew_options;

        public boolean getStatus() {
            return status;
        }

        public String getFullname() {
            return fullname;
        }

        public String getSubscription() {
            return subscription;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public String getPrice() {
            return price;
        }

        public String getInfo() {
            return info;
        }

        public List<Plans> getPlans() {
            return plans;
        }

        public List<AvailableRenewOptions> getAvailable_renew_options() {
            return available_renew_options;
        }
    }
}
