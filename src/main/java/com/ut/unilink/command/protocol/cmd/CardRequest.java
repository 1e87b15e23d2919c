package com.ut.unilink.command.protocol.cmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command.protocol.model.UserCard;
import com.ut.unilink.command2.BaseRequest;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * User card operations (1 add, 2 update, 3 delete, 4 list a page). The payload is the sequence,
 * the operation, the header flag, the page, then a count and either the cards (id 2 B + number 8 B)
 * or the slot ids (2 B). The reply is the card id the lock gave (4 B), a count and that many cards.
 */
public class CardRequest extends BaseRequest<CardRequest.Result> {

    protected byte command = 0x30;
    private int operation;
    private boolean isHeader;
    private int page;
    private int[] slots;
    private List<UserCard> userCards;

    public CardRequest(int operation, boolean isHeader, int page, int[] slots) {
        this.operation = operation;
        this.isHeader = isHeader;
        this.page = page;
        this.slots = slots;
    }

    public void setUserCards(List<UserCard> userCards) {
        this.userCards = userCards;
    }

    @Override
    public Packet buildFrame() {
        Packet frame = new Packet();
        frame.setCommand(command);
        int cards = userCards == null ? 0 : userCards.size();
        int ids = slots == null ? 0 : slots.length;
        // The size is 2 for the sequence, plus 4 for operation, header, page and count, plus 10
        // per card and 2 per slot. For example, 2 cards and no slots give 26 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(2 + 4 + cards * 10 + ids * 2);
        // The sequence is cut to 16 bits.
        buffer.putShort((short) sequence);
        buffer.put((byte) operation);
        buffer.put((byte) (isHeader ? 1 : 0));
        buffer.put((byte) page);
        // One count covers both lists. A total over 255 wraps.
        buffer.put((byte) (cards + ids));
        for (int i = 0; i < cards; i++) {
            buffer.putShort((short) userCards.get(i).getId());
            // Each number must be 8 bytes for the layout to hold.
            buffer.put(userCards.get(i).getNumber());
        }
        // Slot ids follow the cards.
        for (int i = 0; i < ids; i++) {
            buffer.putShort((short) slots[i]);
        }
        frame.setData(buffer.array());
        return frame;
    }

    @Override
    public Result parseResponse(Packet resp) {
        ByteBuffer buffer = ByteBuffer.wrap(resp.getData());
        Result result = new Result();
        // The card id is read as unsigned 32 bits into a long.
        result.cardId = buffer.getInt() & 0xFFFFFFFFL;
        int count = buffer.get() & 0xFF;
        for (int i = 0; i < count; i++) {
            // Card ids are read as unsigned 16-bit values.
            int id = buffer.getShort() & 0xFFFF;
            byte[] number = new byte[8];
            buffer.get(number);
            result.cards.add(new UserCard(id, number));
        }
        return result;
    }

    public static class Result {
        public List<UserCard> cards = new ArrayList<>();
        public long cardId;
    }
}
