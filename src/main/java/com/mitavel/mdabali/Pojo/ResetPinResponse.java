/*
 * Result type of ApiInterface.resetPin; it adds no fields to MessageAndStatus.
 */
package com.mitavel.mdabali.Pojo;

public class ResetPinResponse extends MessageAndStatus {
}
