/*
 * Binds ThemeItem rows to a list layout. For each row it picks a preview source in a fixed order:
 * a package or resource preview, a local preview file, a remote URL loaded by Glide, and then the
 * package's application icon on a colored tile. The placeholder is shown when none of these works.
 * bitmapCache is keyed by package name and holds one-element Bitmap arrays that loadPackagePreview
 * and loadPreview both fill. iconCache and colorCache keep each package's icon and tile color
 * across rebinds. The badges and the applied mark come from the item's fields.
 */
package app.wallpaper;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.oreo.R;
import com.welrovan.theme.store.ThemeTabActivity;

import model.ThemeItem;
import widget.PlaceholderDrawable;
import util.StoreHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter listing themes with their preview images.
 */
public final class ThemeListAdapter extends BaseAdapter {
    /**
     * Tile background colors for icon rows. getView picks one by position modulo 3.
     */
    public final Integer[] COLORS = {-9122305, -1379187, -80821, -1399809};
    /**
     * Maps a package name to a one-element Bitmap array. The array is the shared slot that both
     * preview loaders fill.
     */
    public final HashMap bitmapCache;
    public Context context;
    /**
     * Maps a package name to its tile color. The color is fixed the first time that package is
     * shown as an icon.
     */
    public final HashMap colorCache;
    /**
     * Maps a package name to the icon bitmap taken from the PackageManager.
     */
    public final HashMap iconCache;
    /**
     * getCount reads the size while holding this list's monitor. The other methods read the list
     * without it.
     */
    public final List items;
    public LayoutInflater mInflater;
    public final PackageManager packageManager;
    /**
     * Shown whenever no preview or icon can be loaded, and as the Glide loading placeholder.
     */
    public final PlaceholderDrawable placeholder;
    /**
     * Assigned only when ThemeTabActivity.smallLayout is true at construction. getView reads it
     * only under the same flag.
     */
    public Resources resources;

