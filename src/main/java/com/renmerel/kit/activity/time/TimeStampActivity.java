/*
 * Shows the current epoch milliseconds and the formatted local time, refreshed once a second by a
 * Timer. The timer's work is moved to the UI thread. Start, stop and refresh controls govern that
 * timer. Two converters sit beside the clock. One formats a typed timestamp as a date; the other
 * turns typed date fields into a timestamp. Each converter uses its own unit spinner, where index
 * 0 means seconds. The timer field is non-null only while a timer is running, and the click
 * handlers rely on that.
 */
package com.renmerel.kit.activity.time;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;
import com.renmerel.kit.library.ui.ToastUtil;
import com.renmerel.kit.library.util.DateUtil;
import com.renmerel.kit.library.util.ExceptionHandler;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 时间戳
 */
public class TimeStampActivity extends BaseTitleBarActivity implements OnClickListener {
    private TextView timeStampView;
    private TextView timeView;

    private MaterialSpinner startUnitSpinner;
    private MaterialSpinner endUnitSpinner;
    private TextView resultView;

    /**
     * The field is non-null exactly while a timer is scheduled. stopTimer resets it to null, and
     * that null is what allows a restart.
     */
    private Timer timer;

    @Override
    public void refresh() {
        setTitleText(R.string.time_stamp_title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_stamp);

        createContentLayout();
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped before teardown so its thread stops posting refreshes to views that
        // are being destroyed.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_time_stamp_start:
                // Guarded so a second tap cannot start a second timer and lose the reference to
                // the first.
                if (timer == null) {
                    startTimer();
                }
                break;
            case R.id.id_time_stamp_stop:
                stopTimer();
                break;
            case R.id.id_time_stamp_refresh:
                // A manual refresh is needed only while the clock is stopped; a running timer
                // already updates every second.
                if (timer == null) {
                    refreshTimes();
                }
                break;
            case R.id.id_time_stamp_change:
                EditText input = (EditText) findViewById(R.id.id_time_stamp_input_edit);
                String inputText = input.getText().toString();
                // At index 0 the input is multiplied by 1000 before formatting, so it is read as
                // seconds. For example, 1500000000 becomes 1500000000000 ms. Any other index uses
                // the number as milliseconds.
                int index = startUnitSpinner.getSelectedIndex();

                try {
                    long timeStamp = Long.parseLong(inputText);
                    if (index == 0) {
                        timeStamp = timeStamp * 1000L;
                    }
                    inputText = DateUtil.formatTimestamp(timeStamp);
                    resultView.setText(inputText);
                } catch (NumberFormatException e) {
                    ExceptionHandler.handleException(e);
                    resultView.setText("");
                }
                break;
            case R.id.id_time_stamp_time_exchange:
                TextView timeResultView = (TextView) findViewById(R.id.id_time_stamp_time_show_result);
                // The result is cleared first, so invalid input leaves it empty instead of showing
                // an old conversion.
                timeResultView.setText("");

                // Fields that cannot be parsed become 0. An empty month or day therefore fails its
                // range check below, while an empty year is accepted as year 0.
                int year = parseInputInt((EditText) findViewById(R.id.id_time_input_year));
                int monthOfYear = parseInputInt((EditText) findViewById(R.id.id_time_input_month));
                int dayOfMonth = parseInputInt((EditText) findViewById(R.id.id_time_input_day));
                int hourOfDay = parseInputInt((EditText) findViewById(R.id.id_time_input_hour));
                int minute = parseInputInt((EditText) findViewById(R.id.id_time_input_min));
                int second = parseInputInt((EditText) findViewById(R.id.id_time_input_second));

                if (monthOfYear <= 0 || monthOfYear > 12) {
                    ToastUtil.show(R.string.time_stamp_time_month_invalid);
                } else if (dayOfMonth <= 0 || dayOfMonth > 31) {
                    ToastUtil.show(R.string.time_stamp_time_day_invalid);
                } else if (hourOfDay < 0 || hourOfDay > 23) {
                    ToastUtil.show(R.string.time_stamp_time_hour_invalid);
                } else if (minute < 0 || minute > 59) {
                    ToastUtil.show(R.string.time_stamp_time_min_invalid);
                } else if (second < 0 || second > 59) {
                    ToastUtil.show(R.string.time_stamp_time_second_invalid);
                } else {
                    index = endUnitSpinner.getSelectedIndex();

                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are zero-based, hence the minus one. The typed time has no
                    // sub-second part, so MILLISECOND is cleared.
                    calendar.set(year, monthOfYear - 1, dayOfMonth, hourOfDay, minute, second);
                    calendar.set(Calendar.MILLISECOND, 0);

                    long timeStamp = calendar.getTimeInMillis();
                    // At index 0 the result is converted to seconds by integer division, which
                    // drops the sub-second part.
                    if (index == 0) {
                        timeStamp = timeStamp / 1000L;
                    }
                    timeResultView.setText(String.valueOf(timeStamp));
                }
                break;
        }
    }

    /**
     * Returns 0 for any text that is not a valid int, including empty text, after the exception
     * has been handled.
     */
    private int parseInputInt(EditText editText) {
        String input = editText.getText().toString();
        int value = 0;
        try {
            value = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            ExceptionHandler.handleException(e);
        }
        return value;
    }

    private void createContentLayout() {
        timeStampView = (TextView) findViewById(R.id.id_time_stamp_time_stamp_show);
        timeView = (TextView) findViewById(R.id.id_time_stamp_time_show);
        // Fills the clock at once, because the timer's first tick comes only after 1000 ms.
        refreshTimes();

        startTimer();

        findViewById(R.id.id_time_stamp_start).setOnClickListener(this);
        findViewById(R.id.id_time_stamp_stop).setOnClickListener(this);
        findViewById(R.id.id_time_stamp_refresh).setOnClickListener(this);

        // Both unit spinners share the same item list, so an index means the same unit in both
        // converters.
        List<String> data = Arrays.asList(getResources().getStringArray(R.array.ItemTimeStampUnit));

        startUnitSpinner = (MaterialSpinner) findViewById(R.id.id_time_stamp_spinner_01);
        startUnitSpinner.setItems(data);

        endUnitSpinner = (MaterialSpinner) findViewById(R.id.id_time_stamp_spinner_02);
        endUnitSpinner.setItems(data);

        resultView = (TextView) findViewById(R.id.id_time_stamp_show_result);

        findViewById(R.id.id_time_stamp_change).setOnClickListener(this);

        findViewById(R.id.id_time_stamp_time_exchange).setOnClickListener(this);
    }

    private void startTimer() {
        timer = new Timer();
        // The timer uses a 1000 ms first delay and a 1000 ms fixed-rate period. TimerTask runs on
        // the Timer's own thread, so view updates are posted with runOnUiThread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshTimes();
                    }
                });
            }
        }, 1000, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            // Cancelling discards scheduled runs. Clearing the field lets the start and refresh
            // buttons act again.
            timer.cancel();
            timer = null;
        }
    }

    private void refreshTimes() {
        timeStampView.setText(String.valueOf(System.currentTimeMillis()));
        Date date = new Date();
        // Uses a 24-hour, zero-padded pattern in the default time zone. A new formatter is created
        // on each call.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = dateFormat.format(date);
        timeView.setText(timeStr);
    }
}
