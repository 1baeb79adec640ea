/*
 * Draws a CompoundButton as a track with a sliding thumb at the right edge of the view; the thumb
 * carries the on or off label. The constructor reads the drawables, labels, spacing and text
 * appearance from styled attributes. onMeasure builds the label layouts when they are missing and
 * sizes the track to fit them, onLayout positions the switch rectangle and snaps the thumb to the
 * checked state, and onDraw paints the track, the thumb and the label at thumbPosition.
 * onTouchEvent steps touchMode from idle (0) to pressed on the thumb (1) to dragging (2), moves
 * thumbPosition within the scroll range, and on release commits the state from the fling velocity
 * or the thumb's position. Changing the text, text size or typeface clears the layouts and
 * requests a new layout so onMeasure rebuilds them.
 */
package com.jalvedex.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import com.jalvedex.R;

public class SwitchButton extends CompoundButton { 
    private static final int[] CHECKED_STATE_SET = { 
        android.R.attr.state_checked 
    }; 
 
    private Context context; 
    private Drawable thumbDrawable; 
    private Drawable trackDrawable; 
    /**
     * Despite their names, these four fields hold the rectangle of the whole switch track as set
     * in onLayout; the moving thumb is placed inside it from thumbPosition.
     */
    private int thumbTop; 
    private int thumbLeft; 
    private int thumbRight; 
    private int thumbBottom; 
    private int thumbWidth; 
    private int switchHeight; 
    private int switchWidth; 
 
    private CharSequence textOn; 
    private CharSequence textOff; 
    /**
     * Scratch rectangle shared by several methods; each drawable getPadding call overwrites it, so
     * it holds only the most recent drawable's padding.
     */
    private final Rect padding = new Rect(); 
    /**
     * 0 means idle, 1 means the press landed on the thumb, 2 means a drag past the touch slop is
     * in progress.
     */
    private int touchMode; 
    private int touchSlop; 
    /**
     * Offset of the thumb in pixels from the inner left edge of the track, kept between 0 and
     * getThumbScrollRange().
     */
    private float thumbPosition; 
    private float downX; 
    private float downY; 
    private VelocityTracker velocityTracker = VelocityTracker.obtain(); 
    private int minFlingVelocity; 
    /**
     * Label layouts; they stay null until onMeasure builds them and are reset whenever their text
     * or font changes.
     */
    private Layout onLayout; 
    private Layout offLayout; 
    private TextPaint textPaint; 
    private ColorStateList textColors; 
    private int innerPadding; 
    private int minSwitchWidth; 
    private int textGap; 
 
    public SwitchButton(Context context) { 
        this(context, null); 
        this.context = context; 
    } 
 
    public SwitchButton(Context context, AttributeSet attrs) { 
        // Uses the switchButtonStyle theme attribute as the default style.
        this(context, attrs, R.attr.switchButtonStyle); 
        this.context = context; 
    } 
 
