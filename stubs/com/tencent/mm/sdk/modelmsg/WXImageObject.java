/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the messages that
 * the app would share through WeChat (the device has no WeChat, so none is sent).
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** An image, kept as PNG bytes. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        imageData = out.toByteArray();
    }
}
