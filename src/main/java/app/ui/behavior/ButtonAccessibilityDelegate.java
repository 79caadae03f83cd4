/*
 * Accessibility delegate whose mode selects how its target is read. Mode 1 treats the target as a
 * MaterialButtonToggleGroup and mode 2 as a CheckableImageButton. Any other mode treats it as a
 * NavigationMenuItemView. Each node-info path lets the default delegate fill in the base info
 * first, then adds checkable, checked or collection-item data from the target.
 */
package app.ui.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.internal.NavigationMenuItemView;

import app.view.AccessibilityDelegateBase;
import app.view.accessibility.CollectionItemInfoWrapper;
import app.view.accessibility.NodeInfoWrapper;

public final class ButtonAccessibilityDelegate extends AccessibilityDelegateBase {
    public final int mode;
    /**
     * Cast by mode at each callback, so a target that does not match the mode throws
     * ClassCastException.
     */
    public final Object target;

    public ButtonAccessibilityDelegate(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Only mode 2 adds anything to events, the button's checked state; other modes keep the
        // default event.
        switch (this.mode) {
            case 2:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                CheckableImageButton checkableImageButton = (CheckableImageButton) this.target;
                accessibilityEvent.setChecked(checkableImageButton.isChecked());
                return;
            default:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        int index;
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        switch (this.mode) {
            case 1:
                this.defaultDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.target;
                int ignored = MaterialButtonToggleGroup.n;
                // Position among the visible buttons; -1 when the view is not one of them.
                if (view instanceof MaterialButton) {
                    index = 0;
                    // The index counts the preceding MaterialButton children accepted by d. With
                    // children A, B and C, where the view is C and only A is accepted, C is
                    // reported at index 1 with its checked state.
                    for (int child = 0; child < materialButtonToggleGroup.getChildCount(); child++) {
                        if (materialButtonToggleGroup.getChildAt(child) == view) {
                            nodeInfo.setCollectionItemInfo(CollectionItemInfoWrapper.obtain(0, 1, index, 1, ((MaterialButton) view).isChecked()));
                            return;
                        } else if ((materialButtonToggleGroup.getChildAt(child) instanceof MaterialButton) && materialButtonToggleGroup.d(child)) {
                            index++;
                        }
                    }
                }
                index = -1;
                nodeInfo.setCollectionItemInfo(CollectionItemInfoWrapper.obtain(0, 1, index, 1, ((MaterialButton) view).isChecked()));
                return;
            case 2:
                this.defaultDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                CheckableImageButton checkableImageButton = (CheckableImageButton) this.target;
                // Checkable comes from the button's h field, while checked reflects its current
                // state.
                accessibilityNodeInfo.setCheckable(checkableImageButton.h);
                accessibilityNodeInfo.setChecked(checkableImageButton.isChecked());
                return;
            default:
                this.defaultDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Only checkability is set for menu items, taken from the view's A field.
                accessibilityNodeInfo.setCheckable(((NavigationMenuItemView) this.target).A);
                return;
        }
    }
}
