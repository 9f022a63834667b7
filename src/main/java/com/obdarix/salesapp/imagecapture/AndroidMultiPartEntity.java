/*
 * A multipart request body that counts bytes as it is written out. It reports the running total to
 * a ProgressListener after every write, which is enough to drive an upload progress display.
 */
package com.obdarix.salesapp.imagecapture;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart entity that tells its listener how many bytes have been written so far.
 */
public class AndroidMultiPartEntity extends MultipartEntity {

	private final ProgressListener listener;

	public AndroidMultiPartEntity(HttpMultipartMode mode, ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		// Each call wraps the stream in a new counter starting at zero, so writing the entity
		// twice restarts the count.
		super.writeTo(new CountingOutputStream(outstream, listener));
	}

	public interface ProgressListener {
		void transferred(long num);
	}

	public static class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener listener;
		private long transferred = 0;

		public CountingOutputStream(OutputStream out, ProgressListener listener) {
			super(out);
			this.listener = listener;
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// The listener gets the cumulative total, not the size of this write: writes of 1000
			// and then 500 bytes report 1000 and then 1500.
			out.write(b, off, len);
			transferred += len;
			// The listener is called on whatever thread is writing the entity, so it must hand any
			// UI work over to the main thread itself.
			listener.transferred(transferred);
		}

		@Override
		public void write(int b) throws IOException {
			out.write(b);
			transferred++;
			listener.transferred(transferred);
		}
	}
}
