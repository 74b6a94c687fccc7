/*
 * Holds an external-messages reply whose data entries are plain Objects, so a reader must cast
 * each one.
 */
package com.mitavel.mdabali.Activities.Messages.ExternalMessagesResponse;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

import java.util.List;

public class ExternalMessagesResponse extends MessageAndStatus {
    List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
