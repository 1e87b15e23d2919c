// Stand-in for a BLE door lock (a device, not rebuilt): a lock that the stand-in SDK finds and
// talks to. It answers each request frame of the app's protocol (com.ut.unilink.command.protocol
// .Packet) as the app reads it, keeps what it is told (time, settings, keys, cards, records) and
// gives it back when asked, and answers wrong requests with the protocol's error statuses.
// asCard() makes it an IoT card (the lock keys that the app writes to a card are kept and read back).
package com.zhichu.nativeplugin.ble;

import android.os.Handler;
import android.os.Looper;

import com.ut.unilink.command.protocol.Packet;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class SimulatedLock {

    private static final Map<String, SimulatedLock> NEARBY = new ConcurrentHashMap<>();
    private static final int PAGE = 10;
    /** The time between the steps of a key's capture (a finger placed, lifted, placed again). */
    private static final int STEP_MS = 1000;
    /** Commands whose payload carries no sequence. */
    private static final List<Integer> NO_SEQUENCE =
            Arrays.asList(0x22, 0x2b, 0x2c, 0x26, 0x3c, 0x3d, 0x4a, 65, 66, 92);

    private final String address;
    private final String name;
    private final ByteArrayOutputStream inbound = new ByteArrayOutputStream();
    private byte[] bindCode = {0x12, 0x34, 0x56};
    private byte[] adminPassword = {1, 2, 3, 4, 5, 6};
    private byte[] openPassword = {6, 5, 4, 3, 2, 1};
    private byte[] encryptKey = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, (byte) 0x88};
    private int encryptType = 0;
    private byte[] publicKey = "simulated-pubkey".getBytes();
    private boolean activated;
    private int battery = 90;
    private int blackListVersion;
    private final List<byte[]> blackList = new ArrayList<>();
    private int counter;
    private long clockOffset;
    private final Map<Integer, Integer> settings = new TreeMap<>();
    private final Map<Integer, Integer> params = new TreeMap<>();
    private final Map<Integer, int[]> keys = new TreeMap<>();
    private final Map<Integer, byte[]> cards = new TreeMap<>();
    private final Map<String, byte[]> permissions = new TreeMap<>();
    private final List<byte[]> records = new ArrayList<>();
    private final List<byte[]> events = new ArrayList<>();
    private int nextId = 1;
    private int calibrationStep;
    private boolean silent;
    /** The product type in the advert's feature bytes: 0 for a lock, 21 for an IoT card. */
    private int productType;
    private int protocol;
    /** The device type it advertises (BleDevice.getVersion): 1, or 0x14 for a lock that takes IoT cards. */
    private int deviceType = 1;
    /** Firmware part (0 application / main CPU, 1 secondary CPU, 2 boot) to its version. */
    private final Map<Integer, byte[]> firmware = new TreeMap<>();
    private int transferPart;
    private byte[] transfer;
    /** Device keys: the password of each password key, by the key's id. */
    private final Map<Integer, byte[]> keyPasswords = new TreeMap<>();
    /** The key type an enrolment waits for (a password), or -1. */
    private int enrolling = -1;
    /** A lock of the HD key protocol: it counts a fingerprint's presses to four, not three. */
    private boolean hd;
    /** The serial that the lock reports (5 bytes): its own, or the cylinder's put in it. */
    private byte[] serial = {0, 0, 0, 0, 1};
    private final Handler steps = new Handler(Looper.getMainLooper());
    /** The grade schedule (SetDurationCommand): its hours, and the key ids it names by key type. */
    private float gradeHours;
    private final Map<Integer, List<Long>> gradeKeys = new TreeMap<>();
    /** The devices it is associated with (a panel with its lock, a lock with its panel): MAC to type. */
    private final Map<String, Integer> peers = new TreeMap<>();
    private Link link;

    /** Where the frames that the lock sends on its own go (the SDK sets it on connecting). */
    interface Link {
        void send(byte[] frame);
    }

    /** @param address "AA:BB:CC:DD:EE:FF" */
    public SimulatedLock(String address, String name) {
        this.address = address;
        this.name = name;
        params.put(100, battery);
        firmware.put(0, new byte[]{1, 0, 0});
        firmware.put(1, new byte[]{1, 0, 0});
        // how many keys of each type (fingerprint, password, e-key, IC card) the lock holds
        for (int keyType : new int[]{0, 1, 2, 4}) {
            params.put(keyType, 100);
        }
    }

    /** Puts the lock in range of the scanner and the links. */
    public static void place(SimulatedLock lock) {
        NEARBY.put(lock.address, lock);
    }

    /** Takes the lock out of range: a link to it drops. */
    public static void moveAway(String address) {
        remove(address);
        BleManager.getInstance().disconnect(address);
    }

    /** Hides the lock from scans and new links (a link made already stays). */
    public static void remove(String address) {
        NEARBY.remove(address);
    }

    public static SimulatedLock find(String address) {
        return address == null ? null : NEARBY.get(address);
    }

    public static Collection<SimulatedLock> nearby() {
        return NEARBY.values();
    }

    public String getAddress() {
        return address;
    }

    /**
     * Makes this device an IoT card: it advertises the card type and keeps the lock keys written to
     * it (its permission entries); pairing, the admin password and the reset are the lock's.
     */
    public SimulatedLock asCard() {
        productType = 21;
        return this;
    }

    /** The permission entries written to the device (an IoT card's lock keys), 24 bytes each. */
    public synchronized List<byte[]> permissions() {
        return new ArrayList<>(permissions.values());
    }

    /** The protocol it advertises: 0 BLE, 1 cloud, 2 remote (BleDevice); a cloud lock is updated by file transfer. */
    public SimulatedLock setProtocol(int protocol) {
        this.protocol = protocol;
        return this;
    }

    /** A lock that takes IoT cards (device type 0x14), and so keeps a card blacklist. */
    public SimulatedLock supportCards() {
        deviceType = 0x14;
        return this;
    }

    /** Test hook: the version of the card blacklist the app last sent. */
    public synchronized int blackListVersion() {
        return blackListVersion;
    }

    /** Test hook: the cards (6-byte fields) on the blacklist the app last sent. */
    public synchronized List<byte[]> blackList() {
        return new ArrayList<>(blackList);
    }

    /** The version of a firmware part ("1.0.0"), as the lock reports it. */
    public String firmwareVersion(int part) {
        byte[] v = firmware.get(part);
        return v == null ? null : (v[0] & 0xFF) + "." + (v[1] & 0xFF) + "." + (v[2] & 0xFF);
    }

    /** A lock of the HD key protocol (LockTypeUtils.isAnyPanelOrOutdoorType on the app's side). */
    public void setHd(boolean hd) {
        this.hd = hd;
    }

    /** Puts a lock cylinder in the lock (its serial, 5 bytes): the lock then stands for it. */
    public void setSerial(byte[] serial) {
        this.serial = serial;
    }

    void setLink(Link link) {
        this.link = link;
    }

    /** Test hook: the value of the lock's setting (WriteIndexValues id), null when never set. */
    public synchronized Integer setting(int id) {
        return settings.get(id);
    }

    /** Test hook: the hours of the grade schedule. */
    public synchronized float gradeHours() {
        return gradeHours;
    }

    /** Test hook: the ids of the keys of a type (DeviceKeyType) that the grade schedule names. */
    public synchronized List<Long> gradeKeys(int keyType) {
        List<Long> ids = gradeKeys.get(keyType);
        return ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    /** Test hook: the type of the device (its MAC) associated with this one, null when none is. */
    public synchronized Integer peerType(String mac) {
        return peers.get(mac);
    }

    private void associate(ByteBuffer in) {
        int channel = in.get();
        int type = in.getShort() & 0xFFFF;
        byte[] mac = new byte[6];
        in.get(mac);
        StringBuilder text = new StringBuilder();
        for (byte b : mac) {
            text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xFF));
        }
        if (channel == 0) {
            peers.put(text.toString(), type);
        } else {
            peers.remove(text.toString());
        }
    }

    /** Hours in halves, the number of ids, then per key type: type, count, ids (8 bytes for type 3). */
    private void grade(ByteBuffer in) {
        gradeHours = (in.get() & 0xFF) / 2f;
        int total = in.get() & 0xFF;
        gradeKeys.clear();
        while (total > 0) {
            int type = in.get();
            int n = in.get() & 0xFF;
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                ids.add(type == 3 ? in.getLong() : in.getShort() & 0xFFFF);
            }
            gradeKeys.put(type, ids);
            total -= n;
        }
    }

    /** Test hook: the last calibration step the lock was told. */
    public synchronized int calibrationStep() {
        return calibrationStep;
    }

    /** Test hook: how many times the lock was opened (its opening records). */
    public synchronized int openings() {
        int count = 0;
        for (byte[] record : records) {
            count += record[0] == 3 ? 1 : 0;
        }
        return count;
    }

    /** Test hook: the lock stays connected but answers nothing. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    /** Flags, the FEE7 service, the name and the manufacturer data that BleDevice reads. */
    public byte[] advertisement() {
        ByteBuffer mfr = ByteBuffer.allocate(18);
        mfr.put((byte) 0x55).put((byte) 0x54).put((byte) deviceType).put((byte) protocol).put((byte) (activated ? 1 : 0));
        mfr.putShort((short) productType).putInt((int) (now() / 1000));
        mfr.put((byte) battery).put(new byte[3]).putShort((short) blackListVersion);
        byte check = 0;
        for (int i = 0; i < 17; i++) {
            check ^= mfr.get(i);
        }
        mfr.put(check);
        byte[] nameBytes = name.getBytes();
        ByteBuffer ad = ByteBuffer.allocate(3 + 4 + 2 + nameBytes.length + 2 + 18);
        ad.put(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xE7, (byte) 0xFE});
        ad.put((byte) (nameBytes.length + 1)).put((byte) 0x09).put(nameBytes);
        ad.put((byte) 19).put((byte) 0xFF).put(mfr.array());
        return ad.array();
    }

    /** A piece the app wrote; returns the frames the lock sends back once a frame is whole. */
    public synchronized List<byte[]> receive(byte[] chunk) {
        inbound.write(chunk, 0, chunk.length);
        byte[] bytes = inbound.toByteArray();
        int length = Packet.frameLength(bytes, bytes.length);
        if (length < 0 || bytes.length < length) {
            return Collections.emptyList();
        }
        inbound.reset();
        List<byte[]> out = new ArrayList<>();
        if (silent) {
            return out;
        }
        int keyType = bytes[3];
        Packet request;
        try {
            if (keyType != 0 && keyType != encryptType + 1) {
                throw new Packet.FrameException(Packet.DECRYPT_ERROR);
            }
            request = Packet.decode(Arrays.copyOf(bytes, length), encryptKey);
        } catch (Packet.FrameException e) {
            out.add(reply(bytes[0], e.code, null, keyType));
            return out;
        }
        int cmd = request.getCommand() & 0xFF;
        ByteBuffer in = ByteBuffer.wrap(request.getData());
        int status = checkSequence(cmd, request.getData());
        ByteBuffer reply = ByteBuffer.allocate(1024);
        if (status == 0) {
            status = answer(cmd, in, reply, out, keyType);
        }
        reply.flip();
        byte[] payload = new byte[reply.remaining()];
        reply.get(payload);
        out.add(0, reply((byte) cmd, status, status == 0 ? payload : null, keyType));
        return out;
    }

    private byte[] reply(byte cmd, int status, byte[] payload, int keyType) {
        Packet packet = new Packet();
        packet.setCommand(cmd);
        packet.setStatus(status);
        packet.setData(payload == null ? new byte[0] : payload);
        return packet.encode(encryptKey, keyType);
    }

    /** Anti-replay: a sequence must be ahead of the last one taken (within half the range). */
    private int checkSequence(int cmd, byte[] data) {
        if (NO_SEQUENCE.contains(cmd)) {
            return 0;
        }
        int offset = cmd == 33 || cmd == 0x5e ? 6 : 0;
        int seq = (data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF);
        int ahead = (seq - counter) & 0xFFFF;
        if (ahead == 0 || ahead >= 0x8000) {
            return 5;
        }
        counter = seq;
        return 0;
    }

    /** Fills the reply payload; returns the status. */
    private int answer(int cmd, ByteBuffer in, ByteBuffer out, List<byte[]> pushed, int keyType) {
        if (!NO_SEQUENCE.contains(cmd) && cmd != 33 && cmd != 0x5e) {
            in.getShort();
        }
        switch (cmd) {
            case 0x22: // LockInfoRequest: credentials for a lock not bound yet
                if (activated) {
                    return 9;
                }
                if (!Arrays.equals(rest(in), bindCode)) {
                    return 14;
                }
                activated = true;
                out.put(adminPassword).put(openPassword).put((byte) encryptType).put(encryptKey);
                out.put((byte) 0).put((byte) 0).put((byte) 1).put((byte) 0).putShort((short) battery);
                out.put(firmware.get(0));
                putParts(out);
                return 0;
            case 0x2b: // StatusRequest: the anti-replay counter
                out.putShort((short) counter);
                return 0;
            case 0x2c: // AdminPasswordRequest
                return Arrays.equals(rest(in), adminPassword) ? 0 : 7;
            case 33: { // SetAdminPasswordCommand: with the admin password, the lock is reset
                byte[] password = new byte[6];
                in.get(password);
                if (!Arrays.equals(password, adminPassword)) {
                    return 7;
                }
                activated = false;
                return 0;
            }
            case 0x23: // ReadRecordRequest: record 0 is the product status; the app asks no other
                byte index = in.get();
                out.put(index);
                if (index == 0) {
                    out.put((byte) battery).put(new byte[3]);
                }
                return 0;
            case 92: // GetStatusCommand: the status block, then the firmware
                out.put((byte) battery).put(new byte[3]).put(firmware.get(0));
                putParts(out);
                return 0;
            case 0x26: // DeviceInfoRequest: the serial is the cylinder's when one is in the lock
                out.put(deviceId()).put(firmware.get(0)).putShort((short) 1).put(serial);
                putParts(out);
                return 0;
            case 0x5e: { // KeyRequest: with the admin password, the device id
                byte[] password = new byte[6];
                in.get(password);
                if (!Arrays.equals(password, adminPassword)) {
                    return 7;
                }
                out.put(deviceId());
                return 0;
            }
            case 0x6c: // VersionRequest: whether a grade schedule is in use
                out.put((byte) (gradeKeys.isEmpty() ? 0 : 1)).putShort((short) 0);
                return 0;
            case 71: { // SetDeviceName: a password after its length: a new password key while one is
                // enrolled (0x1d when a key has it already), else the new admin password
                byte[] password = new byte[in.get() & 0xFF];
                in.get(password);
                if (enrolling != 1) {
                    adminPassword = password;
                    return 0;
                }
                for (byte[] kept : keyPasswords.values()) {
                    if (Arrays.equals(kept, password)) {
                        return 0x1d;
                    }
                }
                int id = enrol(1);
                keyPasswords.put(id, password);
                pushed.add(enrolment(1, 1, id, keyType));
                return 0;
            }
            case 114: // SetDeviceAlias: the new open-lock password, after its length
                openPassword = new byte[in.get() & 0xFF];
                in.get(openPassword);
                return 0;
            case 0x3c: // SetNameRequest: channel 0 associates a device (type, MAC), 1 dissociates it
                associate(in);
                return 0;
            case 109: // SetDurationCommand
                grade(in);
                return 0;
            case 0x3d: // SetModeRequest: the volume level
                settings.put(0x06, in.get() & 0xFF);
                return 0;
            case 0x3e: // SetLockModeRequest: the calibration step the lock is at; the key commands send
                // a key's id, whose key goes
                calibrationStep = in.get(in.position()) & 0xFF;
                removeKey(in.get() & 0xFF);
                return 0;
            case 72: { // WriteIndexValues
                int n = in.get();
                for (int i = 0; i < n; i++) {
                    int idx = in.get();
                    in.get();
                    settings.put(idx, in.get() & 0xFF);
                }
                return 0;
            }
            case 73: // ReadSettings
                out.put((byte) settings.size());
                for (Map.Entry<Integer, Integer> e : settings.entrySet()) {
                    out.put(e.getKey().byteValue()).put((byte) 1).put(e.getValue().byteValue());
                }
                return 0;
            case 82: // SetIntervalCommand: a key's id (HD keys), whose key goes
                removeKey(in.getShort() & 0xFFFF);
                return 0;
            case 79: // ParamQuery: battery (key 100), then the capacity of key types 0, 1, 2 and 4
                out.putShort((short) 0);
                for (int key : new int[]{100, 0, 1, 2, 4}) {
                    out.putShort((short) (params.containsKey(key) ? params.get(key) : 0));
                }
                return 0;
            case 46: { // SetDeviceTime
                Calendar calendar = Calendar.getInstance();
                calendar.set(in.get() + 2000, in.get() - 1, in.get(), in.get(), in.get(), in.get());
                clockOffset = calendar.getTimeInMillis() - System.currentTimeMillis();
                return 0;
            }
            case 47: { // ReadDeviceTime
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now());
                int dow = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                out.put((byte) (calendar.get(Calendar.YEAR) - 2000)).put((byte) (calendar.get(Calendar.MONTH) + 1));
                out.put((byte) calendar.get(Calendar.DAY_OF_MONTH)).put((byte) calendar.get(Calendar.HOUR_OF_DAY));
                out.put((byte) calendar.get(Calendar.MINUTE)).put((byte) calendar.get(Calendar.SECOND));
                out.put((byte) (dow == 0 ? 7 : dow));
                return 0;
            }
            case 49: // WriteKeyInfos: flag 0 deletes, any other writes (flag bit 0: the key keeps its
            case 80: { // KeyInfoWriteCommand    permission; bit 2: frozen)
                boolean wide = cmd == 80;
                if (wide) {
                    in.getShort();
                } else {
                    in.get();
                }
                int flag = in.get();
                int n = in.get() & 0xFF;
                for (int i = 0; i < n; i++) {
                    int id = wide ? in.getShort() & 0xFFFF : in.get() & 0xFF;
                    int[] key = {in.get(), in.get(), wide ? in.getShort() & 0xFFFF : in.get() & 0xFF};
                    if (flag == 0) {
                        removeKey(id);
                    } else {
                        keys.put(id, key);
                        if ((key[1] & 1) == 0) {
                            cards.remove(id);
                        }
                    }
                }
                return 0;
            }
            case 50: // ReadKeyInfos
            case 81: { // KeyInfoQuery
                boolean wide = cmd == 81;
                List<Integer> ids = new ArrayList<>();
                int first = in.get() & 0xFF;
                if (first == 0xFF) { // a page (from 1) of all keys: 56 a page, 36 of the wide ones
                    byte page = in.get();
                    out.put((byte) 0xFF).put(page);
                    ids.addAll(page(new ArrayList<>(keys.keySet()), page, wide ? 36 : 56));
                } else {
                    for (int i = 0; i < first; i++) {
                        ids.add(wide ? in.getShort() & 0xFFFF : in.get() & 0xFF);
                    }
                    ids.retainAll(keys.keySet());
                }
                out.put((byte) ids.size());
                for (int id : ids) {
                    int[] key = keys.get(id);
                    if (wide) {
                        out.putShort((short) id).put((byte) key[0]).put((byte) key[1]).putShort((short) key[2]);
                    } else {
                        out.put((byte) id).put((byte) key[0]).put((byte) key[1]).put((byte) key[2]);
                    }
                }
                return 0;
            }
            case 0x30: // CardRequest: the keys' permissions, 18 a page
            case 0x33: // CardKeyRequest: the same, 15 a page
                return cards(in, out, cmd == 0x33 ? 15 : 18);
            case 45: // RecordListCommand: a page of opening records
                putPage(out, records, in.get());
                return 0;
            case 83: // FingerInfoListQuery: all key events
                putPage(out, events, 0);
                return 0;
            case 0x54: // FingerInfoListRequest: a page of key events
                putPage(out, events, in.get());
                return 0;
            case 0x55: // UnlockQuotaRequest: each key's limit and opening count
                putQuotas(out, new ArrayList<>(keys.keySet()));
                return 0;
            case 86: { // KeyRecordListQuery
                in.get();
                int page = in.get();
                List<Integer> ids = new ArrayList<>(keys.keySet());
                ids = page(ids, page, 50);
                out.put((byte) 0xFF).put((byte) page);
                putQuotas(out, ids);
                return 0;
            }
            case 0x67: { // NameListRequest: a frame (from 1) of the card blacklist, under its version;
                // the first frame starts the list again, each card a 6-byte field
                blackListVersion = in.getShort() & 0xFFFF;
                in.get();
                if (in.get() == 1) {
                    blackList.clear();
                }
                for (int n = in.get() & 0xFF; n > 0; n--) {
                    byte[] card = new byte[6];
                    in.get(card);
                    blackList.add(card);
                }
                return 0;
            }
            case 0x60: { // RecordUploadRequest: permission entries, keyed by their 6-byte id; a set
                // bit of the reply would mark an entry not kept
                in.get();
                in.position(in.position() + 8 + 2);
                int n = in.get();
                for (int i = 0; i < n; i++) {
                    byte[] entry = new byte[24];
                    in.get(entry);
                    permissions.put(Arrays.toString(Arrays.copyOf(entry, 6)), entry);
                }
                out.putShort((short) n).put((byte) 0);
                return 0;
            }
            case 0x63: { // SlotListRequest: delete entries, or all
                in.get();
                int n = in.get() & 0xFF;
                int bits = 0;
                if (n == 0xFF) {
                    permissions.clear();
                } else {
                    for (int i = 0; i < n; i++) {
                        byte[] id = new byte[6];
                        in.get(id);
                        bits |= permissions.remove(Arrays.toString(id)) != null ? 1 << i : 0;
                    }
                }
                out.put((byte) bits);
                return 0;
            }
            case 0x4a: // PublicKeyRequest
                out.put(publicKey);
                return 0;
            case 0x58: { // RegistKeyRequest: START or CONTIMUE captures a key (a fingerprint, pressed
                // three times or four on HD locks, or a card or e-key, held once) and reports each
                // step; a password waits for its digits (71). END and FINISH end the enrolment.
                in.get();
                byte type = in.get();
                int step = in.get();
                enrolling = step <= 1 ? type : -1;
                steps.removeCallbacksAndMessages(null);
                if (step <= 1 && type != 1) {
                    int last = type != 0 ? 1 : hd ? 4 : 3;
                    for (int status = 0; status <= last; status++) {
                        final int reported = status;
                        steps.postDelayed(() -> {
                            int id = reported == last ? enrol(type) : 0;
                            if (link != null) {
                                link.send(enrolment(type, reported, id, keyType));
                            }
                        }, (long) STEP_MS * status);
                    }
                }
                return 0;
            }
            case 0x24: { // PacketType (SCHEDULE): the open-lock command, with the open password
                in.position(in.position() + 3);
                long userId = in.getLong();
                in.position(in.position() + 5);
                if (!Arrays.equals(rest(in), openPassword)) {
                    return 8;
                }
                int seconds = (int) (now() / 1000);
                records.add(ByteBuffer.allocate(21).put((byte) 3).putLong(userId).put(new byte[6])
                        .putInt(seconds).put(new byte[2]).array());
                events.add(ByteBuffer.allocate(8).putShort((short) userId).put((byte) 5).put((byte) 3)
                        .putInt(seconds).array());
                return 0;
            }
            case 65: // WriteParams: a file transfer of a firmware part begins (part, 0, length)
                transferPart = in.get();
                in.getShort();
                transfer = new byte[in.getInt()];
                return 0;
            case 66: { // WriteDataBlock: one block; the reply is the next block's index
                in.get();
                int block = in.getShort();
                byte[] data = rest(in);
                System.arraycopy(data, 0, transfer, block * 128, data.length);
                if (block * 128 + data.length == transfer.length) {
                    byte[] version = firmwareVersion(transfer);
                    if (version == null) {
                        return 17;
                    }
                    firmware.put(transferPart, version);
                }
                out.putShort((short) (block + 1));
                return 0;
            }
            default:
                return 1;
        }
    }

    /** The firmware parts: a count, then per part its index and 3-byte version. */
    private void putParts(ByteBuffer out) {
        out.put((byte) firmware.size());
        for (Map.Entry<Integer, byte[]> e : firmware.entrySet()) {
            out.put(e.getKey().byteValue()).put(e.getValue());
        }
    }

    /**
     * The version a firmware file carries in its first line ("UTFW <type ids> <a.b.c>"), as the
     * backend stand-in's files do; null for a file that is not firmware.
     */
    static byte[] firmwareVersion(byte[] file) {
        String head = new String(file, 0, Math.min(file.length, 64), java.nio.charset.StandardCharsets.US_ASCII);
        String[] words = head.split("\n")[0].split(" ");
        if (words.length != 3 || !words[0].equals("UTFW")) {
            return null;
        }
        String[] parts = words[2].split("\\.");
        byte[] version = new byte[3];
        for (int i = 0; i < 3 && i < parts.length; i++) {
            version[i] = (byte) Integer.parseInt(parts[i]);
        }
        return version;
    }

    /** Card operations: 1 add, 2 update, 3 delete, 4 list a page. */
    private int cards(ByteBuffer in, ByteBuffer out, int pageSize) {
        int op = in.get();
        in.get();
        int page = in.get();
        int n = in.get() & 0xFF;
        int cardId = 0;
        for (int i = 0; i < n && op != 4; i++) {
            int id = in.getShort() & 0xFFFF;
            if (op == 3) {
                cards.remove(id);
                if (keys.containsKey(id)) {
                    keys.get(id)[1] &= ~1;
                }
                continue;
            }
            byte[] number = new byte[8];
            in.get(number);
            // a key's permission is added under the key's id, which also marks the key authorised
            cardId = op == 1 && id == 0 ? nextId++ : id;
            cards.put(cardId, number);
            if (keys.containsKey(cardId)) {
                keys.get(cardId)[1] |= 1;
            }
        }
        out.putInt(cardId);
        List<byte[]> list = new ArrayList<>();
        for (Map.Entry<Integer, byte[]> e : cards.entrySet()) {
            list.add(ByteBuffer.allocate(10).putShort(e.getKey().shortValue()).put(e.getValue()).array());
        }
        List<byte[]> part = op == 4 ? page(list, page, pageSize) : Collections.<byte[]>emptyList();
        out.put((byte) part.size());
        for (byte[] entry : part) {
            out.put(entry);
        }
        return 0;
    }

    /** A count and the entries of a 1-based page of ten, or all entries for page 0. */
    private void putPage(ByteBuffer out, List<byte[]> entries, int page) {
        List<byte[]> part = page == 0 ? entries : page(entries, page, PAGE);
        out.put((byte) part.size());
        for (byte[] entry : part) {
            out.put(entry);
        }
    }

    private static <T> List<T> page(List<T> entries, int page, int size) {
        return entries.subList(Math.max(0, Math.min(entries.size(), (page - 1) * size)),
                Math.max(0, Math.min(entries.size(), page * size)));
    }

    /**
     * Per key: its id, its number of opens (255: no limit, unless a limited permission gives one;
     * see KeyAuthInfo) and the openings recorded under it.
     */
    private void putQuotas(ByteBuffer out, List<Integer> ids) {
        out.put((byte) ids.size());
        for (int id : ids) {
            int used = 0;
            for (byte[] event : events) {
                used += ByteBuffer.wrap(event).getShort() == (short) id ? 1 : 0;
            }
            byte[] rule = cards.get(id);
            int limit = rule == null || (rule[6] & 0x02) != 0 ? 0xFF : rule[7] & 0xFF;
            out.putShort((short) id).put((byte) limit).put((byte) used);
        }
    }

    /** A new key of the type, numbered after the others of its type. */
    private synchronized int enrol(int type) {
        int id = nextId++;
        int number = 1;
        for (int[] key : keys.values()) {
            number = key[0] == type ? Math.max(number, key[2] + 1) : number;
        }
        keys.put(id, new int[]{type, 0, number});
        return id;
    }

    /** An enrolment report (KeyRegistQuery layout): type, status, the key's id and number. */
    private synchronized byte[] enrolment(int type, int status, int id, int keyType) {
        Packet event = new Packet();
        event.setCommand((byte) 87);
        event.setData(ByteBuffer.allocate(6).put((byte) type).put((byte) status).putShort((short) id)
                .putShort((short) (id == 0 ? 0 : keys.get(id)[2])).array());
        return event.encode(encryptKey, keyType);
    }

    private void removeKey(int id) {
        keys.remove(id);
        cards.remove(id);
        keyPasswords.remove(id);
    }

    private static byte[] rest(ByteBuffer in) {
        byte[] bytes = new byte[in.remaining()];
        in.get(bytes);
        return bytes;
    }

    private byte[] deviceId() {
        byte[] mac = new byte[4];
        String[] parts = address.split(":");
        for (int i = 0; i < 4; i++) {
            mac[i] = (byte) Integer.parseInt(parts[i + 2], 16);
        }
        return mac;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }
}
