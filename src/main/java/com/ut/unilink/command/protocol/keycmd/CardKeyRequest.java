package com.ut.unilink.command.protocol.keycmd;

import com.ut.unilink.command.protocol.cmd.CardRequest;

/**
 * The older command for the same user card operations, same frame layout.
 */
public class CardKeyRequest extends CardRequest {

    public CardKeyRequest(int operation, boolean isHeader, int page, int[] slots) {
        super(operation, isHeader, page, slots);
        // Only the command byte differs; the frame layout is CardRequest's.
        command = 0x33;
    }
}
