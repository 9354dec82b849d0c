/*
 * Supplies three reflective factories for SingleMsgFragment subclasses: one with no arguments, one
 * with a single message string stored under MSG_KEY, and one with a caller-given Bundle. Each
 * creates the class through its no-argument constructor. If that fails, each passes the exception
 * to ExceptionHandler and returns null.
 */
package com.renmerel.kit.library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renmerel.kit.library.util.ExceptionHandler;

public class SingleMsgFragment extends Fragment {

    protected static final String MSG_KEY = "fragment_single_msg";

    public static <T extends SingleMsgFragment> T createInstance(Class<T> clazz) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            ExceptionHandler.handleException(e);
        } catch (IllegalAccessException e) {
            ExceptionHandler.handleException(e);
        }
        return fragment;
    }

    public static <T extends SingleMsgFragment> T createInstanceWithMsg(Class<T> clazz, String msg) {
        T fragment = null;
        Bundle args = new Bundle();
        // A null msg is stored as a null value under MSG_KEY.
        args.putString(MSG_KEY, msg);
        try {
            fragment = clazz.newInstance();
            fragment.setArguments(args);
        } catch (java.lang.InstantiationException e) {
            ExceptionHandler.handleException(e);
        } catch (IllegalAccessException e) {
            ExceptionHandler.handleException(e);
        }
        return fragment;
    }

    public static <T extends SingleMsgFragment> T createInstanceWithArgs(Class<T> clazz,
                                                                         Bundle bundle) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
            // The bundle is attached as given; a null bundle leaves the fragment with no
            // arguments.
            fragment.setArguments(bundle);
        } catch (java.lang.InstantiationException e) {
            ExceptionHandler.handleException(e);
        } catch (IllegalAccessException e) {
            ExceptionHandler.handleException(e);
        }
        return fragment;
    }
}
