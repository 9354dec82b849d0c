/*
 * A scoreboard for two sides: tapping a side's score adds a point, its minus button takes one
 * back (never below zero), and the title bar's reset button sets both to zero.
 */
package com.renmerel.kit.activity.life.score;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.renmerel.kit.R;
import com.renmerel.kit.library.activity.BaseTitleBarActivity;

/**
 * A single click listener serves all four views, and onClick tells them apart by view id.
 */
public class ScoreActivity extends BaseTitleBarActivity implements View.OnClickListener {
    private TextView scoreViewA;
    private TextView scoreViewB;
    /**
     * Scores live only in these two fields, which start at zero each time the activity is created.
     * Every change is followed by showScores(), because setting a field alone does not change the
     * text.
     */
    private int scoreA;
    private int scoreB;

    @Override
    public void refresh() {
        setTitleText(R.string.home_item_score);
        setRightText(R.string.score_reset);
        // The reset button sits in the base class's title bar and is set up here, alongside the
        // title.
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreA = 0;
                scoreB = 0;
                showScores();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        scoreViewA = (TextView) findViewById(R.id.id_score_a);
        scoreViewB = (TextView) findViewById(R.id.id_score_b);
        scoreViewA.setOnClickListener(this);
        scoreViewB.setOnClickListener(this);
        findViewById(R.id.id_score_a_minus).setOnClickListener(this);
        findViewById(R.id.id_score_b_minus).setOnClickListener(this);
        // Shows 0 and 0 before the first click.
        showScores();
    }

    @Override
    public void onClick(View v) {
        // Every branch, including the default, falls through to showScores(), so the text always
        // matches the fields after a click.
        switch (v.getId()) {
            case R.id.id_score_a:
                scoreA++;
                break;
            case R.id.id_score_b:
                scoreB++;
                break;
            case R.id.id_score_a_minus:
                // Math.max holds the floor at zero: with scoreA at 0, 0 - 1 gives -1, and max(0,
                // -1) gives 0.
                scoreA = Math.max(0, scoreA - 1);
                break;
            case R.id.id_score_b_minus:
                scoreB = Math.max(0, scoreB - 1);
                break;
            default:
                break;
        }
        showScores();
    }

    private void showScores() {
        scoreViewA.setText(String.valueOf(scoreA));
        scoreViewB.setText(String.valueOf(scoreB));
    }
}
