/*
 * Static helpers that map small 1-based codes to names, booleans, resource ids and indexes, build
 * log text by plain concatenation, find an ActivityContext by unwrapping ContextWrapper chains,
 * and set up views or forward to service and parcel accessors. The methods share no state and need
 * no call order. Most code mappings accept a fixed range and fail outside it with the
 * NullPointerException raised by throw null, while the name lookups return the literal string
 * "null".
 */
package app.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.widget.ClickHandler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzer;
import com.google.android.gms.internal.ads.zzgod;
import com.google.android.gms.internal.measurement.zzjj;
import com.google.android.gms.internal.play_billing.zzby;
import com.ironsource.mediationsdk.logger.IronLog;
import com.welrovan.auto.wallpaper.provider.DirectBootCacheJobService;
import com.welrovan.oreo.R;
import com.oreo.launcher.ActivityContext;
import com.oreo.launcher.AppInfo;
import com.oreo.launcher.dynamicui.ColorExtractionService;
import com.umeng.commonsdk.debug.UMLogUtils;

/**
 * Declared abstract so it cannot be instantiated itself; every member is static.
 */
public abstract class AppHelpers {

  /**
   * Message and exception text are joined with no separator, so "Load failed: " plus an
   * IOException logs "Load failed: java.io.IOException: ..." at error level.
   */
  public static void logError(String message, String tag, Exception exception) {
    Log.e(tag, new StringBuilder(message).append(exception).toString());
  }

  /**
   * Same as the Exception overload but accepts any Throwable; which overload runs depends on the
   * argument's static type.
   */
  public static void logError(String message, String tag, Throwable throwable) {
    Log.e(tag, new StringBuilder(message).append(throwable).toString());
  }

  /**
   * Mutates the caller's builder first, so the logged line holds everything already in it plus the
   * suffix, and the suffix stays for later appends.
   */
  public static void appendAndLogVerbose(StringBuilder builder, String suffix, IronLog logger) {
    builder.append(suffix);
    logger.verbose(builder.toString());
  }

  /**
   * Both parts are appended in order, then the whole accumulated builder is logged once.
   */
  public static void appendTwoAndLogVerbose(StringBuilder builder, String firstPart, String secondPart, IronLog logger) {
    builder.append(firstPart);
    builder.append(secondPart);
    logger.verbose(builder.toString());
  }

  /**
   * Both offsets are added to the result of zzjj.zzA for base, not to base itself; int addition
   * wraps on overflow.
   */
  public static int addThreeInts(int base, int offset1, int offset2) {
    return zzjj.zzA(base) + offset1 + offset2;
  }

  public static int addFourInts(int base, int offset1, int offset2, int offset3) {
    return zzgod.zzA(base) + offset1 + offset2 + offset3;
  }

  public static int addThreeWrapped(int base, int offset1, int offset2) {
    return zzby.zzw(base) + offset1 + offset2;
  }

  /**
   * Uses the same zzjj.zzA as addThreeInts, with a third offset added.
   */
  public static int addFourWrapped(int base, int offset1, int offset2, int offset3) {
    return zzjj.zzA(base) + offset1 + offset2 + offset3;
  }

  /**
   * Codes 1 to 5 give Continue, ContinueDisabled, Confirm, ConfirmDisabled and Ok; any other code
   * returns the text "null", not a null reference.
   */
  public static String getButtonStateName(int state) {
    if (state != 1) {
      if (state != 2) {
        if (state != 3) {
          if (state != 4) {
            if (state != 5) return "null";
            return "Ok";
          }
          return "ConfirmDisabled";
        }
        return "Confirm";
      }
      return "ContinueDisabled";
    }
    return "Continue";
  }

  public static String getFeedbackStateName(int state) {
    if (state != 1) {
      if (state != 2) {
        if (state != 3) return "null";
        return "Wrong";
      }
      return "Animate";
    }
    return "Correct";
  }

