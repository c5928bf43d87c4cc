package com.lorlazo.app.nav;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.AbstractThreadedSyncAdapter;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorlazo.app.AppTestSupport;
import com.lorlazo.app.Application;
import com.lorlazo.time_clock.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Drives the home screen as its user does: a tab, the screen on top of it, list rows and dialogs. */
public final class MainTabs {
    private MainTabs() {
    }

    /** Logs in, opens the home screen and picks the tab with this title. */
    public static MainActivity open(String email, String password, int title) {
        AppTestSupport.logIn(email, password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.main_navigation);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (activity.getString(title).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The screen on top of the shown tab. */
    public static Fragment top(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TopLevelNavFragment && !fragment.isHidden()) {
                return ((TopLevelNavFragment) fragment).getTopFragment();
            }
        }
        return null;
    }

    /** What the sync framework calls when it runs a requested sync. */
    public static void sync(AbstractThreadedSyncAdapter adapter) {
        adapter.onPerformSync(Application.getAccount(), new Bundle(), null, null, new SyncResult());
    }

    /** The texts shown in the rows of the list with this id on the top screen. */
    public static List<String> rowTexts(MainActivity activity, int listId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(activity, listId)) {
            collectTexts(row, texts);
        }
        return texts;
    }

    /** Taps the row of the list that shows this text. */
    public static void tapRow(MainActivity activity, int listId, String text) {
        for (View row : rows(activity, listId)) {
            List<String> texts = new ArrayList<>();
            collectTexts(row, texts);
            if (texts.contains(text)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No row shows " + text);
    }

    /** Presses a button of the dialog shown last. */
    public static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> rows(MainActivity activity, int listId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = top(activity).getView().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
