/*
 * Holds one message as a type, a name, a mark byte and up to 100 ordered key/value string pairs,
 * and converts it to and from a zero-terminated byte packet. Callers fill it through the
 * constructor, the setters and the AddProp variants, then call Package to serialize it; CalPkgSize
 * predicts that packet's length. DePack resets the object and refills it from received bytes,
 * after which GetVal looks values up by key.
 */
package com.ixnelia.soc.comm.service;

import java.nio.charset.Charset;

import com.ixnelia.soc.comm.util.NumberUtil;

public class Domain{
	private String type;
	private String name;
	/**
	 * Written after the name and again as the packet's closing byte.
	 */
	private byte mark;   
	/**
	 * Keys and values are parallel arrays: slot i of each belongs together, and only slots below
	 * index are filled.
	 */
	private String[] propsName;
	private String[] PropsVal;
	/**
	 * Count of stored pairs and next free slot; a 101st add throws ArrayIndexOutOfBoundsException
	 * on the fixed arrays.
	 */
	private int index=0;
	/**
	 * Neither packed nor unpacked, and ReInit leaves it unchanged; only toString reads it.
	 */
	private int pagenum;
	private final String encode = "gbk";
	
	public Domain(){
		ReInit();
	}
	
	public Domain(String type,String name){
		this.type=type;
		this.name=name;
		this.mark=0;   
		this.propsName=new String[100];
		this.PropsVal=new String[100];
		this.index=0;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public byte getMark() {
		return mark;
	}
	public void setMark(byte mark) {
		this.mark = mark;
	}
	public int getIndex(){
		return this.index;
	}
	public void setIndex(int i){
		this.index=i;
	}
	public int getPagenum(){
		return this.pagenum;
	}
	public void setPagenum(int i){
		this.pagenum=i;
	}
	public String[] getPropsName() {
		return this.propsName;
	}
	public String[] getPropsVal() {
		return this.PropsVal;
	}
	/**
	 * Clears everything but pagenum and allocates new arrays, so arrays fetched earlier through
	 * the getters keep the old contents.
	 */
	public void ReInit(){
		this.type="";
		this.name="";
		this.mark=0;   
		this.propsName=new String[100];
		this.PropsVal=new String[100];
		this.index=0;
	}
	/**
	 * Rejects a null or blank key by returning false; a null value is stored as an empty string.
	 */
	public Boolean AddProp(String key,String val){
		if(key==null||"".equals(key.trim())){
			return false;
		}
		else{
		this.propsName[this.index]=key;
		this.PropsVal[this.index]=(val==null?"":val);
		this.index++;
		return true;
		}
	}
	/**
	 * A negative end means no limit; otherwise the value is cut to its first end characters, e.g.
	 * "abcdef" with end 3 stores "abc".
	 */
	public Boolean AddProp_LimitLength(String key,String val,int end){
		if(end < 0){
			return this.AddProp(key , val);
		}
		else  if(key==null||"".equals(key.trim())){
			return false;
		}else{
		this.propsName[this.index]=key;
		if(val != null)
		{
			if(val.length() > end)
			{
				val	 = val.substring(0 , end);
			}
		}
		else
		{
			val = "";
		}
		this.PropsVal[this.index]=val;
		this.index++;
		return true;
		}
	}

	public Boolean AddProp(String key,int val){
		if(key==null||"".equals(key.trim())){
			return false;
		}
		else{
		this.propsName[this.index]=key;
		this.PropsVal[this.index]=String.valueOf(val);
		this.index++;
		return true;
		}
	}
	/**
	 * Keeps at most end digits, clamped to 0..10, after the last dot of String.valueOf(val),
	 * truncating without rounding: 2.678 with end 1 becomes "2.6", and with end 0 becomes "2."
	 * with the dot kept.
	 */
	public Boolean AddProp(String key,double val,int end){
		if(key==null||"".equals(key.trim())){
			return false;
		}
		else{
		end = end < 0 ? 0 : end;
		end = end > 10 ? 10 : end;
		this.propsName[this.index]=key;
		String realVal =String.valueOf(val);
		if(realVal.lastIndexOf(".") != -1 && realVal.substring(realVal.lastIndexOf(".")).length() > end)
		{
			realVal = realVal.substring(0 , realVal.lastIndexOf(".") + 1) + realVal.substring(realVal.lastIndexOf(".") + 1, realVal.lastIndexOf(".") + 1 + end);
		}
		
		this.PropsVal[this.index]=realVal;
		this.index++;
		return true;
		}
	}
	/**
	 * Returns the length Package would produce, or -1 when type is blank, no pairs exist or a key
	 * is empty; strings are measured with the platform default charset. Example: type "A", name ""
	 * and k=v give 12 header bytes, 4 pair bytes and 1 closing byte, 17 in all.
	 */
	public int CalPkgSize(){
		int res=0;
		if(this.type==null||"".equals(this.type.trim())){
			return -1;
		}
		else if(this.index==0){
			return -1;
		}
		else {
			res =res+(4+1+this.type.getBytes().length+1+name.getBytes().length+1+4);
			for(int i=0;i<this.index;i++){
				if(this.propsName[i].length()>0){
					res =res+(this.propsName[i].getBytes().length+1+this.PropsVal[i].getBytes().length+1);
				}
				else {
					return -1;
				}
			}
			res=res+1;	
			return res;
		}
	}
	public byte[] Package(){
		// A null or empty type is refused with NullPointerException; a null name is packed as
		// empty.
		if(type==null||"".equals(type)){
			throw new java.lang.NullPointerException("type or name  is null!");
		}
		
		// Strings are encoded with the charset named by the encode field.
		byte[] buffType=type.getBytes(Charset.forName(encode));
		byte[] buffName;
		if(name==null||"".equals(name)){
			buffName=new byte[0];
		}
		else{
		    buffName=name.getBytes(Charset.forName(encode));
		}
		byte buffMark;
		buffMark=mark;
		int buffProp_len=index;
		byte buffEnd=mark;
		byte[] buffEnd_=new byte[1];
		buffEnd_[0]=0x00;
		byte[] buffprop=new byte[0];
	
		// Each pair becomes key, zero, value, zero, appended by reallocating buffprop.
		for(int i=0;i<buffProp_len;i++){
			byte[] name=propsName[i].getBytes(Charset.forName(encode));
			byte[] val=PropsVal[i].getBytes(Charset.forName(encode));
			byte[] bytes=new byte[name.length+val.length+2];
			NumberUtil.arrayCopy(name, bytes, 0);
			NumberUtil.arrayCopy(buffEnd_, bytes, name.length);
			NumberUtil.arrayCopy(val, bytes, name.length+1);
			NumberUtil.arrayCopy(buffEnd_, bytes, name.length+1+val.length);
			if(buffprop==null){
				buffprop=new byte[bytes.length];
				NumberUtil.arrayCopy(bytes,buffprop , 0);
				
			}
			else{
				byte[] new_buffprop=new byte[buffprop.length+bytes.length];
				NumberUtil.arrayCopy(buffprop, new_buffprop, 0);
				NumberUtil.arrayCopy(bytes, new_buffprop, buffprop.length);
				buffprop=new_buffprop;
			}
		}
		// Layout: 4-byte total length, then type and name each followed by a zero, then the mark
		// byte and the 4-byte pair count. Then come the key/value pairs,
		// each zero-terminated, and a closing byte. Example: type "A", an empty name and the pair
		// k=v give 17 bytes.
		int total_length=4+1+buffType.length+1+buffName.length+1+4+buffprop.length+1;
		byte[] full=new byte[total_length];
		// The length field counts the whole packet, itself included.
		NumberUtil.arrayCopy(NumberUtil.intToByteArray(full.length, 4), full, 0);	
		NumberUtil.arrayCopy(NumberUtil.fillBytesByZero(buffType, buffType.length+1), full, 4);	
		NumberUtil.arrayCopy(NumberUtil.fillBytesByZero(buffName, buffName.length+1), full, 4+1+buffType.length);	
		NumberUtil.arrayCopy(NumberUtil.fillBytesByZero(new byte[]{buffMark}, 1), full, 4+1+buffType.length+1+buffName.length);	
		NumberUtil.arrayCopy(NumberUtil.intToByteArray(buffProp_len, 4), full, 4+1+buffType.length+1+buffName.length+1);	
		if(buffProp_len!=0)
			NumberUtil.arrayCopy(buffprop, full, 4+1+buffType.length+1+buffName.length+1+4);	
		// The closing byte repeats the mark.
		NumberUtil.arrayCopy(NumberUtil.fillBytesByZero(new byte[]{buffEnd}, 1), full, 4+1+buffType.length+1+buffName.length+1+4+buffprop.length);	
		return full;
	}



	/**
	 * Returns this on success and null on a malformed packet; ReInit runs first, so a failed parse
	 * still discards the old contents. The length field is read but not used. Example: the 17-byte
	 * packet from Package gives type "A" at offset 4, an empty name, the mark at 7, the count at
	 * 8..11 and the pairs from 12 up to the last byte.
	 */
	public Domain DePack(byte[] bytes){
		this.ReInit();
		if(bytes==null||bytes.length<=4){
			return null;
		}
		int i=4;
		NumberUtil.byteArrayToInt(bytes, 0, 4);
		int j=i;
		for(;j<bytes.length;j++){
			if(bytes[j]==0x00){
				break;
			}	
		}
		// no terminator found: the packet is incomplete
		if(j>=bytes.length){
			return null;
		}
		this.setType(NumberUtil.byteToString(bytes, i, j, "gbk"));
		
		i=j+1;
		
		 j=i;
		for(;j<bytes.length;j++){
			if(bytes[j]==0x00){
				break;
			}	
		}
		if(j>=bytes.length){
			return null;
		}
		
		if(j==i){
			this.setName("");
		}
		else{
			this.setName(NumberUtil.byteToString(bytes, i, j, encode));
		}
		
		i=j+1;
		// Requires the mark, the 4-byte count and at least the closing byte to remain.
		if(i+1+4>=bytes.length){
			return null;
		}

		byte[] t_mark=byteArrayToByte(bytes, i, 1);
		this.setMark(t_mark[0]);
		
		i=i+1;

		int t_propcount=NumberUtil.byteArrayToInt(bytes, i, 4);
		i=i+4;
		// Pair bytes run up to, but not including, the last byte, whose value is not checked.
		byte[] t_prop=byteArrayToByte(bytes, i, bytes.length-i-1);
		
		i=0;
		// Stops at the declared count, the end of the pair bytes or the 100-slot capacity,
		// whichever comes first; pairs with an empty key are dropped.
		for(j=0;j<t_propcount && i<t_prop.length && this.index<this.propsName.length;j++){
			// values of the "CN" key are UTF-8 encoded, everything else uses the default encoding
			String keyText = "";
			String valText = "";
			for(int k=i;k<t_prop.length;k++){
				if(t_prop[k]==0x00){
					
					keyText = NumberUtil.byteToString(t_prop, i, k, encode);
					i=k+1;
					break;
				}
			}
			for(int k=i;k<t_prop.length;k++){
				if(t_prop[k]==0x00){
					valText = "CN".equals(keyText) ? NumberUtil.byteToString(t_prop, i, k, "utf-8") : NumberUtil.byteToString(t_prop, i, k, encode);
					i=k+1;
					break;
				}
			}
			if(!"".equals(keyText))
			{
				this.AddProp(keyText, valText);
			}
		}
		return this;
	}
	/**
	 * Returns null for a null or empty key or when no pairs are stored, an empty string when the
	 * key is absent, and the first match when a key repeats.
	 */
	public String  GetVal(String key){
		if(key==null||"".equals(key)||index==0){
			return null;
		}
		String val="";
		for(int i=0;i<this.index;i++){
			if(this.propsName[i].equals(key)){
				val=this.PropsVal[i];
				break;
			}
		}
		return val;
	}

	/**
	 * Copies length bytes starting at offset into a new array; System.arraycopy throws if that
	 * range runs past the end of b.
	 */
	public static final byte[] byteArrayToByte(byte[] b, int offset,int length)
	{
	  byte[] byte_int = new byte[length];  
	  System.arraycopy(b, offset, byte_int, 0, length);  
	  return byte_int;
	}
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("pagenum:"+this.pagenum+"\n");
		sb.append("type:"+this.type+"\n");
		sb.append("name:"+this.name+"\n");
		sb.append("mark:"+this.mark+"\n");
		sb.append("props:"+"\n");
		for(int i=0;i<this.index;i++){
			sb.append("key:"+this.propsName[i]+"    "+"val:"+this.PropsVal[i]+"\n");
		}
		return sb.toString();
	}
	public String getEncode() {
		return encode;
	}


	
}
