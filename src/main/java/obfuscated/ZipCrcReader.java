package obfuscated;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * CRC-32 over a zip's central directory only, which covers the names, sizes and CRCs of every
 * entry without reading entry data.
 */
final class ZipCrcReader {

    /**
     * Computes the CRC-32 of the central directory of a zip file.
     * @param f The zip file.
     * @return The CRC-32 of the central directory.
     * @throws java.io.IOException In case there is an issue reading, or the
     * file is not a zip file.
     */
    static long getZipCrc(final File f) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        // Make sure we close raf to avoid resource leaks.
        try {
            TimeSpan eocdLocation = findEndOfCentralDirectory(raf);
            return computeCrc(raf, eocdLocation);
        } finally {
            raf.close();
        }
    }

    /**
     * Finds the End Of Central Directory record and reads the size and the
     * offset of the central directory from it.
     * @return The TimeSpan holding the size (end) and the offset (start) of
     * the central directory.
     * @throws java.io.IOException In case there is an issue reading, or no
     * record is found.
     */
    static TimeSpan findEndOfCentralDirectory(
            final RandomAccessFile randomAccess) throws IOException {

        // Minimal size of the End Of Central Directory record
        final long eocdSize = 22;
        // The record is at least 22 bytes, so the last possible start is length - 22. A 100-byte
        // file starts its search at 78.
        long endOfDirectory = randomAccess.length() - eocdSize;

        if (endOfDirectory < 0) {
            throw new ZipException(
                    "File too short to be a zip file: " + randomAccess.length());
        }

        // The search lower bound stays at 0 for files shorter than 22 + 65536 bytes.
        long endOfSearch = 0;
        final long commentLengthUpperLimit = 65536;
        if (endOfDirectory - commentLengthUpperLimit > 0) {
            // The record may be followed by a comment, so search back at
            // most that far.
            endOfSearch = endOfDirectory - commentLengthUpperLimit;
        }

        // Search backwards for the little-endian record signature.
        final int zipEndOfCentralDirectoryRecordSignature = 0x06054b50;
        // readInt reads big-endian, so the signature is byte-reversed before being compared with
        // the little-endian bytes on disk.
        final int endOfCentralLeSignature =
                Integer.reverseBytes(zipEndOfCentralDirectoryRecordSignature);
        // Steps back one byte at a time and reads 4 bytes at each position.
        do {
            randomAccess.seek(endOfDirectory);
            int endSignature = randomAccess.readInt();
            if (endSignature == endOfCentralLeSignature) {
                break;
            }
        } while (--endOfDirectory >= endOfSearch);

        // Only a break leaves endOfDirectory within bounds. Running out decrements it below
        // endOfSearch.
        if (endOfDirectory < endOfSearch) {
            throw new ZipException("End Of Central Directory signature not found");
        }

        // Number of this disk
        randomAccess.skipBytes(2);
        // Disk where the central directory starts
        randomAccess.skipBytes(2);
        // Number of entries on this disk
        randomAccess.skipBytes(2);
        // Total number of entries
        randomAccess.skipBytes(2);

        // After the 4-byte signature and four 2-byte counts, the pointer sits at record offset 12
        // (directory size), followed by offset 16 (directory start).
        TimeSpan info = new TimeSpan();

        // Size of the central directory, stored little-endian and unsigned
        int zipEocdCrcLe = randomAccess.readInt();
        // Masking keeps the unsigned value, so 0xFFFFFFFF reads as 4294967295, not -1.
        long eocdCrc =
                (Integer.reverseBytes(zipEocdCrcLe)) & 0x0ffffffffL;
        // end holds the directory size, not an end position.
        info.end = eocdCrc;

        // Offset of the central directory, stored little-endian and unsigned
        int zipEocdPosLe = randomAccess.readInt();
        long eocdPos =
                (Integer.reverseBytes(zipEocdPosLe)) & 0x0ffffffffL;
        info.start = eocdPos;
        return info;
    }

    /**
     * Reads exactly `end` bytes from `start`. At end of file it stops early and returns the CRC of
     * the bytes read so far.
     */
    static long computeCrc(
            final RandomAccessFile randomAccess, final TimeSpan zipEocdInfo)
            throws IOException {

        CRC32 crc = new CRC32();

        // Number of central directory bytes still to read
        long remaining = zipEocdInfo.end;
        // Seek to the start of the central directory
        randomAccess.seek(zipEocdInfo.start);

        // Use a buffer to read
        final int bufferSize = 16384;
        byte[] buffer = new byte[bufferSize];

        // The min keeps the int cast in range. A size of 40000 reads 16384, 16384, then 7232.
        int numberOfBytes = (int) Math.min(bufferSize, remaining);
        for (int read = randomAccess.read(buffer, 0, numberOfBytes);
             read != -1; ) {

            crc.update(buffer, 0, read);
            // Counts the bytes actually read, so short reads are handled correctly.
            remaining -= read;
            if (remaining == 0) {
                break;
            }

            // Prepare for next iteration
            numberOfBytes = (int) Math.min(bufferSize, remaining);
            read = randomAccess.read(buffer, 0, numberOfBytes);
        }
        return crc.getValue();
    }
}
