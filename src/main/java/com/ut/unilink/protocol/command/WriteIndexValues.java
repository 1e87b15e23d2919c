/*
 * Sets several indexed values in one frame with command 72. The frame is the sequence, a count
 * byte, then three bytes per entry.
 */
package com.ut.unilink.protocol.command;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import java.nio.ByteBuffer;

public class WriteIndexValues extends BaseRequest<Void> {

    private int[] indices;
    private int[] values;

    /**
     * @param indices 需要设置的参数值编号
     * @param values  对应上面设置参数值编号的值
     */
    public WriteIndexValues(int[] indices, int[] values) {
        this.values = values;
        this.indices = indices;
    }

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        packet.setCommand((byte) 72);
        // Each entry is the index, a fixed 0x01 byte, and the value. Indices {2, 4} with values
        // {1, 0} give 2 + 1 + 6 = 9 bytes. values must be at least as long as indices, or the loop
        // throws ArrayIndexOutOfBoundsException.
        ByteBuffer buffer = ByteBuffer.allocate(2 + 1 + 3 * indices.length);
        buffer.putShort((short) sequence);
        buffer.put((byte) indices.length);
        for (int i = 0; i < indices.length; i++) {
            buffer.put((byte) indices[i]);
            buffer.put((byte) 0x01);
            buffer.put((byte) values[i]);
        }
        packet.setData(buffer.array());
        return packet;
    }

    @Override
    public Void parseResponse(Packet packet) {
        return null;
    }
}
