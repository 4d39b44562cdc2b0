/*
 * Shows a PIN as a row of passwordLength boxes with one filled dot per entered character instead
 * of the text itself. Attributes from the PasswordEditText styleable, with resource defaults, set
 * the colors, sizes and length, and setInputFilter caps the length and keeps only digits.
 * onTextChanged stores the current length in textLength and invalidates, then onDraw paints the
 * frame, the dividers and that many dots. The setters update fields and paints and then redraw.
 * The view cannot take focus, so its text is set from code such as KeyBoardView.
 */
package com.galdara.inputpasswdlib.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.chinaums.sddysmk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// 根据passwordLength控制密码的位数
public class PasswdEditText extends AppCompatEditText {
    private RectF rectBackground;// 主体背景的矩形
    private RectF rectIn;// 内填充背景的矩形
    private Paint passwordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 密码圆点的画笔
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 外框、分隔线的画笔
    private int borderColor;
    private float borderWidth;
    private float borderRadius;
    private int passwordLength;
    private int passwordColor;
    private float passwordWidth;
    private float passwordRadius;
    /**
     * Character count captured in onTextChanged; onDraw draws this many dots.
     */
    private int textLength;
    /**
     * Inset in pixels between the filled outer rect and the white inner rect, leaving a frame of
     * this width.
     */
    private int contMargin;
    private int splitLineWidth;
    public PasswdEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PasswdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);


    }

    public PasswdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Not focusable even by touch, so taps cannot place a cursor here and the text changes
        // only through code.
        setFocusable(false);
        setFocusableInTouchMode(false);

        //set default values
        Resources resources = getResources();
        int defaultBorderColor = resources.getColor(R.color.lightGray);
        float defaultBorderWidth = resources.getDimension(R.dimen.default_ev_border_width);
        float defaultBorderRadius = resources.getDimension(R.dimen.default_ev_border_radius);
        int defaultPasswordLength = resources.getInteger(R.integer.default_ev_password_length);
        int defaultPasswordColor = resources.getColor(R.color.colorBlack);
        float defaultPasswordWidth = resources.getDimension(R.dimen.default_ev_password_width);
        float defaultPasswordRadius = resources.getDimension(R.dimen.default_ev_password_radius);
        int defaultContMargin =      resources.getInteger(R.integer.default_cont_margin);
         int defaultSplitLineWidth = resources.getInteger(R.integer.default_split_line_width);


        // Attributes missing from attrs fall back to the resource defaults read above; recycle in
        // finally releases the array even if a lookup throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PasswordEditText, 0, 0);

        //init attributes of custom View
        try {
            borderColor = ta.getColor(R.styleable.PasswordEditText_borderColor, defaultBorderColor);
            borderWidth = ta.getDimension(R.styleable.PasswordEditText_borderWidth, defaultBorderWidth);
            borderRadius = ta.getDimension(R.styleable.PasswordEditText_borderRadius, defaultBorderRadius);
            passwordLength = ta.getInt(R.styleable.PasswordEditText_passwordLength, defaultPasswordLength);
            passwordColor = ta.getColor(R.styleable.PasswordEditText_passwordColor, defaultPasswordColor);
            passwordWidth = ta.getDimension(R.styleable.PasswordEditText_passwordWidth, defaultPasswordWidth);
            passwordRadius = ta.getDimension(R.styleable.PasswordEditText_passwordRadius, defaultPasswordRadius);
            contMargin = ta.getInt(R.styleable.PasswordEditText_contMargin, defaultContMargin);
            splitLineWidth = ta.getInt(R.styleable.PasswordEditText_splitLineWidth, defaultSplitLineWidth);

        } finally {
            ta.recycle();
        }

        // set passwordLength
        setInputFilter(passwordLength);

        //init paints
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);

        passwordPaint.setStrokeWidth(passwordWidth);
        passwordPaint.setStyle(Paint.Style.FILL);
        passwordPaint.setColor(passwordColor);

        // Allocated once and resized on every onDraw, so drawing creates no new rects.
        rectIn = new RectF(0, 0, 0, 0);
        rectBackground = new RectF(0, 0, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own characters never appear; only the
        // boxes and dots are drawn.
        int width = getWidth();
        int height = getHeight();

        //draw border
        rectBackground.left = 0;
        rectBackground.top = 0;
        rectBackground.right = width;
        rectBackground.bottom = height;

        //draw border
        borderPaint.setColor(borderColor);
        // borderPaint keeps Paint's default FILL style, so this fills the whole view with
        // borderColor; the white inner rect drawn next covers all but a contMargin-wide frame.
        canvas.drawRoundRect(rectBackground, borderRadius, borderRadius, borderPaint);

        //draw inner background
        rectIn.left = rectBackground.left + contMargin;
        rectIn.top = rectBackground.top + contMargin;
        rectIn.right = rectBackground.right - contMargin;
        rectIn.bottom = rectBackground.bottom - contMargin;
        //draw inner background
        borderPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(rectIn, borderRadius, borderRadius, borderPaint);
        //draw divide lines
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(splitLineWidth);
        for (int i = 1; i < passwordLength; ++i) {
            // Integer arithmetic: width 600 with length 6 puts dividers at 100, 200, 300, 400 and
            // 500.
            float x = width * i / passwordLength;
            float startY = 0;
            float stopY = height;
            canvas.drawLine(x, startY, x, stopY, borderPaint);
        }

        //draw passwords
        float y = height / 2;
        // Half a box width, so each dot sits at its box's centre; width 600 with length 6 puts
        // dots at 50, 150, 250 and so on. passwordLength must be positive, since zero makes these
        // integer divisions throw ArithmeticException.
        float leftDelta = width / passwordLength / 2;
        for (int i = 0; i < textLength; ++i) {
            float cx = width * i / passwordLength+leftDelta ;
            // passwordWidth serves as the dot radius here.
            canvas.drawCircle(cx, y, passwordWidth, passwordPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs for every text change, including setText from KeyBoardView, so the dot count
        // follows the field.
        textLength = text.toString().length();
        invalidate();
    }


    /**
     * 设置文本允许输入的长度
     **/
    private void setInputFilter(int passwordLength) {
        // setFilters replaces earlier filters, so each call installs a fresh pair sized to the
        // given length.
        InputFilter[] filters = new InputFilter[2];
        // The length filter runs first, and the digit filter then sees what is left of the input.
        filters[0] = new InputFilter.LengthFilter(passwordLength);
        filters[1] = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                Pattern mPattern = Pattern.compile("[1234567890]");
                Matcher matcher = mPattern.matcher(source.toString());
                // The source's digits are kept if it contains at least one digit, and it is
                // dropped completely otherwise.
                if (matcher.find()) {
                    String kept = source.subSequence(start, end).toString().replaceAll("[^0-9]", "");
                    // Returning null accepts the source unchanged; otherwise only its digits are
                    // inserted, e.g. "4a" becomes "4".
                    return kept.length() == end - start ? null : kept;
                } else {
                    return "";
                }
            }
        };
        setFilters(filters);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        // Read only in onDraw, so invalidating is enough.
        invalidate();
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    /**
     * Rebuilds the filters so the new cap applies to later input, and redraws dividers for the new
     * box count.
     */
    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        setInputFilter(this.passwordLength);
        invalidate();
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    public void setPasswordColor(int passwordColor) {
        this.passwordColor = passwordColor;
        passwordPaint.setColor(passwordColor);
        invalidate();
    }

    public float getPasswordWidth() {
        return passwordWidth;
    }

    public void setPasswordWidth(float passwordWidth) {
        this.passwordWidth = passwordWidth;
        // Also changes the dot radius, since onDraw draws dots with passwordWidth.
        passwordPaint.setStrokeWidth(passwordWidth);
        invalidate();
    }

    public float getPasswordRadius() {
        return passwordRadius;
    }

    public void setPasswordRadius(float passwordRadius) {
        this.passwordRadius = passwordRadius;
        invalidate();
    }

}
