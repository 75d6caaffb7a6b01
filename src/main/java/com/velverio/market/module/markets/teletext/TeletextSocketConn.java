/*
 * TCP client for length-prefixed packets. Each reply starts with a 4-byte length that counts the
 * header itself, followed by the body. Outgoing packets queue in dataVector and are written one at
 * a time from its head. A thread running run() either alternates send and receive while the queue
 * is non-empty (synchronous type) or keeps receiving until stopped (asynchronous type). Received
 * bodies go to SocketResponse.receive. sendAndReceive skips the queue and threads for a single
 * blocking exchange. closeAll clears the queue, closes the streams and stops the loop.
 */
package com.velverio.market.module.markets.teletext;

import android.util.Log;

import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.applaction.MarketApplication;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

public class TeletextSocketConn implements Runnable
{
	public static final String LOG_TAG = "SocketConn";
	/**
	 * Only set by the four-argument constructor; with the three-argument one it stays null.
	 */
	private SocketResponse dataService; // 用于接收后台返回的数据

	private int type = 0;
    /**同步非同步标志**/
	public static final int RS_TYPE_SYNCHRONIZATION = 0;
	public static final int RS_TYPE_ASYNCHRONISM = 1;

	private Socket socket; // 用于远程连接的Socket通道对象
	private OutputStream os; // 将要发送给服务器数据经过此输出流写出
	private InputStream is; // 接收服务器返回数据的输入流

	/**
	 * Queue of packets still to write; index 0 is next. send(byte[]) and run() check and change it
	 * while holding its lock.
	 */
	private Vector<byte[]> dataVector;
	/**
	 * Non-null while a reader thread is active. run() nulls it inside the queue lock when the
	 * synchronous loop ends, so the next send(byte[]) starts a fresh thread.
	 */
	private Thread netThread;

	private String ip = ""; //TCP IP地址
	private int port; //TCP 端口
	/**
	 * Only ever set to false, by stopTask. Once closeAll has run, any run() loop on this instance
	 * exits at once.
	 */
	private boolean threadAlive = true; // 线程停止标志
	/**
	 * A length header above 64 KiB raises an IOException, which closes the connection.
	 */
	private static final int max_byte_size = 65536;
	/**
	 * 200 seconds. A read blocked this long throws SocketTimeoutException, an IOException, which
	 * closes the connection.
	 */
	private static final int readTimeout = 200000;//读取超时时间(毫秒)

	/**
	 * Connects at once and throws if the connection cannot be opened, so no instance exists
	 * without a connect attempt.
	 */
	public TeletextSocketConn(int type, String ip, int port, SocketResponse dataService) throws Exception {
		this.type = type;
		this.dataService = dataService;
		this.ip = ip;
		this.port = port;
		openSocket();
	}

    /**
     * 设置接收数据线程同步标志
     * @param type 同步标志。
     * 		参数值：{@link #RS_TYPE_SYNCHRONIZATION}, {@link #RS_TYPE_ASYNCHRONISM}
     */
	public void setType(int type){
		// run() picks its branch once when it starts, so a change here takes effect for the next
		// thread, and for whether send(byte[]) spawns a writer.
		this.type = type;
	}

	/**
	 * 对象构造函数，建立远程连接。
	 * @param type
	 *            同步非同步标志。
	 * @param host
	 *            远程连接地址。
	 * @param port
	 *            远程连接端口号。
	 *@throws Exception
	 */
	public TeletextSocketConn(int type, String host, int port) throws Exception {
		this.type = type;
		this.ip = host;
		this.port = port;
		openSocket();
	}

	/**
	 * 发送一个请求对象，例如：发送一个登陆请求。
	 * @param returnPack 封装请求内容的对象。
	 */
	public void send(final byte[] returnPack) {
		if(!checkSocket()){
			return;
		}

		synchronized (dataVector) {
        //非空
		if(!dataVector.isEmpty()){
			dataVector.add(returnPack);
		}else{
			dataVector.add(returnPack);
			// Only the call that finds the queue empty starts an async writer, which drains the
			// queue with repeated send() calls. Later calls just append while it runs.
			if(type == TeletextSocketConn.RS_TYPE_ASYNCHRONISM){
				new Thread(){
					public void run(){
						 while(!dataVector.isEmpty()){
							 send();
						 }
					}
				}.start();
			}
		}

		// Started in both modes: in synchronous mode it writes and reads, in asynchronous mode it
		// only reads.
		if (netThread == null)
		{
			netThread = new Thread(this);
			netThread.start();
		}
		}
	}