  /**
   * Codes 1 to 11 map to the listed names; 0, negatives and values above 11 return the string
   * "null".
   */
  public static String getHttp2ErrorName(int code) {
    switch (code) {
      case 1: return "NO_ERROR";
      case 2: return "PROTOCOL_ERROR";
      case 3: return "INTERNAL_ERROR";
      case 4: return "FLOW_CONTROL_ERROR";
      case 5: return "REFUSED_STREAM";
      case 6: return "CANCEL";
      case 7: return "COMPRESSION_ERROR";
      case 8: return "CONNECT_ERROR";
      case 9: return "ENHANCE_YOUR_CALM";
      case 10: return "INADEQUATE_SECURITY";
      case 11: return "HTTP_1_1_REQUIRED";
      default: return "null";
    }
  }

  /**
   * True for 1, 3, 5 and false for 2, 4, 6; any other value reaches throw null and raises a
   * NullPointerException.
   */
  public static boolean isOddUpTo6(int value) {
    switch (value) {
      case 1: return true;
      case 2: return false;
      case 3: return true;
      case 4: return false;
      case 5: return true;
      case 6: return false;
    }
    throw null;
  }

  /**
   * Same odd test limited to 1 through 5; 6 or anything else throws NullPointerException.
   */
  public static boolean isOddUpTo5(int value) {
    if (value != 1) {
      if (value != 2) {
        if (value != 3) {
          if (value != 4) {
            if (value == 5) return true;
            throw null;
          }
          return false;
        }
        return true;
      }
      return false;
    }
    return true;
  }

