// Stand-in for httpmime's ByteArrayBody (from httpmime 4.1; the 4.0.1 jar lacks it): a file part made of bytes.
package org.apache.http.entity.mime.content;

import java.io.ByteArrayInputStream;

public class ByteArrayBody extends InputStreamBody {
	private final int length;

	public ByteArrayBody(byte[] data, String filename) {
		super(new ByteArrayInputStream(data), "application/octet-stream", filename);
		length = data.length;
	}

	@Override
	public long getContentLength() {
		return length;
	}
}
