/*
 * Requests the device clock with command 47 and turns the seven-byte reply into epoch milliseconds
 * in the default time zone. buildFrame sends only the request sequence, and parseResponse reads
 * the date fields in the same order that SetDeviceTime writes them.
 */
package com.ut.unilink.protocol.command;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import java.nio.ByteBuffer;
import java.util.Calendar;

/**
 * 读取设备时间
 */
public class ReadDeviceTime extends BaseRequest<ReadDeviceTime.TimeResponse> {

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        packet.setCommand((byte) 47);
        ByteBuffer buffer = ByteBuffer.allocate(2);
        // The sequence goes out as a two-byte big-endian short, which is ByteBuffer's default
        // order.
        buffer.putShort((short) sequence);
        packet.setData(buffer.array());
        return packet;
    }

    @Override
    public TimeResponse parseResponse(Packet packet) {
        ByteBuffer buffer = ByteBuffer.wrap(packet.getData());
        // On the wire the year is an offset from 2000 and the month starts at one, while Calendar
        // months start at zero. Bytes 24 and 3 give 2024 and Calendar index 2, which is March.
        int year = buffer.get() + 2000;
        int month = buffer.get() - 1;
        byte dayOfMonth = buffer.get();
        byte hourOfDay = buffer.get();
        byte minute = buffer.get();
        byte second = buffer.get();
        byte dayOfWeek = buffer.get();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, hourOfDay, minute, second);
        TimeResponse response = new TimeResponse();
        response.timeMillis = calendar.getTimeInMillis();
        return response;
    }

    public static class TimeResponse {
        public long timeMillis;
    }
}
