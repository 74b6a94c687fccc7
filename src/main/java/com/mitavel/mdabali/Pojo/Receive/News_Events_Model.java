/*
 * Holds a list of news or event entries, each with a title and an image string. getData returns
 * the stored list itself.
 */
package com.mitavel.mdabali.Pojo.Receive;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

import java.util.List;

public class News_Events_Model extends MessageAndStatus {
    List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        String title;
        String image;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
