package com.lorlazo.app.util;

import com.lorlazo.app.schedule.ScheduleColorListAdapter;

public class ColorUtils {

    /**
     * The palette label of a hex colour from ScheduleColorListAdapter, matched without regard to
     * case, for example "#2196F3" gives the color_blue text. A colour outside the palette is
     * returned as it is.
     */
    public static String getColorFromHex(String hex) {
        ScheduleColorListAdapter palette = new ScheduleColorListAdapter(null);
        palette.fetchColors();
        for (int i = 0; i < palette.allColors.size(); i++) {
            if (palette.allColors.get(i).equalsIgnoreCase(hex)) {
                return palette.mFrontFacingColors.get(i);
            }
        }
        return hex;
    }
}
