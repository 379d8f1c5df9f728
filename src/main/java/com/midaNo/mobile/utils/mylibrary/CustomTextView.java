/*
 * Text view with optional left and right icons, a choice of border backgrounds, an error colour
 * state and a tap zone over its right edge. The constructor reads the styled attributes, loads the
 * configured icons into the drawables slots, shows the left and right ones, then picks the
 * background from the border flags. Each show method copies a slot into leftDrawable or
 * rightDrawable and redraws both sides, keeping the opposite side only while its drawableShown
 * flag is set, so the two flags must match what is on screen. Touches near the right edge call the
 * registered OnDrawableClickListener. With clearIconOnTextChange set, typing also swaps the right
 * icon and toggles the error colour.
 */
package com.midaNo.mobile.utils.mylibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import midaNo.mobile.R;


public class CustomTextView extends AppCompatTextView {
    /**
     * Colour resource used for text outside the error state.
     */
    private int textColorRes = R.color.gray_text;
    private boolean centerVertically;
    private boolean pressed;
    private OnDrawableClickListener clickListener;
    /**
     * Index 0 records whether the left icon is shown, index 1 the right icon.
     */
    private boolean[] drawableShown;
    private int leftResId;
    private Drawable leftDrawable;
    private int leftSecondResId;
    private int rightResId;
    private Drawable rightDrawable;
    private int rightAltResId;
    private boolean bordered;
    private boolean squareBorder;
    private boolean roundBorderDown;
    private boolean roundBorderUp;
    private boolean roundBorderLeft;
    private boolean roundBorderRight;
    private boolean clearIconOnTextChange;
    private int rightSecondResId;
    /**
     * Icon slots filled by the constructor: 0 right, 1 right secondary, 2 left, 3 left secondary.
     */
    private Drawable[] drawables = null;
    /**
     * Optional container whose error flag follows this view's error state.
     */
    private CustomTextInputLayout inputLayout = null;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by their position in the CustomTextView styleable array, so
        // reordering that declaration changes which value lands in each field.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        this.centerVertically = a.getBoolean(2, true);
        // Runs after centerVertically is read, because initView uses it to set the gravity.
        initView();
        this.leftResId = a.getResourceId(4, 0);
        this.leftSecondResId = a.getResourceId(3, 0);
        this.rightResId = a.getResourceId(7, 0);
        this.rightAltResId = a.getResourceId(5, 0);
        this.rightSecondResId = a.getResourceId(6, 0);
        this.bordered = a.getBoolean(15, true);
        this.squareBorder = a.getBoolean(13, false);
        this.roundBorderDown = a.getBoolean(1, false);
        this.roundBorderUp = a.getBoolean(14, false);
        this.roundBorderLeft = a.getBoolean(8, false);
        this.roundBorderRight = a.getBoolean(12, false);
        this.clearIconOnTextChange = a.getBoolean(0, false);
        if (this.drawables == null) {
            this.drawables = new Drawable[4];
        }

