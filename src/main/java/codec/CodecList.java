/*
 * Queries codecs by index and count, checks per-MIME size and format support, and reports hardware
 * acceleration.
 */
package codec;

import android.media.MediaCodecInfo;

public interface CodecList {

	boolean isSizeSupported(String mime, MediaCodecInfo.CodecCapabilities capabilities);

	boolean isFormatSupported(String mime, String format, MediaCodecInfo.CodecCapabilities capabilities);

	int getCodecCount();

	MediaCodecInfo getCodecInfoAt(int index);

	boolean isHardwareAccelerated();
}
