/*
 * Draws its text slanted: onDraw rotates the canvas 23 degrees about the point (-5, 0) before
 * TextView paints, so all of its content is rotated.
 */
package cn.ellator.film.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class InclinedTextView extends TextView
{
    private float angle;
    private float x;
    private float y;

    public InclinedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        angle = 23;
        x = -5;
        y = 0;
    }

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.rotate(angle, x, y);
		super.onDraw(canvas);
	}
}
