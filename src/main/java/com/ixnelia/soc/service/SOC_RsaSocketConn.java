/*
 * Keeps one TCP connection to the trade server at serverIndex in SOC_TradeGlobal.serverList and
 * exchanges binary messages over it, each prefixed by a four-byte length that counts the prefix
 * itself. sendAndReceive does a blocking request and reply on the caller's thread. send queues
 * requests in dataVector and starts a worker thread: in synchronous mode it sends one queued
 * request and reads one reply at a time, and in asynchronous mode it only reads while a separate
 * thread drains the queue. Replies read by the worker go to SOC_TradeDataService.receiveResponse.
 * I/O failures call closeAll, which stops the worker and posts SOC_CMSReconnectEvent.
 */
package com.ixnelia.soc.service;

import android.util.Log;

import com.ixnelia.soc.comm.model.ServerInfo;
import com.ixnelia.soc.comm.service.ConnectionException;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.event.SOC_CMSReconnectEvent;
import com.ixnelia.soc.util.TraderUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

public class SOC_RsaSocketConn implements Runnable {
    public final static int
            RS_TYPE_SYNCHRONIZATION = 0, // 同步模式
            RS_TYPE_ASYNCHRONISM = 1; // 异步模式

    /**
     * Passed to setSoTimeout, where zero means reads block with no limit, so receive waits until
     * data arrives, the stream ends or the socket is closed.
     */
    private static final int readTimeout = 0;

    public static final String LOG_TAG = "RsaSocketConn";
    private SOC_TradeNetInfoBroadcast networkChecker;

    private Socket socket;
    private OutputStream os;
    private InputStream is;
    private Thread netThread;
    /**
     * Pending outgoing requests, with the head as the next to write. A request is removed only
     * after its write succeeds, and the whole queue is cleared whenever the socket is found down,
     * closed or reopened.
     */
    private Vector<byte[]> dataVector;
    /**
     * Loop flag for the worker in run. It is cleared by stopTask, which closeAll calls, and set
     * again by openSocket.
     */
    private boolean threadAlive;
    /**
     * RS_TYPE_SYNCHRONIZATION or RS_TYPE_ASYNCHRONISM. It decides whether send starts a drain
     * thread and which loop run executes.
     */
    private int type;
    private int serverIndex;
    private SOC_TradeDataService dataService;

