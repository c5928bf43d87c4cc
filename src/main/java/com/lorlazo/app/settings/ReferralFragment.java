/*
 * Shows a modal screen whose share button sends the localized share message, a space and the
 * referral code as plain text through the system chooser.
 */
package com.lorlazo.app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.time_clock.R;

public class ReferralFragment extends ModalFragment {

    public static ReferralFragment newInstance() {
        ReferralFragment fragment = new ReferralFragment();
        return fragment;
    }

    @Override
    public View onCreateModalView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_referral, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.referral_title));

        Button shareButton = view.findViewById(R.id.shareButton);

        // The referral code is read from GlobalCache when the button is tapped, so a code loaded
        // after the view was built is still used.
        shareButton.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String shareMessage = getString(R.string.share_message);
            final String referralCode = GlobalCache.getInstance().getReferralCode();
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage + " " + referralCode);
            sendIntent.setType("text/plain");

            // A null chooser title lets the system use its default title.
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            startActivity(shareIntent);
        });

        return view;
    }
}
