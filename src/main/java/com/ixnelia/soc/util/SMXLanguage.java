package com.ixnelia.soc.util;

/**
 * 
 * <pre>
 * Description:  语言
 * </pre>
 */
public enum SMXLanguage {
	Lang_chs, // 简体
	Lang_cht, // 繁体
}
