/*
 * Stand-in for the dalravex bank card recognizer (not served by any registry): what is read from a
 * bank card.
 */
package dalravex.bankcard;

import android.graphics.Bitmap;

public class EXBankCardInfo {
    public String strBankName;
    public String strCardName;
    public String strCardType;
    public String strNumbers;
    public String strValid;
    public Bitmap bitmap;
}
