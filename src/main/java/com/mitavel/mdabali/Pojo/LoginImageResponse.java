/*
 * Holds a login image reply with an int status code, unlike the string status in MessageAndStatus,
 * and an image string.
 */
package com.mitavel.mdabali.Pojo;

public class LoginImageResponse {
    int statusCode;
    Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        String image;

        public String getImage() {
            return image;
        }
    }
}
