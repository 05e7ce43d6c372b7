/*
 * Draws a seat grid built from city, share and coupon data and lets the user pick up to four seats
 * by tapping. The constructor measures the screen and prepares paints and bitmaps, then setSeats
 * computes two layouts, resets to the zoomed-out view and flattens every coupon into a list of
 * ImageCacheEntry cells linked to their row neighbours. Both modes share one set of geometry
 * fields: zoomOut and zoomIn copy either the scaled or the full-size values into seatWidth,
 * spacing, startX and the rest, which columnX, rowY, hitTest and onDraw read. onTouchEvent zooms
 * in on a first tap, pans while zoomed in, and on a short tap toggles a seat through the gap and
 * pair rules, reporting each change to the SeatSelectListener.
 */
package cn.ellator.film.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.ellator.film.data.model.CouponInfo;
import cn.ellator.film.data.model.ImageCacheEntry;
import cn.ellator.film.data.model.ShareInfo;
import cn.ellator.film.data.CityInfo;
import cn.ellator.film.res.DrawableIds;
import cn.ellator.film.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("ViewConstructor") 
public class SeatView extends View 
{
    private Button button;
    private float centerY;
    private float centerX;
    private Bitmap aisleBitmapScaled;
    private DisplayMetrics metrics;
    private Paint labelPaint;
    private Bitmap seatBitmapScaled;
    private Paint seatPaint;
    private float baseOffsetY;
    private float baseOffsetX;
    private int colCount;
    private Paint numberPaint;
    private float touchX;
    /**
     * Pan offsets added to every cell position; they are 0 or negative horizontally, and
     * vertically they never exceed 10.
     */
    private float offsetX;
    private float touchY;
    private Activity activity;
    private float downY;
    private float startX;
    private float cellHeight;
    private float cellWidth;
    private Bitmap seatBitmap;
    private float gridWidth;
    private float spacing;
    private float seatBitmapHeight;
    private float seatBitmapWidth;
    private int rowCount;
    private Bitmap lockedBitmap;
    private Bitmap aisleBitmap;
    private float startY;
    private float contentWidth;
    /**
     * Counts every event except an up that arrives while this is non-zero; zoomOut resets it, so
     * the up ending the tap that zoomed in cannot select a seat.
     */
    private int clickCount;
    private float seatWidth;
    private float seatHeight;
    /**
     * Number of seats in status 3; setSeats resets it, assignBitmaps and setSeatStatus change it,
     * and taps on free seats are refused once it reaches 4.
     */
    private int selectedCount;
    private Bitmap selectedBitmapScaled;
    private Bitmap soldBitmap;
    private float viewHeight;
    private float gridHeight;
    private float offsetY;
    private float downX;
    /**
     * Largest upward pan in pixels: offsetY may go down to minus this value.
     */
    private float scrollRange;
    private Bitmap soldBitmapScaled;
    private float scaledGridWidth;
    private Bitmap lockedBitmapScaled;
    private Bitmap selectedBitmap;
    /**
     * True while the full-size grid is shown; onDraw and onTouchEvent read it to choose bitmaps
     * and behaviour.
     */
    private AtomicBoolean zoomed;
    private float scaledGridHeight;
    /**
     * Flat list of cells in row-then-column order as built by buildSeats; onDraw needs it to be
     * non-null.
     */
    private List seatList = null;
    private SeatSelectListener listener;
    
    public SeatView(Activity activity, List cityList, SeatSelectListener listener, Button button) 
    {
        super(activity);

        this.zoomed = new AtomicBoolean(false);               
        this.clickCount = 0;                
        this.selectedCount = 0;
                    
        this.metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
        // The view's height is the screen height less 291 density-independent pixels, e.g. 1280 -
        // 291*2 = 698 at density 2; onMeasure and the zoomed-out vertical centring use it.
        this.viewHeight = this.metrics.heightPixels - 291 * this.metrics.density;
        
        this.activity = activity;
        this.listener = listener;
        this.button = button;

        // Order matters: loadBitmaps needs metrics and activity to size cells, and setSeats needs
        // those cell sizes for layout and the paints and button for zoomOut.
        initPaints();
        loadBitmaps();
        setSeats(cityList);
    }

