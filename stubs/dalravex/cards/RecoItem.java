/*
 * Stand-in for the dalravex rect-card recognizer (not served by any registry): one field read from
 * a card.
 */
package dalravex.cards;

public class RecoItem {
    public int ItemID;
    public String KeyWord;
    public String OCRText;
}
