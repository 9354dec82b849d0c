/*
 * Repeats the source text a chosen number of times and shows the joined result. The click handler
 * trims and checks both inputs, then parses the count. For small counts it builds the result on
 * the UI thread; for large ones it builds on a worker thread and posts the text back to the UI
 * thread when done. clearResult empties and hides the result whenever an input is rejected.
 */
package com.renmerel.kit.word;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renmerel.kit.R;
import com.renmerel.kit.fragment.BaseMessageFragment;
import com.renmerel.kit.library.BaseApplication;
import com.renmerel.kit.library.ui.ClearEditText;
import com.renmerel.kit.library.util.ExceptionHandler;
import com.renmerel.kit.library.util.ui.InputUtils;

public class WordOverlyFragment extends BaseMessageFragment {
    /**
     * The longest result built, in characters; a count that would pass it is refused like zero.
     */
    private static final int MAX_RESULT_LENGTH = 1000000;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_word_overly;
    }

    @Override
    protected void initViews(View rootView) {
        final ClearEditText srcEdit = rootView.findViewById(R.id.id_word_overly_src_edit);
        final ClearEditText countEdit = rootView.findViewById(R.id.id_word_overly_edit);
        final EditText resultEdit = rootView.findViewById(R.id.id_word_overly_result);
        resultEdit.setVisibility(View.GONE);

        View button = rootView.findViewById(R.id.id_word_overly_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard from whichever field has focus, falling back to the count
                // field.
                InputUtils.hideSoftInput(BaseApplication.getAppContext(), srcEdit.hasFocus() ? srcEdit : countEdit);
                final String src = srcEdit.getText().toString().trim();
                if (TextUtils.isEmpty(src)) {
                    srcEdit.startShakeAnimation();
                    clearResult(resultEdit);
                } else {
                    String countStr = countEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(countStr)) {
                        countEdit.startShakeAnimation();
                        clearResult(resultEdit);
                    } else {
                        // count stays 0 when parsing fails, for example for non-digits or values
                        // beyond the int range, so such input falls into the zero branch below.
                        int count = 0;
                        try {
                            count = Integer.valueOf(countStr);
                        } catch (NumberFormatException e) {
                            ExceptionHandler.handleException(e);
                        }

                        // Zero, unparsable and too large counts are rejected together. A
                        // negative count passes this check, runs the loop zero times and shows
                        // an empty result.
                        if (count == 0 || (long) count * src.length() > MAX_RESULT_LENGTH) {
                            countEdit.startShakeAnimation();
                            clearResult(resultEdit);
                        } else {
                            // Final so the worker thread can append to it; only that thread writes
                            // it before posting the text to the UI thread.
                            final StringBuilder builder = new StringBuilder();
                            // Below 1000 repetitions the text is built inline; for src ab and
                            // count 3 the result is ababab.
                            if (count < 1000) {
                                for (int i = 0; i < count; i++) {
                                    builder.append(src);
                                }
                                resultEdit.setText(builder.toString());
                                resultEdit.setVisibility(View.VISIBLE);
                            } else {
                                // A copy is needed because count is reassigned and so cannot be
                                // captured by the Runnable.
                                final int finalCount = count;
                                // Taken while attached, as the worker may finish after the
                                // fragment has left its activity.
                                final Activity activity = getActivity();
                                // From 1000 repetitions up, building runs on a new thread so the
                                // click handler returns at once.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < finalCount; i++) {
                                            builder.append(src);
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                resultEdit.setText(builder.toString());
                                                resultEdit.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                }).start();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Used on every rejection so a stale result never stays visible next to an invalid input.
     */
    private void clearResult(EditText resultEdit) {
        resultEdit.setText("");
        resultEdit.setVisibility(View.GONE);
    }
}
