/*
 * Shows the signed-in user's first name, last name, email and role as read-only text inside a
 * modal with a titled toolbar. Every value comes from the GlobalCache singleton at the moment the
 * view is created.
 */
package com.lorlazo.app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lorlazo.app.GlobalCache;
import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.time_clock.R;

public class AccountInfoFragment extends ModalFragment {

	public static AccountInfoFragment newInstance() {
		// Takes no arguments, so the fragment needs no Bundle to restore its state.
		return new AccountInfoFragment();
	}

	@Nullable
	@Override
	public View onCreateModalView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_account_info, container, false);
		Toolbar mToolbar = view.findViewById(R.id.toolbar);
		mToolbar.setTitle(getString(R.string.account_info));

		TextView firstNameText = view.findViewById(R.id.first_name_text);
		TextView lastNameText = view.findViewById(R.id.last_name_text);
		TextView emailText = view.findViewById(R.id.email_text);
		TextView roleText = view.findViewById(R.id.role_text);

		// The values are read once, so later changes to the cache only appear after the view is
		// created again.
		GlobalCache globalCache = GlobalCache.getInstance();
		firstNameText.setText(globalCache.getFirstName());
		lastNameText.setText(globalCache.getLastName());
		emailText.setText(globalCache.getEmail());
		roleText.setText(globalCache.getRoleName());

		return view;
	}
}
