/*
 * Takes the parsed reply for one uploaded batch and reports it to its EventUploader. Success
 * deletes the batch and continues, and anything else counts as a failure.
 */
package app.cache.upload;

import net.ellazo.ApiResponse;
import lib.stats.net.client.BaseClient;

import okhttp3.Response;

import java.util.List;

class UploadCallback implements BaseClient.Callback {
    final EventUploader uploader;
    final List events;

    UploadCallback(EventUploader uploader, List events) {
        this.uploader = uploader;
        this.events = events;
    }

    @SuppressWarnings("unchecked")
    public void onUploadResult(Response response, ApiResponse apiResponse, Exception e) {
        // A transport error still arrives with an ApiResponse parsed from a null body, whose
        // success is false, so it takes the retry path.
        if (apiResponse.isSuccess()) {
            uploader.onBatchUploaded(events);
        } else {
            uploader.retryUpload();
        }
    }

    @Override
    public void onResponse(Response response, Object result, Exception e) {
        this.onUploadResult(response, (ApiResponse) result, e);
    }
}
