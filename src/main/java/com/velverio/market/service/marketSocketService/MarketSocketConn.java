/*
 * Keeps one TCP connection to a market server and exchanges frames over it; each frame starts with
 * a 4-byte length that counts the header itself. The constructor connects at once, and on success
 * starts a worker thread running run(). In asynchronous mode the worker loops until stopped: a
 * heartbeat every 12 s, one queued frame from dataVector if there is one, then one incoming frame,
 * which goes through dataHandler to SocketResponse. sendAndReceive instead sends a request and
 * blocks for the reply. It holds the same lock as the worker's receive, so the two never read the
 * stream or the shared buffer at the same time. closeAll tears everything down and marks the login
 * as failed.
 */
package com.velverio.market.service.marketSocketService;

import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.NumberUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.teletext.TeletextUtil;
import com.velverio.market.service.marketSocketService.callback.RDSConnectBreakEvent;
import com.velverio.market.service.marketSocketService.callback.RDSSinleAddressSpeedEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

public class MarketSocketConn implements Runnable {

	/**
	 * The type picks the run() loop: 0 drains the queue and returns, 1 loops until stopTask or
	 * closeAll.
	 */
	public static final int RS_TYPE_SYNCHRONIZATION = 0;
	public static final int RS_TYPE_ASYNCHRONISM = 1;
	private SocketResponse dataService;
	/** 最大传输字节数  1M */
	private static final int max_byte_size = 1024 * 1024;
	private int type;
	private int port;
	private String ip = "";
	/**
	 * Lock order used: obSendAndRecvSyncLock first, then obSocketSyncLock inside rawSend/rawRecv.
	 * obSocketSyncLock guards isConnect and the streams.
	 */
	private final Object obSocketSyncLock = new Object();
	private Socket socket = new Socket();
	private OutputStream os;
	private InputStream is;
	private Object obSendAndRecvSyncLock = new Object();
	private	Vector<byte[]> dataVector = new Vector<byte[]>();
	private Thread netThread;
	private volatile boolean isConnect = false;
	/**
	 * The value is in milliseconds despite the name (12000 is compared with currentTimeMillis).
	 * heartBeatCnt counts heartbeats sent but not yet answered.
	 */
	private int heartBeatSec = 12000;
	private long heartBeatlast = 0;
	private int heartBeatCnt = 0;
	/**
	 * Both readers fill this buffer only while holding obSendAndRecvSyncLock, so one reader never
	 * overwrites a frame the other is assembling.
	 */
	byte[] data = new byte[max_byte_size];
	/**
	 * A 1 ms read timeout makes each read return almost at once. rawRecv maps the timeout to 0,
	 * which lets the read loops poll and check their 6 s limit.
	 */
	private static final int readTimeout = 1;
	private volatile boolean threadAlive = true;
	public static final String LOG_TAG = "RDS_market_SocketConn";
	/**
	 * openSocket's result is ignored. After a timeout or unknown host the object exists but is not
	 * connected, so callers must check isConnected.
	 */
	public MarketSocketConn(int type, String ip, int port) throws Exception{
		this.type = type;
		this.ip = ip;
		this.port = port;
		openSocket();
	}

	public MarketSocketConn(int type, String ip, int port, SocketResponse dataService) throws Exception {
		this.type = type;
		this.dataService = dataService;
		this.ip = ip;
		this.port = port;
		openSocket();
	}
	
