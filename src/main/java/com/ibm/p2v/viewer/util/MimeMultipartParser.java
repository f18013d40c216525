package com.ibm.p2v.viewer.util;

import com.ibm.p2v.viewer.log.Logging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Utility class to retrieve bodyparts from a MIME multipart message
 */
public final class MimeMultipartParser {
    public static final String COPYRIGHT = "(C)Copyright Example Vendor 2007";

    /** Private - never instantiated */
    private MimeMultipartParser() {}

    /**
     * Returns a vector of WebAccessBodyPart objects, representing components in the message,
     * which are separated by the boundary delimiter.
     */
    public static final Vector getBodyParts(final InputStream inStr) throws IOException {
        if (Logging.isLoggable(2)) {
            Logging.entry(MimeMultipartParser.class, "getBodyParts", inStr, 2); //$NON-NLS-1$
        }

        final Vector retVec = new Vector();

        // Read the entire multipart message into memory
        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        // Read initially in 32K chunks.
        final byte[] data = new byte[32768];
        int dataRead = 0;
        // The whole message is buffered before parsing, so memory use grows with message size.
        while ((dataRead = inStr.read(data)) != -1) {
            outStream.write(data, 0, dataRead);
        }

        final byte[] messageData = outStream.toByteArray();

        // Find the boundary name. The boundary name is on the first line, ending with a newline.
        int startIndx = 0;
        // The boundary is every byte before the first CR or LF. For "--abc\r\nX" it is "--abc" (5
        // bytes). A message with no line break becomes all boundary and yields no parts.
        while (startIndx < messageData.length && messageData[startIndx] != '\n' && messageData[startIndx] != '\r') {
            startIndx++;
        }

        // Copy the boundary name out
        final byte[] boundary = new byte[startIndx];
        System.arraycopy(messageData, 0, boundary, 0, startIndx);

        // Skip past all the newlines that follow the boundary
        while (startIndx < messageData.length && (messageData[startIndx] == '\n' || messageData[startIndx] == '\r')) {
            startIndx++;
        }

        // And start parsing the first bodypart
        int partStart = startIndx;
        int seekIndx = startIndx;
        // An empty boundary (empty input, or a leading line break) returns an empty vector.
        // Because of the strict '<', bytes after the last matched boundary are never added as a
        // part.
        while (boundary.length > 0 && (seekIndx + boundary.length) < messageData.length) {
            // Now test to see if we are at a boundary
            boolean found = true;
            for (int b = 0; found && b < boundary.length; b++) {
                if (((seekIndx + b) >= messageData.length) || (boundary[b] != messageData[seekIndx + b])) {
                    found = false;
                }
            }
            if (found) {
                // Found one, add the body part on that is delimited by the prior boundary and this one
                final int bodyPartLength = seekIndx - partStart;
                // Back-to-back boundaries give zero-length parts, which are skipped. Line breaks
                // before a boundary stay in the part.
                if (bodyPartLength > 0) {
                    retVec.addElement(new WebAccessBodyPart(messageData, partStart, bodyPartLength));
                }

                // Advance to just after the boundary
                seekIndx = seekIndx + boundary.length;

                // Skip past all the newlines that follow the boundary
                while (seekIndx < messageData.length && (messageData[seekIndx] == '\n' || messageData[seekIndx] == '\r')) {
                    seekIndx++;
                }

                // And remember where this part started
                partStart = seekIndx;
            } else {
                seekIndx++;
            }
        }

        if (Logging.isLoggable(2)) {
            Logging.exit(MimeMultipartParser.class, "getBodyParts", retVec, 2); //$NON-NLS-1$
        }
        return retVec;
    }
}
