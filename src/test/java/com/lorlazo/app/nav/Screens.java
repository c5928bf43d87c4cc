package com.lorlazo.app.nav;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorlazo.time_clock.R;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What the user does on the screens: tapping a tab or a list row; and what a map shows. */
public final class Screens {

    private Screens() {
    }

    /** Opens MainActivity, taps the tab titled with the string and returns the screen's fragment. */
    public static TopLevelNavFragment open(int title) {
        return select(Robolectric.buildActivity(MainActivity.class).setup().get(), title);
    }

    /** Taps the tab titled with the string and returns the screen's fragment. */
    public static TopLevelNavFragment select(MainActivity activity, int title) {
        TabLayout tabs = activity.findViewById(R.id.main_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (activity.getString(title).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof TopLevelNavFragment && !fragment.isHidden()) {
                        return (TopLevelNavFragment) fragment;
                    }
                }
            }
        }
        throw new AssertionError("No tab " + activity.getString(title));
    }

    /** The first view under root that shows the text, laid out as the screen draws it; or null. */
    public static View find(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return findIn(root, text);
    }

    /** Taps the list row that shows the text. */
    public static void tapRow(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the map stand-in inside the MapView holds: the options of each marker, circle and line drawn. */
    public static List<Object> drawn(View mapView) {
        List<Object> options = new ArrayList<>();
        for (Object shape : (List<?>) ReflectionHelpers.getField(ReflectionHelpers.getField(mapView, "mMap"), "mShapes")) {
            options.add(ReflectionHelpers.getField(shape, "mOptions"));
        }
        return options;
    }

    private static View findIn(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
