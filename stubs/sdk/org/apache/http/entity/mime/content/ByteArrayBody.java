// Stand-in for httpmime 4.1's ByteArrayBody, which httpmime 4.0.1 lacks: a byte array sent as a file part.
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