    private void initPaints() 
    {
        this.seatPaint = new Paint();
        this.numberPaint = new Paint();
        this.numberPaint.setColor(Color.WHITE);
        this.labelPaint = new Paint();
        this.labelPaint.setColor(Color.GRAY);        
    }
    
    /**
     * Sets rowCount and colCount, then derives both layouts; for example, two cities with 3 and 2
     * shares whose widest shares hold 12 and 9 coupons give 5 rows and 12 columns.
     */
    private void initGrid(List cityList) 
    {
        this.rowCount = 0;
        this.colCount = 0;             
        
        // Rows are summed and columns take the widest share over every city, as buildSeats places
        // rows from every city.
        for (Object item : cityList)
        {
            CityInfo city = (CityInfo)item;
            this.rowCount += countRows(city);
            this.colCount = Math.max(this.colCount, maxColumns(city.shares));
        }
        Logger.log("SeatView", "rowCount==" + this.rowCount);
        Logger.log("SeatView", "colCount==" + this.colCount);

        computeLayout();
    }

    private void computeLayout() 
    {
    	// Integer arithmetic: on a 720-pixel-wide screen 720*6/320 = 4320/320 truncates to 13, the
    	// gap between zoomed-out cells.
    	float scaleFactor = this.metrics.widthPixels * 6 / 320;
    	
        // zoomed in values
        this.gridWidth = colCount * (seatBitmapWidth + 20) + (60);
        // Each full-size column takes its bitmap width plus 20 pixels, and the grid takes 60 more;
        // when less than 80 pixels would remain the grid starts 40 pixels in, otherwise it is
        // centred. Example: 10 columns of 50-pixel seats give 760 pixels, leaving -40 on a 720
        // screen, so centerX is 40.
        float offset = metrics.widthPixels - gridWidth;
        this.centerX = offset < 80 ? 40f : offset / 2;
        this.gridHeight = rowCount * (seatBitmapHeight + 20) + (60);
        offset = metrics.heightPixels - gridHeight;
        this.centerY = offset < 80 ? 40f : offset / 2;
        
        // zoomed out values
        this.scaledGridWidth = (cellWidth + scaleFactor) * colCount - scaleFactor;               
        // Zoomed-out columns are cellWidth wide with a scaleFactor gap and no gap after the last:
        // cell 15, gap 13 and 10 columns give 28*10 - 13 = 267 pixels, centred at (720 - 267) / 2
        // = 226.5.
        offset = metrics.widthPixels - scaledGridWidth;
        this.baseOffsetX = offset > 0 ? offset / 2 : 0;
        
        this.scaledGridHeight = (cellHeight + scaleFactor) * rowCount - scaleFactor;               
        offset = viewHeight - scaledGridHeight;
        // Vertically the zoomed-out grid is centred in viewHeight, not the full screen, and starts
        // at 0 when it is taller.
        this.baseOffsetY = offset > 0 ? offset / 2 : 0;
    }          

