package app.cache.upload;

/**
 * Delayed task from EventUploader; passing true keeps the rerun from scheduling another delay.
 */
class UploadStarter implements Runnable {

    final EventUploader uploader;

    UploadStarter(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        uploader.attemptUpload(true);
    }
}
