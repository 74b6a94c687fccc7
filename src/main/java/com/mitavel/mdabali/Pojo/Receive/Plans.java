/*
 * One plan with an id, a name and a rate. The name has no getter, so it is read only through
 * toString, which gives "name - Rs. rate".
 */
package com.mitavel.mdabali.Pojo.Receive;

import java.io.Serializable;

public class Plans implements Serializable {
    String option_id;
    String name;
    String rate;

    public String getOption_id() {
        return option_id;
    }

    public String getRate() {
        return rate;
    }

    @Override
    public String toString() {
        return name + " - Rs. " + rate;
    }
}
