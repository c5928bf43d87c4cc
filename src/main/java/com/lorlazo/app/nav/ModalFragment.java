/*
 * Gives modal subclasses the fixed fragment_modal frame layout and defines a dark-borders argument
 * key.
 */
package com.lorlazo.app.nav;

import com.lorlazo.time_clock.R;

public abstract class ModalFragment extends ModalFragmentBaseClass {
    public static String ARG_HAS_DARK_BORDERS = "Has_Dark_Borders";

    @Override
    public final int getLayoutResourceId() {
        return R.layout.fragment_modal;
    }
}
