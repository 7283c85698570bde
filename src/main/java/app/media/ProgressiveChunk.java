/*
 * Loads one whole resource as a single sample into one track output, and can resume after a failed
 * attempt. load() resets the sample offsets of the holder's queues and hands the fixed format to
 * the output for trackType. It then reads from the source, beginning at bytesLoaded, until the
 * input ends, and writes one sample's metadata covering every byte read. The inherited holder must
 * be set before load() runs.
 */
package app.media;

import common.AlertTypeMapping;

import upstream.DataSource;

import upstream.DataSpec;

import upstream.PointAnnotationUpdate;

import extractor.ExtractorInput;

import extractor.TrackOutput;

import app.holder.TaggedHolder;

import app.support.DataSources;

import java.io.IOException;

import util.Assertions;

import source.SampleQueue;

public final class ProgressiveChunk extends BaseChunk {
    /**
     * Bytes read so far over all attempts; it is the offset the next open starts from and the size
     * of the sample that is written.
     */
    public long bytesLoaded;
    public final AlertTypeMapping format;
    public boolean loadCompleted;
    public final int trackType;

    public ProgressiveChunk(DataSource dataSource, DataSpec dataSpec, AlertTypeMapping alertTypeMapping, int i, Object obj, long timeUs, long endTimeUs, long chunkIndex, int trackType, AlertTypeMapping alertTypeMapping2) {
        super(dataSource, dataSpec, alertTypeMapping, i, obj, timeUs, endTimeUs, -9223372036854775807L, -9223372036854775807L, chunkIndex);
        this.trackType = trackType;
        this.format = alertTypeMapping2;
    }

    @Override // app.media.BaseChunk
    public final boolean isLoadCompleted() {
        return this.loadCompleted;
    }

    @Override // app.media.BaseChunk
    public final void cancelLoad() {
    }

    @Override // app.media.BaseChunk
    public final void load() throws IOException {
        PointAnnotationUpdate dataSource = this.dataSource;
        // Fails here when no holder has been set, before the source is opened.
        Assertions.checkNotNull(holder);
        TaggedHolder baseMediaChunkOutput = holder;
        // Reset the sample offset of every output queue
        for (SampleQueue sampleQueue : (SampleQueue[]) baseMediaChunkOutput.secondary) {
            if (sampleQueue.sampleOffsetUs != 0) {
                sampleQueue.sampleOffsetUs = 0L;
                sampleQueue.upstreamFormatAdjustmentRequired = true;
            }
        }
        TrackOutput trackOutputBuffer = holder.getTrackOutput(this.trackType);
        // The format goes to the output before any sample data does.
        trackOutputBuffer.format(this.format);
        try {
            // Opening a subrange from bytesLoaded lets a retried load skip the bytes it already
            // read; with bytesLoaded 4096 the source opens at byte 4096.
            long opened = dataSource.open(dataSpec.subrange(this.bytesLoaded));
            // An unknown length (-1) is passed on unchanged
            long length = opened != -1L ? opened + this.bytesLoaded : opened;
            ExtractorInput defaultExtractorInput = new ExtractorInput(this.dataSource, this.bytesLoaded, length);
            int i = 0;
            // sampleData returns -1 at end of input, and each other count is added to bytesLoaded.
            while (i != -1) {
                i = trackOutputBuffer.sampleData(defaultExtractorInput, Integer.MAX_VALUE, true);
                if (i != -1) {
                    this.bytesLoaded += (long) i;
                }
            }
            int i2 = (int) this.bytesLoaded;
            // One sample with offset 0 and size equal to all bytes loaded, at startTimeUs.
            trackOutputBuffer.sampleMetadata(this.startTimeUs, 1, i2, 0, null);
        } finally {
            // The source is closed even when reading throws.
            DataSources.closeQuietly(dataSource);
        }
        // Reached only when the read loop ends normally, so a failed read leaves loadCompleted
        // false.
        this.loadCompleted = true;
    }
}