        if (this.leftResId != 0) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.drawables[2] = getResources().getDrawable(this.leftResId);
            } else {
                this.drawables[2] = androidx.core.content.ContextCompat.getDrawable(context, this.leftResId);
            }
        }

        if (this.leftSecondResId != 0) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.drawables[3] = getResources().getDrawable(this.leftSecondResId);
            } else {
                this.drawables[3] = androidx.core.content.ContextCompat.getDrawable(context, this.leftSecondResId);
            }
        }

        if (this.rightResId != 0) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.drawables[0] = getResources().getDrawable(this.rightResId);
            } else {
                this.drawables[0] = androidx.core.content.ContextCompat.getDrawable(context, this.rightResId);
            }
        }

        // Both attributes fill slot 0, so when both are given the alternate one wins.
        if (this.rightAltResId != 0) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.drawables[0] = getResources().getDrawable(this.rightAltResId);
            } else {
                this.drawables[0] = androidx.core.content.ContextCompat.getDrawable(context, this.rightAltResId);
            }
        }

        if (this.rightSecondResId != 0) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.drawables[1] = getResources().getDrawable(this.rightSecondResId);
            } else {
                this.drawables[1] = androidx.core.content.ContextCompat.getDrawable(context, this.rightSecondResId);
            }
        }

        a.recycle();
        // Both flags are cleared before the show calls below, which set them again for each icon
        // actually present.
        this.drawableShown[1] = false;
        this.drawableShown[0] = false;
        // Fills the left side from slot 2 (leftResId), then the right side from slot 0;
        // showRightIcon keeps the left icon because its flag is set by then.
        this.showLeftIconSecondary();
        this.showRightIcon();
        // Replaces the plain background set by initView with the one matching the border flags.
        this.updateBorderBackground();
    }

    /**
     * An error uses a fixed red. Otherwise textColorRes is read here, so a value from
     * setCustomTextColor only shows at the next non-error call.
     */
    private void applyErrorState(boolean error) {
        if(!error) {
            this.setTextColor(getResources().getColor(textColorRes));
            if (inputLayout != null)
                inputLayout.setErrore(false);
        } else {
            this.setTextColor(getResources().getColor(R.color.ita_red));
            if (inputLayout != null)
                inputLayout.setErrore(true);
        }
    }

    private void initView() {
        this.drawables = new Drawable[4];
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable del = getResources().getDrawable(R.drawable.edit_style_normal);
            setBackgroundResource(R.drawable.edit_style_normal);
        } else {
            Drawable del = getResources().getDrawable(R.drawable.edit_style_normal);
            setBackground(del);
        }

        if (this.centerVertically)
            setGravity(Gravity.CENTER_VERTICAL);

        // All flags start false until an icon is actually shown.
        this.drawableShown = new boolean[2];
        this.drawableShown[0] = false;
        this.drawableShown[1] = false;
    }

    private void refreshLeftAndRight() {
        // The left side is always redrawn from leftDrawable, which may be null; the right icon is
        // kept only while its flag is set.
        setCompoundDrawablesWithIntrinsicBounds(this.leftDrawable, null, this.drawableShown[1] ? this.rightDrawable : null, null);
    }

    private void refreshLeftAndRightAlt() {
        setCompoundDrawablesWithIntrinsicBounds(this.leftDrawable, null, this.drawableShown[1] ? this.rightDrawable : null, null);
    }

    private void refreshRightAndLeft() {
        // Mirror of the left refresh: the right side is always set, and the left side is kept only
        // while shown.
        setCompoundDrawablesWithIntrinsicBounds(this.drawableShown[0] ? this.leftDrawable : null, null, this.rightDrawable, null);
    }

    private void refreshRightAndLeftAlt() {
        setCompoundDrawablesWithIntrinsicBounds(this.drawableShown[0] ? this.leftDrawable : null, null, this.rightDrawable, null);
    }

    private void updateBorderBackground() {
        // The first match wins: square, then no border, then rounded up, down, left and right,
        // else normal. For example, bordered false with roundBorderUp true gives the no-border
        // background.
        setBackground(this.squareBorder ? getResources().getDrawable(R.drawable.edit_style_square_border) :
                        !this.bordered ? getResources().getDrawable(R.drawable.edit_style_no_border) :
                        this.roundBorderUp ? getResources().getDrawable(R.drawable.edit_style_round_border_up) :
                        this.roundBorderDown ? getResources().getDrawable(R.drawable.edit_style_round_border_down) :
                        this.roundBorderLeft ? getResources().getDrawable(R.drawable.edit_style_round_border_left) :
                        this.roundBorderRight ? getResources().getDrawable(R.drawable.edit_style_round_border_right) :
                        getResources().getDrawable(R.drawable.edit_style_normal)
        );
    }

    public void hideDrawables() {
        // Removes the right icon but keeps the left one if it is shown.
        setCompoundDrawablesWithIntrinsicBounds((this.drawableShown[0] ? this.leftDrawable : null), null, null, null);
        this.drawableShown[1] = false;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * A true square flag, or a false bordered flag, takes priority over any rounded-corner flag.
     */
    public void setBorderFlags(boolean bordered, boolean square) {
        this.bordered = bordered;
        this.squareBorder = square;
        updateBorderBackground();
    }

    public void showLeftIcon() {
        if (this.drawables != null && this.drawables[3] != null) {
            // Slot 3 holds the drawable from leftSecondResId.
            this.leftDrawable = this.drawables[3];
            // The refresh reads the right flag as it already stands; the left flag is set only
            // afterwards.
            this.refreshLeftAndRight();
            this.drawableShown[0] = true;
        }

    }

    public void showLeftIconSecondary() {
        if (this.drawables != null && this.drawables[2] != null) {
            // Slot 2 holds the drawable from leftResId.
            this.leftDrawable = this.drawables[2];
            this.refreshLeftAndRightAlt();
            this.drawableShown[0] = true;
        }

    }

    public void showRightIcon() {
        if (this.drawables != null && this.drawables[0] != null) {
            this.rightDrawable = this.drawables[0];
            this.refreshRightAndLeft();
            this.drawableShown[1] = true;
        }

    }

    public void showRightIconAlt() {
        if (this.drawables != null && this.drawables[0] != null) {
            // Uses the same slot 0 as showRightIcon.
            this.rightDrawable = this.drawables[0];
            this.refreshRightAndLeftAlt();
            this.drawableShown[1] = true;
        }

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (this.clearIconOnTextChange) {
            // Non-empty text shows the right icon from slot 0 when rightResId is set, and
            // otherwise removes the right icon; emptying the text leaves the icons as they are.
            if (text.length() > 0) {
                if(this.rightResId != 0) {
                    this.showRightIconAlt();
                } else {
                    this.hideDrawables();
                }
            }
            // Empty text counts as an error and turns the text red.
            if (text.length() > 0) {
                applyErrorState(false);
            } else {
                applyErrorState(true);
            }
        }

        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int right = this.getWidth();
        int paddingRight = this.getCompoundPaddingRight();
        int x = (int)event.getX();
        // extra touch margin around the right drawable
        int margin = 50;
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. The zone starts margin pixels left of the
        // compound right padding and ends margin pixels past the width. With width 400, compound
        // right padding 60 and margin 50, any x from 290 up counts.
        switch(event.getAction()) {
            case 0:
                if (x + margin >= right - paddingRight && x <= right + margin) {
                    this.pressed = true;
                    // Consuming the down keeps it from the base TextView, and the rest of the
                    // gesture, including the up, is then delivered here.
                    return true;
                }
                break;
            case 1:
                // The click fires only if the down also landed in the zone, which pressed records.
                if (x + margin >= right - paddingRight && x <= right + margin && this.pressed) {
                    this.pressed = false;
                    CustomTextView.OnDrawableClickListener listener = this.clickListener;
                    if (listener != null) {
                        listener.onDrawableClick();
                    }
                    return true;
                }

                // An up outside the zone cancels the pending press and is passed to the base
                // class.
                this.pressed = false;
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setCustomTextColor(int res) {
        // The value is only stored; it takes effect at the next non-error state change.
        this.textColorRes = res;
    }

    public void setErrorStroke(boolean error) {
        // Replaces the whole background, overriding the border shape until setBorderFlags applies
        // it again.
        setBackground(getResources().getDrawable(!error ? R.drawable.edit_style_normal : R.drawable.edit_style_error));
    }

    public void setErrorStrokeLight(boolean error) {
        // Same as setErrorStroke, but with the light normal background.
        setBackground(getResources().getDrawable(!error ? R.drawable.edit_style_normal_light : R.drawable.edit_style_error));
    }

    public void setTextError(boolean isError) {
        applyErrorState(isError);
    }

    public void setTextInputLayout(CustomTextInputLayout textInputLayout) {
        this.inputLayout = textInputLayout;
    }

    @Override
    public int getAutofillType() {
        // 0 is View.AUTOFILL_TYPE_NONE, so autofill services skip this view.
        return 0;
    }

    public interface OnDrawableClickListener {
        void onDrawableClick();
    }
}
