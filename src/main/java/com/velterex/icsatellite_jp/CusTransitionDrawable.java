/*
 * Cross-fades between two layers of a LayerDrawable, the current one and the next, instead of
 * drawing all layers stacked. A start method records both indices, the duration and the STARTING
 * state, then invalidates. The next draw stamps the start time and switches to RUNNING; each later
 * draw derives the alpha from elapsed time, paints both layers and invalidates again until the
 * duration has passed. From then on only the next layer is drawn.
 */
package com.velterex.icsatellite_jp;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

/**
 * An extension of LayerDrawable that is able to fade 
 * across its layers. 
 */
public class CusTransitionDrawable extends LayerDrawable implements Drawable.Callback {
    
    /**
     * The same array handed to LayerDrawable, kept for its length when indices wrap.
     */
    protected Drawable [] drawables;
    protected int currentDrawableIndex = 0;
    protected int nextDrawableIndex = 0;
    
    public enum TransitionState {
        TRANSITION_STARTING,
        TRANSITION_RUNNING,
        TRANSITION_NONE
    }
    
    /**
     * In TRANSITION_NONE only the layer at nextDrawableIndex is drawn, and resetTransition sets
     * that index to 0.
     */
    protected TransitionState mTransitionState = TransitionState.TRANSITION_NONE;
    /** The alpha of the layer being faded in */
    public int mAlpha = 0;
    private boolean crossFade;
    private long startTime;
    private int duration, startAlpha, endAlpha;
    
    //构造函数，需要先构建层次数组(Drawables)
    public CusTransitionDrawable(Drawable[] layers) {
        super(layers);
        drawables = layers;
        crossFade=true;
    }
    
    /**
     * Forward step with a 300 ms fade. The index wraps, so with 3 layers curIdx 2 gives 0, and the
     * returned index can be passed back as curIdx for the following step.
     */
    public int startTransition(int curIdx) {    
    	startAlpha = 0;
        endAlpha = 255;
        mAlpha = 0;
        duration = 300;
    	mTransitionState = TransitionState.TRANSITION_STARTING;
    	invalidateSelf();
    	
    	currentDrawableIndex = curIdx;
    	if(currentDrawableIndex+1 < drawables.length)
    		nextDrawableIndex = currentDrawableIndex+1;
    	else
    		nextDrawableIndex = 0;
    	
    	return nextDrawableIndex;
    }
    
    /**
     * Backward step with a 600 ms fade; with 3 layers, curIdx 0 wraps to 2.
     */
    public int startPrevTransition(int curIdx) {    
    	startAlpha = 0;
        endAlpha = 255;
        mAlpha = 0;
        duration = 600;
    	mTransitionState = TransitionState.TRANSITION_STARTING;
    	invalidateSelf();
    	
    	currentDrawableIndex = curIdx;
    	if(currentDrawableIndex-1 > -1)
    		nextDrawableIndex = currentDrawableIndex-1;
    	else
    		nextDrawableIndex = drawables.length-1;
    	
    	return nextDrawableIndex;
    }
    
    public int startTransition(int curIdx, int durationMillis) {    
    	startAlpha = 0;
        endAlpha = 255;
        mAlpha = 0;
        duration = durationMillis;
    	mTransitionState = TransitionState.TRANSITION_STARTING;
    	invalidateSelf();
    	
    	currentDrawableIndex = curIdx;
    	if(currentDrawableIndex+1 < drawables.length)
    		nextDrawableIndex = currentDrawableIndex+1;
    	else
    		nextDrawableIndex = 0;
    	
    	return nextDrawableIndex;
    }
    
    public int startPrevTransition(int curIdx, int durationMillis) {    
    	startAlpha = 0;
        endAlpha = 255;
        mAlpha = 0;
        duration = durationMillis;
    	mTransitionState = TransitionState.TRANSITION_STARTING;
    	invalidateSelf();
    	
    	currentDrawableIndex = curIdx;
    	if(currentDrawableIndex-1 > -1)
    		nextDrawableIndex = currentDrawableIndex-1;
    	else
    		nextDrawableIndex = drawables.length-1;
    	
    	return nextDrawableIndex;
    }
    
    /**
     * Indices are taken as given, with no wrapping, so the caller must pass valid layer positions.
     */
    public int specificTransition(int curIdx, int nextIdx, int durationMillis) {    
    	startAlpha = 0;
        endAlpha = 255;
        mAlpha = 0;
        duration = durationMillis;
    	mTransitionState = TransitionState.TRANSITION_STARTING;
    	invalidateSelf();
    	
    	currentDrawableIndex = curIdx;
    	nextDrawableIndex = nextIdx;
    	
    	return nextDrawableIndex;
    }
    
    /**
     * Returns to layer 0 without a fade.
     */
    public void resetTransition() {
    	currentDrawableIndex = 0;
    	nextDrawableIndex = 0;
        mAlpha = 0;
        mTransitionState = TransitionState.TRANSITION_NONE;
        invalidateSelf();
    }
    
    @Override
    public void draw(Canvas canvas) {
        
    	boolean done = true;
    	
        switch (mTransitionState)  {
	        case TRANSITION_STARTING:
	            // Timing starts at the first draw after a start call, not at the call itself. On
	            // this frame mAlpha is still 0, so only the current layer shows.
	            startTime = SystemClock.uptimeMillis();
	            done = false;
	            mTransitionState = TransitionState.TRANSITION_RUNNING;
	            break;
	
	        case TRANSITION_RUNNING:
	            if (startTime >= 0) {
	                // normalize the transition progress in [0..1] range
	                float normalized = (float)(SystemClock.uptimeMillis() - startTime) / duration;
	                // Once done, the state stays RUNNING, and each later draw recomputes done as
	                // true and paints only the next layer.
	                done = normalized >= 1.0f;
	                float value = Math.min(normalized, 1.0f);
	                mAlpha = (int) (startAlpha + value * (endAlpha - startAlpha));
	            }
	            break;
	
	        default:
	            break;
        }
        
        Drawable next = getDrawable(nextDrawableIndex);
        
        //没画完时，画前景图（curr）并逐渐淡出
        if(!done) {
        	
        	Drawable d = getDrawable(currentDrawableIndex);
            //draw current drawable
            if(crossFade) d.setAlpha(255 - mAlpha);
            d.draw(canvas);
            if(crossFade) d.setAlpha(255);
            
            if (mAlpha > 0) {
                next.setAlpha(mAlpha);
                next.draw(canvas);
                next.setAlpha(255);
            }
            
            // Requests another frame; while a fade is in progress, only these self-invalidations
            // drive the animation.
            invalidateSelf();
        } 
        //完成切换，画next
        else {
        	next.draw(canvas);
        }
    }
}
