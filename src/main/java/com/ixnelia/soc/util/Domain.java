/*
 * Builds and parses a binary packet made of a type string, a name string, a one-byte mark and an
 * ordered list of key/value string properties. The AddProp variants append properties into two
 * parallel arrays, whose filled length is index, and Package turns the current state into bytes
 * using the GBK charset. DePack clears the object with ReInit and then fills it again from bytes
 * in the same layout, so one instance can be reused for many packets.
 */
package com.ixnelia.soc.util;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 协议数据包的封装与解析
 *
 */
public class Domain {
    private String type;
    private String name;
    private byte mark;
    /**
     * Parallel to propsVal: slot i of each holds one property, and only slots below index are
     * meaningful; both arrays start at 100 slots and grow together.
     */
    private String[] propsName;
    private String[] propsVal;
    private int pagenum;
    /**
     * Number of filled property slots, which is also the next slot that AddProp writes.
     */
    private int index = 0;
    /**
     * Charset for every string in the packet, except that CN and UN values use UTF-8 when
     * TraderUtil.encodeTypeIsUTF_8 is set.
     */
    private final String encode = "gbk";

    public Domain() {
        ReInit();
    }

    public Domain(String type, String name) {
        this.type = type;
        this.name = name;
        this.mark = 0;
        propsName = new String[100];
        propsVal = new String[100];
        index = 0;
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

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public String[] getPropsName() {
        return propsName;
    }

    public String[] getPropsVal() {
        return propsVal;
    }

    /**
     * Replaces the arrays rather than clearing them, so arrays already returned by getPropsName or
     * getPropsVal keep the old properties.
     */
    public void ReInit() {
        this.type = "";
        this.name = "";
        this.mark = 0;
        propsName = new String[100];
        propsVal = new String[100];
        index = 0;
    }

    public Boolean AddProp(String key, String val) {
        // A null or blank key is rejected with false and nothing is stored; a null value is stored
        // as an empty string.
        if (key == null || "".equals(key.trim())) {
            return false;
        }
        ensureCapacity();
        propsName[index] = key;
        propsVal[index] = val == null ? "" : val;
        index++;
        return true;
    }

    /**
     * 限制val的长度,超过的指定长度将被截断,如果需要设为maxLength < 0,
     * 相当于不调用这个方法,调用AddProp(String key, String val)
     */
    public Boolean AddProp_LimitLength(String key, String val, int maxLength) {
        // A negative maxLength disables the limit. Example: val "abcdef" with maxLength 4 stores
        // "abcd", and maxLength 0 stores "".
        if (maxLength < 0) {
            return AddProp(key, val);
        }
        if (key == null || "".equals(key.trim())) {
            return false;
        }
        ensureCapacity();
        propsName[index] = key;
        if (val != null) {
            if (val.length() > maxLength) {
                val = val.substring(0, maxLength);
            }
        } else {
            val = "";
        }

        propsVal[index] = val;
        index++;

        return true;
    }

    public Boolean AddProp(String key, int val) {
        if (key == null || "".equals(key.trim())) {
            return false;
        }
        ensureCapacity();
        propsName[index] = key;
        propsVal[index] = String.valueOf(val);
        index++;
        return true;
    }

    /**
     * 保留指定位数(0到10位)的小数,多余的位数被截断
     */
    public Boolean AddProp(String key, double val, int piontSize) {
        if (key == null || "".equals(key.trim())) {
            return false;
        }
        if (piontSize < 0) {
            piontSize = 0;
        }
        if (piontSize > 10) {
            piontSize = 10;
        }
        ensureCapacity();
        propsName[index] = key;
        String v = String.valueOf(val);
        // Truncates the decimal text instead of rounding, after piontSize has been clamped to
        // 0..10, and the length it checks includes the dot. Example: 3.14159 with piontSize 2
        // gives ".14159" of length 6, which is above 2, so v becomes "3." plus "14", that is
        // "3.14"; with piontSize 0 it becomes "3.".
        if (v.lastIndexOf(".") != -1 && v.substring(v.lastIndexOf(".")).length() > piontSize) {
            v = v.substring(0, v.lastIndexOf(".") + 1) + v.substring(v.lastIndexOf(".") + 1, v.lastIndexOf(".") + 1 + piontSize);
        }
        propsVal[index] = v;
        index++;
        return true;
    }

    /**
     * Doubles both arrays together once the next slot would fall past the end, for example from
     * 100 to 200 on the 101st property.
     */
    private void ensureCapacity() {
        if (index >= propsName.length) {
            int newLength = propsName.length * 2;
            propsName = Arrays.copyOf(propsName, newLength);
            propsVal = Arrays.copyOf(propsVal, newLength);
        }
    }

    /**
     * Returns -1 if type is blank, if no property was added or if any stored key is empty;
     * otherwise it adds up the parts of the layout, taking byte counts from String.getBytes() in
     * the platform default charset.
     */
    public int CalPkgSize() {
        if (type == null || "".equals(type.trim())) {
            return -1;
        }
        if (index == 0) {
            return -1;
        }
        int sizeS1 = type.getBytes().length;
        int sizeS2 = 1;
        int sizeS3 = 4;
        int sizeS4 = name.getBytes().length + 1;
        int sizeS5 = 1 + 4;
        int sizeS6 = 0;
        for (int i = 0; i < index; i++) {
            if (propsName[i].length() > 0) {
                int sizeS7 = (propsName[i].getBytes().length + 1) + (propsVal[i].getBytes().length + 1);
                sizeS6 = sizeS6 + sizeS7;
            } else {
                return -1;
            }
        }
        int sizeS8 = 1;
        return sizeS1 + sizeS2 + sizeS3 + sizeS4 + sizeS5 + sizeS6 + sizeS8;
    }

    /**
     * The packet is a 4-byte total length, then type and name each followed by one terminator
     * position, the mark byte, a 4-byte property count, each property as name, zero, value, zero,
     * and finally one byte taken from pagenumb. A blank type throws NullPointerException.
     */
    public byte[] Package() {
        if (type == null || "".equals(type)) {
            throw new NullPointerException("type or name  is null!");
        }

        byte[] typeb = type.getBytes(Charset.forName(encode));

        byte[] nameb = (name == null || "".equals(name)) ? new byte[0] : name.getBytes(Charset.forName(encode));

        byte markb = mark;

        int indexb = index;

        byte pagenumb = mark;

        byte[] separate = {0};

        byte[] propb = new byte[0];

        for (int i = 0; i < indexb; i++) {

            byte[] temp_name = propsName[i].getBytes(Charset.forName(encode));

            // When the flag is set, the values of CN and UN keys are encoded as UTF-8, and DePack
            // decodes them by the same rule, so both ends need the same setting.
            byte[] temp_val = propsVal[i].getBytes(Charset.forName(("CN".equals(propsName[i]) || "UN".equals(propsName[i])) && TraderUtil.encodeTypeIsUTF_8 ? "utf-8" : encode));

            byte[] temp = new byte[temp_name.length + temp_val.length + 2];

            NumberUtil.arrayCopy(temp_name, temp, 0);

            NumberUtil.arrayCopy(separate, temp, temp_name.length);

            NumberUtil.arrayCopy(temp_val, temp, temp_name.length + 1);

            NumberUtil.arrayCopy(separate, temp, temp_name.length + 1 + temp_val.length);

            if (propb == null) {
                propb = new byte[temp.length];
                NumberUtil.arrayCopy(temp, propb, 0);
            } else {
                byte[] temp1 = new byte[propb.length + temp.length];
                NumberUtil.arrayCopy(propb, temp1, 0);
                NumberUtil.arrayCopy(temp, temp1, propb.length);
                propb = temp1;
            }
        }

        byte[] marka = {markb};

        byte[] pagenuma = {pagenumb};

        // Example: type "T", name "ab" and one property "k"="v" give 1+4+1+2+1+1+4+4+1 = 19 bytes,
        // and 19 is also written into the first 4 bytes.
        int t_length = typeb.length + 4 + 1 + nameb.length + 1 + 1 + 4 + propb.length + 1;

        byte[] result = new byte[t_length];

        NumberUtil.arrayCopy(NumberUtil.intToByteArray(t_length, 4), result, 0);

        NumberUtil.arrayCopy(NumberUtil.fillBytesByZero(typeb, typeb.length + 1), result, 4);

        NumberUtil.arrayCopy(NumberUtil.fillBytesByZero(nameb, nameb.length + 1), result, 4 + typeb.length + 1);

        NumberUtil.arrayCopy(NumberUtil.fillBytesByZero(marka, marka.length), result, 4 + typeb.length + 1 + nameb.length + 1);

        NumberUtil.arrayCopy(NumberUtil.intToByteArray(indexb, 4), result, 4 + typeb.length + 1 + nameb.length + 1 + 1);

        if (indexb != 0) {
            NumberUtil.arrayCopy(propb, result, 4 + typeb.length + 1 + nameb.length + 1 + 1 + 4);
        }

        NumberUtil.arrayCopy(NumberUtil.fillBytesByZero(pagenuma, pagenuma.length), result, 4 + typeb.length + 1 + nameb.length + 1 + 1 + 4 + propb.length);

        return result;
    }

    /**
     * Returns null when data has at most 4 bytes, after ReInit has already cleared this object,
     * and otherwise returns this. The leading 4-byte length is skipped and not compared with
     * data.length.
     */
    public Domain DePack(byte[] data) {
        ReInit();
        if (data == null || data.length <= 4) {
            return null;
        }

        int i = 4;
        int end = 0;
        byte[] temp = null;
        // 取type
        for (i = 4; i < data.length; i++) {
            if (data[i] == 0) {
                end = i;
                break;
            }
        }
        setType(NumberUtil.byteToString(data, 4, end, encode));
        int nameStart = end + 1;

        // 取name
        end = 0;
        for (i = nameStart; i < data.length; i++) {
            if (data[i] == 0) {
                end = i;
                break;
            }
        }
        // An empty name means its zero byte sits right at nameStart; both branches move i just
        // past the terminator.
        if (end == nameStart) {
            setName("");
            i = nameStart + 1;
        } else {
            setName(NumberUtil.byteToString(data, nameStart, end, encode));
            i = end + 1;
        }
        //取mark
        temp = byteArrayToByte(data, i, 1);
        // byteArrayToByte relies on System.arraycopy, which throws IndexOutOfBoundsException when
        // the mark byte would lie past the end of data.
        setMark(temp[0]);
        //跳过mark
        i++;
        //取索引数量
        int tempindex = NumberUtil.byteArrayToInt(data, i, 4);
        //跳过索引数量
        i += 4;
        //取属性值
        byte[] secondData = byteArrayToByte(data, i, data.length - i - 1);
        int index = 0;
        // 遍历属性名
        int start = 0;
        // secondData holds everything after the count except the last byte of data. The loop stops
        // at the declared count or at the end of secondData, whichever comes first, and a key with
        // no following zero stays empty.
        for (index = 0; index < tempindex && start < secondData.length; index++) {
            String k = "";
            String v = "";
            for (i = start; i < secondData.length; i++) {
                if (secondData[i] == 0) {
                    k = NumberUtil.byteToString(secondData, start, i, encode);
                    start = i + 1;
                    break;
                }
            }
            // 遍历属性值,CN和UN按配置可用utf-8解码
            for (i = start; i < secondData.length; i++) {
                if (secondData[i] == 0) {
                    if ("CN".equals(k) || "UN".equals(k)) {
                        if (TraderUtil.encodeTypeIsUTF_8) {
                            v = NumberUtil.byteToString(secondData, start, i, "utf-8");
                        } else {
                            v = NumberUtil.byteToString(secondData, start, i, encode);
                        }
                    } else {
                        v = NumberUtil.byteToString(secondData, start, i, encode);
                    }
                    start = i + 1;
                    break;
                }
            }
            // Keys that are empty are dropped here, and AddProp also rejects keys made only of
            // spaces, so index ends up counting only the kept properties.
            if (!"".equals(k)) {
                AddProp(k, v);
            }
        }
        return this;
    }

    /**
     * Returns null for a null or empty key or when no property is stored, the value of the first
     * matching key otherwise, and "" when no key matches, so a missing key looks the same as an
     * empty value.
     */
    public String GetVal(String key) {
        if (key == null || "".equals(key) || index == 0) {
            return null;
        }
        String re = "";
        for (int i = 0; i < index; i++) {
            if (propsName[i].equals(key)) {
                re = propsVal[i];
                break;
            }
        }
        return re;
    }

    /**
     * Copies length bytes starting at start; a negative length throws NegativeArraySizeException,
     * and a range that runs past src throws IndexOutOfBoundsException.
     */
    public static final byte[] byteArrayToByte(byte[] src, int start, int length) {
        byte[] b = new byte[length];
        System.arraycopy(src, start, b, 0, length);
        return b;
    }
    public String getEncode() {
        return encode;
    }

    @Override
    public String toString() {
        StringBuffer desc = new StringBuffer();
        desc.append("pagenum:" + this.pagenum + "\n");
        desc.append("type:" + this.type + "\n");
        desc.append("name:" + this.name + "\n");
        desc.append("mark:" + this.mark + "\n");
        desc.append("props:" + "\n");
        for (int i = 0;i<index;i++) {
            desc.append("key:" + this.propsName[i] + "    val:" + this.propsVal[i] + "\n");
        }
        return desc.toString();
    }
}
