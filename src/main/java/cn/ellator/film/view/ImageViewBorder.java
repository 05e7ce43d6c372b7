/*
 * Draws a stroked rectangle around an ImageView's visible area after the image itself is drawn.
 * Built from XML, it takes the colour from a BorderColor attribute; built in code, it uses a red
 * 10-pixel stroke.
 */
package cn.ellator.film.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewBorder extends ImageView
{
    private int borderColor;
    private Paint borderPaint;
    private String namespace = "http://xmz.com";

    public ImageViewBorder(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The XML value goes through Color.parseColor, so it must be a colour string such as
        // #RRGGBB; this path keeps the Paint's default stroke width.
        this.borderColor = Color.parseColor(attrs.getAttributeValue(namespace, "BorderColor"));        
        this.borderPaint = new Paint();
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStyle(Paint.Style.STROKE);        
    }
    
    
    public ImageViewBorder(Context context)
    {
        super(context);
        
        this.borderColor = Color.RED;
        this.borderPaint = new Paint();
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(10);
        this.borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        Rect drawRect = canvas.getClipBounds();
        // Rect right and bottom are exclusive, so both are pulled in by one pixel to keep the
        // stroke on the last visible row and column.
        drawRect.bottom--;
        drawRect.right--;              
        canvas.drawRect(drawRect, this.borderPaint);
    }

}
