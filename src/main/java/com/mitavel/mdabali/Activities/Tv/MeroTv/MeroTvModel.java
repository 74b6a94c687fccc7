/*
 * Holds a MeroTV lookup reply: a top-level gateway id, plus Data with a status, the customer name,
 * the purse, a session id, the offered packages and one top-up entry.
 */
package com.mitavel.mdabali.Activities.Tv.MeroTv;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

import java.util.ArrayList;

public class MeroTvModel extends MessageAndStatus {
    /**
     * gateway_id sits at the top level, beside data, and not inside Data.
     */
    String gateway_id;
    Data data;

    public String getGateway_id() {
        return gateway_id;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * This is Data's own status string. It is separate from the status inherited from
         * MessageAndStatus, so the two can differ.
         */
        String status;
        String name;
        String purse;
        String session_id;
        ArrayList<Package_List> package_list;
        Topup topup;

        public String getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getPurse() {
            return purse;
        }

        public String getSession_id() {
            return session_id;
        }

        public ArrayList<Package_List> getPackage_list() {
            return package_list;
        }

        public Topup getTopup() {
            return topup;
        }

        public static class Package_List {
            String id;
            String name;
            /**
             * The price is a string, so a caller must parse it before adding or comparing prices.
             */
            String price;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }

        /**
         * Topup has only an id and a name, with no price.
         */
        public static class Topup {
            String id;
            String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
