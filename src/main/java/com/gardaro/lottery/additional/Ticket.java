/*
 * Wraps a bitmap placed at fixed integer coordinates and paints it only while the given status is
 * PreChoose.
 */
package com.gardaro.lottery.additional;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Ticket {
    private Bitmap bitmap;
    private float x;
    private float y;
    private float w;
    private float h;
    public Ticket(int x,int y,Bitmap bitmap){
        this.x = x;
        this.y = y;
        this.bitmap = bitmap;
    }
    /**
     * Normal, Play and End match no case, so nothing is drawn for them; in PreChoose the bitmap's
     * top-left corner goes at (x, y).
     */
    public void draw(Constant.Status state, Canvas canvas, Paint paint) {
        switch (state) {
            case PreChoose: {
                canvas.drawBitmap(bitmap, x, y, paint);
                break;
            }
        }
    }

}
