/*
 * Keeps one TCP socket to the host and port in ServerInfo, queues outgoing byte arrays in a
 * Vector, and reads framed replies whose 4-byte header holds the total length including itself,
 * passing each body to TradeDataService.receiveResponse. The constructor connects at once, and
 * send(byte[]) queues data and on first use starts this object as the network thread. In
 * synchronous mode run() alternates one send and one receive until the queue empties. In
 * asynchronous mode a separate thread drains the queue while run() keeps receiving until
 * threadAlive is cleared. sendAndReceive writes and reads directly on the caller's thread, outside
 * the queue, and closeAll empties the queue, closes streams and socket and clears threadAlive.
 */
package com.ixnelia.soc.util;

import android.util.Log;

import com.ixnelia.soc.comm.model.ServerInfo;
import com.ixnelia.soc.comm.service.ConnectionException;
import com.ixnelia.soc.comm.service.TradeDataService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

public class RsaSocketConn implements Runnable {
	private int type;
	public static final int RS_TYPE_ASYNCHRONISM = 1; // 异步
	public static final int RS_TYPE_SYNCHRONIZATION = 0; // 同步
	public static final String LOG_TAG = "RsaSocketConn";
	private TradeDataService dataService = null;
	private InputStream is; // 接收流
	private OutputStream os; // 发送流
	/**
	 * Shared by callers, the drain thread and the network thread; the head element is the next to
	 * write and is removed only after a successful flush.
	 */
	private Vector<byte[]> dataVector; // 发送消息队列
	private Socket socket;
	private ServerInfo serverInfo = null;
	private Thread netThread; // 网络接收线程的引用
	private boolean threadAlive = true;

	private static final int readTimeout = 0;

	/**
	 * Caps each read buffer, so a declared length of 20000 is read in chunks of at most 8192, 8192
	 * and 3616 bytes instead of one large allocation.
	 */
	private static final int BODY_CHUNK_SIZE = 8192; // 包体分段读取的块大小

	public RsaSocketConn(int type, ServerInfo serverInfo, TradeDataService dataService) throws ConnectionException {
		this.type = type;
		this.serverInfo = serverInfo;
		this.dataService = dataService;
		openSocket();
	}

	public boolean openSocket() throws ConnectionException {
		try {
			if (dataVector == null) { // 初始化发送消息队列
				dataVector = new Vector<byte[]>();
			} else {
				dataVector.clear();
			}
			Log.e("登录服务器Ip：：：：：：：：：：：",serverInfo.ip+": "+serverInfo.port);
			socket = new Socket(serverInfo.ip,serverInfo.port);
			socket.setSoTimeout(readTimeout); // 读取不超时
			os = socket.getOutputStream();
			is = socket.getInputStream();
			Log.e("登录服务器success：：：：：：：：：：：",serverInfo.ip+": "+serverInfo.port);
			isConnected();
			return true;
		} catch (Exception ex) {
			Log.e(LOG_TAG, "openSocket(): " + ex.toString());
			ex.printStackTrace();
			closeAll();
			throw new ConnectionException("尝试连接服务器失败！", 2);
		}
	}