    public SwitchButton(final Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle); 
        this.context = context; 
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG); 
        textPaint.density = getResources().getDisplayMetrics().density; 
 
        // indices into R.styleable.SwitchButton
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyle, 0); 
        thumbDrawable = a.getDrawable(0); 
        trackDrawable = a.getDrawable(1); 
        textOn = a.getText(2); 
        textOff = a.getText(3); 
        innerPadding = a.getDimensionPixelSize(4, 0); 
        minSwitchWidth = a.getDimensionPixelSize(6, 0); 
        textGap = a.getDimensionPixelSize(7, 0); 
 
        // A text appearance is applied only when the attributes name one; otherwise textColors
        // stays null and the label keeps the paint's default colour.
        int appearance = a.getResourceId(5, 0); 
        if (appearance != 0) { 
            setSwitchTextAppearance(context, appearance); 
        } 
 
        a.recycle(); 
 
        final ViewConfiguration config = ViewConfiguration.get(context); 
        touchSlop = config.getScaledTouchSlop(); 
        minFlingVelocity = config.getScaledMinimumFlingVelocity(); 
        // At construction the sizes are still 0, so the thumb position set here is provisional;
        // onLayout sets it again once sizes are known.
        refreshDrawableState(); 
        setChecked(isChecked()); 
    } 
 
    /**
     * Lays out the label at exactly its desired width (rounded up), so it occupies a single line.
     */
    private Layout makeLayout(CharSequence text) { 
        return new StaticLayout(text, textPaint, 
                (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)), 
                Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true); 
    } 
 
    /**
     * Families 1, 2 and 3 map to sans-serif, serif and monospace; any other value leaves tf null,
     * and applyTypefaceStyle then falls back to the default typeface for the style.
     */
    private void applyFamilyAndStyle(int typefaceFamily, int style) { 
        Typeface tf = null; 
        switch (typefaceFamily) { 
            case 1: 
                tf = Typeface.SANS_SERIF; 
                break; 
 
            case 2: 
                tf = Typeface.SERIF; 
                break; 
 
            case 3: 
                tf = Typeface.MONOSPACE; 
                break; 
        } 
        applyTypefaceStyle(tf, style); 
    } 
 
    /**
     * Sends a cancelled copy of the event to the base class so its pressed state ends without a
     * click toggling the state; the copy is recycled afterwards.
     */
    private void cancelTouch(MotionEvent ev) { 
        MotionEvent event = MotionEvent.obtain(ev); 
        event.setAction(MotionEvent.ACTION_CANCEL); 
        super.onTouchEvent(event); 
        event.recycle(); 
    } 
 
    private void setCheckedState(boolean checked) { 
        setChecked(checked); 
    } 
 
    /**
     * Hit box around the thumb, enlarged by touchSlop on each side. Example: thumbLeft 100,
     * thumbPosition 40, slop 8, width 60, padding 4+4 give left 132 and right 208.
     */
    private boolean hitThumb(float x, float y) { 
        thumbDrawable.getPadding(padding); 
        final int thumbX = (thumbLeft + (int) (thumbPosition + 0.5f)); 
        final int top = thumbTop - touchSlop; 
        final int left = thumbX - touchSlop; 
        final int right = left + thumbWidth + padding.left + padding.right + touchSlop; 
        final int bottom = thumbBottom + touchSlop; 
        return x > left && x < right && y > top && y < bottom; 
    } 
 
    private void finishDrag(MotionEvent ev) { 
        touchMode = 0; 
        // The new state is committed only for an UP on an enabled button; a cancel re-applies the
        // current state, which snaps the thumb back.
        final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled(); 
        cancelTouch(ev); 
 
        if (commitChange) { 
            velocityTracker.computeCurrentVelocity(1000); 
            float xVelocity = velocityTracker.getXVelocity(); 
            boolean newState; 
            // A fling faster than the system minimum decides the direction (rightward turns the
            // switch on); otherwise the thumb's position decides.
            if (Math.abs(xVelocity) > minFlingVelocity) { 
                newState = xVelocity > 0; 
            } else { 
                newState = getTargetCheckedState(); 
            } 
            setCheckedState(newState); 
        } else { 
            setCheckedState(isChecked()); 
        } 
    } 
 
    /**
     * Checked when the thumb is at least halfway. With a range of 101, integer division gives 50,
     * so a position of 50 counts as on.
     */
    private boolean getTargetCheckedState() { 
        return thumbPosition >= getThumbScrollRange() / 2; 
    } 
 
    /**
     * The track width minus the thumb width and the track's horizontal padding; it is 0 when there
     * is no track drawable.
     */
    private int getThumbScrollRange() { 
        if (trackDrawable != null) { 
            trackDrawable.getPadding(padding); 
            return switchWidth - thumbWidth - padding.left - padding.right; 
        } else { 
            return 0; 
        } 
    } 
 
    public void setSwitchTextAppearance(Context context, int resid) { 
        this.context = context; 
        // indices into R.styleable.TextAppearance
        TypedArray appearance = context.obtainStyledAttributes(resid, 
                R.styleable.TextAppearance); 
        // Falls back to the button's own text colours when the appearance defines none.
        ColorStateList colors = appearance.getColorStateList(0); 
        if (colors != null) { 
            textColors = colors; 
        } else { 
            textColors = getTextColors(); 
        } 
 
        int ts = appearance.getDimensionPixelSize(1, 0); 
        // A new size discards both label layouts, since their widths depend on it.
        if (ts != 0 && ts != textPaint.getTextSize()) { 
            textPaint.setTextSize(ts); 
            onLayout = offLayout = null; 
            requestLayout(); 
        } 
 
        applyFamilyAndStyle(appearance.getInt(3, -1), appearance 
                .getInt(2, -1)); 
        appearance.recycle(); 
    } 
 
    /**
     * When the chosen typeface lacks requested bits, they are simulated. Example: asking for
     * BOLD|ITALIC on a face that is only bold gives no fake bold and a -0.25 skew.
     */
    public void applyTypefaceStyle(Typeface tf, int style) { 
        if (style > 0) { 
            if (tf == null) { 
                tf = Typeface.defaultFromStyle(style); 
            } else { 
                tf = Typeface.create(tf, style); 
            } 
            setSwitchTypeface(tf); 
            // now compute what (if any) algorithmic styling is needed 
            int typefaceStyle = tf != null ? tf.getStyle() : 0; 
            int need = style & ~typefaceStyle; 
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0); 
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0); 
        } else { 
            textPaint.setFakeBoldText(false); 
            textPaint.setTextSkewX(0); 
            setSwitchTypeface(tf); 
        } 
    } 
 
    /**
     * Reads the label text from the layouts built in onMeasure, and falls back to the
     * switchButtonStateOn or switchButtonStateOff strings when the label is empty.
     */
    public void addStateDescription(AccessibilityEvent event) { 
        if (isChecked()) { 
            CharSequence seq = onLayout.getText(); 
            if (TextUtils.isEmpty(seq)) { 
                seq = context.getString(R.string.switchButtonStateOn); 
            } 
            event.getText().add(seq); 
        } else { 
            CharSequence seq = offLayout.getText(); 
            if (TextUtils.isEmpty(seq)) { 
                seq = context.getString(R.string.switchButtonStateOff); 
            } 
            event.getText().add(seq); 
        } 
    } 
 
    @Override 
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) { 
        addStateDescription(event); 
        // Returning false reports that the event was not fully populated here.
        return false; 
    } 
 
    @Override 
    protected void drawableStateChanged() { 
        super.drawableStateChanged(); 
        int[] myDrawableState = getDrawableState(); 
        if (thumbDrawable != null) { 
            thumbDrawable.setState(myDrawableState); 
        } 
        if (trackDrawable != null) { 
            trackDrawable.setState(myDrawableState); 
        } 
        invalidate(); 
    } 
 
    @Override 
    public int getCompoundPaddingRight() { 
        int padding = super.getCompoundPaddingRight() + switchWidth; 
        if (!TextUtils.isEmpty(getText())) { 
            padding += textGap; 
        } 
        return padding; 
    } 
 
    public CharSequence getTextOff() { 
        return textOff; 
    } 
 
    public CharSequence getTextOn() { 
        return textOn; 
    } 
 
    @Override 
    protected int[] onCreateDrawableState(int extraSpace) { 
        // One extra slot is requested so the checked state can be merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1); 
        if (isChecked()) { 
            mergeDrawableStates(drawableState, CHECKED_STATE_SET); 
        } 
        return drawableState; 
    } 
 
    @Override 
    protected void onDraw(Canvas canvas) { 
        super.onDraw(canvas); 
 
        int switchLeft = thumbLeft; 
        int switchTop = thumbTop; 
        int switchRight = thumbRight; 
        int switchBottom = thumbBottom; 
 
        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom); 
        trackDrawable.draw(canvas); 
 
        canvas.save(); 
 
        trackDrawable.getPadding(padding); 
        int switchInnerLeft = switchLeft + padding.left; 
        int switchInnerTop = switchTop + padding.top; 
        int switchInnerRight = switchRight - padding.right; 
        int switchInnerBottom = switchBottom - padding.bottom; 
        // Clips horizontally to the track's inner area but keeps its full height, so the thumb
        // cannot be drawn over the track's side padding.
        canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom); 
 
        thumbDrawable.getPadding(padding); 
        final int thumbPos = (int) (thumbPosition + 0.5f); 
        // The thumb's bounds are widened by the thumb drawable's own padding around thumbWidth,
        // starting from the inner left edge plus the rounded position.
        int thumbLeft = switchInnerLeft - padding.left + thumbPos; 
        int thumbRight = switchInnerLeft + thumbPos + thumbWidth + padding.right; 
 
        thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom); 
        thumbDrawable.draw(canvas); 
        
        if (textColors != null) { 
            textPaint.setColor(textColors.getColorForState(getDrawableState(), 
                    textColors.getDefaultColor())); 
        } 
        textPaint.drawableState = getDrawableState(); 
 
        // The label follows the thumb's current position rather than isChecked(), so it flips
        // while the thumb is dragged past halfway, and it is centred on the thumb.
        Layout switchText = getTargetCheckedState() ? onLayout : offLayout; 
        canvas.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2, 
                (switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight() / 2); 
        switchText.draw(canvas); 
 
        canvas.restore(); 
    } 
 
    @Override 
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) { 
        super.onLayout(changed, left, top, right, bottom); 
 
        // Snaps the thumb to the checked state on each layout, now that switchWidth is known.
        thumbPosition = isChecked() ? getThumbScrollRange() : 0; 
 
        int switchRight = getWidth() - getPaddingRight(); 
        int switchLeft = switchRight - switchWidth; 
 
        int switchTop = 0; 
        int switchBottom = 0; 
        // The switch is aligned to the right padding edge; any vertical gravity other than centre
        // or bottom falls into TOP. Example: height 100, padding 10 and 10, switchHeight 40 with
        // centre gravity give top 30 and bottom 70.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) { 
            default: 
            case Gravity.TOP:{ 
                switchTop = getPaddingTop(); 
                switchBottom = switchTop + switchHeight; 
                break; 
            } 
                 
            case Gravity.CENTER_VERTICAL:{ 
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 - switchHeight / 2; 
                switchBottom = switchTop + switchHeight; 
                break; 
            } 
 
            case Gravity.BOTTOM:{ 
                switchBottom = getHeight() - getPaddingBottom(); 
                switchTop = switchBottom - switchHeight; 
                break; 
            } 
        } 
 
        thumbLeft = switchLeft; 
        thumbTop = switchTop; 
        thumbBottom = switchBottom; 
        thumbRight = switchRight; 
    } 
 
    @Override 
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
        int widthMode = MeasureSpec.getMode(widthMeasureSpec); 
        int heightMode = MeasureSpec.getMode(heightMeasureSpec); 
        int widthSize = MeasureSpec.getSize(widthMeasureSpec); 
        int heightSize = MeasureSpec.getSize(heightMeasureSpec); 
 
        // Built on the first measure and again after a label, text size or typeface change.
        if (onLayout == null) { 
            onLayout = makeLayout(textOn); 
        } 
 
        if (offLayout == null) { 
            offLayout = makeLayout(textOff); 
        } 
 
        trackDrawable.getPadding(padding); 
 
        final int maxTextWidth = Math.max(onLayout.getWidth(), offLayout.getWidth()); 
 
        // The track fits two of the widest label plus four inner paddings and the track padding.
        // Example: labels of 30 and 40, innerPadding 6 and padding 4+4 give 112, a thumb width of
        // 52 and a scroll range of 52.
        int switchWidth = Math.max(minSwitchWidth, maxTextWidth * 2 + innerPadding * 4 + padding.left 
                + padding.right); 
        int switchHeight = trackDrawable.getIntrinsicHeight(); 
        thumbWidth = maxTextWidth + innerPadding * 2; 
 
        int measuredWidth = switchWidth; 
        int measuredHeight = switchHeight; 
        switch (widthMode) { 
            case MeasureSpec.AT_MOST:{ 
                measuredWidth = Math.min(widthSize, switchWidth); 
                break; 
            } 
        } 
 
        switch (heightMode) { 
            case MeasureSpec.AT_MOST:{ 
                measuredHeight = Math.min(heightSize, switchHeight); 
                break; 
            } 
        } 
 
        this.switchWidth = switchWidth; 
        this.switchHeight = switchHeight; 
 
        // The base class measures the view as a button, then the height is raised to at least the
        // track height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
 
        int measuredHeight_final = getMeasuredHeight(); 
        if (measuredHeight_final < switchHeight) { 
            setMeasuredDimension(getMeasuredWidth(), switchHeight); 
        } 
    } 
 
    @Override 
    public boolean onTouchEvent(MotionEvent ev) { 
        // Every event is fed to the tracker so finishDrag can compute the fling velocity.
        velocityTracker.addMovement(ev); 
        final int action = ev.getActionMasked(); 
        switch (action) { 
            case MotionEvent.ACTION_DOWN:{ 
                float x = ev.getX(); 
                float y = ev.getY(); 
                // Only a press on an enabled thumb arms dragging; other presses fall through to
                // normal button handling.
                if (isEnabled() && hitThumb(x, y)) { 
                    touchMode = 1; 
                    downX = x; 
                    downY = y; 
                } 
                break; 
            } 
 
            case MotionEvent.ACTION_MOVE:{ 
                switch (touchMode) { 
                    case 0:{ 
                        // Moves without a thumb press are consumed here and never reach the base
                        // class.
                        return true; 
                    } 
 
                    case 1:{ 
                        float x = ev.getX(); 
                        float y = ev.getY(); 
                        if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) { 
                            touchMode = 2; 
                            // Once the slop is passed, stops a parent such as a scrolling list
                            // from taking over the drag; the anchor resets so the thumb moves from
                            // this point.
                            getParent().requestDisallowInterceptTouchEvent(true); 
                            downX = x; 
                            downY = y; 
                            return true; 
                        } 
                        break; 
                    } 
 
                    case 2:{ 
                        float x = ev.getX(); 
                        // Clamps the thumb between 0 and the scroll range; downX advances only
                        // when the thumb actually moved.
                        float newPos = Math.max(0, Math.min(thumbPosition + x - downX, getThumbScrollRange())); 
                        if (newPos != thumbPosition) { 
                            thumbPosition = newPos; 
                            downX = x; 
                            invalidate(); 
                        } 
                        return true; 
                    } 
                } 
                break; 
            } 
 
            case MotionEvent.ACTION_UP: 
            case MotionEvent.ACTION_CANCEL:{ 
                if (touchMode == 2) { 
                    finishDrag(ev); 
                    return true; 
                } 
                // Without a drag, the base class handles the release as an ordinary click that
                // toggles the state.
                touchMode = 0; 
                velocityTracker.clear(); 
            } 
        } 
        return super.onTouchEvent(ev); 
    } 
 
    @Override 
    public void setChecked(boolean checked) { 
        super.setChecked(checked); 
        // Keeps the thumb in step with programmatic state changes as well as finished drags.
        thumbPosition = checked ? getThumbScrollRange() : 0; 
        invalidate(); 
    } 
 
    public void setSwitchTypeface(Typeface tf) { 
        // Does nothing if the typeface is unchanged; otherwise both layouts are discarded and the
        // view is laid out again.
        if (textPaint.getTypeface() != tf) { 
            textPaint.setTypeface(tf); 
            onLayout = offLayout = null; 
            requestLayout(); 
            invalidate(); 
        } 
    } 
 
    public void setTextOff(CharSequence textOff) { 
        this.textOff = textOff; 
        offLayout = null; 
        requestLayout(); 
    } 
 
    public void setTextOn(CharSequence textOn) { 
        this.textOn = textOn; 
        onLayout = null; 
        requestLayout(); 
    } 
 
    @Override 
    protected boolean verifyDrawable(Drawable who) { 
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable; 
    } 
}
