/*
 * Provides an edit text with an optional icon on each side, borders chosen from layout attributes,
 * and length-based validity. The constructor reads the attributes, loads the icon drawables into a
 * four-slot array and applies the border background. From then on, typing runs through
 * onTextChanged, which sets valid, trims over-long input and shows or hides the end icon. Losing
 * focus runs onFocusChanged, which updates the icons and, through applyErrorState, the text colour
 * and the optional input layout's error flag. onTouchEvent turns a tap near the right edge into a
 * callback to DrawableClickListener.
 */
package com.midaNo.mobile.utils.mylibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.flight2.InputValidator;
import app.validation.CorporateNumberValidator;

import midaNo.mobile.R;

public class CustomEditText extends AppCompatEditText {
    /**
     * Called when a press that starts in the right-edge touch zone also ends there. When it is
     * null, such taps are still consumed, with no callback.
     */
    private DrawableClickListener drawableClickListener;

    public interface DrawableClickListener {
        public void onDrawableClick();
    }

    /**
     * Despite the names, rightIcon is drawn in the start (left) compound slot and leftIcon in the
     * end (right) slot; see showRightIcon and showLeftIcon.
     */
    private Drawable rightIcon;
    private Drawable leftIcon;
    /**
     * Holds the drawables loaded from the attributes, in left, top, right, bottom order.
     * enableLeftIcon reads slot 0 and enableRightIcon reads slot 2.
     */
    private Drawable[] drawables = null;
    /**
     * Index 0 marks rightIcon as shown and index 1 marks leftIcon. Each show method reads the
     * other index to decide whether to keep the other icon.
     */
    private boolean[] iconVisible;
    private boolean pressedOnIcon;
    private boolean emailMode = false;
    /**
     * The constructor overwrites this with the attribute value, whose default there is false.
     */
    private boolean isMandatory = true;
    private int rightIconRes;
    /**
     * A colour resource id, not a colour value; applyErrorState resolves it with getColor.
     */
    private int textColor = R.color.gray_text;
    private int bottomIconRes;
    private int leftIconRes;
    private int topIconRes;
    private boolean hasBorder;
    private boolean squareBorder;
    private boolean roundBorderDown;
    private boolean roundBorderUp;
    private boolean clearIconOnUnfocus;
    private boolean roundBorderLeft;
    private boolean roundBorderRight;

    /**
     * True when the text length is strictly between minChar and maxChar, or when the text is empty
     * and the field is optional.
     */
    private boolean valid = false;
    private int maxChar;
    private int minChar;

    /**
     * Set just before onTextChanged calls setText itself, so the re-entered pass only moves the
     * cursor and clears the flag.
     */
    private boolean ignoreNextChange = false;
    /**
     * Optional. When set, applyErrorState also sets its error flag.
     */
    private CustomTextInputLayout textInputLayout = null;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before the attribute reads, because it allocates iconVisible, which later
        // constructor lines and enableRightIcon write into. The background it sets is replaced by
        // applyBorderStyle at the end.
        initBackground();

        // Indices are positions in R.styleable.CustomEditText, so reordering that array changes which
        // value each read picks up.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        rightIconRes = a.getResourceId(3, 0);
        bottomIconRes = a.getResourceId(2, 0);
        leftIconRes = a.getResourceId(5, 0);
        topIconRes = a.getResourceId(4, 0);
        hasBorder = a.getBoolean(13, true);
        squareBorder = a.getBoolean(11, false);
        roundBorderDown = a.getBoolean(1, false);
        roundBorderUp = a.getBoolean(12, false);
        clearIconOnUnfocus = a.getBoolean(0, false);
        roundBorderLeft = a.getBoolean(6, false);
        roundBorderRight = a.getBoolean(10, false);
        minChar = a.getInt(9, 0);
        // With no attributes, lengths 1 to 1999 count as valid.
        maxChar = a.getInt(8, 2000);
        isMandatory = a.getBoolean(7, false);

        if (drawables == null) {
            drawables = new Drawable[4];
        }

