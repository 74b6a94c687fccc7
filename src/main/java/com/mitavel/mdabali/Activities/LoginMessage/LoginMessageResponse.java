/*
 * Holds the messages shown at login, each with an id, a title and a text. NewFeatureAdapter shows
 * the title and text, and reports the id once a row is removed.
 */
package com.mitavel.mdabali.Activities.LoginMessage;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

import java.util.ArrayList;

public class LoginMessageResponse extends MessageAndStatus {
    ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        String id;
        String title;
        String message;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
