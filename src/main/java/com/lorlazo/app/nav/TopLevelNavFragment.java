/*
 * Hosts a stack of child fragments. Each fragment gets the tag "TopLevelNavFragment-" plus its
 * stack index, so getNumFragments counts the stack by probing tags 0, 1, 2… until one is missing.
 * The root fragment class comes from the arguments and is instantiated as tag 0. pushFragment
 * detaches the visible fragments and adds a full-screen one, while pushModalFragment and
 * pushDialogFragment add on top without detaching. Every push records a back-stack entry, which
 * popFragment and onBackPress undo. After each change the top non-dialog fragment's toolbar
 * becomes the activity's action bar if it is a ToolbarFragment.
 */
package com.lorlazo.app.nav;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlazo.time_clock.R;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public class TopLevelNavFragment extends Fragment
{
    private static final String TAG = TopLevelNavFragment.class.getSimpleName();

    public static final String ARG_FRAGMENT_CLASS = "fragment_class";

    private static final String FRAGMENT_TAG_PREFIX = "TopLevelNavFragment-";

    /**
     * The root fragment type, restored in onCreate and written back in onSaveInstanceState.
     */
    private Class<? extends Fragment> mFragmentClass;

    /**
     * Lets the top fragment consume a back press: returning true stops the stack from being
     * popped.
     */
    public interface OnBackPressListener {
        boolean onBackPress();
    }

    /**
     * A factory method to create an instance of this fragment with initialization arguments.
     */
    public static TopLevelNavFragment newInstance(Class<? extends Fragment> fragmentClass) {
        TopLevelNavFragment fragment = new TopLevelNavFragment();
        Bundle args = new Bundle();
        // The Class is stored as a Serializable, so the same key can be written again by
        // onSaveInstanceState and read back after recreation.
        args.putSerializable(ARG_FRAGMENT_CLASS, fragmentClass);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments; onSaveInstanceState writes the class
        // under the same key, so either bundle works.
        initFromArgs(savedInstanceState != null ? savedInstanceState : getArguments());
    }

    private void initFromArgs(Bundle args) {
        Serializable fragmentClassArg = args.getSerializable(ARG_FRAGMENT_CLASS);
        // A missing entry yields null, which also fails instanceof, so both absent and wrong-typed
        // values throw here.
        if (!(fragmentClassArg instanceof Class)) {
            throw new ClassCastException("Error casting ARG_FRAGMENT_CLASS argument to Class<Fragment>");
        }
        mFragmentClass = (Class<? extends Fragment>) fragmentClassArg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_top_level_nav, container, false);

        // After recreation the child fragment manager has already restored tag 0, so the root
        // fragment is created only on a fresh start.
        if (getNumFragments() == 0) {
            Fragment initialFragment;
            try {
                // Instantiate and fragment and add it to the fragment manager
                initialFragment = mFragmentClass.newInstance();
            } catch (java.lang.InstantiationException exception) {
                // Class.newInstance needs an accessible zero-argument constructor; either failure
                // is rethrown as IllegalArgumentException naming the class.
                throw new IllegalArgumentException("Exception instantiating Fragment " + mFragmentClass.getSimpleName(), exception);
            } catch (IllegalAccessException exception) {
                throw new IllegalArgumentException("Default zero argument constructor required to be accessible in " + mFragmentClass.getSimpleName(), exception);
            }
            getChildFragmentManager().beginTransaction()
                    .add(R.id.nav_stack_content_area, initialFragment, FRAGMENT_TAG_PREFIX + 0)
                    .commit();
            // Runs the add at once, so tag 0 is findable and getNumFragments returns 1 before any
            // push.
            getChildFragmentManager().executePendingTransactions();
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(ARG_FRAGMENT_CLASS, mFragmentClass);
    }

    public void setToolbarActive() {
        // Pending transactions are flushed first so the tag lookup sees the current stack.
        getChildFragmentManager().executePendingTransactions();
        Fragment topFullScreenFragment = getTopFullScreenFragment();
        setToolbarActive(topFullScreenFragment);
    }

    private void setToolbarActive(Fragment topFullScreenFragment) {
        if (topFullScreenFragment instanceof ToolbarFragment) {
            ((ToolbarFragment) topFullScreenFragment).setToolbarActive();
        }
    }

    /**
     * Find the first parent TopLevelNavFragment containing this nested fragment
     */
    public static TopLevelNavFragment findTopLevelNavFragment(Fragment fragment) {
        // The walk starts at the parent, so a TopLevelNavFragment passed in is never returned as
        // its own host.
        Fragment parent = fragment.getParentFragment();
        while (parent != null && !(parent instanceof TopLevelNavFragment)) {
            parent = parent.getParentFragment();
        }
        if (parent == null) {
            throw new IllegalStateException("No TopLevelNavFragment found in hierarchy!");
        }
        return (TopLevelNavFragment) parent;
    }


    /**
     * Shows the specified fragment on top of the nav fragment stack,
     * detaching the fragments that are currently visible.
     *
     * @param fragment The fragment to show.
     */
    public String pushFragment(Fragment fragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);

        Iterable<Fragment> visibleFragments = getVisibleFragments();
        // A push requires the root or an earlier fragment to be visible; an empty stack throws
        // instead of pushing.
        if (visibleFragments.iterator().hasNext()) {
            // Make existing fragments in the fragment stack invisible.
            for (Fragment visibleFragment : visibleFragments) {
                transaction.detach(visibleFragment);
            }
        } else {
            // This should never be reached:
            throw new IllegalStateException("There should be a visible fragment at this point if we are pushing another one");
        }

        // The new fragment takes the next free index; with tags 0 and 1 present it gets
        // "TopLevelNavFragment-2".
        int newTopIndex = getNumFragments();
        String tag = FRAGMENT_TAG_PREFIX + newTopIndex;

        // Add the new fragment.
        transaction.add(R.id.nav_stack_content_area, fragment, tag)
                .addToBackStack(null)
                .commit();
        // Committing synchronously makes the new tag visible to getNumFragments and lets the
        // toolbar be set; if the view is still missing, ToolbarFragment defers until
        // onViewCreated.
        fragmentManager.executePendingTransactions();

        // Set the toolbar as active for this fragment
        setToolbarActive(fragment);

        return tag;
    }

    /**
     * Navigate back to previous fragment.
     *
     * @return true if the back stack had one or more fragment and navigated back
     */
    public boolean popFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // Reverses the most recent back-stack transaction, which removes the top tag and
        // re-attaches whatever that push detached; it returns false when the back stack is empty.
        boolean result = fragmentManager.popBackStackImmediate();

        if (result) {
            // Only after a real pop is the toolbar of the newly exposed full-screen fragment made
            // active.
            setToolbarActive();
        }

        return result;
    }

    /**
     * Find the top fragment that is not a DialogFragment or null.
     *
     * @return the topmost fragment in the stack that is not a DialogFragment or null if there are none.
     */
    private Fragment getTopFullScreenFragment()
    {
        // Walk down the stack, skipping missing tags and DialogFragments
        Fragment frag;
        int numFragments = getNumFragments();
        int i = numFragments;
        // The loop lowers i before each lookup, starting at the count. With tags 0–2 where tag 2
        // is a DialogFragment, it checks 2, then returns tag 1. If every index down to 0 is null
        // or a dialog, it returns null.
        for (frag = null; frag == null || frag instanceof DialogFragment; frag = getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + i)) {
            --i;
            if (i < 0) {
                // No full-screen fragment in the stack
                return null;
            }
        }
        return frag;
    }

    public Fragment getTopFragment() {
        Fragment topFragment = null;
        int numFragments = getNumFragments();
        if (numFragments > 0) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // Returns the highest-indexed fragment whatever its type, so a modal or dialog on top
            // counts as the top fragment.
            topFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_PREFIX + (numFragments - 1));
        }
        return topFragment;
    }

    private Iterable<Fragment> getVisibleFragments() {
        Set<Fragment> result = new HashSet<>();
        for (Fragment existing : getChildFragmentManager().getFragments()) {
            // Every attached child is counted, including modals and dialogs, so a full-screen push
            // detaches them as well.
            if (existing != null && !existing.isDetached()) {
                result.add(existing);
            }
        }
        return result;
    }

    public String pushDialogFragment(DialogFragment dialogFragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack(null);

        try {
            // The index is taken before show runs; show adds and commits the transaction
            // asynchronously, which throws IllegalStateException once state is saved.
            String tag = FRAGMENT_TAG_PREFIX + getNumFragments();
            dialogFragment.show(transaction, tag);
            return tag;
        } catch (IllegalStateException e) {
            // Shown after onSaveInstanceState; the failure is logged.
            Log.e(TAG, "Dialog fragment shown after onSaveInstanceState: " + dialogFragment.getClass().getSimpleName(), e);
        }

        // Null tells the caller the dialog was not shown.
        return null;
    }

    public String pushModalFragment(ModalFragmentBaseClass modalFragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Transitions
        transaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out);

        // Add modal fragment to back stack and insert it
        transaction.addToBackStack(null);
        // Unlike pushFragment, nothing is detached, so the fragments below stay attached behind
        // the modal's borders.
        String tag = FRAGMENT_TAG_PREFIX + getNumFragments();
        transaction.add(R.id.nav_stack_content_area, modalFragment, tag);

        // Debug check that the transaction's manager is the child fragment manager
        try {
            // This block only reads private FragmentTransaction and FragmentManager fields by
            // reflection to log diagnostics. Any reflection failure is logged as a warning and
            // ignored, so it never blocks the push.
            Field mManagerField = transaction.getClass().getDeclaredField("mManager");
            mManagerField.setAccessible(true);
            FragmentManager mManager = (FragmentManager) mManagerField.get(transaction);

            if (mManager != getChildFragmentManager()) {
                Log.e(TAG, "ft.mManager != getChildFragmentManager()!");
            }

            // See if mManager.mHost is null or mManager.mDestroyed is true, which would cause crash of commitAllowingStateLoss():
            Field mHostField = mManager.getClass().getDeclaredField("mHost");
            mHostField.setAccessible(true);
            FragmentHostCallback mHost = (FragmentHostCallback) mHostField.get(mManager);

            Field mDestroyedField = mManager.getClass().getDeclaredField("mDestroyed");
            mDestroyedField.setAccessible(true);
            boolean mDestroyed = (boolean) mDestroyedField.getBoolean(mManager);

            if (mHost == null) {
                Log.e(TAG, "ft.mManager.mHost == null! App will crash with IllegalStateException: Activity has been destroyed");
            }
            if (mDestroyed) {
                Log.e(TAG, "ft.mManager.mDestroyed == true! App will crash with IllegalStateException: Activity has been destroyed");
            }
        } catch (Exception e) {
            Log.w(TAG, "Reflection failed in debug code: " + e.getMessage(), e);
        }

        // commitAllowingStateLoss permits committing after onSaveInstanceState but not on a
        // destroyed activity; in that case the transaction is dropped and null is returned.
        if (!getActivity().isDestroyed()) {
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

            return tag;
        }

        return null;
    }

    private int getNumFragments() {
        // getFragments() leaves out detached fragments, so the stack is counted by the tags that
        // were handed out.
        int result = 0;
        // Counting stops at the first missing index; tags 0, 1 and 3 would count as 2.
        while (getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG_PREFIX + result) != null) {
            ++result;
        }

        return result;
    }

    public boolean onBackPress() {
        Fragment topFragment = getTopFragment();

        if (topFragment != null) {
            // The top fragment may veto the pop; a fragment that is not a listener always falls
            // through to popFragment.
            if (topFragment instanceof OnBackPressListener ? ((OnBackPressListener) topFragment).onBackPress() : false) {
                // Don't process back press
                return true;
            } else {
                // Back gesture implementation
                return popFragment();
            }
        }

        // False means no fragment was present, so the caller can handle the back press itself.
        return false;
    }

    public Fragment findFragmentByTag(String fragmentTag) {
        return getChildFragmentManager().findFragmentByTag(fragmentTag);
    }

    /**
     * Automatically sets up toolbar
     */
    public static class ToolbarFragment extends Fragment {
        /**
         * Remembers a request made before the view existed, so onViewCreated can apply it.
         */
        private boolean mSetToolbarActive = false;

        @Override
        public void onViewCreated(View v, Bundle bundle) {
            super.onViewCreated(v, bundle);
            if (mSetToolbarActive) {
                setToolbarActive();
            }
        }

        public void setToolbarActive() {
            View view = getView();
            if (view != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) view.findViewById(R.id.toolbar));
                mSetToolbarActive = false;
            } else {
                mSetToolbarActive = true;
            }
        }
    }
}
