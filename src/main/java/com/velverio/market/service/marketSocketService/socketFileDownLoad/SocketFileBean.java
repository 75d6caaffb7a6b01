package com.velverio.market.service.marketSocketService.socketFileDownLoad;

/**
 * One piece of a file that the quote socket sends: its number, size and bytes. Pieces sort by
 * their number, the order in which the file is put together.
 */
public class SocketFileBean implements Comparable<SocketFileBean> {
    private int seqID;
    private int dataSize;
    private byte[] fileData;

    public void setSeqID(int seqID) {
        this.seqID = seqID;
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }

    @Override
    public int compareTo(SocketFileBean other) {
        return Integer.compare(seqID, other.seqID);
    }
}
