/*
 * Base for the reply classes: a message and a status, both strings. The no-argument constructor
 * leaves both null.
 */
package com.mitavel.mdabali.Pojo;

public class MessageAndStatus {
    String message;
    String status;

    public MessageAndStatus() {
    }

    public MessageAndStatus(String message, String status) {
        this.message = message;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}