	/**
	 * 同步的发送，并返回结果
	 * @param returnPack  封装请求内容的对象。
	 * @return 返回bytes结果
	 */
	public byte[] sendAndReceive(byte[] returnPack) {
		byte[] recByte = null;

		if (os == null || is == null)
		{
			return null;
		}
		try {

			TeletextGlobal.totalSendFlow += returnPack.length;
			os.write(returnPack);
			os.flush();

			// 先读取4字节的包长度
			byte[] endByte = new byte[4];
			// readFully blocks until all 4 bytes arrive; end of stream throws EOFException, which
			// leads to closeAll.
			new DataInputStream(is).readFully(endByte, 0, 4);
			int endVal = TeletextUtil.byteArrayToInt(endByte, 0, endByte.length);

			if (endVal > max_byte_size) {
				throw new IOException(LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHU_JU_DU_QU_CUO_WU);
			}
			if (endVal <= 4) {
				return null;
			}
			// 读取包体数据
			byte[] rcByte = new byte[endVal - 4];

			new DataInputStream(is).readFully(rcByte, 0, rcByte.length);

			recByte = rcByte;

			// Counts endVal, which includes the 4 header bytes.
			TeletextGlobal.totalReceiveFlow += endVal;

        } catch (IOException e) {
            closeAll();
            Log.e(LOG_TAG, "sendAndReceive(): " + e);
            e.printStackTrace();
        }

		return recByte;
	}

    /**
     * 检查socket是否断开
     * @return
     */
    private boolean checkSocket(){


        if(!isConnected() || os==null || is==null){
            if(dataVector!=null){
                dataVector.clear();
                if (dataService != null) {
                    dataService.onDataClear();
                }
            }
            return false;
        }
        return true;
    }

	/**
	 * 异步方式把数据经过Socket客户端连接对象的输出流发送出去。
	 */
	private void send() {
        if(!checkSocket()){
            return;
        }
		if (dataVector.size() <= 0)
		{
			return;
		}

		byte[] recBuf = dataVector.elementAt(0);

		try
		{
			os.write(recBuf);
			os.flush();
			// Removed only after a successful flush, so the element written is the one removed.
			dataVector.removeElementAt(0);
		} catch (IOException e)
		{
			closeAll();
			Log.e(LOG_TAG, "send(): " + e);
			e.printStackTrace();
		} catch (Exception e){
			Log.e(LOG_TAG, "send(): " + e);
		}
	}

	/**
	 * 异步方式把接收远程服务器返回的数据结果返回给上层应用程序。
	 */
	private void receive() {
        int tm_out = 0;
        try {
            if(!checkSocket()){
                return;
            }

			// 先读取4字节的包长度
			byte[] endByte = new byte[4];
			int num = 0;
			int i = is.read(endByte, 0, 4);
			if (i < 0)
			{
				// End of stream closes the connection, which also ends the async run loop.
				closeAll();
				return;
			}
			num += i;
			while (num < 4)
			{
				i = is.read(endByte, num, 4 - num);
				// End of stream in the middle of the header returns without closing, unlike end of
				// stream on the first read.
				if (i < 0 || tm_out > 6000)
				{
					return;
				}else if(i==0){
					try{
						Thread.sleep(100);
						tm_out += 100;
					}catch(Exception e){}
				}
				num += i;
			}

			if (num == 4)
			{
				// Example: header value 1000 means a 996-byte body follows.
				int endVal = TeletextUtil.byteArrayToInt(endByte, 0,endByte.length);
				if (endVal > max_byte_size)
				{
					throw new IOException(LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHU_JU_DU_QU_CUO_WU);
				}
                else if(endVal > 4)
                {


                    // 循环读取所有字节数据
					byte[] rcByte = new byte[endVal - 4];

					int j = 0;
					// The body gets its own 6-second zero-read budget, separate from the header's.
					tm_out = 0;
					int rc_len = is.read(rcByte, j,rcByte.length);

					if(rc_len < 0)
					{
						return;
					}
					j += rc_len;


					while (j < rcByte.length)
					{
						rc_len = is.read(rcByte, j, rcByte.length - j);
						if (rc_len < 0 || tm_out > 6000)
						{
							return;
						}
                        else if (rc_len == 0)
                        {
							try
							{
								Thread.sleep(100);
								tm_out += 100;
							} catch (Exception e)
							{

							}

						}
                        j += rc_len;
					}
                    byte[] returnByte = rcByte ;
					// Counts the body only, without the 4 header bytes.
					TeletextGlobal.totalReceiveFlow += returnByte.length;
					// Called on the reading thread, so the handler runs off the UI thread.
					dataService.receive(returnByte);
				}
			}
        } catch (IOException e) {
			closeAll();
			Log.e(LOG_TAG, "receive(): " + e);
			e.printStackTrace();
        } catch (Exception e){
            Log.e(LOG_TAG, "receive(): "+e);
        }
	}