	/**
	 * 关闭连接<br>
	 * 关闭连接后即要重新登录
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
		} catch (Exception ex) {
			Log.e(LOG_TAG, getClass() + " closeAll(): " + ex);
		}
		stopTask();
	}

	public boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}
	
	public void setType(int type){
		this.type = type;
	}

	public void send(final byte[] data) {

		if (!checkSocket()) {
			return;
		}
		// Only an empty queue starts a new asynchronous sender thread; a non-empty queue is left
		// to whichever loop is already draining it.
		if (!dataVector.isEmpty()) {
			dataVector.add(data);
		} else {
			dataVector.add(data);
			if (type == RS_TYPE_ASYNCHRONISM) { // 异步情况下才启动发送线程 发送数据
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

		if (netThread == null) {
			netThread = new Thread(this);
			netThread.start();
		}

	}

	private boolean checkSocket() {
		if (!isConnected() || os == null || is == null) {
			// Clearing the queue also ends drain loops that spin on isEmpty, so data sent while
			// disconnected is dropped.
			if (dataVector != null)
				dataVector.clear();
			return false;
		}
		return true;
	}

	private void send() {
		if (!checkSocket()) {
			return;
		}
		byte[] tempBuffer = dataVector.elementAt(0);
		try {
			os.write(tempBuffer);
			os.flush();
			dataVector.removeElementAt(0);

		} catch (Exception ex) {
			closeAll(); // 发送出错，则关闭所有，以便下次重开一个连接
			Log.e(LOG_TAG, "send(): " + ex);
			ex.printStackTrace();
		}
	}

	private void receive() {
		try {
			if (!checkSocket()) {
				return;
			}
			byte[] headBuffer = new byte[4]; // 4字长度的包头
			int head_len = 0;
			int nbytes = 0;

			// read may return fewer bytes than asked, so the loop below keeps filling the header;
			// -1 means end of stream.
			head_len = is.read(headBuffer, 0, 4);
			if (head_len < 0) {
				return;
			}
			while (head_len < 4) {
				nbytes = is.read(headBuffer, head_len, 4 - head_len);
			
				if (nbytes < 0) {
					return;
				} else if (nbytes == 0) {
					try {
						Thread.sleep(100);
					} catch (Exception ex) {
					}
				}
				head_len += nbytes;
			}
			if (head_len == 4) {
				int len;
				len = NumberUtil.byteArrayToInt(headBuffer, 0, headBuffer.length);
				// Example: a header value of 104 gives a 100-byte body; values of 4 or less
				// deliver nothing.
				if (len > 4) {
					// 根据包头发送端传过来的消息总长度(包括包头),响应消息总长度减掉4位
					int bodyLength = len - 4;
					ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(Math.min(bodyLength, BODY_CHUNK_SIZE)); // 包体buffer
					byte[] chunk = new byte[Math.min(bodyLength, BODY_CHUNK_SIZE)];
					int body_len = 0;
					
					body_len = is.read(chunk, 0, Math.min(chunk.length, bodyLength));
					if (body_len < 0) {
						return;
					}
					bodyStream.write(chunk, 0, body_len);
					int sleepNum = 0;
					while (body_len < bodyLength) {
				
						nbytes = is.read(chunk, 0, Math.min(chunk.length, bodyLength - body_len));
						
						if (nbytes < 0) {
							return;
						}
						// sleepNum grows by 100 per zero-length read, so after more than 60 of
						// them the partial body is dropped without delivery.
						if (sleepNum > 6000) {
							return;
						}
						if (nbytes == 0) {
							try {
								Thread.sleep(100);
								sleepNum += 100;
							} catch (Exception ex) {
							}
						}
						bodyStream.write(chunk, 0, nbytes);
						body_len += nbytes;
					}

					// 将包体交给dataService处理
					dataService.receiveResponse(bodyStream.toByteArray());
				}

			}
		} catch (IOException ex) {
			// An I/O error closes everything, which also ends the run() loop; other exceptions are
			// only logged.
			closeAll();
			Log.e(LOG_TAG, "receive(): " + ex);
			ex.printStackTrace();
		} catch (Exception ex) {
			Log.e(LOG_TAG, "receive(): " + ex);
		}
	}

	/**
	 * A blocked read is not interrupted, since reads never time out; the loop stops after the
	 * current receive returns.
	 */
	public void stopTask() {
		threadAlive = false;
	}

	@Override
	public void run() {
		if (type == RS_TYPE_SYNCHRONIZATION) { // 同步情况下一直收发,直到发送队列为空
			while (!dataVector.isEmpty() && threadAlive) {
				send();
				receive();
			}
			netThread = null;
		} else {
			while (threadAlive) {
				receive();
			}
		}
	}

	/**
	 * Returns null when the streams are missing, on an I/O error, or when the header value is 4 or
	 * less.
	 */
	public byte[] sendAndReceive(byte[] bytes) {
		if (os != null && is != null) {
			byte[] respBuf = null;
			try {
				os.write(bytes);
				os.flush();
				byte[] headByte = new byte[4]; // 响应消息包头
				is.read(headByte, 0, 4);
				int len = NumberUtil.byteArrayToInt(headByte, 0, headByte.length);
				if (len > 4) {
					// 根据包头发送端传过来的消息总长度(包括包头),响应消息总长度减掉4位
					int length = len - 4;
					respBuf = readBody(length);
				}
			} catch (IOException ex) {
				closeAll();
				Log.e(LOG_TAG, "sendAndReceive(): " + ex);
				ex.printStackTrace();
			}
			return respBuf;
		}
		return null;
	}

	public boolean openSocketAndRelogin() {
		return false;

	}

	/**
	 * Loops until length bytes arrive or the stream ends; at end of stream it returns the shorter
	 * body without error.
	 */
	private byte[] readBody(int length) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(length, BODY_CHUNK_SIZE));
		byte[] chunk = new byte[Math.min(length, BODY_CHUNK_SIZE)];
		int total = 0;
		while (total < length) {
			int n = is.read(chunk, 0, Math.min(chunk.length, length - total));
			if (n < 0) {
				break;
			}
			body.write(chunk, 0, n);
			total += n;
		}
		return body.toByteArray();
	}


}