    /**
     * Runs on the zoom-in tap before zoomIn, while the zoomed-out geometry is still in place, so
     * the full-size view opens around the touched cell.
     */
    private void clampOffset() 
    {
    	float scaleFactor = this.metrics.widthPixels * 6 / 320;
    	
        // Cell under the touch in the zoomed-out grid; the cast truncates toward zero, so touches
        // left of or above the first cell give 0 or less and leave that axis unpanned.
        int col = (int)((this.touchX - this.baseOffsetX - this.offsetX) / (this.cellWidth + scaleFactor));
        int num = (int)((this.touchY - this.baseOffsetY - this.offsetY) / (this.cellHeight + scaleFactor));
        if (num > 0) 
        {
            if (num > rowCount) 
            {
            	num = rowCount;
            }
            // Puts the top of row num exactly at viewHeight, because rowY(num) = centerY +
            // num*(seatBitmapHeight + 20) + offsetY once zoomIn makes startY centerY; the rows
            // above it fill the view, and a negative distance means no scroll is needed.
            this.offsetY = this.centerY + num * (this.seatBitmapHeight + 20) - this.viewHeight;
            if (this.offsetY < 0f)
            {
            	this.offsetY = 0f;
            }
            // The =- is plain assignment of the negated value; offsets hold pan distances as
            // negative numbers.
            this.offsetY =- this.offsetY;
            if (this.offsetY < -this.gridHeight) 
            {
            	this.offsetY = -this.gridHeight;
            }
        } 
        else 
        {
        	this.offsetY = 0f;
        }
        
        if (col > 0) 
        {
            if (col > this.colCount) 
            {
            	col = this.colCount;
            }
            float offset = Math.max(0f, this.gridWidth - this.metrics.widthPixels);
            // Brings column col's left edge to the middle of the screen, limited to how far the
            // full-size grid overflows the width. Example: grid 760 on a 720 screen allows 40; col
            // 5 with 50-pixel seats gives 40 + 5*70 - 360 = 30, so offsetX is -30.
            this.offsetX = this.centerX + col * (this.seatBitmapWidth + 20) - this.metrics.widthPixels / 2;
            if (this.offsetX < 0f)
            {
            	this.offsetX = 0f;
            }
            this.offsetX =- this.offsetX;
            if (this.offsetX < -offset) 
            {
            	this.offsetX = -offset;
            }
        } 
        else 
        {
        	this.offsetX = 0f;
        }
    }
    
    /**
     * Scales the input uniformly by scale in both axes, with filtering enabled.
     */
    public static Bitmap scaleBitmap(Bitmap input, float scale)
    {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(input, 0, 0, 
				input.getWidth(), input.getHeight(), matrix, true);
    }

    /**
     * Decodes the state bitmaps; all full-size geometry is then taken from the sold bitmap's size.
     */
    private void loadBitmaps() 
    {
        Resources r = this.activity.getResources();
        this.seatBitmap = BitmapFactory.decodeResource(r, DrawableIds.getEllatorMovieCanSelected());
        this.selectedBitmap = BitmapFactory.decodeResource(r, DrawableIds.getEllatorMovieHaveSelected());
        this.soldBitmap = BitmapFactory.decodeResource(r, DrawableIds.getEllatorMovieHaveSaled());
        this.lockedBitmap = BitmapFactory.decodeResource(r, DrawableIds.getEllatorMovieHaveSaled());
        this.aisleBitmap = BitmapFactory.decodeResource(r, DrawableIds.getEllatorMovieSeatTransparentBg());
        this.seatBitmapWidth = (float)soldBitmap.getWidth();
        this.seatBitmapHeight = (float)soldBitmap.getHeight();
        
        // The zoomed-out cell is widthPixels*7/320 wide (15 on a 720 screen, integer division) and
        // keeps the bitmap's aspect ratio: a 50x60 bitmap gives factor 0.3 and a 15x18 cell.
        float scaleFactor = this.metrics.widthPixels * 7 / 320;
        this.cellWidth = scaleFactor;     
        scaleFactor = this.cellWidth / this.seatBitmapWidth;
        this.cellHeight = this.seatBitmapHeight * scaleFactor;
        
        this.seatBitmapScaled = scaleBitmap(this.seatBitmap, scaleFactor);
        this.soldBitmapScaled = scaleBitmap(this.soldBitmap, scaleFactor);
        this.lockedBitmapScaled = scaleBitmap(this.lockedBitmap, scaleFactor);
        this.selectedBitmapScaled = scaleBitmap(this.selectedBitmap, scaleFactor);
        this.aisleBitmapScaled = scaleBitmap(this.aisleBitmap, scaleFactor);
    }