	/**
	 * Connects with a 3000 ms timeout. An unknown host only closes and returns false. A connect
	 * timeout also reports connectFailed when a callback is set. Any other exception reports,
	 * closes and rethrows.
	 */
	private boolean openSocket() throws Exception {
		boolean isSucc = false;
		try {
		Log.e("RDS","打开socket接口  ip == " + ip);
		InetSocketAddress socketAddress = new InetSocketAddress(ip, port);
			
			socket.connect(socketAddress, 3000);
			socket.setSoTimeout(readTimeout);
			
			os = socket.getOutputStream();
			is = socket.getInputStream();
			
			isConnect = true;
			isSucc = true;
			//socket 连接成功
			EventBus.getDefault().post(new RDSSinleAddressSpeedEvent(false));

			// The thread starts only after the streams and isConnect are set, so run() begins on a
			// live connection.
			netThread = new Thread(this);
			netThread.start();
			
		} catch (UnknownHostException e) {
			Log.e("ff", e.getMessage() + "");
			Log.e("RDS","打开socket接口  错误1 == " + e.getMessage());
			closeAll();

		}catch (SocketTimeoutException e) {
			e.printStackTrace();
			Log.e("RDS","打开socket接口  错误2 == " + e.getMessage());
			if (dataService != null) {
				dataService.connectFailed(LanguageTransferUtils.getInstance(MarketApplication.baseContext).TRY_TO_CONNECT_SERVICE_FAIL);
			}
			closeAll();

		} catch (Exception e) {
			Log.e("RDS","打开socket接口  错误3 == " + e.getMessage());
			e.printStackTrace();
			dataService.connectFailed(LanguageTransferUtils.getInstance(MarketApplication.baseContext).TRY_TO_CONNECT_SERVICE_FAIL);
			closeAll();
			throw new Exception(LanguageTransferUtils.getInstance(MarketApplication.baseContext).TRY_TO_CONNECT_SERVICE_FAIL);

		}
		return isSucc;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Returns the reply body without its 4-byte header and also hands it to dataService.receive,
	 * ignoring any exception from it. Returns null, after closeAll, if the send fails, a read
	 * fails, 6 s pass, or the declared length is invalid.
	 */
	public byte[] sendAndReceive(byte[] request) {
		synchronized(obSendAndRecvSyncLock) {
			MarKetGlobal.totalSendFlow += request.length;
			if (!rawSend(request)) {
				closeAll();
			    return null;
		    }
			long time = System.currentTimeMillis();
			int readlen = 0;
			int size = 0;
			// Bytes requested: 4 - size until the header is in, then declared length - size.
			// Example: a 10-byte frame reads up to 4 bytes, then 6, and returns once size is 10. A
			// declared length below size, or beyond the buffer, makes the condition false and the
			// connection closes.
			while((readlen = ((size >= 4) ? TeletextUtil.byteArrayToInt(data, 0, 4) : 4) - size) >= 0 && data.length >= (size + readlen)) {
				readlen = rawRecv(data, size, readlen);
				if (readlen < 0) {
					closeAll();
					return null;
				} 
				
				if (readlen > 0) {
					if (size == 0) {
						//收到首批数据时重新计时
						time = System.currentTimeMillis();
					}
	 				size += readlen;
	 				if (size >= 4) {
	 					int expressionLength = TeletextUtil.byteArrayToInt(data, 0, 4);
	 					if (expressionLength == size){
							MarKetGlobal.totalReceiveFlow += expressionLength;
							byte[] body= new byte[expressionLength - 4];
	 	                 	System.arraycopy(data, 4, body, 0, body.length);
	 	                 	try {		 	
	 	                 		dataService.receive(body);
	 	                 	} catch (Exception e) {
	 						}
	 	                 	
	 	                 	return body;
	 					}
	 				}
				}
				// The 6 s limit runs from the send until the first bytes arrive. It is then
				// restarted once and covers the rest of the frame.
				if ((time + 6000) > System.currentTimeMillis()) continue;
				closeAll();
				return null;
			}
			
			closeAll();
			return null;
		}
		
	}
	
	/**
	 * Drops the request silently when disconnected. Unlike sendAndReceive, it does not close on a
	 * failed write.
	 */
	public void send(byte[] request) {
		if (!isConnected()) return;
		
		rawSend(request);
	}
	
	private void send() {
		if (!isConnected()) return;
		byte[] value = null;
		synchronized(dataVector) {
			if (!dataVector.isEmpty()){
				value = dataVector.elementAt(0);
				dataVector.removeElementAt(0);
			}
		}
		
		if (value != null) {
			rawSend(value);
		}
	}
	
	private boolean rawSend(byte[] request) {
		try {
			synchronized(obSocketSyncLock) {
				if (isConnect) {
					os.write(request);
					os.flush();
					return true;
				}
			}
		} catch (IOException e){
			LogUtils.d("rawSend(): " + e.getMessage());
		} catch (Exception e) {
			LogUtils.d("rawSend(): " + e.getMessage());
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns the number of bytes read, 0 on read timeout, and -1 on end of stream, any I/O error,
	 * or when not connected.
	 */
	private int rawRecv(byte[] buffer, int offset, int length) {
		try {
			synchronized(obSocketSyncLock) {
				if (isConnect) {
					int readlen = is.read(buffer, offset, length);
					if (readlen > 0) return readlen;
				}
			}
		} catch (SocketTimeoutException e) {
			return 0;
		} catch (IOException e) {
			Log.e(LOG_TAG, "sendAndReceive(): " + e);
			e.printStackTrace();
		} catch (Exception e2) {
			Log.e(LOG_TAG, "sendAndReceive(): " + e2);
			e2.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Uses the same framing as sendAndReceive, but each finished body goes to dataHandler so
	 * heartbeat replies are counted.
	 */
	private void receive() {
		synchronized(obSendAndRecvSyncLock) {
			long time = System.currentTimeMillis();
			int readlen = 0;
			int size = 0;
			while((readlen = ((size >= 4) ? TeletextUtil.byteArrayToInt(data, 0, 4) : 4) - size) >= 0 && data.length >= (size + readlen)) {
				readlen = rawRecv(data, size, readlen);
				if (readlen < 0) {
					closeAll();
					return;
				} 
				
				if (readlen > 0) {
					if (size == 0) {
						time = System.currentTimeMillis();
					}
	 				size += readlen;
	 				if (size >= 4) {
	 					int expressionLength = TeletextUtil.byteArrayToInt(data, 0, 4);
	 					if (expressionLength == size){
							MarKetGlobal.totalReceiveFlow += expressionLength;
							byte[] body= new byte[expressionLength - 4];
							System.arraycopy(data, 4, body, 0, body.length);
							dataHandler(body);
							return;
					}
				}
				}
				if ((time + 6000) > System.currentTimeMillis()) {
					// If nothing has arrived yet, it returns without closing so the worker keeps
					// polling. Once part of a frame is in, it keeps reading until the frame is
					// complete or the 6 s limit closes the connection.
					if (size <= 0) return;
					continue;
				}
				closeAll();
				return;
			}
			closeAll();
		}
	}
	
	/**
	 * Can be called from the worker or from any caller. It clears the queue, then calls
	 * onDataClear and clearQueue (exceptions only logged). Streams and the socket are closed only
	 * the first time, when isConnect is still true. It also stops the worker loop.
	 */
	public void closeAll(){
		Log.e(LOG_TAG , "closeAll()");
		threadAlive = false;
		try {
			synchronized(dataVector) {
				dataVector.clear();
			}
			try {
				dataService.onDataClear();
				dataService.clearQueue();
			} catch (Exception callbackException) {
				Log.e(LOG_TAG, " Exception closeAll(): " + callbackException);
			}
			synchronized(obSocketSyncLock) {
				if (isConnect) {
					isConnect = false;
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
					}
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, " Exception closeAll(): " + e);
		}
		// Set on every call, even when the connection was already closed.
		MarKetGlobal.loginSucc = -1;
	}
	
	@Override
	public void run() {
		heartBeatlast = System.currentTimeMillis();
		/** 同步*/
		if (type == RS_TYPE_SYNCHRONIZATION) {
			// Synchronous mode runs only while queued data remains and ends once the queue is
			// empty, leaving the connection open for sendAndReceive. Both modes close and post
			// RDSConnectBreakEvent when the thread is stopped.
			while(!dataVector.isEmpty()){
				if (!threadAlive) break;
				// run() calls sendHeartBeat(-1) at most once per 12 s.
				if (heartBeatlast + heartBeatSec <= System.currentTimeMillis()) {
					heartBeatlast = System.currentTimeMillis();
					sendHeartBeat(-1);
				}
				send();
				receive();
			}
			netThread = null;
			if (threadAlive) return;
		} else {
			while(true) {
				
				if (!threadAlive) break;
				if (heartBeatlast + heartBeatSec <= System.currentTimeMillis()) {
					heartBeatlast = System.currentTimeMillis();
					sendHeartBeat(-1);
				}
				
				send();
				receive();
				// receive takes its locks again at once, so without a pause sendAndReceive (the
				// log-in) and isConnected could wait for them for seconds.
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
			}
		}
		closeAll();
		EventBus.getDefault().post(new RDSConnectBreakEvent());
	}

	public boolean isConnected() {
		synchronized(obSocketSyncLock) {
			return ((isConnect) && (os != null) && (is != null));
		}
	}
	
	public void stopTask() {
		threadAlive = false;
	}
	
	public String getTCPID(){
		return socket.getInetAddress().getHostAddress();
	}
	
	public int getTcpPort(){
		return socket.getPort();
	}
	
	/**
	 * Builds a 10-byte frame: length 10 in 4 bytes, protocol 10012 in 2 bytes, then the 4-byte
	 * token.
	 */
	private void sendHeartBeat(int token)
	{
		byte[] len = NumberUtil.intToByteArray(10,4);
		byte[] protocol = NumberUtil.intToByteArray(10012, 2);
		byte[] sendToken = NumberUtil.intToByteArray(token, 4);
		byte[] heartData = new byte[10];
		NumberUtil.arrayCopy(len,heartData,0);
		NumberUtil.arrayCopy(protocol,heartData,4);
		NumberUtil.arrayCopy(sendToken,heartData,6);
		heartBeatCnt++;
		// Each send raises the count and each 10013 reply lowers it. With no replies: first send
		// 1, second 2, and the third attempt reaches 3 and closes instead of sending, about 24 s
		// after the first.
		if (heartBeatCnt > 2){
			closeAll();
			LogUtils.d("12s没接收到心跳,关闭心跳");
		}else{
			send(heartData);
		}
	}
	
	/**
	 * Reads the first two body bytes as the protocol id. Every frame, heartbeat replies included,
	 * is still forwarded to dataService.
	 */
	private boolean dataHandler(byte[] data) {
		if ((data == null) || (data.length < 2)) return false;
		int _protocol = TeletextUtil.byteArrayToInt(data, 0, 2);
		LogUtil.e("protocal",""+_protocol);
		// 心跳回应
		if (_protocol == 10013){
			// The guard keeps the count from going below zero when a reply arrives that no counted
			// heartbeat is waiting for.
			if (heartBeatCnt > 0) heartBeatCnt--;
		}

		try {
			dataService.receive(data);
		} catch (Exception e1) {
			Log.e(LOG_TAG, "dataService.receive: IOException  " + e1);
		}
		return true;

	}
	
	/**
	 * receive runs on the worker thread for polled frames, and on the caller's thread inside
	 * sendAndReceive. closeAll calls onDataClear, then clearQueue.
	 */
	public interface SocketResponse {
		public void receiveFailed(String message);
		
		public void connectFailed(String message);
		
		public void receive(byte[] protocol);
		
		/**清空缓存的数据*/
		public void clearQueue();

		public void onDataClear();
	}


}
