/*
 * One class serves many callback interfaces by holding a single value whose real type depends on
 * how the wrapper was built. The int constructor creates an empty container chosen by type, and
 * the two-argument constructor stores a given object such as an activity, service, view,
 * preference or Resources. Each method casts value to the type it needs, so a method called on a
 * wrapper built for another role throws ClassCastException. The list methods keep keys and values
 * in alternating slots.
 */
package app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import selectapps.AppItem;
import app.billing.BillingManager;
import app.bitmap.ResourceDrawableWrapper;
import app.corner.RadiusCornerListener;
import app.data.ListenerHolder;
import app.data.SharedPrefs;
import app.engine.Resource;
import app.fragment.FragmentCallbacks;
import app.fragment.FragmentHolder;
import app.options.Options;
import app.service.ServiceUtils;
import app.transcode.ResourceTranscoder;
import app.wallpaper.CompleteListener;
import app.weather.WeatherHelper;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.t_2;
import com.extra.preferencelib.preferences.SwitchCompatMDPreference;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.facebook.ads.internal.api.AdNativeComponentView;
import com.google.android.gms.internal.play_billing.zzb;
import com.ironsource.c9;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.material.widget.CheckedChangeListener;
import com.material.widget.ValueHolder;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import rounded.corners.roundcorner.RadiusCornerService;

