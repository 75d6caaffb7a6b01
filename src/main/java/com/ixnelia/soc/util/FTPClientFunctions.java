/*
 * Drives one Apache Commons Net FTPClient to connect, change the remote directory, upload local
 * files and disconnect. ftpConnect must run first because it creates the client that the other
 * methods use; without it the upload and directory methods catch the resulting
 * NullPointerException and return false. Uploads go to the server's current working directory,
 * which ftpChangeDir sets. Failures are printed and returned as false rather than thrown.
 */
package com.ixnelia.soc.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP工具类
 *
 */
public class FTPClientFunctions {
    private static final String TAG = FTPClientFunctions.class.getSimpleName();
    /**
     * Replaced by each ftpConnect call and null before the first one.
     */
    private FTPClient ftpClient = null;

    /**
     * Method to connect to FTP server:
     * <p>
     * parameters: ftp server, ftp username , ftp password Return true if
     * connected Return false if Not connected
     */
    public boolean ftpConnect(String host, String username, String password, int port) {
        try {
            ftpClient = new FTPClient();
            System.out.println("connecting to the ftp server " + host + " ：" + port);
            ftpClient.connect(host, port);
            // Login is only attempted after a positive completion reply to connect; otherwise the
            // method returns false.
            if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                System.out.println("login to the ftp server");
                boolean status = ftpClient.login(username, password);
                // Binary type and local passive mode are set whatever the login outcome, and the
                // method returns the login result.
                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
                ftpClient.enterLocalPassiveMode();
                return status;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error: could not connect to host " + host);
        }
        return false;
    }

    /**
     * Method to disconnect from FTP server
     * <p>
     * Return true if disconnected Return false if Not disconnected
     */
    public boolean ftpDisconnect() {
        if (ftpClient == null) {
            return true;
        }
        // Logs out and then disconnects; if either call throws, disconnect is tried once more and
        // false is returned.
        try {
            ftpClient.logout();
            ftpClient.disconnect();
            return true;
        } catch (Exception e) {
            System.out.println("Error occurred while disconnecting from ftp server.");
            try {
                ftpClient.disconnect();
            } catch (IOException ignored) {
            }
        }
        return false;
    }

    /**
     * Method to upload a file:
     */
    public boolean ftpUpload(String sourceFileFullPath, String desFileName, String desDirectory) {
        boolean flag = false;
        try (FileInputStream inputStream = new FileInputStream(sourceFileFullPath)) {
            BufferedInputStream buffIn = new BufferedInputStream(inputStream);
            // desFileName is resolved against the server's current working directory.
            flag = ftpClient.storeFile(desFileName, buffIn);//服务器上的文件名
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("upload failed: " + e.getLocalizedMessage());
        }
        return flag;
    }

    /**
     * Method to upload multiple files
     */
    public boolean moreFtpUpload(String[] sourceFileFullPath, String[] desFileNames, String desDirectory) {
        boolean flag = false;
        BufferedInputStream buffIn = null;
        try {
            for (int i = 0; i < sourceFileFullPath.length; i++) {
                try (FileInputStream inputStream = new FileInputStream(sourceFileFullPath[i])) {
                    buffIn = new BufferedInputStream(inputStream);
                    // storeFile runs before the &&, so every later file is still sent after a
                    // failure, and flag stays true only if all uploads succeed. Example: results
                    // true, false, true give flag values true, false, false. An exception ends the
                    // loop and returns the flag from the earlier files.
                    flag = ftpClient.storeFile(desFileNames[i], buffIn) && (i == 0 || flag);//服务器上的文件名
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("upload failed: " + e.getLocalizedMessage());
        } finally {
            if (buffIn != null) {
                try {
                    buffIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Method to change working directory of ftp server to the designated path
     * ftpDirPath
     */
    public boolean ftpChangeDir(String ftpDirPath) {
        try {
            return ftpClient.changeWorkingDirectory(ftpDirPath);
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("change directory failed: " + e.getLocalizedMessage());
        }
        return false;
    }
}
