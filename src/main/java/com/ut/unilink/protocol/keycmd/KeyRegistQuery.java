/*
 * Sends command 87 with flag 0 and no data, then stores the reply's registration type, status,
 * start time and end time in fields that the getters return. The getters give reply values only
 * after parseResponse has run; before that they return zero and the FINGER type.
 */
package com.ut.unilink.protocol.keycmd;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.persisant.ConstParams.KeyRegistType;

import java.nio.ByteBuffer;

public class KeyRegistQuery extends BaseRequest<Void> {

    private int startTime;
    private int endTime;
    private KeyRegistType registType = KeyRegistType.FINGER;
    private int status;

    @Override
    public Packet buildFrame() {
        Packet pack = new Packet();
        pack.setCommand((byte) 87);
        pack.setFlag(0);

        return pack;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public KeyRegistType getRegistType() {
        return registType;
    }

    public int getStatus() {
        return status;
    }


    @Override
    public Void parseResponse(Packet frame) {
        ByteBuffer buffer = ByteBuffer.wrap(frame.getData());

        registType = KeyRegistType.getFromInt(buffer.get());
        status = buffer.get();
        startTime = buffer.getShort();
        endTime = buffer.getShort();

        return null;
    }

    /**
     * Lets callers recognise a command-87 frame by its code alone.
     */
    public static boolean isRegistCommand(int command) {
        return command == 87;
    }
}