  /**
   * True only for 3 and 4; 1, 2 and 5 give false, other values throw NullPointerException.
   */
  public static boolean isInMiddlePair(int value) {
    if (value != 1 && value != 2) {
      if (value != 3 && value != 4) {
        if (value != 5) throw null;
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Codes 1 to 4 map to 0 to 3 and 5 to 11 map to 7 to 13, so 4, 5 and 6 are never returned; e.g.
   * 6 gives 8. Values outside 1 to 11 throw NullPointerException.
   */
  public static int toPlatformIndex(int index) {
    switch (index) {
      case 1: return 0;
      case 2: return 1;
      case 3: return 2;
      case 4: return 3;
      case 5: return 7;
      case 6: return 8;
      case 7: return 9;
      case 8: return 10;
      case 9: return 11;
      case 10: return 12;
      case 11: return 13;
    }
    throw null;
  }

  /**
   * False only for 2; 1, 3 and 4 give true, and anything else throws NullPointerException.
   */
  public static boolean isEnabledState(int state) {
    if (state != 1) {
      if (state != 2) {
        if (state != 3) {
          if (state == 4) return true;
          throw null;
        }
        return true;
      }
      return false;
    }
    return true;
  }

  /**
   * Types 1 to 4 pick deep_shortcut, notification, system_shortcut and system_shortcut_icon_only;
   * other types throw NullPointerException.
   */
  public static int getLayoutForType(int type) {
    if (type != 1) {
      if (type != 2) {
        if (type != 3) {
          if (type == 4) return R.layout.system_shortcut_icon_only;
          throw null;
        }
        return R.layout.system_shortcut;
      }
      return R.layout.notification;
    }
    return R.layout.deep_shortcut;
  }

  /**
   * 1 to 3 return false, 4 and 5 return true, other values throw NullPointerException.
   */
  public static boolean isTerminalState(int state) {
    if (state != 1 && state != 2 && state != 3) {
      if (state != 4) {
        if (state == 5) return true;
        throw null;
      }
      return true;
    }
    return false;
  }

  /**
   * Levels share texts in pairs: 1 and 2 cancel, 3 and 4 retry, 5 back. Level 6 returns -1, which
   * is not a resource id, so callers must check for it before a lookup.
   */
  public static int getButtonTextRes(int level) {
    switch (level) {
      case 1:
      case 2:
          return R.string.cancel;
      case 3:
      case 4:
          return R.string.lockpattern_retry_button_text;
      case 5: return R.string.lockpattern_back_button_text;
      case 6: return -1;
    }
    throw null;
  }

  public static int getConfirmTextRes(int level) {
    // The continue text is kept for levels 1 and 2; levels 3 and 4 overwrite it with confirm
    // before the return, and level 5 returns the platform ok string directly.
    int result = R.string.lockpattern_continue_button_text;
    if (level != 1 && level != 2) {
      result = R.string.confirm;
      if (level != 3 && level != 4) {
        if (level == 5) return android.R.string.ok;
        throw null;
      }
    }
    return result;
  }

  /**
   * Same search as findActivityContext, but a missing ActivityContext becomes an
   * IllegalArgumentException instead of null.
   */
  public static Context requireActivityContext(Context context) {
    Context result = findActivityContext(context);
    if (result == null) {
      throw new IllegalArgumentException("Cannot find ActivityContext in parent tree");
    }
    return result;
  }

  /**
   * Recurses through each wrapper's base context until it meets an ActivityContext or a
   * non-wrapper, which ends with null; a null argument also yields null since instanceof is false.
   */
  public static Context findActivityContext(Context context) {
    if (context instanceof ActivityContext) return context;
    if (context instanceof ContextWrapper) return findActivityContext(((ContextWrapper) context).getBaseContext());
    return null;
  }

  /**
   * Removes the old scale, applies the new one and adds the offset: value 10, oldScale 2, newScale
   * 3, oldOffset 1 gives 10/2*3+1 = 16. An oldScale of zero yields infinity or NaN, not an
   * exception.
   */
  public static float scaleAndOffset(float value, float oldScale, float newScale, float oldOffset) {
    return value / oldScale * newScale + oldOffset;
  }

  public static int addWrappedTwo(int base, int offset, int offset2) {
    return zzgod.zzA(base) + offset + offset2;
  }

    /**
     * The product is formed in int first, so it wraps past the int range; division truncates
     * toward zero, e.g. (7*3)/4+1 = 6, and v3 of zero throws ArithmeticException.
     */
    public static int multiplyDivideAdd(int v1, int v2, int v3, int v4) {
        return (v1*v2)/v3 + v4;
    }

    public static ContentResolver getContentResolverOf(DirectBootCacheJobService service) {
        return service.getContentResolver();
    }

  public static ContentResolver getContentResolverOf(ColorExtractionService service) {
      return service.getContentResolver();
  }

  public static Context getApplicationContextOf(JobInfoSchedulerService service) {
      return service.getApplicationContext();
  }

  public static Resources getResourcesOf(ColorExtractionService service) {
      return service.getResources();
  }

  /**
   * Passes message and cause to zzbzt.zzh, then returns, without throwing, a RemoteException built
   * with no arguments.
   */
  public static RemoteException newRemoteException(String msg, Throwable throwable) {
    zzbzt.zzh(msg, throwable);
    return new RemoteException();
  }

    /**
     * Recycles the parcel after reading one strong binder, so the caller gives it up and must not
     * read or recycle it again.
     */
    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * The caller's builder changes in place; the returned string includes anything appended before
     * this call.
     */
    public static String appendUrl(String url, StringBuilder str) {
        str.append(UMLogUtils.makeUrl(url));
        return str.toString();
    }

  /**
   * Replaces any existing layout params with new ones of the given size, then sets the click
   * handler and id.
   */
  public static void configureView(int width, int height, View view, ClickHandler listener, int id) {
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
    view.setLayoutParams(layoutParams);
    view.setOnClickListener(listener);
    view.setId(id);
  }

  /**
   * The count follows the message directly, so "items: " with 3 logs "items: 3" via zzer.zze.
   */
  public static void logWithCount(int count, String message, String tag) {
    zzer.zze(tag, new StringBuilder(message).append(count).toString());
  }

  /**
   * Like configureView but also sets horizontal scale and leaves the id unchanged.
   */
  public static void configureScaledView(View view, float scaleX, int width, int height, ClickHandler listener) {
    view.setScaleX(scaleX);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
    view.setLayoutParams(layoutParams);
    view.setOnClickListener(listener);
  }

  // Any non-null item fails with a ClassCastException.
  public static void assertNoAppInfo(AppInfo item) {
    // A null item returns without effect.
    if (item != null) throw new ClassCastException();
  }

    /**
     * Uses a fresh builder, so no caller builder changes; prefix is followed directly by msg.
     */
    public static void logVerboseConcat(String prefix, String msg, IronLog logger) {
        logger.verbose(new StringBuilder(prefix).append(msg).toString());
    }

}
