/*
 * A reply that carries only the inherited message and status.
 */
package com.mitavel.mdabali.Pojo.Receive;

import com.mitavel.mdabali.Pojo.MessageAndStatus;

public class Confirm_Websurfer_Payment_Model extends MessageAndStatus {
}