public final class ObjectWrapper implements ActivityResultCallback, CheckedChangeListener, AdComponentViewParentApi,
        ResourceTranscoder, CompleteListener, FragmentCallbacks, t_2, WeatherHelper {
    /**
     * Created with type 17 by the first call to getInstance.
     */
    public static ObjectWrapper instance;
    public int type;
    public final Object value;

    public ObjectWrapper(int i) {
        this.type = i;
        // The container depends on type: 6 gives a LinkedHashSet used by removeListener, 9 a
        // one-element int array, 12 a ValueAnimator and 16 a HashMap. Any other type gives an
        // ArrayList with room for 20 entries, which the pair methods use.
        switch (i) {
            case 6:
                this.value = new LinkedHashSet();
                return;
            case 9:
                this.value = new int[1];
                return;
            case 12:
                this.type = 12;
                this.value = new ValueAnimator();
                return;
            case 16:
                this.value = new HashMap();
                return;
            default:
                this.value = new ArrayList(20);
                return;
        }
    }

    public ObjectWrapper(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    /**
     * Returns the result of c9.a for the string. If that throws, it falls back to a lowercase hex
     * MD5 of the string's default-charset bytes, and if that also fails it returns an empty
     * string.
     */
    public static String hashString(String str) {
        String hash;
        try {
            hash = c9.a(str);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                MessageDigest instance2 = MessageDigest.getInstance("MD5");
                instance2.update(str.getBytes());
                byte[] digest = instance2.digest();
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Masking with 255 turns byte -1 into 255, written as ff, and single digits
                    // get a leading zero, so the 16-byte digest always yields 32 characters.
                    String hexString = Integer.toHexString(b & 255);
                    if (hexString.length() < 2) {
                        hexString = "0".concat(hexString);
                    }
                    sb.append(hexString);
                }
                hash = sb.toString();
            } catch (Exception e2) {
                e2.printStackTrace();
                hash = "";
            }
        }
        return hash;
    }

    public static ObjectWrapper getInstance(Context context) {
        // Storing the application context instead of the given one keeps this long-lived instance
        // from holding an activity; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new ObjectWrapper(context.getApplicationContext(), 17);
        }
        return instance;
    }

    /**
     * Appends the key and its trimmed value as two neighboring entries, so keys sit at even
     * indices and values at odd ones. A null value throws when it is trimmed.
     */
    public final void addPair(String str, String str2) {
        ArrayList arrayList = (ArrayList) this.value;
        arrayList.add(str);
        arrayList.add(str2.trim());
    }

    @Override
    public final Resource transcode(Resource resource, Options options) {
        if (resource == null) {
            return null;
        }
        return new ResourceDrawableWrapper((Resources) this.value, resource);
    }

    public final synchronized void removeListener(ListenerHolder listenerHolder) {
        ((LinkedHashSet) this.value).remove(listenerHolder);
    }

    /**
     * Counts the selected entries in the shared static app list and shows the count after the
     * title, for example Apps (3/10). Nothing changes while the list is null or the title is
     * empty.
     */
    public final void updateSelectedCount() {
        ArrayList arrayList = SelectAppsActivity.sApps;
        if (arrayList != null) {
            SelectAppsActivity selectAppsActivity = (SelectAppsActivity) this.value;
            if (!TextUtils.isEmpty(selectAppsActivity.title)) {
                int i = 0;
                for (int i2 = 0; i2 < SelectAppsActivity.sApps.size(); i2++) {
                    if (((AppItem) SelectAppsActivity.sApps.get(i2)).selected) {
                        i++;
                    }
                }
                selectAppsActivity.titleView.setText(selectAppsActivity.title + " (" + i + "/" + SelectAppsActivity.sApps.size() + ")");
            }
        }
    }

    /**
     * Only even indices, the keys, are compared, ignoring case. On a match the key is removed and
     * then the value that has shifted into its place, and the minus 2 cancels the plus 2 so the
     * pair now at that index is checked next. With [a, 1, A, 2, b, 3] and key a, only [b, 3]
     * remains.
     */
    public final void removeByKey(String str) {
        int i = 0;
        while (true) {
            ArrayList arrayList = (ArrayList) this.value;
            if (i < arrayList.size()) {
                if (str.equalsIgnoreCase((String) arrayList.get(i))) {
                    arrayList.remove(i);
                    arrayList.remove(i);
                    i -= 2;
                }
                i += 2;
            } else {
                return;
            }
        }
    }

    @Override
    public final void onCornerSettingChanged() {
        // The corner update runs only while ServiceUtils.isEnabled is true for the service's
        // application context and the service already has a corner listener; otherwise the change
        // is ignored.
        RadiusCornerService radiusCornerService = (RadiusCornerService) this.value;
        if (ServiceUtils.isEnabled(radiusCornerService.getApplicationContext())) {
            RadiusCornerListener radiusCornerListener = radiusCornerService.cornerListener;
            if (radiusCornerListener != null) {
                radiusCornerListener.updateCorners();
            }
        }
    }

    /**
     * The SharedPrefs name and value checks run before the list is changed. Then every existing
     * pair whose key matches ignoring case is removed and the new pair goes at the end, so a key
     * added only this way appears at most once.
     */
    public final void saveAndAddPair(String str, String str2) {
        SharedPrefs.checkName(str);
        SharedPrefs.checkValue(str2, str);
        removeByKey(str);
        addPair(str, str2);
    }

    @Override
    public final void addView(View view) {
        // This method and the other view callbacks below pass straight through to the matching
        // AdNativeComponentView access method for the wrapped view, adding no logic.
        AdNativeComponentView.access$901((AdNativeComponentView) this.value, view);
    }

    /**
     * Here value is a ValueHolder whose target is the BillingManager that receives the billing
     * result and the list.
     */
    @Override
    public final void b(j_2 billingResult, List list) {
        BillingManager.onPurchasesQueried((BillingManager) ((ValueHolder) this.value).target, billingResult, list);
    }

    @Override
    public final void bringChildToFront(View view) {
        AdNativeComponentView.access$501((AdNativeComponentView) this.value, view);
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The response code and the result extras, or null when there is no data, go to the
        // activity's result receiver if one is set. A log entry is written when the result code is
        // not -1 or the response code is not 0, and the activity is finished in every case.
        ActivityResult activityResult = (ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.value;
        proxyBillingActivityV2.getClass();
        Intent data = activityResult.getData();
        int responseCode = zzb.zze(data, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.d;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, data == null ? null : data.getExtras());
        }
        if (activityResult.getResultCode() != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + activityResult.getResultCode() + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public final void onAttachedToWindow() {
        AdNativeComponentView.access$301((AdNativeComponentView) this.value);
    }

    /**
     * Copies the new checked state onto the wrapped switch preference.
     */
    @Override
    public final void onCheckedChanged(boolean z) {
        ((SwitchCompatMDPreference) this.value).setChecked(z);
    }

    /**
     * On completion the wrapped tab activity switches to tab index 1.
     */
    @Override
    public final void onComplete() {
        ((MineTabActivity) this.value).showTab(1);
    }

    @Override
    public final void onDetachedFromWindow() {
        AdNativeComponentView.access$401((AdNativeComponentView) this.value);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        AdNativeComponentView.access$101((AdNativeComponentView) this.value, i, i2);
    }

    @Override
    public final void onVisibilityChanged(View view, int i) {
        AdNativeComponentView.access$701((AdNativeComponentView) this.value, view, i);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        AdNativeComponentView.access$601((AdNativeComponentView) this.value, z);
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$001((AdNativeComponentView) this.value, layoutParams);
    }

    @Override
    public final void setMeasuredDimension(int i, int i2) {
        AdNativeComponentView.access$201((AdNativeComponentView) this.value, i, i2);
    }

    @Override
    public final String toString() {
        // Only type 10 appends the wrapped fragment holder to the default text; every other type
        // prints the default form.
        switch (this.type) {
            case 10:
                return super.toString() + "{fragment=" + ((FragmentHolder) this.value) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void addView(View view, int i) {
        AdNativeComponentView.access$1001((AdNativeComponentView) this.value, view, i);
    }

    @Override
    public final void addView(View view, int i, int i2) {
        AdNativeComponentView.access$1201((AdNativeComponentView) this.value, view, i, i2);
    }

    @Override
    public final void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$801((AdNativeComponentView) this.value, view, i, layoutParams);
    }

    @Override
    public final void addView(View view, ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$1101((AdNativeComponentView) this.value, view, layoutParams);
    }
}
