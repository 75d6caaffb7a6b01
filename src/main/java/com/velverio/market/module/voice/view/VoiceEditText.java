/*
 * Compound input control made of an EditText and a clear icon. The icon is visible only while the
 * text is non-empty, and tapping it empties the field, which in turn hides the icon through the
 * text watcher.
 */
package com.velverio.market.module.voice.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velverio.market.R;

/**
 * 中央编辑组合控件
 */
public class VoiceEditText extends RelativeLayout implements TextWatcher {
    private EditText mEditText;
    private ImageView mImageView;
    public VoiceEditText(Context context) {
        this(context, null);
    }
    public VoiceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout to this view, so the lookups below
        // search these children.
        View view = View.inflate(context, R.layout.voice_edit, this);
        mImageView = (ImageView) view.findViewById(R.id.iv_clear);
        mEditText = (EditText) view.findViewById(R.id.voice_edit);
        init(view);

    }
    private void init(View v)
    {

        mImageView.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });
        // Until the first text change, the icon's visibility is whatever the layout declares.
        mEditText.addTextChangedListener(this);
    }
    @Override
    public void afterTextChanged(Editable s) {
        if(!s.toString().equals("")){
            mImageView.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the icon's space, so the text field does not shift when it appears.
            mImageView.setVisibility(View.INVISIBLE);
        }

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
