package com.ut.unilink.transfer.task;

import com.ut.unilink.command.BleDevice;
import com.ut.unilink.command.DeviceManager;
import com.ut.unilink.command.LockCommandManager;
import com.ut.unilink.command.OperationListener;
import com.ut.unilink.command.protocol.Connection;
import com.ut.unilink.command2.ErrorMessages;
import com.ut.unilink.command2.RequestCallback;
import com.ut.unilink.protocol.command.WriteDataBlock;
import com.ut.unilink.protocol.command.WriteParams;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Sends a file (firmware of one CPU part) to a connected lock: WriteParams announces the part and
 * the length, then WriteDataBlock carries it in blocks, each reply naming the next block. When the
 * file is in, the link's events go to the listener that had them again (the link stays up).
 */
public class FileTransferTask {

    /**
     * onStart once the lock takes the transfer; onProgress with the bytes sent so far (done on the
     * last block); onFinish after it. onTimeout when the lock stops answering, onError on a refusal.
     */
    public interface FileTransferCallback {
        void onStart();

        void onProgress(long current, long total, boolean done);

        void onFinish();

        void onTimeout();

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Example: a 300-byte file goes as blocks 0, 1 and 2, of 128, 128 and 44 bytes.
     */
    private static final int BLOCK = 128;

    private final LockCommandManager manager;
    private final DeviceManager deviceManager;
    private final String address;
    private final String filePath;
    private final int part;
    private final OperationListener listener;
    private final FileTransferCallback callback;
    private byte[] file;
    private Connection link;

    public FileTransferTask(LockCommandManager manager, DeviceManager deviceManager, String address,
                            String filePath, int part, OperationListener listener, BleDevice device,
                            FileTransferCallback callback) {
        this.manager = manager;
        this.deviceManager = deviceManager;
        this.address = address;
        this.filePath = filePath;
        this.part = part;
        this.listener = listener;
        this.callback = callback;
    }

    public void start() {
        link = deviceManager.getConnection(address);
        // With no open link to the address, the task reports -2 and reads no file.
        if (link == null) {
            callback.onError(-2, ErrorMessages.describe(-2));
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(new File(filePath), "r")) {
            // The whole file is held in memory. The int cast limits it to under 2 GB.
            file = new byte[(int) in.length()];
            in.readFully(file);
        } catch (IOException e) {
            callback.onError(12, ErrorMessages.describe(12));
            return;
        }
        // The lock learns the part and total length first, and blocks start only once it agrees.
        WriteParams begin = new WriteParams(part, 0, file.length);
        begin.setLink(link);
        begin.send(new Step<Void>() {
            @Override
            public void onSuccess(Void data) {
                callback.onStart();
                sendBlock(0);
            }
        });
    }

    private void sendBlock(int index) {
        // Past the end the task finishes and hands the link's events back to the listener it was
        // given. An empty file finishes right after onStart with no onProgress.
        if (index * BLOCK >= file.length) {
            callback.onFinish();
            manager.setOperationListener(listener);
            return;
        }
        // The last block may be shorter, since the copy stops at the file end.
        byte[] block = Arrays.copyOfRange(file, index * BLOCK, Math.min(file.length, (index + 1) * BLOCK));
        // The index is cast to short and wraps past block 32767, which is about 4 MB.
        WriteDataBlock write = new WriteDataBlock((byte) part, (short) index, block);
        write.setLink(link);
        write.send(new Step<Short>() {
            @Override
            public void onSuccess(Short next) {
                // The lock names the next block. Example: next 3 means 384 bytes sent, capped at
                // the file length so that the last block reports done.
                long sent = Math.min(file.length, (long) next * BLOCK);
                callback.onProgress(sent, file.length, sent == file.length);
                // The lock's answer picks the next send, so a repeated index sends that block
                // again.
                sendBlock(next);
            }
        });
    }

    /**
     * Any error or timeout ends the transfer, because no further block is sent.
     */
    private abstract class Step<T> implements RequestCallback<T> {
        @Override
        public void onError(int code, String message) {
            callback.onError(code, message);
        }

        @Override
        public void onTimeout() {
            callback.onTimeout();
        }
    }
}
