package app.logging;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

import reader.FileBlock;

/**
 * Reads a UTF-8 file line by line from the end toward the start, in blocks of 4096 bytes.
 */
public final class ReverseLineReader implements Closeable {

    public final int unitSize;      // amount of bytes for one char
    public final RandomAccessFile file;
    public final byte[][] lineSeparators;
    public final int separatorLength;
    public final Charset charset;
    public FileBlock block;
    public boolean retriedEmpty = false;

    public ReverseLineReader(File file) throws IOException {
        final byte[][] lineSeparators = new byte[3][];

        this.charset = Charsets.UTF_8;
        charset.newEncoder().maxBytesPerChar();
        // UTF-8 line separators are single bytes, so stepping one byte at a time finds them.
        unitSize = 1;

        // "\r\n" is listed first, and its length of 2 bytes becomes separatorLength.
        lineSeparators[0] = "\r\n".getBytes(charset);
        lineSeparators[1] = "\n".getBytes(charset);
        lineSeparators[2] = "\r".getBytes(charset);
        this.lineSeparators = lineSeparators;
        separatorLength = lineSeparators[0].length;

        this.file = new RandomAccessFile(file, "r");
        final long lastFilePointer = this.file.length();
        // Example: 10000 bytes gives 2 full pages with 1808 left over, so 3 pages, and the last
        // page reads 1808 bytes. 8192 bytes gives 2 pages, and the last reads 4096. An empty file
        // gives 0 pages and 0 bytes.
        final long pagesToRead = lastFilePointer / 4096;
        final int leftover = (int) (lastFilePointer % 4096);
        final long pages;
        final int bytesToRead;

        if (leftover > 0) {
            pages = pagesToRead + 1;
            bytesToRead = leftover;
        } else {
            // the file size is a multiple of the page size, so whole pages are read
            pages = pagesToRead;
            bytesToRead = lastFilePointer > 0 ? 4096 : leftover;
        }

        block = new FileBlock(this, pages, bytesToRead, null);
    }

    /**
     * Reads the previous line and returns it, or null if there is no previous line.
     */
    public String readLine2() throws IOException {
        String line;

        // Walks back through earlier blocks until one yields a line or the first block is
        // exhausted.
        while ((line = FileBlock.readLine(block)) == null) {
            final FileBlock currentBlock = this.block;

            // A null line while characters remain unread means the block state is inconsistent.
            if (currentBlock.lastCharPosition > -1)
                throw new IllegalStateException("Current currentLastCharPos unexpectedly positive... last readLine() should have returned something! currentLastCharPos=" + currentBlock.lastCharPosition);

            final long filePointer = currentBlock.number;
            final ReverseLineReader source = (ReverseLineReader) currentBlock.owner;
            final FileBlock newBlock;

            // Blocks are numbered from 1, and block 1 starts at the beginning of the file.
            if (filePointer > 1) {
                /*
                 * Not the first block, and no full line was found so far:
                 * load the previous block.
                 */
                newBlock = new FileBlock(source, filePointer - 1, 4096, (byte[]) currentBlock.leftover); // carry the partial line over
            } else {
                /*
                 * The first block of the file has been read, there is no further block.
                 */
                newBlock = null;

                if ((byte[]) currentBlock.leftover != null) {
                    /*
                     * Leftover bytes at the beginning of the file cannot be returned as a line.
                     */
                    throw new IllegalStateException("Unexpected leftover of the last block: leftOverOfThisFilePart=" +
                            new String((byte[]) currentBlock.leftover, source.charset));
                }
            }

            this.block = newBlock;

            // No earlier block remains, so null is returned as the end of input.
            if (this.block == null)
                break;
        }

        // Only the first empty line this reader meets is skipped. Later empty lines are returned
        // as they are.
        if ("".equals(line) && !retriedEmpty) {
            retriedEmpty = true;
            line = this.readLine2();
        }
        return line;
    }

    @Override
    public final void close() throws IOException {
        file.close();
    }
}
