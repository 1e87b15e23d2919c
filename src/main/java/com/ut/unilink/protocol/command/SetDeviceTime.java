/*
 * Writes a clock value to the device with command 46. It splits the given epoch milliseconds into
 * local-time fields through a Calendar in the default time zone. The frame is the sequence
 * followed by seven bytes: year, month, day, hour, minute, second and weekday.
 */
package com.ut.unilink.protocol.command;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import java.nio.ByteBuffer;
import java.util.Calendar;

/**
 * 时间同步
 */
public class SetDeviceTime extends BaseRequest<Void> {

    private long timeMillis;

    public SetDeviceTime(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    @Override
    public Packet buildFrame() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        // The wire uses a year offset from 2000 and months starting at one, the reverse of what
        // ReadDeviceTime does. March 2024 becomes 24 and 3.
        int year = (calendar.get(Calendar.YEAR)) - 2000;
        int month = (calendar.get(Calendar.MONTH)) + 1;
        int dayOfMonth = (calendar.get(Calendar.DAY_OF_MONTH));
        int hourOfDay = (calendar.get(Calendar.HOUR_OF_DAY));
        int minute = (calendar.get(Calendar.MINUTE));
        int second = (calendar.get(Calendar.SECOND));
        // Calendar numbers the days from Sunday 1 to Saturday 7. Subtracting one and mapping
        // Sunday's 0 to 7 gives Monday 1 to Sunday 7, so a Tuesday goes out as 2.
        int dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        Packet packet = new Packet();
        packet.setCommand((byte) 46);
        ByteBuffer buffer = ByteBuffer.allocate(2 + 7);
        buffer.putShort((short) sequence);
        buffer.put((byte) year);
        buffer.put((byte) month);
        buffer.put((byte) dayOfMonth);
        buffer.put((byte) hourOfDay);
        buffer.put((byte) minute);
        buffer.put((byte) second);
        buffer.put((byte) dayOfWeek);
        packet.setData(buffer.array());
        return packet;
    }

    @Override
    public Void parseResponse(Packet packet) {
        return null;
    }
}
