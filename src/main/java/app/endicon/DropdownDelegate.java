// Library internal that only RunnableTask kind 13 uses, declared as far as it does.
package app.endicon;

import android.widget.AutoCompleteTextView;

/**
 * Public mutable fields: callers assign autoCompleteView and read or set popupShowing directly,
 * while setPopupState takes the new state.
 */
public final class DropdownDelegate {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupShowing;

    public void setPopupState(boolean showing) {
    }
}
