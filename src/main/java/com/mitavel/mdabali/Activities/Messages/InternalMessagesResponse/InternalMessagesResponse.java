/*
 * Holds an internal-messages reply whose data entries are plain Objects, so a reader must cast
 * each one.
 */
package com.mitavel.mdabali.Activities.Messages.InternalMessagesResponse;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

import java.util.List;

public class InternalMessagesResponse extends MessageAndStatus {
    List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
