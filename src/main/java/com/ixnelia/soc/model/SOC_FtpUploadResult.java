package com.ixnelia.soc.model;

/**
 * 描述：ftp图片上传结果
 */
public class SOC_FtpUploadResult {

	/**
	 * This is not a SOC_BaseModel. uploadResult is false until set.
	 */
	public boolean	uploadResult;	//false：失败  true：成功
	public String	pictureName;	//图片id，用于注册
	
}
