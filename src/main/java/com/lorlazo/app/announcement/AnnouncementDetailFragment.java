/*
 * Shows the body of one stored announcement in a modal view, looked up by id in the default Realm,
 * and tells the server it was read the first time it is opened while unread. The id travels in the
 * arguments set by newInstance. onSaveInstanceState copies it into saved state so a recreated
 * fragment can read it from there. The Realm opened in onCreateModalView stays open for the life
 * of the view and is closed in onDestroyView. The server response listener opens its own Realm and
 * sets the local read flag only after a successful response.
 */
package com.lorlazo.app.announcement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.lorlazo.app.api.ServiceCalls;
import com.lorlazo.app.nav.ModalFragment;
import com.lorlazo.app.realm.models.Announcement;
import com.lorlazo.time_clock.R;

import io.realm.Realm;
import io.realm.RealmObject;

import org.json.JSONObject;

public class AnnouncementDetailFragment extends ModalFragment {

    /**
     * Bundle key for the announcement id, used by newInstance, onSaveInstanceState and the lookup
     * in onCreateModalView.
     */
    public static final String ARG_ANNOUNCEMENT_ID = "Announcement_ID";
    Announcement announcement;
    Realm realm;
    TextView mMessage;

    @Override
    public View onCreateModalView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_announcement_detail, container, false);
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.announcement));

        // Saved state is preferred when present; onSaveInstanceState copied the id there under the
        // same key, so either bundle yields it.
        Bundle arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        String announcementId = arguments.getString(ARG_ANNOUNCEMENT_ID);

        // Kept in a field because the announcement below is a managed object tied to this
        // instance; onDestroyView closes it.
        realm = Realm.getDefaultInstance();
        // findFirst yields null when no row has this id, which the checks below handle by leaving
        // the text unset and skipping the server call.
        announcement = realm.where(Announcement.class)
                .equalTo("id", announcementId)
                .findFirst();

        mMessage = (TextView) root.findViewById(R.id.textView);

        if(mMessage != null && announcement != null) {
            mMessage.setText(this.announcement.getBody());
        }
        // Only unread announcements trigger a request, so reopening one already marked read sends
        // nothing.
        if(this.announcement!=null&&!this.announcement.isRead())
            markAsRead(this.announcement);

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle source = getArguments();
        if (source != null) {
            outState.putString(ARG_ANNOUNCEMENT_ID, source.getString(ARG_ANNOUNCEMENT_ID));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeated call harmless.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    /**
     * The id goes into the arguments, where onCreateModalView and onSaveInstanceState read it.
     */
    public static AnnouncementDetailFragment newInstance(String announcementId) {
        AnnouncementDetailFragment fragment = new AnnouncementDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ANNOUNCEMENT_ID, announcementId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * On a successful response, marks the announcement read in a write transaction; the isValid
     * check skips the write if the object was deleted or its Realm closed before the response came
     * back.
     */
    private class AnnouncementReadResponseListener implements Response.Listener<JSONObject> {

        final Announcement ann;

        AnnouncementReadResponseListener(Announcement ann) {
            this.ann = ann;
        }

        @Override
        public void onResponse(JSONObject response) {
            Realm realm = Realm.getDefaultInstance();
            try {
                if (RealmObject.isValid(AnnouncementReadResponseListener.this.ann)) {
                    realm.executeTransaction(realm1 -> {
                        AnnouncementReadResponseListener.this.ann.setRead(true);
                    });
                }
            } finally {
                // Closed in finally so the instance opened for this callback is released even if
                // the transaction throws.
                realm.close();
            }
        }
    }

    /**
     * Errors are swallowed, so a failed request leaves the flag unread and the request is sent
     * again the next time the announcement opens.
     */
    private void markAsRead(Announcement ann){
        AnnouncementReadResponseListener listener = new AnnouncementReadResponseListener(ann);
        ServiceCalls.getInstance().readAnnouncement(ann.getPermanentId(),listener, error -> {});
    }
}
