/*
 * Stand-in for the dalravex rect-card recognizer (not served by any registry): a card read, its
 * type name, fields (RecoItem) and image.
 */
package dalravex.cards;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class CardInfo {
    public String cardType;
    public ArrayList<RecoItem> itemArray = new ArrayList<>();
    public Bitmap cardImg;
}