    /**
     * Connects before returning, so a failed connect throws ConnectionException and no unconnected
     * instance is handed out.
     */
    public SOC_RsaSocketConn(int type, int serverIndex, SOC_TradeDataService mainService)
            throws ConnectionException {
        networkChecker = SOC_TradeNetInfoBroadcast.getInstance();
        threadAlive = true;
        this.type = type;
        this.serverIndex = serverIndex;
        this.dataService = mainService;
        openSocket();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Example: after the request is written, a length prefix of 104 makes this read 100 more bytes
     * and return them without the prefix.
     */
    public byte[] sendAndReceive(byte[] requestData) {
        byte[] results = null;

        // 同步发送接受数据
        if (os != null && is != null) {
            try {
                TraderUtil.totalSendFlow += requestData.length;
                os.write(requestData);
                os.flush();
                byte[] lenBuf = new byte[4];
                new DataInputStream(is).readFully(lenBuf, 0, 4);
                int dataLen = NumberUtil.byteArrayToInt(lenBuf, 0, lenBuf.length);
                // A prefix value of 4 or less means an empty body, and the method returns null.
                if (dataLen > 4) {
                    dataLen -= 4;
                    results = new byte[dataLen];
                    new DataInputStream(is).readFully(results, 0, dataLen);
                    TraderUtil.totalReceiveFlow += dataLen + 4;
                }
            } catch (IOException e) {
                // On failure the connection and queue are torn down, net status becomes 3, and
                // null is returned, as it is when the streams are already null.
                closeAll();
                networkChecker.setNetStatus(3);
                Log.e(LOG_TAG, "sendAndReceive(): " + e);
                e.printStackTrace();
            }
        }
        return results;
    }

    public void send(byte[] requestData) {
        if (!checkSocket())
            return;

        // Only the request that finds the queue empty starts a drain thread in asynchronous mode.
        // Later requests just append and are written by that thread's loop, which runs until the
        // queue is empty.
        synchronized (dataVector) {
            if (!dataVector.isEmpty()) {
                dataVector.add(requestData);
            } else {
                dataVector.add(requestData);
                // 异步模式下需要一个线程单独发送命令
                if (type == RS_TYPE_ASYNCHRONISM) {
                    new Thread() {
                        @Override
                        public void run() {
                            while (!dataVector.isEmpty()) {
                                send();
                            }
                        }
                    }.start();
                }
            }
        }

        // netThread stays null until the first send and is reset when run finishes, so the next
        // send starts a fresh worker.
        if (netThread == null) {
            netThread = new Thread(this);
            netThread.start();
        }
    }

    private boolean checkSocket() {
        if (!isConnected() || os == null || is == null) {
            // Clearing the queue here also ends the drain loops in send and run, which repeat only
            // while the queue is non-empty.
            if (dataVector != null)
                dataVector.clear();
            return false;
        }

        return true;
    }

    private void send() {
        if (!checkSocket())
            return;

        // The head is read but kept until the write succeeds. On failure closeAll clears the
        // queue, which stops any loop draining it.
        byte[] request = dataVector.elementAt(0);
        try {
            os.write(request);
            os.flush();
            TraderUtil.totalSendFlow += request.length;
            dataVector.removeElementAt(0);
        } catch (Exception e) {
            closeAll();
            networkChecker.setNetStatus(4);
            Log.e(LOG_TAG, "send(): " + e);
            e.printStackTrace();
        }
    }

    private void receive() {
        try {
            if (!checkSocket())
                return;

            byte[] header = new byte[4];
            // The header may arrive in pieces, so reads continue until all four bytes are in. End
            // of stream at any point is turned into an IOException, which closes the connection.
            int readedBytes = is.read(header, 0, 4);

            if (readedBytes < 0)
                throw new IOException("end of stream");

            while (readedBytes < 4) {
                int readlen = is.read(header, readedBytes, 4 - readedBytes);
                if (readlen < 0)
                    throw new IOException("end of stream");

                if (readlen == 0) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }
                readedBytes += readlen;
            }

            if (readedBytes == 4) {
                int messageLen = NumberUtil.byteArrayToInt(header, 0,
                        header.length);
                if (messageLen > 4) {
                    messageLen -= 4;
                    byte[] response = new byte[messageLen];
                    // The body is read into a buffer sized by the prefix minus four, e.g. 100
                    // bytes for a prefix of 104, with repeated reads until it is full.
                    readedBytes = is.read(response, 0, messageLen);
                    if (readedBytes < 0)
                        return;
                    // Gives up after more than 60 zero-length reads, about six seconds of
                    // sleeping. These early returns, like end of stream inside the body, discard
                    // the partial reply without closing the connection.
                    int times = 0, maxTimes = 60;
                    while (readedBytes < messageLen) {
                        int len = is.read(response, readedBytes,
                                messageLen - readedBytes);

                        if (len < 0)
                            return;
                        if (times > maxTimes) {
                            return;
                        }

                        if (len == 0) {
                            try {
                                Thread.sleep(100);
                                times++;
                            } catch (Exception e) {
                            }
                        }
                        readedBytes += len;
                    }
                    TraderUtil.totalReceiveFlow += response.length;
                    // Only complete bodies, without their length prefix, reach the data service.
                    dataService.receiveResponse(response);
                }
            }
        } catch (IOException e) {
            closeAll();
            networkChecker.setNetStatus(4);
            Log.e(LOG_TAG, "receive(): " + e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(LOG_TAG, "receive(): " + e);
        }
    }

    /**
     * Reconnects and replays TraderUtil.userLoginInfo over a blocking exchange. The reply counts
     * as success when the int at offset 42 is 0, and then the session id is copied from offset 46
     * into TraderUtil.sessionId. Any exception, including a failed connect or a missing reply, is
     * logged and gives false.
     */
    public boolean openSocketAndRelogin() {
        boolean isRelogin = false;
        try {
            if (openSocket()) {
                // 重新登录
                byte[] dataTemp = SOC_RsaSocketConn.this.sendAndReceive(TraderUtil.userLoginInfo);
                // 返回码为0时，表明登录成功
                int retCode = NumberUtil.byteArrayToInt(dataTemp, 42, 4);
                if (retCode == 0) {
                    NumberUtil.subArray(dataTemp, TraderUtil.sessionId, 46);
                    TraderUtil.loginSucc = 0;
                    isRelogin = true;
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "openSocketAndRelogin(): " + e);
            e.printStackTrace();
        }

        return isRelogin;
    }

    /**
     * Returns true or throws: it never returns false. Net status is set to 1 while connecting, 2
     * once connected and 3 on failure.
     */
    public boolean openSocket() throws ConnectionException {
        networkChecker.setNetStatus(1);

        try {
            // The queue is reset so requests meant for a previous connection are never written to
            // the new one.
            if (dataVector == null)
                dataVector = new Vector<byte[]>();
            else
                dataVector.clear();

            ServerInfo server = SOC_TradeGlobal.serverList.get(serverIndex);
            Log.e("登录服务器Ip：：：：：：：：：：：", server.ip + ": " + server.port);
            socket = new Socket();
            InetSocketAddress sockaddr = new InetSocketAddress(server.ip, server.port);
            Log.e(getClass().getSimpleName(), "连接服务器：" + server.ip + ":" + server.port);
            // Waits at most 15000 ms for the TCP connect.
            socket.connect(sockaddr, 15000);
            socket.setSoTimeout(readTimeout);
            os = socket.getOutputStream();
            is = socket.getInputStream();
            if (isConnected()) {
                Log.e(getClass().getSimpleName(), "socket connect success");
                networkChecker.setNetStatus(2);
            } else {
                networkChecker.setNetStatus(3);
            }
            // Undoes the stopTask from an earlier closeAll so a new worker's loops run again.
            threadAlive = true;
            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "openSocket(): " + e.toString());
            e.printStackTrace();
            networkChecker.setNetStatus(3);
            // The failure path also posts SOC_CMSReconnectEvent through closeAll before throwing
            // ConnectionException with code 2.
            closeAll();
            throw new ConnectionException("尝试连接服务器失败！", 2);
        }
    }

    /**
     * Drops queued requests, closes the streams and socket, stops the worker and posts
     * SOC_CMSReconnectEvent. The stop and the event happen on every call, even when nothing was
     * open or a close threw.
     */
    public void closeAll() {
        try {
            if (dataVector != null) {
                dataVector.clear();
            }

            if (os != null) {
                os.close();
                os = null;
            }

            if (is != null) {
                is.close();
                is = null;
            }

            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, getClass() + " closeAll(): " + e);
        }
        stopTask();
        EventBus.getDefault().post(new SOC_CMSReconnectEvent());
    }

    @Override
    public void run() {
        // In synchronous mode each loop pass writes the head request and then reads one reply. The
        // loop ends when the queue empties or threadAlive is cleared.
        if (type == RS_TYPE_SYNCHRONIZATION) {
            while (!dataVector.isEmpty()) {
                if (threadAlive) {
                    send();
                    receive();
                } else
                    break;
            }
            netThread = null;
        } else {
            // 异步线程同步发送接收命令时，只循环接收命令
            while (threadAlive) {
                receive();
            }
            netThread = null;
        }
    }

    public void stopTask() {
        threadAlive = false;
    }

    /**
     * False when no socket exists or it is unconnected or closed. Streams are not checked here;
     * checkSocket adds that.
     */
    public boolean isConnected() {
        boolean isConnected = true;
        if (socket == null || !socket.isConnected() || socket.isClosed()) {
            isConnected = false;
        }

        return isConnected;
    }
}
