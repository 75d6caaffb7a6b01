/*
 * Rebuilds a downloaded broker file from its chunks, parses it into broker rows for the database,
 * records the file size and time in preferences, and saves the raw bytes to external storage. The
 * four-argument constructor supplies the destination buffer, the chunks and the file time;
 * getFullByte copies the chunks into the buffer and hands it to analysisData. analysisData fills
 * the three name lists, then calls getCode once per code range to append rows to listCode before
 * saving everything. readSaveFile reads the stored copy back from the same path.
 */
package com.velverio.market.service.marketSocketService.socketFileDownLoad;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.db.service.MoneyBrokerListService;
import com.evdevan.comm.utils.ChinesePaser;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.module.markets.teletext.TeletextUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 处理文件整合
 */
public class SocketFileUtils {
	private Context context;
	/**
	 * Running write offset into fileByte while chunks are copied; after assembly it is the sum of
	 * the chunks' declared data sizes, and that total is what gets stored in preferences.
	 */
	private int fileSize = 0;
	/**
	 * Destination buffer that must be large enough to hold every chunk laid end to end.
	 */
	private byte[] fileByte = null;
	/**
	 * Name and code lists accumulate across calls on one instance, since nothing in this class
	 * clears them.
	 */
	ArrayList<SocketFileBean> lists;
	private ArrayList<MoneyBrokerList> listCode = new ArrayList<>();
	private List<String> listName = new ArrayList<>();
	private List<String> listName1 = new ArrayList<>();
	private List<String> listName2 = new ArrayList<>();
	private MoneyBrokerList broker;

	/**
	 * Directory under external storage where the parsed file is written and later read back.
	 */
	private String address = Environment.getExternalStorageDirectory().getAbsolutePath() + BaseApplication.getTDName() + "/download/";
	private String  brokerFileName = "bin\\HKSTOCK.BN2";
	/**
	 * File time in seconds; it is multiplied by 1000 for the file's modified time and stored as is
	 * in preferences.
	 */
	private int lastTime = 0;

	public SocketFileUtils(){

	}

	public SocketFileUtils(Context context, byte[] fileByte, ArrayList<SocketFileBean> datas, int lastTime) {
		this.context = context;
		this.fileByte = fileByte;
		this.lists = datas;
		this.lastTime = lastTime;
	}

	/**
	 * When isInLine is false the chunks are sorted by SocketFileBean's ordering first; each chunk
	 * is then copied at the current offset, and any bad chunk aborts the method before parsing.
	 */
	public void getFullByte(boolean isInLine) {
		fileSize = 0;
		if (!isInLine) {
			Log.e("RDS_DownFile","当前传来的 数据 不是 正确的顺序 则要进行排序");
			//把list 信息排序
			if (lists != null && lists.size() > 0) {
				Collections.sort(lists);
			}
		}
		for (int i = 0 ; i < lists.size() ; i ++) {
			byte[] lastBytes = lists.get(i).getFileData();
			int length = lists.get(i).getDataSize();
			// Rejects a chunk that would run past the buffer; with a 100-byte buffer, offset 90
			// and a 20-byte chunk, 20 > 10, so assembly stops.
			if (fileByte == null || lastBytes == null || length < 0 || fileSize < 0
					|| lastBytes.length > fileByte.length - fileSize) {
				Log.e("RDS_DownFile","数据块大小不正确 index = " + i);
				return;
			}
			TeletextUtil.arrayCopy(lastBytes, fileByte, fileSize);
			// The offset advances by the chunk's declared data size, not by the length of its byte
			// array.
			fileSize = fileSize + length;
		}
		Log.e("RDS_DownFile","现在排序完毕,准备进行赛选 并 添加db");
		analysisData(fileByte);
	}

