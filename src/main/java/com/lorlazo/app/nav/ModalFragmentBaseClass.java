/*
 * Base for modal fragments. onCreateView inflates the frame layout named by getLayoutResourceId,
 * puts the subclass's onCreateModalView result into modal_fragment_content, and turns the content
 * toolbar's navigation icon into a close button. The four border areas around the content can also
 * trigger back navigation. Both the close button and the borders call back through the nearest
 * enclosing TopLevelNavFragment. Subclasses can override the two boolean hooks to turn off border
 * presses or to make the borders transparent.
 */
package com.lorlazo.app.nav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lorlazo.time_clock.R;

import java.util.ArrayList;

public abstract class ModalFragmentBaseClass extends Fragment {

    /**
     * A package-private constructor means only classes in this package, such as ModalFragment, can
     * subclass directly.
     */
    ModalFragmentBaseClass() {
    }

    public abstract int getLayoutResourceId();

    public abstract View onCreateModalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public boolean hasBorderBackPressEvents() {
        return true;
    }

    public boolean hasDarkBorders() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        View root = inflater.inflate(getLayoutResourceId(), container, false);
        LinearLayout contentDiv = (LinearLayout) root.findViewById(R.id.modal_fragment_content);
        View child = onCreateModalView(inflater, container, savedInstanceState);
        contentDiv.addView(child);

        // The toolbar is looked up in the subclass's content view, not the frame, so every modal
        // content layout must contain R.id.toolbar.
        Toolbar myToolbar = (Toolbar) child.findViewById(R.id.toolbar);
        myToolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back button gesture implementation
                TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(ModalFragmentBaseClass.this);
                // findTopLevelNavFragment throws IllegalStateException if this modal is not nested
                // inside a TopLevelNavFragment.
                parent.onBackPress();
            }
        });

        // Allow border press events to navigate back
        LinearLayout top = (LinearLayout) root.findViewById(R.id.top);
        LinearLayout bottom = (LinearLayout) root.findViewById(R.id.bottom);
        LinearLayout middleLeft = (LinearLayout) root.findViewById(R.id.middle_left);
        LinearLayout middleRight = (LinearLayout) root.findViewById(R.id.middle_right);
        ArrayList<LinearLayout> divArray = new ArrayList<LinearLayout>();
        divArray.add(top);
        divArray.add(bottom);
        divArray.add(middleLeft);
        divArray.add(middleRight);
        // Border clicks are wired only when the hook returns true; otherwise the borders keep no
        // click listener.
        if (hasBorderBackPressEvents()) {
            // back button gesture implementation
            for(LinearLayout div : divArray) {
                div.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopLevelNavFragment parent = TopLevelNavFragment.findTopLevelNavFragment(ModalFragmentBaseClass.this);
                        parent.onBackPress();
                    }
                });
            }
        }

        // With dark borders off, all four border areas get transparent backgrounds, so the
        // fragment beneath a modal pushed by pushModalFragment shows through.
        if (!hasDarkBorders()) {
            for(LinearLayout div : divArray) {
                div.setBackgroundResource(android.R.color.transparent);
            }
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
