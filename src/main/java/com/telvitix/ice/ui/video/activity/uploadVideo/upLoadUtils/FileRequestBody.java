/*
 * Reports upload progress for a wrapped request body. writeTo sends the wrapped body's bytes
 * through CountingSink, which adds up each chunk passed on to the real sink and gives the running
 * sum, with the total, to the callback's onLoading.
 */
package com.telvitix.ice.ui.video.activity.uploadVideo.upLoadUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and tells the callback how many bytes of it were written so far.
 */
public class FileRequestBody extends RequestBody {

    private RequestBody mRequestBody;
    private RetrofitCallback mCallback;

    public FileRequestBody(RequestBody requestBody, RetrofitCallback callback) {
        mRequestBody = requestBody;
        mCallback = callback;
    }

    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Buffering over the counting sink lets the wrapped body write as usual while every chunk
        // still passes through CountingSink.write.
        BufferedSink countingSink = Okio.buffer(new CountingSink(sink));
        mRequestBody.writeTo(countingSink);
        // The flush pushes the last buffered bytes through the counter, so the final report
        // reaches the full count.
        countingSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (mCallback != null) {
                // total is the length the wrapped body reports, read again on each chunk.
                mCallback.onLoading(contentLength(), bytesWritten);
            }
        }
    }
}
