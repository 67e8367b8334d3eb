/*
 * Row with a title, a value and a right arrow, inflated from one layout and set up once from XML
 * attributes in the constructor. The attributes decide whether the arrow and value show and what
 * text or hint the value gets. After that, callers change the row through the returned child
 * views.
 */
package com.valdavel.secretarea.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdavel.secretarea.R;
import com.valdavel.secretarea.R.styleable;

public class CustomInfoLayout extends LinearLayout{

    private TextView titleView;

    private TextView valueView;

    private ImageView arrowView;

    private String titleText;

    private String valueText;

    private String hintText;

    /**
     * Arrow, value and hint all show unless an attribute turns them off.
     */
    private boolean showHint = true;

    private boolean showValue = true;

    private boolean showArrow = true;

    public CustomInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        TypedArray a = context.obtainStyledAttributes(attrs, styleable.Custom_info_item);

        // Indices 4, 5 and 1 are the title, value and hint texts; 3, 2 and 0 are the value, hint
        // and arrow flags.
        titleText = a.getString(4);
        valueText = a.getString(5);
        hintText = a.getString(1);
        showValue = a.getBoolean(3, showValue);
        showHint = a.getBoolean(2, showHint);
        showArrow = a.getBoolean(0, showArrow);


        a.recycle();


        setupViews();
    }

    public CustomInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomInfoLayout(Context context) {
        this(context, null);
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_item_info, this);

        titleView = findViewById(R.id.tv_name);
        valueView = findViewById(R.id.tv_value);
        arrowView = findViewById(R.id.iv_right);

        if (showArrow) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        } else {
            // A missing title gives empty text rather than whatever the layout holds.
            titleView.setText("");
        }

        if (showValue) {
            valueView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(valueText)) {
                valueView.setText(valueText);
            } else {
                // The hint applies only when there is no value text.
                if (showHint && !TextUtils.isEmpty(hintText)) {
                    valueView.setHint(hintText);
                } else {
                    // Without a usable hint, a single space is set as the hint.
                    valueView.setHint(" ");
                }
            }
        }else {
            // INVISIBLE keeps the value's space in the row, unlike GONE.
            valueView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns the title TextView itself, so callers can change its text or style later.
     */
    public TextView getTitleText() {
        return titleView;
    }

    public TextView getValueText() {
        return valueView;
    }

    public ImageView getArrow(){
        return arrowView;
    }

}