	/**
	 * Layout read here: a 32-byte header, then 8-byte range records from offset 32, then three
	 * name tables after countNameEn * 8 bytes, holding 30-byte GBK, 20-byte big5 and 8-byte big5
	 * entries.
	 */
	public void analysisData(byte[] fileBytes) {
		Log.e("RDS_DownFile","准备进行解析 并 添加db");
		if (fileBytes == null || fileBytes.length < 32) {
			Log.e("RDS_DownFile","文件数据长度不正确");
			return;
		}
		//券商数量
		int totalQuan = TeletextUtil.byteArrayToInt(fileBytes, 3, 2);
		//名称数量
		int countNameEn = TeletextUtil.byteArrayToInt(fileBytes, 5, 2);
		// Each name costs 66 bytes (8 + 30 + 20 + 8); with 10 names the file needs at least 692
		// bytes. Long arithmetic keeps large counts from overflowing.
		if (totalQuan < 0 || countNameEn < 0
				|| 32L + countNameEn * 66L > fileBytes.length
				|| 32L + totalQuan * 8L > fileBytes.length) {
			Log.e("RDS_DownFile","文件数据数量不正确");
			return;
		}
		int position = 32;
		// With countNameEn = 2 the tables start at 48, so the 20-byte names begin at 108 and the
		// 8-byte names at 148.
		int position2 = countNameEn * 8 + 32;
		String nameEn;
		for (int i = 0; i < countNameEn; i++) {
			nameEn = TeletextUtil.byteToString(fileBytes,position2,30,"GBK");
			position2 +=30 ;
			listName.add(nameEn);
		}
		for(int i = 0 ; i<countNameEn ; i++){
			nameEn = TeletextUtil.byteToString(fileBytes,position2,20,"big5");
			position2 +=20 ;
			listName1.add(nameEn);
		}
		for (int i = 0 ; i<countNameEn ; i++){
			nameEn = TeletextUtil.byteToString(fileBytes,position2,8,"big5");
			position2 +=8 ;
			listName2.add(nameEn);
		}

		int codeStart ;
		int codeEnd ;
		int codeNameId ;
		for(int j=0;j<totalQuan;j++){
			codeStart = TeletextUtil.byteArrayToInt(fileBytes, position, 2);
			position +=2;
			codeEnd = TeletextUtil.byteArrayToInt(fileBytes, position, 2);
			position +=2;
			codeNameId = TeletextUtil.byteArrayToInt(fileBytes, position, 2);
			position +=2;
			// Skips the last two bytes of each 8-byte record, which are not used.
			position +=2;
			getCode(codeStart,codeEnd,codeNameId);
		}
		Log.e("RDS_DownFile","解析完毕 现在存入db");
		MoneyBrokerListService.coverUpdateBrokerList(listCode);
		// If analysisData is called directly on a fresh instance, fileSize is still 0 here.
		JPreferences.getInstance(context).setInt("Rds_brokerFileSize" ,fileSize);
		JPreferences.getInstance(context).setInt("Rds_brokerFileSaveTime" ,lastTime);
		Log.e("RDS_DownFile","fileSize = " + fileSize);

		//当前每次成功之后 进行写入文件 同步数据进入文件中
		Log.e("RDS_DownFile","现在进行 写入 sd卡");
		// The raw bytes are written only after a successful parse, so readSaveFile returns the
		// last file that parsed.
		createFileWithByte(fileBytes, brokerFileName);
	}

	/**
	 * Adds one row per code in the inclusive range; 100 to 102 gives 0100, 0101 and 0102, all
	 * sharing the names at codeNameId. An out-of-range name id drops the whole range.
	 */
	private void getCode(int lastStartCode,int endCode,int codeNameId){
		if (codeNameId < 0 || codeNameId >= listName.size() || codeNameId >= listName1.size()
				|| codeNameId >= listName2.size()) {
			Log.e("RDS_DownFile","codeNameId 不正确 = " + codeNameId);
			return;
		}
		for(int s=lastStartCode;s<=endCode;s++){
			broker = new MoneyBrokerList();
			String code = fullDataCode(s + "");
			broker.setCode(code);
			// These six codes get light tag 2; every other code gets 0.
			if (code.equals("5998") || code.equals("5999") || code.equals("6996") || code.equals("6997") || code.equals("6998") || code.equals("6999")) {
				broker.setLightTag(2);
			} else {
				broker.setLightTag(0);
			}
			// The simplified name is converted from the 8-byte traditional name, and its uppercase
			// spelling becomes the start word.
			String stockNameChange = ChinesePaser.tradition2Simple(listName2.get(codeNameId));
			broker.setSimpleName(stockNameChange);
			broker.setTraditonName(listName2.get(codeNameId));
			broker.setEnName(listName.get(codeNameId));
			broker.setAllName(listName1.get(codeNameId));
			broker.setStartWord(ChinesePaser.cn2Spell(stockNameChange).toUpperCase());
			listCode.add(broker);
		}
	}

	/**
	 * Pads two- and three-digit codes to four digits ("12" becomes "0012"); other lengths, such as
	 * "5" or "12345", are returned unchanged.
	 */
	private String fullDataCode(String stockCode) {
		if (stockCode.length() == 2) {
			stockCode = "00" + stockCode;
		} else if (stockCode.length() == 3) {
			stockCode = "0" + stockCode;
		}
		return stockCode;
	}

	/**
	 * 写入本地文件
	 * @param fileByte			文件内容
	 * @param fileName			文件名字
	 *
	 */

	private void createFileWithByte(byte[] fileByte,String fileName){
		// Any existing file is deleted and recreated with its modified time set from lastTime
		// before writing. Errors are only printed, so callers cannot tell whether the save failed.
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		File file = new File(address, fileName);
		try {
			if(file.exists()){
				file.delete();
			}
			file.createNewFile();
			file.setLastModified(lastTime * 1000L);
			Log.e("RDS_DownFile","时间  " + lastTime);
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(fileByte);
			bos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
	}


	/**
	 * The buffer is sized from the file length before opening, so a missing file yields an empty
	 * array, since File.length() is 0 then, rather than null.
	 */
	public byte[] readSaveFile() {
		byte[] buffer = null;
		try {
			File file = new File(address + brokerFileName);
			buffer = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);

			String str = "";
			StringBuilder sb = new StringBuilder(str);
			int len;
			while((len = in.read(buffer)) > 0){
				str = new String(buffer,0,len);
				sb.append(str);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}


}
