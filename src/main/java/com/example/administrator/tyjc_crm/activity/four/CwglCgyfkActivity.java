/*
 * Lets the user pick two dates. Tapping either date text stores which one was tapped in timeTag
 * and opens a DatePickerDialog, and the listener saves the chosen date in mYear, mMonth and mDay
 * before display writes it into the matching text view. The three date fields start at today's
 * date from addTimeView and are shared by both text views, so the picker opens at whichever date
 * was chosen last for either one.
 */
package com.example.administrator.tyjc_crm.activity.four;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.tyjc_crm.BaseActivity;
import com.example.administrator.tyjc_crm.R;
import com.example.administrator.tyjc_crm.tool.TitleBar;
import com.example.administrator.tyjc_crm.tool.r_l_config;

import java.util.Calendar;

/**
 * 采购应付款
 */

public class CwglCgyfkActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private TextView TextviewTime,TextviewTime2;
    /**
     * The month follows Calendar's zero-based numbering, with 0 for January, which is why display
     * adds one.
     */
    int mYear, mMonth, mDay;
    /**
     * A value of 1 or 2 chooses which text view display writes to; any other value, including the
     * initial 0, makes display write nothing.
     */
    private int timeTag;
    final int DATE_DIALOG = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cwglcgyfkactivity);
        initView();
        addTimeView();
        addView();
    }

    private void addView() {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
        int topMargin = r_l_config.getTopMargin();
        lp.setMargins(0, topMargin, 0, 0);
        titleBar.setLayoutParams(lp);
        titleBar.setTitle("采购应付款");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.arrow_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textview4_1:
                timeTag=1;
                // showDialog builds the dialog through onCreateDialog only on the first call for
                // this id and reuses that instance afterwards, so the mYear, mMonth and mDay
                // passed at creation set the starting date only once.
                this.showDialog(DATE_DIALOG);
                break;
            case R.id.textview4_2:
                timeTag=2;
                this.showDialog(DATE_DIALOG);
                break;
            default:
                break;
        }
    }

    private void initView() {
        titleBar=(TitleBar)findViewById(R.id.titleBar);
        TextviewTime=(TextView)findViewById(R.id.textview4_1);
        TextviewTime2=(TextView)findViewById(R.id.textview4_2);
        TextviewTime.setOnClickListener(this);
        TextviewTime2.setOnClickListener(this);
    }

    private void addTimeView() {
        final Calendar ca = Calendar.getInstance();
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH);
        mDay = ca.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than DATE_DIALOG returns null, so no dialog is shown for it.
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG:
                dialog = new DatePickerDialog(this, mdateListener, mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The chosen date overwrites the shared fields before display runs, and display reads
            // them to build the text.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            display();
        }
    };

    public void display() {

        if(timeTag==1) {
            // For monthOfYear 0 and dayOfMonth 9 the text starts "1-9-", followed by the year and
            // a trailing space; the day and month are not zero-padded.
            TextviewTime.setText(new StringBuffer().append(mMonth + 1).append("-").append(mDay).append("-").append(mYear).append(" "));
        }
        else if(timeTag==2) {
            TextviewTime2.setText(new StringBuffer().append(mMonth + 1).append("-").append(mDay).append("-").append(mYear).append(" "));
        }

    }
}
