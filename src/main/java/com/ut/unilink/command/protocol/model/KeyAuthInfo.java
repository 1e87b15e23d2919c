package com.ut.unilink.command.protocol.model;

import java.nio.ByteBuffer;
import java.util.Calendar;

/**
 * The permission that the lock keeps for one of its keys (a limited or recurring key), as the
 * card frames carry it: the slot id is the key's id, under which the lock also counts the key's
 * opens, and the 8-byte number holds the rule in the lock's local time:
 * start day (2 B) and end day (2 B) counted from 2000-01-01, then 4 B of bits: start minute of
 * the day (11), end minute of the day (11), weekly (1, bit 9), a spare bit (bit 8), and the low
 * byte, which for a weekly rule is its days (bit i = day i, 0 Monday) and otherwise the number of
 * opens (255 no limit).
 */
public class KeyAuthInfo extends UserCard {

    /** The auth types as the app numbers them (DeviceKeyAuthType): limited and weekly. */
    public static final int AUTH_TIMELIMIT = 1;
    public static final int AUTH_CYCLE = 2;

    private int authId;
    private int keyId;
    private long timeStart;
    private long timeEnd;
    private int[] timeIntArr;
    /**
     * A limited key without a set count means no limit on opens.
     */
    private int openLockCount = 0xFF;

    public KeyAuthInfo() {
        // getId and getNumber are overridden, so the values given to the super constructor here
        // are not what they return.
        super(0, null);
    }

    /** A permission read from the lock. */
    public KeyAuthInfo(UserCard card) {
        super(card.getId(), card.getNumber());
        ByteBuffer in = ByteBuffer.wrap(card.getNumber());
        // Days are unsigned 16-bit, hence the mask.
        int startDay = in.getShort() & 0xFFFF;
        int endDay = in.getShort() & 0xFFFF;
        int bits = in.getInt();
        keyId = card.getId();
        authId = keyId;
        // The unsigned shift leaves just the top 11 bits, the start minute (0 to 2047).
        timeStart = toTime(startDay, bits >>> 21);
        timeEnd = toTime(endDay, (bits >>> 10) & 0x7FF);
        if ((bits & 0x200) != 0) {
            timeIntArr = new int[7];
            for (int i = 0; i < 7; i++) {
                // Bits 0 to 6 are the days, Monday first; bit 7 is not read.
                timeIntArr[i] = (bits >> i) & 1;
            }
        } else {
            openLockCount = bits & 0xFF;
        }
    }

    @Override
    public int getId() {
        return keyId;
    }

    @Override
    public byte[] getNumber() {
        // Example: 08:00 to 18:00 gives 480 << 21 | 1080 << 10. A limited rule adds its count in
        // the low byte; a weekly rule instead sets 0x200 and its day bits.
        int bits = minuteOfDay(timeStart) << 21 | minuteOfDay(timeEnd) << 10;
        if (timeIntArr != null) {
            bits |= 0x200;
            // Only the low bit of each flag is used. A shorter array leaves the later days clear.
            for (int i = 0; i < 7 && i < timeIntArr.length; i++) {
                bits |= (timeIntArr[i] & 1) << i;
            }
        } else {
            bits |= openLockCount & 0xFF;
        }
        // The day count is written as 16 bits, and the constructor reads it back unsigned.
        return ByteBuffer.allocate(8).putShort((short) day(timeStart)).putShort((short) day(timeEnd))
                .putInt(bits).array();
    }

    public int getAuthId() {
        return authId;
    }

    public void setAuthId(int authId) {
        this.authId = authId;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public long getStartTime() {
        return timeStart;
    }

    public void setTimeStart(long timeStart) {
        this.timeStart = timeStart;
    }

    public long getEndTime() {
        return timeEnd;
    }

    public void setTimeEnd(long timeEnd) {
        this.timeEnd = timeEnd;
    }

    /** The weekdays of a weekly rule, seven 0/1 flags from Monday; null for a limited one. */
    public void setTimeIntArr(int[] timeIntArr) {
        this.timeIntArr = timeIntArr;
    }

    public void setOpenLockCount(int openLockCount) {
        this.openLockCount = openLockCount;
    }

    public int getAuthType() {
        return timeIntArr != null ? AUTH_CYCLE : AUTH_TIMELIMIT;
    }

    /** The days of a weekly rule as the app keeps them ("0,2," for Monday and Wednesday). */
    public String getTimeICtl() {
        if (timeIntArr == null) {
            return null;
        }
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < timeIntArr.length; i++) {
            if (timeIntArr[i] == 1) {
                days.append(i).append(',');
            }
        }
        // Empty when no day is set.
        return days.toString();
    }

    private static Calendar epoch() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2000, Calendar.JANUARY, 1);
        return calendar;
    }

    private static int day(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Calendar midnight = epoch();
        midnight.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Rounding absorbs a day of 23 or 25 hours at a daylight-saving change. A time before the
        // epoch counts as day 0.
        return Math.max(0, (int) Math.round((midnight.getTimeInMillis() - epoch().getTimeInMillis()) / 86400000.0));
    }

    private static int minuteOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    private static long toTime(int day, int minute) {
        Calendar calendar = epoch();
        calendar.add(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, minute / 60);
        calendar.set(Calendar.MINUTE, minute % 60);
        return calendar.getTimeInMillis();
    }
}
