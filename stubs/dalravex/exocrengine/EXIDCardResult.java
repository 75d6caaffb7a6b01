/*
 * Stand-in for the dalravex card-recognition engine (not served by any registry): the fields read
 * from a mainland ID card; type 1 is the front (name, sex, nation, birth, address, number, face), type 2
 * the back (issuing office, validity).
 */
package dalravex.exocrengine;

import android.graphics.Bitmap;

public class EXIDCardResult {
    public int type;
    public String name;
    public String sex;
    public String nation;
    public String address;
    public String cardnum;
    public String office;
    public String validdate;
    public String birth;
    public Bitmap stdCardIm;
    public Bitmap faceIm;

    public Bitmap GetFaceBitmap() {
        return faceIm;
    }
}
