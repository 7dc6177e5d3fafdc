/*
 * Footer row for a list that inflates one layout holding a spinner and a status text. setState
 * switches between three states: state 1 hides the spinner and shows a prompt, state 2 shows the
 * spinner with a loading message, and state 3 hides the spinner and shows the caller's text, or a
 * default end message when that text is empty.
 */
package com.garrilix.wifi.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrilix.wifi.R;

public class ListViewFoot extends LinearLayout {

	private Context context;

	private ProgressBar progressBar;

	private TextView stateText;

	private View footView;

	public ListViewFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
	
	private void init(Context context) {
	    this.context = context;
		footView = LayoutInflater.from(context).inflate(R.layout.listview_foot_layout, null);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footView.setLayoutParams(layoutParams);
		addView(footView);
		progressBar = footView.findViewById(R.id.pb);
		stateText = footView.findViewById(R.id.tv_state);
	}

	/**
	 * Any state other than 1, 2 or 3 leaves the spinner and text unchanged, and text is read only
	 * in state 3.
	 */
	public void setState(int state,String text) {
		if (state == 1) {
			progressBar.setVisibility(View.GONE);
			stateText.setText("点击查看更多");
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
			stateText.setText("加载中......");
		} else if (state == 3) {
			progressBar.setVisibility(View.GONE);
			if (TextUtils.isEmpty(text)){
				stateText.setText("～没有咯～");
			}else {
				stateText.setText(text);
			}
		}
	}

	public ListViewFoot(Context context) {
		super(context);
		init(context);
	}
}
