package com.facebook.ads.internal.api;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the Facebook Audience Network view-parent API (ad services are not rebuilt). */
public interface AdComponentViewParentApi {

    void addView(View view);

    void addView(View view, int index);

    void addView(View view, int width, int height);

    void addView(View view, int index, ViewGroup.LayoutParams params);

    void addView(View view, ViewGroup.LayoutParams params);

    void bringChildToFront(View view);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onMeasure(int widthSpec, int heightSpec);

    void onVisibilityChanged(View view, int visibility);

    void onWindowFocusChanged(boolean hasFocus);

    void setLayoutParams(ViewGroup.LayoutParams params);

    void setMeasuredDimension(int width, int height);
}
