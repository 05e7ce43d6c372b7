/*
 * Makes each fling move the gallery by exactly one item: onFling ignores velocity and turns the
 * swipe direction into a single left or right d-pad key press.
 */
package cn.ellator.film.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class BigPosterGallery extends Gallery
{

    public BigPosterGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2)
    {
        // A finger that ends to the right of where it started counts as scrolling left, which maps
        // to the left d-pad key.
        if (e2.getX() > e1.getX())  {
        	return true;	
        } else {
        	return false;
        }        
    }
    
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {   
        int keyCode 
        	= isScrollingLeft(e1, e2) 
        	? KeyEvent.KEYCODE_DPAD_LEFT 
        	: KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }
}