    /**
     * Shows a modal dialog whose one button cancels it; no seat status changes.
     */
    private void showGapWarning() 
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("提示");
        builder.setMessage("请您连续选择座位，不要留下单个的空闲座位!");
        builder.setPositiveButton("确定", 
        		new CancelClickListener(this));
        builder.show();
    }

    /**
     * Switches every geometry field to the zoomed-out values from computeLayout and hides the
     * button; the pan is reset because the scaled grid is centred and cannot be panned.
     */
    public void zoomOut() 
    {        
        this.button.setVisibility(View.INVISIBLE);
        
        this.zoomed.set(false);        
        this.clickCount = 0;
        this.seatWidth = this.cellWidth;
        this.seatHeight = this.cellHeight;
        // Must equal the scaleFactor used in computeLayout, or the cells would not land where
        // scaledGridWidth and baseOffsetX assume.
        this.spacing = this.metrics.widthPixels * 6 / 320;
        this.contentWidth = this.scaledGridWidth;
        this.startX = this.baseOffsetX;
        this.scrollRange = this.scaledGridHeight;
        this.startY = this.baseOffsetY;
        this.numberPaint.setTextSize(7 * this.metrics.density);
        this.labelPaint.setTextSize(5 * this.metrics.density);
        this.offsetX = 0f;
        this.offsetY = 0f;
        postInvalidate();
    }

    /**
     * Replaces all seat data; selectedCount is zeroed before buildSeats recounts the status-3
     * coupons.
     */
    public void setSeats(List cityList) 
    {
        this.selectedCount = 0;
        initGrid(cityList);
        zoomOut();        
        this.seatList = buildSeats(cityList);
    }

    /**
     * Flattens the data into cells: row is a running index over every share of every city, and
     * column restarts at 0 for each share. The share's title is stored in the static imageCache
     * under its row for onDraw. A null list gives null.
     */
    private ArrayList buildSeats(List cityList) 
    {
        ArrayList seatList = null;

        if (cityList != null) 
        {
            int row = 0; 
            seatList = new ArrayList();
            // imageCache is static, so it is cleared first to keep only the titles of rows in this
            // data.
            ImageCacheEntry.imageCache.clear();
            
            Iterator iter = cityList.iterator(); 
            while (iter.hasNext()) 
            {   
               CityInfo city =  (CityInfo)iter.next();
               for (ShareInfo shareInfo : (List<ShareInfo>) city.shares)
               {
                   int column = 0; 
                   for (CouponInfo couponInfo : (List<CouponInfo>) shareInfo.coupons)
                   {
                       ImageCacheEntry imageCacheEntry = new ImageCacheEntry();
                       imageCacheEntry.coupon = couponInfo;
                       imageCacheEntry.row = row;
                       imageCacheEntry.column = column;
                       // seatType 0 cells get the transparent bitmaps whatever their status and
                       // are never counted as selected.
                       if (imageCacheEntry.coupon.seatType == 0) 
                       {
                           imageCacheEntry.bitmap = this.aisleBitmap;
                           imageCacheEntry.altBitmap = this.aisleBitmapScaled;
                       }
                       else 
                       {
                           assignBitmaps(imageCacheEntry);
                       }
                       column++;  
                       seatList.add(imageCacheEntry);
                   }
                   ImageCacheEntry.imageCache.put(row, shareInfo.title);
                   row ++;
               }
               
            }
            
            // Second pass links each cell to its list neighbours when they share a row and their
            // columns differ by 1, so a share with columns 0, 1, 2 links 0 to 1 and 1 to 2, and
            // the ends of each share have no outward link.
            for (int i1 = 0; i1 < seatList.size(); i1++) 
            {
            	ImageCacheEntry cacheEntry = (ImageCacheEntry) seatList.get(i1);
                ImageCacheEntry prevEntry = null;
                if (i1 - 1 >= 0)
                {
                	prevEntry = (ImageCacheEntry) seatList.get(i1 - 1);
                }
                ImageCacheEntry nextEntry = null;
                if (i1 + 1 < seatList.size())
                {
                	nextEntry = (ImageCacheEntry) seatList.get(i1 + 1);
                }
                if ((prevEntry != null) && (prevEntry.row == cacheEntry.row)) 
                {
                    if (cacheEntry.column - prevEntry.column == 1) 
                    {
                    	cacheEntry.prev = prevEntry;
                    }
                }
                if ((nextEntry != null) && (nextEntry.row == cacheEntry.row)) 
                {
                    if (nextEntry.column - cacheEntry.column == 1) 
                    {
                    	cacheEntry.next = nextEntry;
                    }
                }
            }
        }
        
        return seatList;
    }
    
    /**
     * Chooses bitmaps by coupon status, 0 free, 1 sold, 2 locked, 3 selected, and counts status 3
     * toward selectedCount; any other status leaves the entry's bitmap fields untouched.
     */
    private void assignBitmaps(ImageCacheEntry seat) 
    {
    	switch (seat.coupon.status) 
        {
        	case 0:{                		
            	seat.bitmap = this.seatBitmap;
            	seat.altBitmap = this.seatBitmapScaled;
            	break;
        	}
        	case 1:{
            	seat.bitmap = this.soldBitmap;
            	seat.altBitmap = this.soldBitmapScaled;
            	break;
        	}
        	case 2:{
            	seat.bitmap = this.lockedBitmap;
            	seat.altBitmap = this.lockedBitmapScaled;
            	break;
        	}
        	case 3:{
            	seat.bitmap = this.selectedBitmap;
            	seat.altBitmap = this.selectedBitmapScaled;
            	this.selectedCount++;
            	break;
        	}
        }
    }
    
    private int countRows(CityInfo city) 
    {
        return city.shares.size();
    }
    
    /**
     * Returns the largest coupon count among the shares: counts go into a 100-slot array, a
     * descending exchange sort moves the largest to index 0, and unused slots stay 0, so an empty
     * list yields 0. The list may hold at most 100 shares. Example: counts 8, 12, 9 sort to 12, 9,
     * 8, 0 and 12 is returned.
     */
    private int maxColumns(List shareInfoList) 
    {
    	int MAX = 100;
    	int colCounts[] = new int[MAX];
    	int max = 0;
    	int tmp = 0;
    	 
    	for (int i = 0; i < shareInfoList.size(); i++)
    	{
    		ShareInfo shareInfo = (ShareInfo)shareInfoList.get(i);
    		colCounts[i] = shareInfo.coupons.size();
    	}
    	
    	if (colCounts == null || colCounts.length <= 0)
    	{
    		return 0;    		
    	}
    	
    	for (int m = 0; m < colCounts.length - 1; m++) 
    	{
    		for (int n = m + 1; n < colCounts.length; n++)
    		{
    			if (colCounts[n] > colCounts[m]) 
    			{
    				tmp = colCounts[n];
    				colCounts[n] = colCounts[m];
    				colCounts[m] = tmp;
    			} 
    		}
    	} 
    	max = colCounts[0];
        
        return max;
    }

    // With checkOnly, reports whether selecting the seat would leave a single free seat beside it;
    // otherwise deselects the seat and, where needed, a selected neighbour as well.
    private boolean trySelectAdjacent(ImageCacheEntry seat, boolean checkOnly) 
    {
    	// The up to two seats on each side in the same row; a missing one stays null and counts as
    	// a row end.
    	ImageCacheEntry prevPrev = null, prev = null, next = null, nextNext = null;
        boolean hasAdjacentGap = false;
               
    	if (seat.prev != null && seat.prev.row == seat.row) 
        {
    		prev = seat.prev;
    		if (prev.prev != null && prev.prev.row == prev.row) 
            {
    			prevPrev = prev.prev;
            }
        }
    	if (seat.next != null && seat.next.row == seat.row) 
        {
    		next = seat.next;
    		if (next.next != null && next.next.row == next.row) 
            {
    			nextNext = next.next;
            }
        }
        
        // The outer test gives false when one neighbour is free, the other is missing or not free,
        // and the seat beyond the free one is not selected, since that gap cannot be avoided.
        // Otherwise the result is true when a free neighbour would be left with no free seat
        // beyond it. Example: sold, free, tap, free, free warns; free, free, tap, sold does not.
        if (checkOnly) {
            if ((prev == null || prev.coupon.status != 0 
            		|| (next != null && next.coupon.status == 0) 
            		|| (prevPrev != null && prevPrev.coupon.status == 3))
            		&& (next == null || next.coupon.status != 0 
            		|| (prev != null && prev.coupon.status == 0) 
            		|| (nextNext != null && nextNext.coupon.status == 3))) 
            {
                hasAdjacentGap = prev != null 
                		&& prev.coupon.status == 0 
                		&& (prevPrev == null || prevPrev.coupon.status != 0);
                if (next != null 
                		&& next.coupon.status == 0 
                		&& (nextNext == null || nextNext.coupon.status != 0)) 
                {
                	hasAdjacentGap = true;
                }
            }
        } 
        else 
        {
        	// The tapped seat is deselected first; the outer test below always passes when both
        	// neighbours are selected, the only case the inner block acts on.
        	setSeatStatus(seat, false);
            if (((prev != null && prev.coupon.status != 1 && prev.coupon.status != -1 && prev.coupon.status != 2)
            		|| (next != null && next.coupon.status != 1 && next.coupon.status != -1 && next.coupon.status != 2)) 
            		&& (prev == null || prev.coupon.status != 3 
            				|| (next != null && next.coupon.status == 3) 
            				|| (prevPrev != null && prevPrev.coupon.status == 0)) 
            		&& (next == null || next.coupon.status != 3 
            				|| (prev != null && prev.coupon.status == 3) 
            				|| (nextNext != null && nextNext.coupon.status == 0))) 
            {
                // Deselecting the middle of a selected run would split it, so one neighbour goes
                // too: prev if prevPrev is missing or seatType 0, else next if nextNext is, else
                // next if prevPrev is selected, else prev. Example: selected, selected, tap,
                // selected, free deselects next.
                if ((prev != null) && (prev.coupon.status == 3) 
                		&& (next != null) && (next.coupon.status == 3)) 
                {
                    if ((prevPrev == null) || (prevPrev.coupon.seatType == 0)) 
                    {
                    	setSeatStatus(prev, false);
                        hasAdjacentGap = true;
                    } 
                    else if ((nextNext == null) || (nextNext.coupon.seatType == 0)) 
                    {
                         setSeatStatus(next, false);
                         hasAdjacentGap = true;
                    } 
                    else if (prevPrev.coupon.status == 3) 
                    {
                        setSeatStatus(next, false);
                        hasAdjacentGap = true;
                    } 
                    else if (nextNext.coupon.status == 3) 
                    {
                        setSeatStatus(prev, false);
                        hasAdjacentGap = true;
                    } 
                    else 
                    {
                        setSeatStatus(prev, false);
                        hasAdjacentGap = true;
                    }
                }
            }            
        }
        
        return hasAdjacentGap;
    }

    /**
     * seatType 2 seats pair by column, 0 with 1, 2 with 3 and so on, since even columns look at
     * next and odd ones at prev. The partner is cached in seat.pair only while it is free, so a
     * seat whose partner is taken changes alone; once cached, later calls on this seat change
     * both.
     */
    private void setPairStatus(ImageCacheEntry seat, boolean selected) 
    {
        if (seat.pair != null) 
        {
            setSeatStatus(seat, selected);
            setSeatStatus(seat.pair, selected);
        } 
        else 
        {
        	ImageCacheEntry pair = null;
            if (seat.column % 2 == 0) 
            {
            	pair = seat.next;
            	if (pair != null && pair.coupon.status == 0) 
                {
                    seat.pair = pair;                     
                }
            } 
            else 
            {
            	pair = seat.prev;
            	if (pair != null && pair.coupon.status == 0) 
                {
                	seat.pair = pair;                
                }
            }
            setSeatStatus(seat, selected);
            if (seat.pair != null)
            {
            	setSeatStatus(pair, selected);
            }
        }
    }

    /**
     * Sets one coupon to 3 or 0, swaps its bitmaps, moves selectedCount by one and notifies the
     * listener; after building, only this method changes a seat's selection, which keeps the count
     * and the listener in step.
     */
    private void setSeatStatus(ImageCacheEntry seat, boolean selected) 
    {
        if (selected) 
        {
            seat.coupon.status = 3;
            seat.altBitmap = this.selectedBitmapScaled;
            seat.bitmap = this.selectedBitmap;
            this.selectedCount++;
            if (this.listener != null) 
            {
                this.listener.onSeatSelected(true, seat.coupon);
            }
        }
        else 
        {
            seat.coupon.status = 0;
            seat.altBitmap = this.seatBitmapScaled;
            seat.bitmap = this.seatBitmap;
            this.selectedCount--;
            if (this.listener != null) 
            {
            	this.listener.onSeatSelected(false, seat.coupon);
            }
        }
    }

    /**
     * Uses the current mode's sizes and pan; the strict bounds mean taps on a cell edge or in the
     * spacing hit nothing.
     */
    private boolean hitTest(float x, float y, ImageCacheEntry seat) 
    {
        float x1 = columnX(seat.column);
        float y1 = rowY(seat.row);
        if (x > x1 && x < x1 + this.seatWidth && y > y1 && y < this.seatHeight + y1) 
        {
            return true;
        }
        return false;
    }

    /**
     * Screen x of a column's left edge: zoomed out with startX 226.5, cell 15, gap 13 and no pan,
     * column 2 sits at 226.5 + 2*28 = 282.5.
     */
    private float columnX(int column) 
    {
        return this.startX + column * (this.seatWidth + this.spacing) + this.offsetX;
    }

    private float rowY(int row) 
    {
        return this.startY + row * (this.seatHeight + this.spacing) + this.offsetY;
    }

    /**
     * Full-size mode uses 20-pixel gaps to match computeLayout and shows the button; the pan is
     * kept as it is, so onTouchEvent calls clampOffset first to aim the view.
     */
    public void zoomIn() 
    {
    	this.button.setVisibility(View.VISIBLE);
    	
    	this.zoomed.set(true);
        this.seatWidth = this.seatBitmapWidth;
        this.seatHeight = this.seatBitmapHeight;
        this.spacing = 20f;
        this.contentWidth = this.gridWidth;
        this.startX = this.centerX;
        this.scrollRange = this.gridHeight;
        this.startY = this.centerY;
        this.numberPaint.setTextSize(this.metrics.density * 20);
        this.labelPaint.setTextSize(12 * this.metrics.density);        
        postInvalidate();
    }

    public boolean isZoomed() 
    {
        return this.zoomed.get();
    }

    /**
     * Zoomed out, each cell's scaled bitmap is drawn; zoomed in, the full-size one plus its coupon
     * label unless that label is "zl" in any case, placed a third across and four sevenths down
     * the seat.
     */
    @Override
    public void onDraw(Canvas canvas) 
    {        
        boolean flag = !this.zoomed.get();       

        Iterator iter = this.seatList.iterator(); 
        while (iter.hasNext()) 
        {   
           ImageCacheEntry entry =  (ImageCacheEntry)iter.next();
     	   
     	   float x = columnX(entry.column);
           float y = rowY(entry.row);
           Bitmap bitmap = flag ? entry.altBitmap : entry.bitmap;
           canvas.drawBitmap(bitmap, x, y, this.seatPaint);
           if ((!"zl".equalsIgnoreCase(entry.coupon.label)) && (!flag)) 
           {
               canvas.drawText(entry.coupon.label, x + this.seatWidth / 3, y + this.seatHeight * 4 / 7, labelPaint);
           }
        }
        
        
        // Row titles from imageCache go at the left edge, two thirds down each row, and move with
        // the vertical pan; a title of "0" is skipped.
        for (int i = 0; i < ImageCacheEntry.imageCache.size(); i++) 
        {
        	int row = ImageCacheEntry.imageCache.keyAt(i);
            String s = (String) ImageCacheEntry.imageCache.get(row);
            float y = rowY(row);   
            
            if (!"0".equalsIgnoreCase(s)) 
            {
                canvas.drawText(s + "", 0f, y + this.seatHeight * 2 / 3, numberPaint);
            } 
            
        }
    }    
            
    /**
     * Ignores the parent's constraints and always takes the full screen width and viewHeight.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(this.metrics.widthPixels, (int)this.viewHeight);        
    }      

    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        ImageCacheEntry seat = null;
        // Action 0 is ACTION_DOWN. Zoomed out, a down never selects: it asks the listener whether
        // zooming is allowed and, if so, aims with clampOffset and zooms in; a refused zoom still
        // consumes the event.
        if (event.getAction() == 0) 
        {
            this.touchX = event.getX();
            this.touchY = event.getY();
            this.downX = this.touchX;
            this.downY = this.touchY;
            if (!this.zoomed.get()) 
            {
                if (this.listener != null) 
                {
                    if (!this.listener.canZoomIn()) 
                    {
                    	return true;
                    }
                }
                clampOffset();
                zoomIn();
                return true;
            }
        }
                
        // Action 1 is ACTION_UP; it is a tap only when clickCount is non-zero and the finger ended
        // within 20 pixels of the down point on both axes. The hit test uses the last recorded
        // touch point, which a move may have advanced.
        if ((event.getAction() == 1) && (this.clickCount != 0)) 
        {
            float upX = event.getX();
            float upY = event.getY();
            if ((Math.abs(this.downX - upX) < 20f) && (Math.abs(this.downY - upY) < 20f)) 
            {
                Iterator iter = this.seatList.iterator(); 
                while (iter.hasNext()) 
                {   
                	ImageCacheEntry entry =  (ImageCacheEntry)iter.next();
                	if (hitTest(this.touchX, this.touchY, entry)) 
                    {
               		   	seat = entry;
                        break;
                    } 
                }
                
                if (seat != null) 
                {
                    // Tapping a seatType 0 cell returns to the zoomed-out view instead of
                    // selecting.
                    if (seat.coupon.seatType == 0) 
                    {
                        zoomOut();
                        return true;
                    }
                    
                    switch ((seat.coupon.status)) 
                    {
                    	case 0:{
                            // A free seat is refused once four are selected; ordinary seats then
                            // face the gap check, whose warning leaves the selection unchanged,
                            // while seatType 2 seats skip it and select with their partner.
                            if ((this.selectedCount >= 4) && (seat.coupon.seatType != 0)) 
                            {
                                Toast.makeText(this.activity, "最多选择四个座位!", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            if ((seat.coupon.seatType != 2) && trySelectAdjacent(seat, true)) 
                            {
                                showGapWarning();
                            } 
                            else if (seat.coupon.seatType == 2) 
                            {
                                setPairStatus(seat, true);
                            } 
                            else 
                            {
                                setSeatStatus(seat, true);
                            }
                            break;
                    	}
                    	case 3:{
                            // With two or more selected, an ordinary seat is released through
                            // trySelectAdjacent so the remaining selection is not split; sold and
                            // locked seats match no case and stay as they are.
                            if ((this.selectedCount >= 2) && (seat.coupon.seatType != 2)) 
                            {
                                trySelectAdjacent(seat, false);
                            } 
                            else if (seat.coupon.seatType == 2) 
                            {
                                setPairStatus(seat, false);
                            } 
                            else 
                            {
                                setSeatStatus(seat, false);
                            }
                            break;
                    	}
                    }
                    
                    postInvalidate();
                    return true;
                }
            }
        } 
        else 
        {
        	// Every event except an up arriving with clickCount non-zero increments it, including
        	// the up that ends the zoom-in tap.
        	this.clickCount++;
        }
        
        // Action 2 is ACTION_MOVE; panning applies only while zoomed in and moves by the change
        // since the last recorded point.
        if ((event.getAction() == 2) && this.zoomed.get()) 
        {
        	float x = event.getX() - this.touchX;
            float y = event.getY() - this.touchY;
            this.touchX = event.getX();
            this.touchY = event.getY();

            // offsetX stays within [-max(0, contentWidth - screen width), 0].
            float hr = Math.max(0f, this.contentWidth - this.metrics.widthPixels);//横向滚动条
            float vr = this.scrollRange;//纵向滚动条

            if (this.offsetX + x > 0f) 
            {
            	this.offsetX = 0f;
            } 
            else if (this.offsetX + x < -hr) 
            {
            	this.offsetX =- hr;
            } 
            else 
            {
            	this.offsetX += x;
            }

            // Vertically the content may shift 10 pixels down and up to scrollRange upward, so
            // scrollRange 700 allows offsetY from -700 to 10.
            if (this.offsetY + y > 10) 
            {
            	this.offsetY = 10;
            } 
            else if (this.offsetY + y < -vr) 
            {
            	this.offsetY = -vr;
            } 
            else 
            {
            	this.offsetY += y;
            }
            
            postInvalidate();
            return true;
        }
        // Every event is consumed, so the view keeps receiving the rest of each gesture.
        return true;
    }

}
