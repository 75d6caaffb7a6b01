/*
 * A single shared manager holds scan settings and the result of one card scan. Callers set colors,
 * tip text and flags, then call recognize, which stores the callback, makes sure a card info
 * object exists and launches CardRecoActivity. Code in the same package reads the settings through
 * the package-private getters. It reports a result through setCardInfo and setSuccess, then calls
 * callBackData, which hands the success flag to the callback once and resets the result. Card
 * info, images and package name are static, so every caller sees the same values.
 */
package dalravex.bankcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class BankManager {
    /**
     * This is set by setCardInfo or created in startDeteted, and cleared in callBackData, so
     * getCardInfo returns null once the callback has fired.
     */
    private static EXBankCardInfo manageCardInfo;
    //采集到的图片
    public static Bitmap fullCardImage;
    public static Bitmap markedCardImage;
    private Context mContext;
    private DataCallBack mDataCallBack;
    /**
     * Colors are ARGB ints; the getters below force the alpha byte to opaque.
     */
    private int scanFrameColor = 0xFF1A6CC7;
    private int scanTipColor = 0xFF1A6CC7;
    private String scanTipText = "请将扫描线对准银行卡号";
    private int laserColor = 0xFF1A6CC7;
    private boolean showLogo = true;
    private boolean bFilt = false;
    private static String packageName;
    private boolean success = false;

    public static BankManager getInstance(){
        return LazyHolder.INSTANE;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String pkgName) {
        packageName = pkgName;
    }

    private BankManager() {
    }
    public void showLogo(boolean isShow){
        showLogo = isShow;
    }

    public void bankFilt(boolean isFilt) {
        bFilt = isFilt;
    }

    public void setScanFrameColor(int frameColor) {
        scanFrameColor = frameColor;
    }

    public void setLaserColor(int lColor) {
        laserColor = lColor;
    }

    public void setScanTipText(String tipText) {
        scanTipText = tipText;
    }

    public void setScanTipColor(int tipColor) {
        scanTipColor = tipColor;
    }

    public EXBankCardInfo getCardInfo(){
        return BankManager.manageCardInfo;
    }

    public void recognize(DataCallBack callBack, Context context){
        mContext = context;
        mDataCallBack = callBack;
        startDeteted();
    }

    public Bitmap getFullCardImage() {
        return fullCardImage;
    }

    public Bitmap getMarkedCardImage() {
        return markedCardImage;
    }

    int getLaserColor() {
        // OR-ing in 0xFF000000 drops any caller alpha, e.g. setLaserColor(0x1A6CC7) comes back as
        // 0xFF1A6CC7 instead of fully transparent.
        return laserColor|0xFF000000;
    }

    String getScanTipText() {
        return scanTipText;
    }


    int getScanTipColor() {
        return scanTipColor|0xFF000000;
    }

    int getScanFrameColor() {
        return scanFrameColor|0xFF000000;
    }

    /**
     * Same-package code sets this before callBackData, which reports it and then resets it to
     * false.
     */
    void setSuccess(boolean result) {
        success = result;
    }

    /**
     * The JVM creates INSTANE when getInstance first touches this holder, which gives lazy,
     * thread-safe creation without locking.
     */
    private static class LazyHolder{    
        private static BankManager INSTANE = new BankManager();
   }  

    private void startDeteted() {
        // An info object that is already pending is kept, not replaced.
        if(manageCardInfo == null){
            manageCardInfo = new EXBankCardInfo();
        }
        Intent cardintent = new Intent(mContext, CardRecoActivity.class);
        mContext.startActivity(cardintent);
        // The singleton lives for the whole process, so dropping the caller's context keeps it
        // from holding that context.
        mContext = null;
    }

    void setCardInfo(EXBankCardInfo info) {
        manageCardInfo = info;
    }

    void callBackData() {
        DataCallBack callBack = mDataCallBack;
        mDataCallBack = null;
        // A second report of the same scan finds the callback already handed back.
        if (callBack != null) {
            callBack.onBankCardDetected(success);
        }
        // The reset runs after the callback, so the callback can still read getCardInfo, and the
        // next recognize starts fresh.
        manageCardInfo = null;
        setSuccess(false);
    }

    boolean getLogo() {
        return showLogo;
    }

    boolean getFilt() {
        return bFilt;
    }
    
    
}
