/*
 * Data binding for a storage and memory layout. The static map gives each view id a slot,
 * mapBindings fills a ten-slot array from the root view, and the private constructor passes
 * selected slots to the base class. No variables are bound, so the dirty flag only records whether
 * a rebind is pending: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. Every access to the flag is synchronized on the instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.oreo.R;

public final class StorageMemoryBinding extends StorageMemoryBindingBase {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1;

    public StorageMemoryBinding(View view, DataBindingComponent dataBindingComponent) {
        // Slot 0 holds the root layout, and the ids in viewIdMap fill slots 1 to 9.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 10, null, viewIdMap));
    }

    private StorageMemoryBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot numbers follow viewIdMap: 6 to 8 are the memory icon and the two memory messages, 2
        // to 4 are the storage icon and its messages, and 1 is the storage text.
        super(dataBindingComponent, view, (ImageView) objArr[6], (TextView) objArr[7], (TextView) objArr[8],
                (ImageView) objArr[2], (TextView) objArr[3], (TextView) objArr[4], (TextView) objArr[1]);
        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // Sets the dirty flag and schedules the first rebind, which executeBindings answers by
        // clearing the flag.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    static {
        // The map is built once when the class loads, so it already exists before any constructor
        // passes it to mapBindings.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.storage_tv, 1);
        sparseIntArray.put(R.id.storage_iv, 2);
        sparseIntArray.put(R.id.storage_message, 3);
        sparseIntArray.put(R.id.storage_message_2, 4);
        sparseIntArray.put(R.id.memory_tv, 5);
        sparseIntArray.put(R.id.memory_iv, 6);
        sparseIntArray.put(R.id.memory_message, 7);
        sparseIntArray.put(R.id.memory_message_2, 8);
        sparseIntArray.put(R.id.side_clean, 9);
    }
}