        if (rightIconRes != 0) {
            // On API 21 and later the resources load the drawable directly. Below that,
            // AppCompatResources is used, which can also inflate vector drawables on those
            // versions.
            if (Build.VERSION.SDK_INT >= 21) {
                drawables[2] = getResources().getDrawable(rightIconRes);
            } else {
                drawables[2] = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, rightIconRes);
            }
        }

        if (bottomIconRes != 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                drawables[3] = getResources().getDrawable(bottomIconRes);
            } else {
                drawables[3] = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, bottomIconRes);
            }
        }

        if (leftIconRes != 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                drawables[0] = getResources().getDrawable(leftIconRes);
            } else {
                drawables[0] = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, leftIconRes);
            }
        }


        if (topIconRes != 0) {
            if (Build.VERSION.SDK_INT >= 21) {
                drawables[1] = getResources().getDrawable(topIconRes);
            } else {
                drawables[1] = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, topIconRes);
            }
        }

        // Every attribute is read before this, since the TypedArray must not be used after it is
        // recycled.
        a.recycle();

        iconVisible[1] = false; // left
        iconVisible[0] = false; // right

        // Does nothing unless slot 2 was configured.
        enableRightIcon();

        applyBorderStyle();
    }

    /**
     * A true isRight means the content failed the check. Text turns red only when it failed, the
     * field is unfocused and the field is mandatory. For example, an empty mandatory field losing
     * focus gets red text and an input-layout error. The same field while focused keeps textColor,
     * but the layout error is still set, because the layout branch ignores hasFocus.
     */
    private void applyErrorState(boolean isRight, boolean hasFocus) {
        if (!isRight) {
            setTextColor(getResources().getColor(textColor));
        } else if (hasFocus || !isMandatory) {
            setTextColor(getResources().getColor(textColor));
        } else {
            setTextColor(getResources().getColor(R.color.ita_red));
        }

        if (textInputLayout != null) {
            if (!isMandatory) {
                textInputLayout.setErrore(false);
            } else {
                textInputLayout.setErrore(isRight);
            }
        }
    }

    private void initBackground() {
        setBackground(getResources().getDrawable(R.drawable.edit_style_normal));

        iconVisible = new boolean[2];
        iconVisible[0] = false; // right
        iconVisible[1] = false; // left
    }

    /**
     * Puts rightIcon in the start slot and keeps leftIcon in the end slot only while
     * iconVisible[1] is set; the cursor is moved to the end of the text.
     */
    private void showRightIcon() {
        setCompoundDrawablesWithIntrinsicBounds(rightIcon, null, iconVisible[1] ? leftIcon : null, null);
        this.setSelection(this.getText().length());
    }

    private void showLeftIcon() {
        setCompoundDrawablesWithIntrinsicBounds(iconVisible[0] ? rightIcon : null, null, leftIcon, null);
        this.setSelection(this.getText().length());
    }

    /**
     * Removes the end-slot drawable and keeps rightIcon in the start slot only if iconVisible[0]
     * is set. It does nothing when no right icon was loaded.
     */
    public void clearRightIcon() {
        if (rightIcon != null) {
            setCompoundDrawablesWithIntrinsicBounds(iconVisible[0] ? rightIcon : null, null, null, null);
            iconVisible[1] = false;
            this.setSelection(this.getText().length());
        }
    }

    public void clearLeftIcon() {
        // Nulling leftIcon before showLeftIcon leaves the end slot empty. enableLeftIcon restores
        // it from drawables[0].
        if (drawables != null && drawables[0] != null) {
            leftIcon = null;
            showLeftIcon();
            iconVisible[1] = true;
        }
    }

    public boolean isValid() {
        return valid;
    }

    public int getMaxChar() {
        return maxChar;
    }

    public int getMinChar() {
        return minChar;
    }

    public void enableRightIcon() {
        if (drawables != null && drawables[2] != null) {
            rightIcon = drawables[2];
            showRightIcon();
            iconVisible[0] = true;
        }
    }

    public void enableLeftIcon() {
        if (drawables != null && drawables[0] != null) {
            leftIcon = drawables[0];
            showLeftIcon();
            iconVisible[1] = true;
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        String value = getText().toString();

        // Only with clearIconOnUnfocus and on focus loss: content that passes the check brings
        // back the end icon, otherwise clearRightIcon empties the end slot. The check is the
        // corporate-number validator in emailMode, and non-empty text otherwise.
        if (clearIconOnUnfocus && !focused) {
            boolean shouldShowLeft = (emailMode ? CorporateNumberValidator.isValid(value) : value.length() > 0);
            if (shouldShowLeft) {
                if (leftIconRes != 0) {
                    enableLeftIcon();
                }
            } else {
                clearRightIcon();
            }
        }

        // Runs on both gaining and losing focus, so focusing an empty mandatory field restores the
        // normal text colour.
        if (emailMode ? CorporateNumberValidator.isValid(value) : value.length() > 0) {
            applyErrorState(false, focused);
        } else {
            applyErrorState(true, focused);
        }

        // The base class is called after the icons and error state have been updated.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The setText call below re-enters this method; that pass only moves the cursor
        if (!ignoreNextChange) {
            // Empty text is valid only when the field is optional; either way the end icon is
            // cleared.
            if (text.length() == 0) {
                if (isMandatory) {
                    valid = false;
                } else {
                    valid = true;
                }
                clearLeftIcon();
            } else if (text.length() > minChar && text.length() < maxChar) {
                valid = true;
                enableLeftIcon();
            } else {
                valid = false;
                clearLeftIcon();

                // A non-empty text no longer than minChar lands in the else branch and only loses
                // the icon; it is not trimmed.
                if (text.length() > minChar) {
                    // This is reached only once the length reaches maxChar. With maxChar 10,
                    // 12 characters are cut to the first 9, the longest valid length.
                    text = text.subSequence(0, Math.max(0, maxChar - 1));

                    // Set before setText, since setText re-enters this method right away.
                    ignoreNextChange = true;
                    setText(text);
                    // After trimming, validity depends only on the minimum. With maxChar 1 the
                    // text becomes empty, which is never valid here, even for an optional field.
                    valid = text.length() > minChar;
                    if (valid) {
                        enableLeftIcon();
                    }
                }
            }

            // The base class gets the trimmed text but the original start and lengths.
            super.onTextChanged(text, start, lengthBefore, lengthAfter);
        } else {
            setSelection(text.length());
            ignoreNextChange = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Measured in pixels, like event.getX().
        final int TOUCH_PADDING = 50;

        int right = getWidth();
        // The compound padding on the right covers the end-slot drawable plus its padding. For
        // example, width 500 and compound padding 60 make any x from 390 count as a tap on the
        // icon.
        int compoundPaddingRight = getCompoundPaddingRight();
        int x = (int) event.getX();

        // A touch within TOUCH_PADDING of the right compound drawable counts as a tap on the icon
        boolean onIcon = x + TOUCH_PADDING >= right - compoundPaddingRight && x <= right + TOUCH_PADDING;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (onIcon) {
                    pressedOnIcon = true;
                    // Consuming the press keeps the base class from moving the cursor or taking
                    // focus for it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A click needs both the press and the release inside the zone. Any other release
                // clears the flag and goes to the base class.
                if (onIcon && pressedOnIcon) {
                    pressedOnIcon = false;
                    if (drawableClickListener != null) {
                        drawableClickListener.onDrawableClick();
                    }
                    return true;
                }
                pressedOnIcon = false;
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Takes a colour resource id, which is used the next time applyErrorState runs.
     */
    public void setCustomTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setEmailMode(Boolean flag) {
        emailMode = flag;
    }

    /**
     * Replaces the whole background, including the one chosen by applyBorderStyle.
     */
    public void setErrorStrokeLight(boolean hasError) {
        if (Build.VERSION.SDK_INT >= 21) {
            setBackground(getResources().getDrawable(hasError ? R.drawable.edit_style_error : R.drawable.edit_style_normal_light));
        } else {
            setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), hasError ? R.drawable.edit_style_error : R.drawable.edit_style_normal_light));
        }
    }

    public void setIsMandatory(Boolean flag) {
        isMandatory = flag;
    }

    public void setTextError(boolean isRight) {
        // Passed as unfocused, so a true value on a mandatory field turns the text red at once.
        applyErrorState(isRight, false);
    }

    public void setTextInputLayout(CustomTextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    @Override
    public int getAutofillType() {
        // 0 is View.AUTOFILL_TYPE_NONE, so the autofill framework does not treat this field as
        // fillable.
        return 0;
    }

    /**
     * Checks the flags in a fixed order: square, then no border, then round up, down, left and
     * right, then the normal style. For example, hasBorder false with roundBorderUp true gives the
     * no-border style.
     */
    private void applyBorderStyle() {
        if (Build.VERSION.SDK_INT >= 21) {
            setBackground(squareBorder ?
                    getResources().getDrawable(R.drawable.edit_style_square_border) :
                    !hasBorder ?
                            getResources().getDrawable(R.drawable.edit_style_no_border) :
                            roundBorderUp ? getResources().getDrawable(R.drawable.edit_style_round_border_up) :
                                    roundBorderDown ? getResources().getDrawable(R.drawable.edit_style_round_border_down) :
                                            roundBorderLeft ? getResources().getDrawable(R.drawable.edit_style_round_border_left) :
                                                    roundBorderRight ? getResources().getDrawable(R.drawable.edit_style_round_border_right) :
                                                            getResources().getDrawable(R.drawable.edit_style_normal)
            );
        } else {
            setBackground(squareBorder ?
                    androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_square_border) :
                    !hasBorder ?
                            androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_no_border) :
                            roundBorderUp ? androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_round_border_up) :
                                    roundBorderDown ? androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_round_border_down) :
                                            roundBorderLeft ? androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_round_border_left) :
                                                    roundBorderRight ? androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_round_border_right) :
                                                            androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.edit_style_normal)
            );
        }
    }

    public void setInputType(InputValidator.ValidationType type) {
    }
}
