/*
 * Probes one server's speed and load and reports the outcome to a DetectionSpeedCallBack, running
 * as a Runnable on the pool. run opens a TCP connection with a 5 s connect timeout, sends a 6-byte
 * QUICK_TEST_1 frame and starts a 2.5 s timer, then loops on receive, which reads 4-byte
 * length-prefixed frames. When the server echoes QUICK_TEST_1, the measured round-trip
 * milliseconds are sent back in a QUICK_TEST_2 frame. The RESPONSE_QUICK_TEST_2 reply carries user
 * count, score and total, which are packed into a QuickTestServerBean tagged with the round count
 * and passed to the callback. Connection errors and the timer report a zero-total bean instead,
 * and closeAll ends the receive loop by clearing threadAlive.
 */
package com.velverio.market.service.marketSocketService;

import android.content.Context;
import android.os.SystemClock;

import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.teletext.TeletextUtil;
import com.velverio.market.service.marketSocketService.bean.QuickTestServerBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class DetectionSpeedSocketConn implements Runnable {
    public static final int RS_TYPE_ASYNCHRONISM = 1;
    /**
     * When this equals RS_TYPE_ASYNCHRONISM, send() starts a thread that drains dataVector; for
     * other values it only queues.
     */
    private int type = -1;

    private Socket socket;
    private InputStream is;
    private OutputStream os;
    /**
     * Outgoing frames waiting to be written, oldest first.
     */
    private Vector<byte[]> dataVector;
    private String ip = "";
    private int port ;  // 端口
    /**
     * Upper bound on a frame's declared length; receive treats anything larger as a read error.
     */
    private static final int max_byte_size = 65536;
    /**
     * Keeps run() calling receive(); stopTask clears it.
     */
    private boolean threadAlive = true;
    public static final String LOG_TAG = "RDS_cesu_SocketConn";
    /**
     * starM is taken when QUICK_TEST_1 is sent and stopM when its echo arrives; timeDifference is
     * their gap in milliseconds.
     */
    private long starM,stopM,timeDifference;
    private Timer timer2;
    private String rdsName;
    private boolean isDown;
    private int delayType;
    private Context  context;
    /**
     * Round number from DetectionSpeedService, copied into every bean so stale results can be
     * recognised.
     */
    private int count;
    private DetectionSpeedCallBack dataService;
    private QuickTestServerBean bean;


    public DetectionSpeedSocketConn(Context context,int type, String ip,int port,String rdsName,boolean isDown,int delayType,int count,DetectionSpeedCallBack dataService) throws Exception {
        this.context = context;
        this.type = type;
        this.ip = ip;
        this.port = port;
        this.rdsName = rdsName;
        this.isDown = isDown;
        this.delayType = delayType;
        this.count = count;
        this.dataService = dataService;
    }

    /**
     * Every failure path reports a zero result through connectFailed and then closes everything,
     * which also stops the run loop.
     */
    public boolean openSocket() {
        try {

            boolean isOpenSocket = false;
            try {
                LogUtil.e("RDS_cesu","打开socket接口 == ip ==" + ip+"== port ==" + port);
                if (dataVector == null) {
                    dataVector = new Vector<byte[]>();
                } else {
                    dataVector.clear();
                }
                socket = new Socket();
                InetSocketAddress socketAddress = new InetSocketAddress(ip, port);
                // A connect taking longer than 5000 ms raises SocketTimeoutException and is
                // handled below.
                socket.connect(socketAddress,5 * 1000);
                // A read timeout of 0 lets reads block indefinitely; the 2.5 s timer ends a stuck
                // test by closing the socket.
                socket.setSoTimeout(0);
                os = socket.getOutputStream();
                is = socket.getInputStream();
                isOpenSocket = true;
                // Waits 100 ms between connecting and sending the first test frame.
                SystemClock.sleep(100);
                sendquickTest();

            } catch (UnknownHostException unknownhostexception) {
                LogUtil.e("ff",""+unknownhostexception.getMessage());
                LogUtil.e("RDS_cesu","打开socket接口  错误1 == "+unknownhostexception.getMessage());
                connectFailed();
                closeAll();
            } catch (SocketTimeoutException e) {   //链接超时
                e.printStackTrace();
                LogUtil.e("RDS_cesu", "打开socket接口  错误2 == "+e.getMessage());
                connectFailed();
                closeAll();

            } catch (ConnectException e) {    // 网络 有问题 链接不是
                e.printStackTrace();
                LogUtil.e("RDS_cesu","打开socket接口  错误3 == "+e.getMessage());
                connectFailed();
                closeAll();
            } catch (Exception e) {
                LogUtil.e("RDS_cesu","打开socket接口  错误4 == "+e.getMessage());
                e.printStackTrace();
                connectFailed();
                closeAll();
            }
            return isOpenSocket;
        }finally {
        }

    }

    /**
     * A total of 0 means getQuickServer will never choose this server.
     */
    private void connectFailed() {
        bean = new QuickTestServerBean();
        bean.setResptime(0);
        bean.setTotal(0);
        bean.setUserCount(0);
        bean.setIp(ip);
        bean.setPort(port);
        bean.setName(rdsName);
        bean.setDown(isDown);
        bean.setDelayType(delayType);
        bean.setCount(count);
        dataService.completed(bean);
    }

    /**
     * 开始测速
     */
    public void sendquickTest() {
        // Frame layout: a 4-byte length that counts the whole frame (6), followed by the 2-byte
        // QUICK_TEST_1 type.
        byte[] buffer = new byte[6];
        byte[] max = TeletextUtil.intToByteArray(6, 4);
        byte[] type = TeletextUtil.intToByteArray(MarKetGlobal.QUICK_TEST_1, 2);
        TeletextUtil.arrayCopy(max, buffer, 0);
        TeletextUtil.arrayCopy(type, buffer, 4);
        // The start time and timer are set only when the socket is connected, just before the
        // frame is queued.
        if (isConnected()) {
            starM = System.currentTimeMillis();
            openTimer2();
            send(buffer);
        }
    }

    /**
     * 开始测速回调
     */
    public void sendquickTest2(long time) {
        // Ten bytes: 4-byte length (10), 2-byte QUICK_TEST_2 type, then the 4-byte elapsed time in
        // milliseconds.
        byte[] buffer = new byte[10];
        byte[] max = TeletextUtil.intToByteArray(10, 4);
        byte[] type = TeletextUtil.intToByteArray(MarKetGlobal.QUICK_TEST_2, 2);
        byte[] timeExpenditure = TeletextUtil.intToByteArray(time, 4);
        TeletextUtil.arrayCopy(max, buffer, 0);
        TeletextUtil.arrayCopy(type, buffer, 4);
        TeletextUtil.arrayCopy(timeExpenditure, buffer, 6);
        if (isConnected()) {
            send(buffer);
        }
    }

    /**
     * Any earlier timer is cancelled first. After 2500 ms the task closes the connection and
     * reports total 0 with resptime set to timeDifference. That value is the measured echo time if
     * the echo arrived, otherwise 0. The task cancels the captured timer rather than the field,
     * which may already point elsewhere.
     */
    private void openTimer2(){

        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        LogUtil.e("RDS_cesu","测速超时 开始 == = "+ip);
        timer2 = new Timer();
        final Timer timer = timer2;
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                LogUtil.e("RDS_cesu","测速超时了  close()  == = "+ip);
                closeAll();
                bean = new QuickTestServerBean();
                bean.setResptime((int) timeDifference);
                bean.setTotal(0);
                bean.setUserCount(0);
                bean.setIp(ip);
                bean.setPort(port);
                bean.setName(rdsName);
                bean.setDown(isDown);
                bean.setDelayType(delayType);
                bean.setCount(count);
                dataService.completed(bean);
            }
        }, 2500);
    }

    public void setType(int rsTypeAsynchronism) {
        type = rsTypeAsynchronism;
    }

    /**
     * 发送数据
     *
     * @param buf
     */
    public void send(byte[] buf) {
        if (!checkSocket()) {
            return;
        }
        if (!dataVector.isEmpty()) {
            dataVector.add(buf);
        } else {
            dataVector.add(buf);
            if (type == RS_TYPE_ASYNCHRONISM) {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        while (!dataVector.isEmpty()) {
                            send();
                        }
                    }
                };
                thread.start();
            }

        }
    }

    /**
     * Clearing the queue when the socket is gone also ends a running writer loop, whose exit
     * condition is an empty queue.
     */
    private boolean checkSocket() {
        if (!isConnected() || (os == null) || (is == null)) {
            if (dataVector != null) {
                dataVector.clear();
            }
            return false;
        }
        return true;
    }

    /**
     * 写数据到socket，由于socket的关闭没有一个很好的机制，所以每次执行写操作之前都需要判断是否socket连接是否顺利
     */
    private void send() {
        if (!checkSocket()) {
            return;
        }
        if (dataVector.size() <= 0) {
            return;
        }
        byte[] buf = dataVector.elementAt(0);
        try {

            os.write(buf);
            os.flush();

            dataVector.removeElementAt(0);
        } catch (IOException ioexception) {
            LogUtil.e(LOG_TAG, "send(): " + ioexception.toString());
            closeAll();
            ioexception.printStackTrace();
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "send(): " + e.toString());
            closeAll();
        }
    }


    /**
     * 接收数据，首先获取byte数组的前四位对应的int变量的值，即接下来需要转发给命令接口的数据的长度
     * ，然后根据得到的数据长度去接收数据，从而保证数据接收的完整性和正确性
     */
    private void receive() {

        try {
            if (!checkSocket()) {

                return;
            }
            byte[] lenByte = new byte[4];// 首先读4位
            int length = 0;
            if (is == null) {
                return;
            }
            // A negative return means end of stream; the method returns and run calls it again
            // while threadAlive holds.
            int len = is.read(lenByte, 0, 4);

            if (len < 0) {
                return;
            }
            length = len;
            int count = 0;
            while (length < 4) {
                len = 0;
                if (is != null) {
                    len = is.read(lenByte, length, (4 - length));
                } else {
                    return;
                }
                if (len < 0) {
                    return;
                }
                if (count > 6000) {
                    return;
                }
                if (len == 0) {
                    try {
                        Thread.sleep(100);
                        count += 100;
                    } catch (Exception e) {
                    }
                }
                length += len;
            }
            if (length == 4) {
                length = TeletextUtil.byteArrayToInt(lenByte, 0,
                        lenByte.length);

                // The IOException raised here is caught below and closes the connection.
                if (length > max_byte_size) {

                    throw new IOException(LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHU_JU_DU_QU_CUO_WU);
                } else {
                    // A length of 4 or less means an empty body, and nothing is dispatched.
                    if (length > 4) {   //除去 4位数据的长度  才是内容的长度
                        byte[] otherByte = new byte[length - 4];
                        int otherlen = 0;
                        if (is != null) {
                            otherlen = is.read(otherByte, 0, (length - 4));
                        } else {
                        }
                        if (otherlen < 0) {

                            return;
                        }
                        int otherPlace = otherlen;
                        count = 0;
                        // 流已关闭时直接返回
                        int temp = otherlen;
                        while (otherPlace < length - 4) {
                            if (is != null) {
                                temp = is.read(otherByte, otherPlace,

                                        (length - 4 - otherPlace));
                            } else {
                                return;
                            }
                            if (temp < 0) {

                                return;
                            }
                            if (count > 6000) {

                                return;
                            }
                            if (temp == 0) {
                                try {
                                    Thread.sleep(100);
                                    count += 100;
                                } catch (Exception e) {
                                }
                            }
                            otherPlace += temp;
                        }
                        // Only body bytes are added to the shared receive counter.
                        MarKetGlobal.totalReceiveFlow += (long) (length - 4);
                        receive2222(otherByte);
                    }
                }
            }
        } catch (IOException ioexception) {
            LogUtil.e(LOG_TAG, "receive(): IOException" + ioexception.toString()+"==="+ip);
            ioexception.toString();
            ioexception.printStackTrace();
            closeAll();
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "receive(): Exception  " + e.toString()+ip);
        }
    }



    /**
     * The first 2 body bytes hold the message type. A QUICK_TEST_1 echo triggers the timing reply,
     * QUICK_TEST_2 is ignored, and RESPONSE_QUICK_TEST_2 carries the final result.
     */
    public void receive2222(byte[] otherByte) {

        if (otherByte == null || otherByte.length < 2) {
            return;
        }

        int type = TeletextUtil.byteArrayToInt(otherByte, 0, 2);
        switch (type) {
            case MarKetGlobal.QUICK_TEST_1://测速
                responseQuick();
                break;
            case MarKetGlobal.QUICK_TEST_2:

                break;
            case MarKetGlobal.RESPONSE_QUICK_TEST_2:  //测速结果
                responseQuick2(otherByte);
                break;
        }
    }

    /**
     * Reads three 4-byte ints at body offsets 4, 8 and 12, so the body must hold at least 16
     * bytes. The timer is cancelled before reporting so it cannot send a second, zero-total result
     * for this server.
     */
    private void responseQuick2(byte[] otherByte) {
        // The values are mapped as follows: number becomes the user count, score becomes the
        // response time, and current becomes the total used for ranking.
        int number = TeletextUtil.byteArrayToInt(otherByte, 4, 4);
        int score = TeletextUtil.byteArrayToInt(otherByte, 8, 4);
        int current = TeletextUtil.byteArrayToInt(otherByte, 12, 4);
        if (timer2 != null){
            timer2.cancel();
            timer2 = null;
        }
        bean = new QuickTestServerBean();
        bean.setResptime(score);
        bean.setTotal(current);
        bean.setUserCount(number);
        bean.setIp(ip);
        bean.setPort(port);
        bean.setName(rdsName);
        bean.setDown(isDown);
        bean.setDelayType(delayType);
        bean.setCount(count);
        dataService.completed(bean);
        closeAll();
    }

    /**
     * The elapsed time spans from sending QUICK_TEST_1 to receiving its echo. For example, starM
     * 1000 and stopM 1045 give 45, which is sent back after a 50 ms pause.
     */
    private void responseQuick() {
        stopM = System.currentTimeMillis();
        timeDifference = stopM - starM;
        SystemClock.sleep(50);
        sendquickTest2(timeDifference);
    }

    /**
     * 关闭socket以及相关的子线程
     */
    public void closeAll() {
        stopTask();
        LogUtil.e(LOG_TAG, "closeAll()");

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
            LogUtil.e(LOG_TAG, "closeAll(): " + e.toString());
            e.printStackTrace();
        }
        // Resets the shared login state in MarKetGlobal to -1.
        MarKetGlobal.loginSucc = -1;
        stopTask();
    }

    @Override
    public void run() {
        openSocket();
        while (threadAlive) {
            receive();
        }
        LogUtil.e(LOG_TAG, "测速 while 循环 里面关闭掉 while 循环 break "+ip);
    }

    /**
     * 判断是否已经和服务器建立socket连接
     *
     * @return
     */
    public boolean isConnected() {
        // Reports true only for a socket that has connected and is not yet closed; the catch turns
        // a socket nulled by another thread into false.
        try {
            if (socket != null && socket.isConnected() && !socket.isClosed()) {
                return true;
            } else {
                return false;
            }
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Implemented by DetectionSpeedService; in this class only completed is called.
     */
    public interface DetectionSpeedCallBack{
        void completed(QuickTestServerBean bean);
        void socketTimeout();
        void connectFailed(String st);
    }

    /**
     * 终止线程工作
     */
    public void stopTask() {
        threadAlive = false;
    }

}
