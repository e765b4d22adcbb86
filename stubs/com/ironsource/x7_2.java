package com.ironsource;

import android.os.Handler;
import android.os.HandlerThread;

/** Stand-in for the ironSource SDK's handler thread (ad services are not rebuilt). */
public class x7_2 extends HandlerThread {

    public Handler handler;

    public x7_2(String name) {
        super(name);
    }

    /** Prepares the thread's Handler; call after start(). */
    public Handler a() {
        handler = new Handler(getLooper());
        return handler;
    }
}
