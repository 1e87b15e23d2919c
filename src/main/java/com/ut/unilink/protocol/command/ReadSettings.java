/*
 * Reads basic device parameters with command 73 and collects the reply into a DeviceSettings
 * object. The request carries only the sequence. The reply is a count followed by that many
 * entries. Each entry is a type byte, a byte that is skipped, and a value byte that the switch
 * maps onto a setting.
 */
package com.ut.unilink.protocol.command;

import com.ut.unilink.command.protocol.Packet;
import com.ut.unilink.command2.BaseRequest;
import com.ut.unilink.model.DeviceSettings;
import java.nio.ByteBuffer;

/**
 * 读取基本参数设置
 */
public class ReadSettings extends BaseRequest<ReadSettings.SettingsResponse> {

    @Override
    public Packet buildFrame() {
        Packet packet = new Packet();
        packet.setCommand((byte) 73);
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.putShort((short) sequence);
        packet.setData(buffer.array());
        return packet;
    }

    @Override
    public SettingsResponse parseResponse(Packet packet) {
        ByteBuffer buffer = ByteBuffer.wrap(packet.getData());

        // The count is read as a signed byte, so values above 127 come out negative and the loop
        // body never runs.
        int maxCount = buffer.get();
        SettingsResponse result = new SettingsResponse();
        for (int i = 0; i < maxCount; i++) {
            // The switch compares the byte against int constants. All of them lie in 0 to 6, so
            // sign extension does not change the match. A type with no case consumes only its own
            // byte, so the next iteration reads the following byte as a type.
            byte paramType = buffer.get();
            switch (paramType) {
                case ParamType.ALARM:
                    buffer.get();
                    // Boolean settings are true only when the value byte is exactly 1; any other
                    // value, including 2, gives false.
                    result.settings.setAlarm(buffer.get() == 1);
                    break;
                case ParamType.SILENT:
                    buffer.get();
                    result.settings.setSilent(buffer.get() == 1);
                    break;
                case ParamType.TAMPER:
                    buffer.get();
                    result.settings.setTamper(buffer.get() == 1);
                    break;
                case ParamType.SAUNA_LEVEL:
                    buffer.get();
                    // Numeric settings are masked to 0..255, so a byte 0xFF sets 255 rather than
                    // -1.
                    result.settings.setLevel(buffer.get() & 0xFF);
                    break;
                case ParamType.USER_COUNT:
                    buffer.get();
                    result.settings.setCount(buffer.get() & 0xFF);
                    break;
                case ParamType.USER_CAPACITY:
                    buffer.get();
                    result.settings.setCount(buffer.get() & 0xFF);
                    break;
                case ParamType.LOCK_MODE:
                    buffer.get();
                    result.settings.setLockEnabled(buffer.get() == 1);
                    break;
            }
        }
        return result;
    }

    public static class SettingsResponse {
        public DeviceSettings settings = new DeviceSettings();
    }

    /**
     * Wire codes for the type byte of each reply entry.
     */
    private static class ParamType {
        public static final int USER_CAPACITY = 0x01;
        public static final int USER_COUNT = 0x05;
        public static final int LOCK_MODE = 0x00;
        public static final int TAMPER = 0x03;
        public static final int ALARM = 0x02;
        public static final int SILENT = 0x04;
        public static final int SAUNA_LEVEL = 0x06;
    }
}