    public ThemeListAdapter(Context context, ArrayList<ThemeItem> items) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.placeholder = new PlaceholderDrawable(context);
        if (ThemeTabActivity.smallLayout) {
            this.resources = this.context.getResources();
        }
        this.bitmapCache = new HashMap();
        this.iconCache = new HashMap();
        this.colorCache = new HashMap();
        this.items = items;
        this.mInflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Returns the preview bitmap for a package name and keeps it in bitmapCache. Exact launcher
     * names and name suffixes map to drawables in this app. Any other name is looked up in that
     * package's own resources. The exact names are checked before the suffixes. For example,
     * "com.oro.launcher.o.square" gets theme_preview_android_square even though it also ends in
     * ".square".
     */
    public final Bitmap loadPackagePreview(String name) {
        int previewId;
        Bitmap[] cache = (Bitmap[]) this.bitmapCache.get(name);
        Context themeContext = this.context;
        // A cached array whose slot is still empty also lands here, so the package context is
        // resolved again on every call until a decode succeeds.
        if (cache == null || cache[0] == null) {
            if (this.items == null) {
                return null;
            }
            try {
                // Flag 2 is Context.CONTEXT_IGNORE_SECURITY. If the package is not installed, this
                // app's own context is used. The name-based built-in previews below always come
                // from this app's resources.
                themeContext = themeContext.createPackageContext(name, 2);
            } catch (PackageManager.NameNotFoundException e) {
                themeContext = this.context;
            }
            if (themeContext == null) {
                return null;
            }
            cache = new Bitmap[1];
            // The array is cached before decoding. If decoding yields null, cache[0] stays empty
            // and a later call looks the package up and decodes again.
            this.bitmapCache.put(name, cache);
        }
        if (cache[0] == null) {
            Resources previewResources = this.context.getResources();
            // The identifiers are resolved against this app's package, so these drawables must
            // exist in this app.
            if (name.equals("com.oro.launcher.Native")) {
                previewId = previewResources.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
            } else if (name.equals("com.oro.launcher.o")) {
                previewId = previewResources.getIdentifier("theme_preview_android_o", "drawable", this.context.getPackageName());
            } else if (name.equals("com.oro.launcher.o.round")) {
                previewId = previewResources.getIdentifier("theme_preview_android_o_round", "drawable", this.context.getPackageName());
            } else if (name.equals("com.oro.launcher.o.teardrop")) {
                previewId = previewResources.getIdentifier("theme_preview_android_o_teardrop", "drawable", this.context.getPackageName());
            } else if (name.equals("com.oro.launcher.o.square")) {
                previewId = previewResources.getIdentifier("theme_preview_android_square", "drawable", this.context.getPackageName());
            } else if (name.equals("com.oro.launcher.o.ios")) {
                previewId = previewResources.getIdentifier("theme_preview_android_ios", "drawable", this.context.getPackageName());
            } else if (name.equals("com.oro.launcher.o.s8")) {
                previewId = previewResources.getIdentifier("theme_preview_android_s8", "drawable", this.context.getPackageName());
            } else if (name.equals("com.oro.launcher.o.s8_no_unity")) {
                previewId = previewResources.getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.context.getPackageName());
            } else if (name.equals("native")) {
                previewId = previewResources.getIdentifier("theme_preview_native", "drawable", this.context.getPackageName());
            } else if (name.endsWith(".androidL")) {
                previewId = previewResources.getIdentifier("theme_preview_android_n", "drawable", this.context.getPackageName());
            } else if (name.endsWith(".androidO")) {
                previewId = previewResources.getIdentifier("theme_preview_up", "drawable", this.context.getPackageName());
            } else if (name.endsWith(".androidO_native")) {
                previewId = previewResources.getIdentifier("theme_preview_circle", "drawable", this.context.getPackageName());
            } else if (name.endsWith(".androidO_round")) {
                previewId = previewResources.getIdentifier("theme_preview_up_round_icon", "drawable", this.context.getPackageName());
            } else if (name.endsWith(".teardrop")) {
                previewId = previewResources.getIdentifier("theme_preview_teardrop", "drawable", this.context.getPackageName());
            } else if (name.endsWith(".square")) {
                previewId = previewResources.getIdentifier("theme_preview_square", "drawable", this.context.getPackageName());
            } else if (name.endsWith(".colortheme")) {
                previewId = previewResources.getIdentifier("theme_preview_color", "drawable", this.context.getPackageName());
            } else if (name.endsWith(".s8")) {
                previewId = previewResources.getIdentifier("theme_preview_s8", "drawable", this.context.getPackageName());
            } else if (name.endsWith(".unity")) {
                previewId = previewResources.getIdentifier("theme_preview_s8_unity", "drawable", this.context.getPackageName());
            } else if (name.endsWith(".ios")) {
                previewId = previewResources.getIdentifier("theme_preview_ios", "drawable", this.context.getPackageName());
            } else if (name.endsWith(".androidP")) {
                previewId = previewResources.getIdentifier("theme_preview_p", "drawable", this.context.getPackageName());
            } else {
                // External theme package: look up its declared preview, then the common preview names
                Resources res = themeContext.getResources();
                // previewResources is switched to the package's Resources, because a drawable id
                // is only valid in the Resources that produced it. The decode below must use the
                // same object.
                previewResources = res;
                // The string resource theme_preview1 holds the name of the drawable the package
                // declares as its preview. That name is then resolved as a drawable in the same
                // package.
                int resId = res.getIdentifier("theme_preview1", "string", themeContext.getPackageName());
                if (resId > 0) {
                    previewId = res.getIdentifier(res.getString(resId), "drawable", themeContext.getPackageName());
                } else {
                    previewId = 0;
                }
                // If there is no declared preview, PREVIEW_NAMES is tried in order until one gives
                // an id above 0. If none does, previewId stays 0.
                if (previewId == 0) {
                    int i = 0;
                    while (true) {
                        if (i >= 5) {
                            break;
                        }
                        previewId = res.getIdentifier(PREVIEW_NAMES[i], "drawable", themeContext.getPackageName());
                        if (previewId > 0) {
                            break;
                        }
                        i++;
                    }
                }
            }
            // Passes 360 and 640 as the size arguments, the same pair loadPreview uses for preview
            // files.
            cache[0] = StoreHelper.decodeResource(previewResources, previewId, 360, 640);
        }
        return cache[0];
    }

    @Override
    public final int getCount() {
        int size;
        synchronized (this.items) {
            size = this.items.size();
        }
        return size;
    }

    @Override
    public final Object getItem(int position) {
        return (ThemeItem) this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they do not stay with an item when items are inserted or removed.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = this.mInflater.inflate(R.layout.theme_list_item, parent, false);
            // The smaller image size is applied only when a row is inflated. Recycled rows keep
            // the size they were created with.
            if (ThemeTabActivity.smallLayout) {
                FrameLayout imageZone = (FrameLayout) view.findViewById(R.id.image_zone);
                ViewGroup.LayoutParams params = imageZone.getLayoutParams();
                params.width = this.resources.getDimensionPixelSize(R.dimen.theme_list_img_widget_small);
                params.height = this.resources.getDimensionPixelSize(R.dimen.theme_list_img_height_small);
                imageZone.setLayoutParams(params);
            }
        } else {
            view = convertView;
        }
        ThemeItem data = (ThemeItem) this.items.get(position);
        TextView name = (TextView) view.findViewById(R.id.theme_name);
        ImageView image = (ImageView) view.findViewById(R.id.image_view);
        ImageView applyIcon = (ImageView) view.findViewById(R.id.apply_icon);
        PlaceholderDrawable transparent = this.placeholder;
        try {
            // A recycled row may carry an icon row's colored background and CENTER scale type.
            image.setBackgroundDrawable(null);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // bitmapCache is shared with loadPreview, so a local file decoded earlier for this
            // package is also returned here and shown with FIT_XY.
            Bitmap bitmap = loadPackagePreview(data.packageName);
            if (bitmap != null) {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageBitmap(bitmap);
            } else if (StoreHelper.fileExists(data.previewPath) && !data.preferOnlinePreview) {
                bindPreview(image, data, position);
            } else if (data.previewUrl != null) {
                try {
                    // Glide shows the placeholder while loading. An exception raised while
                    // building the request shows the placeholder instead.
                    Glide.with(this.context).load(data.previewUrl).placeholder(transparent).priority(Priority.HIGH).into(image);
                } catch (Exception e) {
                    image.setImageDrawable(transparent);
                }
            } else {
                Bitmap bitmap2 = (Bitmap) this.iconCache.get(data.packageName);
                if (bitmap2 == null) {
                    PackageManager packageManager2 = this.packageManager;
                    if (packageManager2 != null) {
                        try {
                            // If the icon is not a BitmapDrawable, the cast throws. The empty
                            // catch then leaves bitmap2 null, and the row gets the placeholder.
                            PackageItemInfo appInfo = packageManager2.getPackageInfo(data.packageName, 0).applicationInfo;
                            if (appInfo != null) {
                                Drawable icon = appInfo.loadIcon(packageManager2);
                                if (icon != null) {
                                    bitmap2 = ((BitmapDrawable) icon).getBitmap();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                if (bitmap2 != null) {
                    Integer color = (Integer) this.colorCache.get(data.packageName);
                    if (color == null) {
                        // For example, position 4 gives 4 % 3 = 1, so the tile uses COLORS[1]. The
                        // color stays with the package when its row moves.
                        color = this.COLORS[position % 3];
                        this.colorCache.put(data.packageName, color);
                    }
                    image.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.rect_color_bg));
                    ((GradientDrawable) image.getBackground()).setColor(color.intValue());
                    image.setImageBitmap(bitmap2);
                    image.setScaleType(ImageView.ScaleType.CENTER);
                    this.iconCache.put(data.packageName, bitmap2);
                } else {
                    image.setImageDrawable(transparent);
                }
            }
        } catch (OutOfMemoryError e) {
            // After running out of memory, a collection is requested and the row shows the
            // placeholder, so the list can keep scrolling.
            System.gc();
            image.setImageDrawable(transparent);
        } catch (Exception e) {
            image.setImageDrawable(transparent);
        }
        name.setText(data.name);
        int type = data.badgeType;
        View newIcon = view.findViewById(R.id.new_icon);
        View hotIcon = view.findViewById(R.id.hot_icon);
        // badgeType 1 shows the "new" badge, 2 shows the "hot" badge, and any other value hides
        // both.
        if (type == 1) {
            newIcon.setVisibility(View.VISIBLE);
            hotIcon.setVisibility(View.GONE);
        } else {
            newIcon.setVisibility(View.GONE);
            if (type == 2) {
                hotIcon.setVisibility(View.VISIBLE);
            } else {
                hotIcon.setVisibility(View.GONE);
            }
        }
        // The row view is tagged with the package name of the item it shows.
        view.setTag(data.packageName);
        if (data.applied) {
            applyIcon.setVisibility(View.VISIBLE);
            applyIcon.setImageResource(R.drawable.theme_apply_icon);
        } else {
            applyIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The fallback preview drawable names, in lookup order. The lookup loop's bound of 5 matches
     * this length.
     */
    public static final String[] PREVIEW_NAMES = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};

    /**
     * Shows the decoded local preview file. If it cannot be decoded, the placeholder is shown and
     * StoreHelper.removePreview is called with the path.
     */
    public final void bindPreview(ImageView view, ThemeItem data, int position) {
        PlaceholderDrawable transparent = this.placeholder;
        try {
            Bitmap bitmap = loadPreview(position, data.previewPath);
            if (bitmap == null) {
                view.setImageDrawable(transparent);
                StoreHelper.removePreview(data.previewPath);
                return;
            }
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            view.setImageDrawable(bd);
        } catch (OutOfMemoryError e) {
            System.gc();
            view.setImageDrawable(transparent);
        }
    }

    /**
     * The cache slot is keyed by the package name of the item at position, not by the file path,
     * so the caller must pass that item's own path. Once filled, the slot also answers
     * loadPackagePreview.
     */
    public final Bitmap loadPreview(int position, String filePath) {
        String pkgName = ((ThemeItem) this.items.get(position)).packageName;
        Bitmap[] cache = (Bitmap[]) this.bitmapCache.get(pkgName);
        if (cache == null) {
            cache = new Bitmap[1];
            this.bitmapCache.put(pkgName, cache);
        }
        if (cache[0] == null) {
            cache[0] = StoreHelper.decodeFile(360, 640, filePath);
            // The file is deleted when it cannot be decoded. Failures of the delete are ignored.
            if (cache[0] == null) {
                try {
                    new File(filePath).delete();
                } catch (Exception e) {
                }
            }
        }
        return cache[0];
    }
}