	/**
	 * 打开socket连接
     */
	public boolean openSocket() throws Exception {

        boolean returnValue = false;

		try {

            if(dataVector==null){
                dataVector = new Vector<byte[]>();
            }else{
                dataVector.clear();
                dataService.onDataClear();
            }

			socket = new Socket(ip, port);

			// Applies the read timeout to every later read on this socket.
			socket.setSoTimeout(readTimeout);
			os = socket.getOutputStream();
			is = socket.getInputStream();

            returnValue = true;

        } catch (UnknownHostException e) {
            Log.e("ff",e.getMessage()+"");
        }catch (Exception e) {
			e.printStackTrace();
			closeAll();
			throw new Exception(
                    LanguageTransferUtils.getInstance(MarketApplication.baseContext).TRY_TO_CONNECT_SERVICE_FAIL);
        }
        return returnValue;
	}

	/**
	 * 关闭连接
	 */
	public void closeAll() {
		Log.i(LOG_TAG, "closeAll()");
		try {
            if(dataVector!=null){
                dataVector.clear();
                if (dataService != null) {
                    dataService.onDataClear();
                }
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
			Log.e(LOG_TAG, "closeAll(): " + e);
		}

		// Any close of this connection marks the shared login state as logged out.
		TeletextGlobal.loginSucc = -1;

		stopTask();

	}

	/**
	 * socket接收数据线程执行方法,同步方式下请求数据队列不为空且线程活动句柄为true时，
	 * 先发送数据再接收数据；异步方式下持续接收数据
	 */
	public void run() {
		if(type == TeletextSocketConn.RS_TYPE_SYNCHRONIZATION){

			while(true)
			{
				synchronized (dataVector) {
					if (dataVector.isEmpty() || !threadAlive) {
						// Done under the same lock that send(byte[]) uses to test netThread. A
						// packet queued right after this exit therefore starts a new thread rather
						// than being stranded.
						netThread = null;
						break;
					}
				}
				//先发送
				send();
				// 后接收
				receive();
			}
		}else{
			while(threadAlive)
			{
				receive();
			}
		}
	}

	/**
	 * True only for a socket that connected and has not been closed; false after closeAll, because
	 * socket is then null.
	 */
	public boolean isConnected() {
		if (socket == null)
		{
			return false;
		}
		return socket.isConnected() && !socket.isClosed() ? true : false;
	}

	/**
	 * 改变线程活动句柄值
	 */
	public void stopTask(){
		threadAlive = false;
	}

	/**
	 * 返回socket远程地址
	 * @return socket ip地址
	 */
	public String getTCPID() {
		// Requires an open socket; after closeAll, socket is null.
		return socket.getInetAddress().getHostAddress();
	}

	/**
	 *  返回连接端口
	 * @return 返回Socket连接的端口。
	 */
	public int getTcpPort(){
		return socket.getPort();
	}

	/**
	 * receive gets a packet body without its length header. onDataClear is called whenever the
	 * pending send queue is emptied by checkSocket, openSocket or closeAll.
	 */
	public interface SocketResponse{
		public void receive(byte[] returnPack);
        public void onDataClear();
	}
}
