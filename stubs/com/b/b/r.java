/*
 * Stand-in for ZXing's decode result under the short name the scanner callback uses: it holds a
 * com.google.zxing.Result and hands its text on as a().
 */
package com.b.b;

import com.google.zxing.Result;

public class r {

    private final Result result;

    public r(Result result) {
        this.result = result;
    }

    public String a() {
        return result.getText();
    }
}
