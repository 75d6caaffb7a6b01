/*
 * Uploads an input stream to an FTP server with Apache Commons Net, in two variants. upload
 * connects, logs in, creates the target directory if it cannot enter it, and stores the stream in
 * binary passive mode. uploadFile instead fails when the directory is missing, and picks an unused
 * name with changeName, which tests candidates against the directory listing through isDirExist.
 * Both close the given stream and disconnect in finally, print I/O errors instead of throwing, and
 * return true only when storeFile reports success.
 */
package com.ixnelia.soc.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

import org.apache.commons.net.PrintCommandListener;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTPutil {

	/**
	* 讲log日志上传到FTP服务器上
	* @param ip
	* 服务器IP
	* @param port
	* 服务器的端口
	* @param username
	* 服务器的用户名
	* @param pwd
	* 服务器的用户名密码
	* @param path
	* 上传的路径（如：/localhost ：表示跟路径）
	* @param filename
	* 上传的文件名
	* @param fis
	* 待上传的数据流
	* @return 是否成功！
	*/  
	public static boolean upload(String ip,int port,String username,String pwd,String path,String filename,InputStream fis){  
	  
	  boolean flag = false;  
	  FTPClient client = new FTPClient();  
	  
	  try {  
	   client.connect(ip, port);  
	   client.login(username, pwd);  
	   int cmdState = client.getReplyCode();  
	   // The listener is added after login, so only the commands sent from here on are echoed to
	   // standard output.
	   client.addProtocolCommandListener(new PrintCommandListener(new PrintWriter(System.out)));
	   // The reply code checked here is the one from the login command, so a rejected login ends
	   // with false.
	   if(!FTPReply.isPositiveCompletion(  
       cmdState)){  
	    client.disconnect();  
	    return flag;  
	   }  
	   if (!client.changeWorkingDirectory(path)) {  
	    client.makeDirectory(path);  
	    client.changeWorkingDirectory(path);  
	   }  
	   // These settings are applied before the transfer so that storeFile sends raw bytes over a
	   // data connection that the client opens.
	   client.setBufferSize(1024);
	   client.setControlEncoding("utf-8");  //设置FTP的字符集
	   client.enterLocalPassiveMode();  
	   client.setFileType(FTPClient
       .BINARY_FILE_TYPE);  
	  
	   // If storeFile throws, the stream is closed in the finally block.
	   boolean stored = client.storeFile(new String(filename.getBytes("GBK"), "iso-8859-1"),fis);  
	   // The stream is closed here and again in finally; the second close has its exception
	   // ignored.
	   fis.close();  
	   client.logout();  
	   // flag changes only here, so any earlier return or exception leaves the result false.
	   flag = stored;
	   Log.e("FTPutil","success") ;
	   
	  } catch (IOException e) {  
	   e.printStackTrace();  
	  } finally {  
	   try {
	    fis.close();
	   } catch (IOException e) {
	   }
	   if (client.isConnected()) {  
	    try {  
	     client.disconnect();  
	    } catch (IOException e) {  
	  
	    }  
	   }  
	  }  
	  return flag;  
	 }  

	/**
	 * Unlike upload, this never creates the directory, and it avoids overwriting by choosing a
	 * free name from the directory's current listing.
	 */
	public static boolean uploadFile(String ip,int port,String username,String pwd,String path,String filename,InputStream fis){
		
        FTPClient ftpClient = new FTPClient();
        boolean flag = false;
        
        try {
        	int reply;   
        	
        	  ftpClient.connect(ip, port);//连接FTP服务器
        	 
        	 
        	ftpClient.setControlEncoding("GBK"); //设置FTP的字符集
        	FTPClientConfig config = new FTPClientConfig("WINDOWS");
        	config.setServerLanguageCode("zh");
            ftpClient.login(username, pwd);
            reply = ftpClient.getReplyCode();
            if (!FTPReply.isPositiveCompletion(reply)) {   
            	ftpClient.disconnect();   
            	System.out.println("连接服务器失败");  
                return flag ;   
            } else {
            	 System.out.println("登陆服务器成功");
            }
            
            
            // A directory that cannot be entered ends the upload with false, while the connection
            // is closed in finally.
            if (!ftpClient.changeWorkingDirectory(path)) {//转到FTP服务器目录
            	return flag;
            }
            // The listing of the working directory is the set of taken names; for example, if
            // "a.txt" is listed, the file is stored as "a[1].txt".
            FTPFile[] fs = ftpClient.listFiles();
            System.out.println(fs.length);
            System.out.println(filename);
         
            String remoteFileName  = changeName(filename,fs) ;
            // The chosen name is converted the same way as in upload before it is sent.
            String dd = new String(remoteFileName.getBytes("GBK"),"ISO-8859-1");
         
            
            ftpClient.changeWorkingDirectory(new String(path.getBytes("GBK"), "ISO-8859-1"));
            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);//设置二进制文件格式
            boolean stored = ftpClient.storeFile(dd, fis);
            fis.close();
            ftpClient.logout();
            flag = stored;
            System.out.println("上传成功。。。。。。");
     		
        } catch (IOException e) {
            e.printStackTrace();
        }   finally  
       { try {
           fis.close();
       } catch (IOException e) {
       }
       if (ftpClient.isConnected()) {   
           try {   
               ftpClient.disconnect();   
           } catch (IOException ioe) {   
           }   
       } 
   } 
    return flag;

}
	
	/**
	 * Adds or replaces a "[n]" tag before the last dot until the name is unused. For example,
	 * "a.txt" becomes "a[1].txt", and if that exists too, "a[2].txt". A taken name with no dot
	 * gets the tag at its end.
	 */
	public static String changeName(String filename,FTPFile[] ftpFiles){
		
		//定义一个字符串对象，用于添加特殊字符串内容
		StringBuffer a   = new StringBuffer("");
		a.append(filename);
		System.out.println(a);
		
		//定义一个变量
		int count = 0;
		while(isDirExist(a.toString(), ftpFiles))
	     {
			count ++;
			String str = "["+count+"]";
			System.out.println("字符串a的值是："+str);
			String endStr   = ".";
			// A missing dot puts the split point at the end, so the tag is appended and no suffix
			// is kept.
			int indexPoint =a.lastIndexOf(endStr);
			if(indexPoint<0)
			{
				indexPoint = a.length();
			}
			//查找"["最后出现的位置
			String secStr   = "[";
			int start   = a.lastIndexOf(secStr);
			if(start<0)
			{
				// Without an earlier tag, the tag is inserted directly before the dot, so nothing
				// is cut from the base name.
				start = indexPoint;
			}
			StringBuffer prefixStr   = new StringBuffer(a.substring(0,start));
			// The suffix excludes the dot itself; the dot is added back only when the name had
			// one.
			StringBuffer suffixStr   = new StringBuffer(indexPoint < a.length() ? a.substring(indexPoint+1) : "");
			prefixStr.append(str);
			if(indexPoint < a.length())
			{
				prefixStr.append(".");
			}
			prefixStr.append(suffixStr);
			a = prefixStr;
	     }
		return a.toString();
	
		
	}
	/**
	 * The match is exact and case-sensitive against each entry's name, for files and directories
	 * alike; an empty listing always gives false.
	 */
	public static boolean isDirExist(String filename,FTPFile[] ftpFiles)
	{
		for(int i = 0 ; i< ftpFiles.length ; i++)
		{
			if(ftpFiles[i].getName().equals(filename))
				return true;
		}
		return false;
	}
}
