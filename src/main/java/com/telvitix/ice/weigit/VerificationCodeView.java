/*
 * An EditText limited to CODE_LENGTH numeric characters whose own text is transparent, while
 * onDraw paints a row of square boxes and draws each typed digit in its box. After each edit, the
 * text watcher hands the whole text to the listener as either complete or incomplete. The box
 * after the last digit is highlighted while the view has focus and acts as the cursor.
 */
package com.telvitix.ice.weigit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for an SMS code of CODE_LENGTH digits, drawn as one box per digit. It reports "complete"
 * with the code once every box is filled, and "incomplete" with what is there whenever it is not.
 */
public class VerificationCodeView extends EditText {

    /**
     * Sets the length filter, the completion test and the number of boxes at once.
     */
    private static final int CODE_LENGTH = 4;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDigitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBox = new RectF();
    private OnVerificationCodeCompleteListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Text can never exceed four characters, so the complete callback gets exactly
        // CODE_LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        // With transparent text and no background, the EditText's own drawing stays invisible,
        // while the text remains there for input and getText.
        setTextColor(Color.TRANSPARENT);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(density);
        mBoxPaint.setColor(0xFFCCCCCC);
        mDigitPaint.setColor(0xFF333333);
        mDigitPaint.setTextAlign(Paint.Align.CENTER);
        mDigitPaint.setTextSize(22 * getResources().getDisplayMetrics().scaledDensity);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, edits go unreported; a listener set later hears nothing
                // until the next edit.
                if (mListener == null) return;
                // Every edit reports one of the two, for example deleting from four digits to
                // three gives incomplete with the three digits.
                if (s.length() == CODE_LENGTH) {
                    mListener.verificationCodeComplete(s.toString());
                } else {
                    mListener.verificationCodeIncomplete(s.toString());
                }
            }
        });
    }

    public void setOnVerificationCodeCompleteListener(OnVerificationCodeCompleteListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 12 * density;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Boxes are square, sized by the padded height or the width share, whichever is smaller.
        // Example: 300 by 60 px, no padding, density 2, so the gap is 24 and the side is min(60,
        // (300-72)/4) = 57.
        float boxWidth = Math.min(height,
                (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (CODE_LENGTH - 1)) / CODE_LENGTH);
        // the row of boxes is centred in the view
        float left = (getWidth() - boxWidth * CODE_LENGTH - gap * (CODE_LENGTH - 1)) / 2;
        // Centres the square in the padded height, giving 1.5 px in the example above.
        float top = getPaddingTop() + (height - boxWidth) / 2;
        Editable text = getText();
        Paint.FontMetrics fm = mDigitPaint.getFontMetrics();
        for (int i = 0; i < CODE_LENGTH; i++) {
            float x = left + i * (boxWidth + gap);
            mBox.set(x, top, x + boxWidth, top + boxWidth);
            // The box at index text.length() is the next one to fill; once all four are filled no
            // index matches, so no box is highlighted.
            mBoxPaint.setColor(i == text.length() && isFocused() ? 0xFF3A8DF3 : 0xFFCCCCCC);
            canvas.drawRoundRect(mBox, 4 * density, 4 * density, mBoxPaint);
            if (i < text.length()) {
                // The font-metric offset centres the digit vertically on the box's centre.
                canvas.drawText(String.valueOf(text.charAt(i)), mBox.centerX(),
                        mBox.centerY() - (fm.ascent + fm.descent) / 2, mDigitPaint);
            }
        }
    }

    public interface OnVerificationCodeCompleteListener {
        void verificationCodeComplete(String code);

        void verificationCodeIncomplete(String code);
    }
}
