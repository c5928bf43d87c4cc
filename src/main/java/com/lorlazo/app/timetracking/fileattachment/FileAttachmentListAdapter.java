package com.lorlazo.app.timetracking.fileattachment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlazo.app.Application;
import com.lorlazo.app.realm.models.FileAttachment;
import com.lorlazo.time_clock.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the file attachments of one server time card with a thumbnail of each downloaded file. A
 * tap reports the attachment's server file id to the listener.
 */
public class FileAttachmentListAdapter extends RecyclerView.Adapter<FileAttachmentListAdapter.FileAttachmentListHolder> {
    private static final int THUMBNAIL_SIZE_PX = 256;

    private final List<FileAttachment> mFileAttachments = new ArrayList<>();
    private final FileAttachmentListAdapterListener mListener;

    public FileAttachmentListAdapter(FileAttachmentListAdapterListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the rows with detached copies of the attachments whose entity id is the given
     * server time card id, and redraws the list.
     */
    public void fetchFileAttachments(int serverTimeCardId) {
        mFileAttachments.clear();
        mFileAttachments.addAll(FileAttachment.getFileAttachmentsForTimesheet(serverTimeCardId));
        notifyDataSetChanged();
    }

    @Override
    public FileAttachmentListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_attachment_list_item, parent, false);
        return new FileAttachmentListHolder(view);
    }

    @Override
    public void onBindViewHolder(FileAttachmentListHolder holder, int position) {
        FileAttachment fileAttachment = mFileAttachments.get(position);
        holder.comments.setText(fileAttachment.getComments());
        if (fileAttachment.getDateCreated() != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, h:mm a");
            holder.date.setText(dateFormat.format(fileAttachment.getDateCreated()));
        } else {
            holder.date.setText("");
        }

        // A file that is still downloading has no path yet and shows no thumbnail.
        holder.thumbnail.setImageBitmap(null);
        if (fileAttachment.getFilePath() != null) {
            File dir = Application.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dir, fileAttachment.getFilePath());
            if (file.exists()) {
                holder.thumbnail.setImageBitmap(decodeThumbnail(file.getAbsolutePath()));
            }
        }

        final Integer fileId = fileAttachment.getFileId();
        holder.itemView.setOnClickListener(v -> mListener.fileSelected(fileId));
    }

    /**
     * Decodes at a power-of-two reduction so that the smaller side stays at least
     * THUMBNAIL_SIZE_PX, rather than loading the full photo into memory.
     */
    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= THUMBNAIL_SIZE_PX) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public int getItemCount() {
        return mFileAttachments.size();
    }

    public interface FileAttachmentListAdapterListener {
        void fileSelected(int serverFileId);
    }

    public class FileAttachmentListHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView comments;
        TextView date;

        FileAttachmentListHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.file_attachment_thumbnail);
            comments = view.findViewById(R.id.file_attachment_comments);
            date = view.findViewById(R.id.file_attachment_date);
        }
    }
}
