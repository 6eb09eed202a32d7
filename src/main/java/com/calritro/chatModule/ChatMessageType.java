/*
 * Lists the kinds of chat rows (text, image, audio, reply, recharge, prescription, call and a few
 * others), with separate sent and received constants for many of them.
 */
package com.calritro.chatModule;

/**
 * The constants carry no data, so any code that stores or compares them by ordinal() depends on
 * this declaration order; only entries added at the end keep the existing ordinals.
 */
public enum ChatMessageType {
    // Basic chat
    NORMAL_TEXT_SENT, NORMAL_TEXT_RECEIVED, IMAGE_SENT,
    IMAGE_RECEIVED, AUTOMATED_MESSAGE,

    // Audio notes
    SENT_AUDIO_NOTE, RECEIVED_AUDIO_NOTE,

    // Date header
    DATE,

    // Deleted
    DELETED_SENT, DELETED_RECEIVED,

    // Recharge
    RECEIVED_SIMPLE_RECHARGE,
    RECEIVED_COMPLEX_RECHARGE,
    RECEIVED_PO_RECHARGE,

    // Replies (Text/Image)
    REPLY_SENT_TEXT_TO_TEXT, REPLY_RECEIVED_TEXT_TO_TEXT,
    REPLY_SENT_TEXT_TO_IMAGE, REPLY_RECEIVED_TEXT_TO_IMAGE,
    REPLY_SENT_IMAGE_TO_TEXT, REPLY_RECEIVED_IMAGE_TO_TEXT,
    REPLY_SENT_IMAGE_TO_IMAGE, REPLY_RECEIVED_IMAGE_TO_IMAGE,

    // Prescriptions / Kundli
    RECEIVED_PRESCRIPTION, SENT_KUNDLI,

    // Call
    SENT_CALL_RECORDING, RECEIVED_CALL_RECORDING,
    SENT_CALL, RECEIVED_CALL,

    // Others
    TYPING_BUBBLE, SENT_DUMMY_ERROR_TEXT, OTHER
}
