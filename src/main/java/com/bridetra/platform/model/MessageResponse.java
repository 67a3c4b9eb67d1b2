/*
 * A plain message reply (tag 105): the message is kept as the error string.
 */
package com.bridetra.platform.model;

public class MessageResponse extends BaseModel {
}
