/*
 * Binds a list of Signature rows to RecyclerView items. onCreateViewHolder inflates a row and the
 * holder finds its four views once, then onBindViewHolder fills them from the signature at that
 * position. The type label comes from typeName, and the image is read from the app's Downloads
 * directory. getItemCount and every bind read the same list, which is held as it was passed in.
 */
package com.lorlazo.app.signatures;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.Application;
import com.lorlazo.app.realm.models.Signature;
import com.lorlazo.time_clock.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Shows detached signatures with signer, type, date and, when its file is on the device, the
 * signature image.
 */
public class SignatureListAdapter extends RecyclerView.Adapter<SignatureListAdapter.SignatureListHolder> {
    /**
     * Stored by reference and never changed here, so the row count always matches whatever the
     * caller's list currently holds.
     */
    private final List<Signature> mSignatures;

    SignatureListAdapter(List<Signature> signatures) {
        mSignatures = signatures;
    }

    @Override
    public SignatureListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.signature_list_item, parent, false);
        return new SignatureListHolder(view);
    }

    @Override
    public void onBindViewHolder(SignatureListHolder holder, int position) {
        Signature signature = mSignatures.get(position);
        holder.signerName.setText(signature.getSignerName());
        // typeName turns the int type into a string resource id, which the application context
        // resolves to text.
        holder.signatureType.setText(Application.getInstance().getString(typeName(signature.getSignatureType())));

        if (signature.getDateSigned() != null) {
            // The pattern gives a month abbreviation, the day and a 12-hour time with AM/PM, but
            // no year, in the default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, h:mm a");
            holder.dateSigned.setText(dateFormat.format(signature.getDateSigned()));
        } else {
            // Cleared so that a recycled holder does not keep the previous row's date.
            holder.dateSigned.setText("");
        }

        // Paths are relative to the external Downloads directory. A signature whose download has
        // not finished shows no image.
        holder.image.setImageBitmap(null);
        // TextUtils.isEmpty treats null and "" alike, so neither one touches the disk; the reset
        // above keeps a recycled row from showing another signature's image.
        if (!TextUtils.isEmpty(signature.getFilePath())) {
            File dir = Application.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dir, signature.getFilePath());
            if (file.exists()) {
                // decodeFile returns null for a file it cannot decode, which leaves the image
                // blank, just as the reset did.
                holder.image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            }
        }
    }

    /**
     * Any value other than the three named constants, including unknown ones, is labelled as an
     * employee signature.
     */
    private static int typeName(int signatureType) {
        switch (signatureType) {
            case Signature.TYPE_MANAGER:
                return R.string.signature_type_manager;
            case Signature.TYPE_BREAK_SIGN_OFF:
                return R.string.signature_type_break_sign_off;
            case Signature.TYPE_CUSTOMER:
                return R.string.signature_type_customer;
            default:
                return R.string.signature_type_employee;
        }
    }

    @Override
    public int getItemCount() {
        return mSignatures.size();
    }

    public class SignatureListHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView signerName;
        TextView signatureType;
        TextView dateSigned;

        /**
         * Looking the views up once per holder spares each bind a search of the view tree.
         */
        SignatureListHolder(View view) {
            super(view);
            image = view.findViewById(R.id.signature_image);
            signerName = view.findViewById(R.id.signature_signer_name);
            signatureType = view.findViewById(R.id.signature_type);
            dateSigned = view.findViewById(R.id.signature_date);
        }
    }
}
