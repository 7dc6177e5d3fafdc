/*
 * Converts between raw bytes and Base64 text held in byte arrays. A static initializer fills two
 * lookup tables once. encodeTable maps each 6-bit value 0-63 to an output character, and
 * decodeTable maps character codes back to 6-bit values, with -1 marking codes outside the
 * alphabet. encode packs each 3 input bytes into 4 characters, pads a final partial group with
 * '=', and can insert a separator after every 76 characters. decodeBytes first drops non-alphabet
 * bytes through stripInvalid, then reverses the packing 4 characters at a time.
 */
package unnamed;

public class Base642 {

    /**
     * Its length enters every chunked size and offset computation in encode.
     */
    static final byte[] lineSeparator = "\r\n".getBytes();


    /**
     * Only non-negative bytes are ever used as indexes; -1 means the byte is outside the alphabet.
     */
    private static byte[] decodeTable;
    private static byte[] encodeTable;

    static {
        decodeTable = new byte[255];
        encodeTable = new byte[64];

        // Every entry starts at -1, so only the ranges set below count as valid.
        int i;
        for (i = 0; i < 255; ++i) {
            decodeTable[i] = -1;
        }

        // Codes 65-90 map to 0-25, 97-122 to 26-51, 48-57 to 52-61, and 43 and 47 to 62 and 63;
        // encodeTable is filled as the exact inverse.
        for (i = 90; i >= 65; --i) {
            decodeTable[i] = (byte) (i - 65);
        }

        for (i = 122; i >= 97; --i) {
            decodeTable[i] = (byte) (26 + (i - 97));
        }

        for (i = 57; i >= 48; --i) {
            decodeTable[i] = (byte) (52 + (i - 48));
        }

        decodeTable[43] = 62;
        decodeTable[47] = 63;

        for (i = 0; i <= 25; ++i) {
            encodeTable[i] = (byte) (65 + i);
        }

        i = 0;

        // i counts within the range while j walks table slots 26 to 51; the digit loop does the
        // same for slots 52 to 61.
        for (int j = 26; i <= 25; ++j) {
            encodeTable[j] = (byte) (97 + i);
            ++i;
        }

        i = 0;

        for (int j = 52; i <= 9; ++j) {
            encodeTable[j] = (byte) (48 + i);
            ++i;
        }

        encodeTable[62] = 43;
        encodeTable[63] = 47;
    }

    public static byte[] encode(byte[] bytes) {
        return encode(bytes, false);
    }

    /**
     * Decode the given bytes.
     */
    public static byte[] decode(byte[] bytes) {
        // Non-alphabet bytes are skipped rather than rejected; see stripInvalid.
        return decodeBytes(bytes);
    }

    public static byte[] encode(byte[] data, boolean useChunking) {
        // compute size of encoded byte[], including padding
        int numBits = data.length * 8;
        // Example: 4 input bytes give 32 bits, which is one full triplet and 8 leftover bits, so
        // there are 2 groups and numBytes = 8.
        int remainderBits = numBits % 24;
        int numTriplets = numBits / 24;
        int numBytes;
        if (remainderBits != 0) {
            numBytes = (numTriplets + 1) * 4;
        } else {
            numBytes = (numTriplets) * 4;
        }

        // add chunking
        int numLineBreaks = 0;
        if (useChunking) {
            if (lineSeparator.length == 0) {
                numLineBreaks = 0;
            } else {
                // One separator per started line. For example, 100 characters give ceil(100/76) =
                // 2 separators, and the last one is written after the loop.
                numLineBreaks = (int) Math.ceil(numBytes / 76f);
            }
            numBytes += lineSeparator.length * numLineBreaks;
        }

        byte[] encoded = new byte[numBytes];

        int i = 0;
        int index = 0;
        // keep track of the line counts
        int currentLine = 0;
        // nextLineBreak is an offset into encoded, so it includes the separators already written.
        int nextLineBreak = 76;

        for (; i < numTriplets; i++) {
            byte d1 = data[i * 3];
            byte d2 = data[i * 3 + 1];
            byte d3 = data[i * 3 + 2];

            // These keep the low bits that spill into the next 6-bit group: the low 4 bits of d2
            // and the low 2 bits of d1.
            byte e1 = (byte) (d2 & 0x0f);
            byte e2 = (byte) (d1 & 0x03);

            int shifted = d1 >> 2;

            // Bytes are signed, so >> sign-extends, and the XOR clears the copied sign bits in the
            // low byte. For example, d1 = 0x80 shifts to 0xFFFFFFE0, and the XOR gives low byte
            // 0x20 = 32, the unsigned result.
            if ((d1 & 0xffffff80) != 0) {
                shifted ^= 0xc0;
            }

            byte high1 = (byte) shifted;

            shifted = d2 >> 4;

            if ((d2 & 0xffffff80) != 0) {
                shifted ^= 0xf0;
            }

            byte high2 = (byte) shifted;

            shifted = d3 >> 6;

            if ((d3 & 0xffffff80) != 0) {
                shifted ^= 0xfc;
            }

            byte high3 = (byte) shifted;

            encoded[index] = encodeTable[high1];
            // The second character joins d1's low 2 bits with d2's high 4, the third joins d2's
            // low 4 bits with d3's high 2, and the fourth is d3's low 6 bits.
            encoded[index + 1] = encodeTable[high2 | e2 << 4];
            encoded[index + 2] = encodeTable[high3 | e1 << 2];
            encoded[index + 3] = encodeTable[d3 & 0x3f];
            index += 4;

            if (useChunking && index == nextLineBreak) {
                // 76 characters have elapsed, add a separator
                System.arraycopy(lineSeparator, 0, encoded, index, lineSeparator.length);
                ++currentLine;
                // The offset counts 76 characters per line plus the separators written so far;
                // after the first line it is 2*76+2 = 154.
                nextLineBreak = ((currentLine + 1) * 76) + (lineSeparator.length * currentLine);
                index += lineSeparator.length;
            }
        }

        // overflow
        i *= 3;
        // i now points at the 1 or 2 leftover input bytes. One leftover byte gives two characters
        // and two '='. The index++ shifts the write so that the second '=' lands in the fourth
        // slot.
        if (remainderBits == 8) {
            byte d1 = data[i];

            byte e2 = (byte) (d1 & 0x03);
            int shifted = d1 >> 2;

            if ((d1 & 0xffffff80) != 0) {
                shifted ^= 0xc0;
            }

            byte high1 = (byte) shifted;

            encoded[index] = encodeTable[high1];
            encoded[index + 1] = encodeTable[e2 << 4];
            encoded[index + 2] = '=';
            index++;
            encoded[index + 2] = '=';
        } else if (remainderBits == 16) {
            byte d1 = data[i];
            byte d2 = data[i + 1];

            byte e2 = (byte) (d2 & 0x0f);
            byte e3 = (byte) (d1 & 0x03);

            byte shifted = (byte) (d1 >> 2);

            if ((d1 & 0xffffff80) != 0) {
                shifted ^= 0xc0;
            }

            byte high1 = (byte) shifted;

            int shifted2 = d2 >> 4;

            if ((d2 & 0xffffff80) != 0) {
                shifted2 ^= 0xf0;
            }

            byte high2 = (byte) shifted2;

            encoded[index] = encodeTable[high1];
            encoded[index + 1] = encodeTable[high2 | e3 << 4];
            encoded[index + 2] = encodeTable[e2 << 2];
            encoded[index + 3] = '=';
        }

        // A last line that did not end on a 76-character boundary still lacks its separator, so it
        // goes into the space reserved at the end.
        if (useChunking && (currentLine < numLineBreaks)) {
            System.arraycopy(lineSeparator, 0, encoded, encoded.length - lineSeparator.length, lineSeparator.length);
        }
        return encoded;
    }

    /**
     * Returns true if the given character is a valid base64 character.
     */
    private static boolean isValidChar(byte value) {
        // '=' passes the filter so padding reaches decodeBytes; negative bytes are rejected before
        // they index the table.
        if (value == '=') {
            return true;
        } else {
            return value >= 0 && decodeTable[value] != -1;
        }
    }

    /**
     * Encodes the given bytes as a Base64 encoded byte array without chunking.
     */
    public static byte[] encodeDefault(byte[] bytes) {
        return encode(bytes, false);
    }

    /**
     * Decodes the given bytes.
     */
    public static byte[] decodeBytes(byte[] data) {

        byte[] sanitizedData = stripInvalid(data);

        if (sanitizedData.length == 0) {
            return new byte[0];
        }

        int sanitizedByteLength = sanitizedData.length;
        // Characters past the last full group of 4 are ignored.
        int numBlocks = sanitizedData.length / 4;
        // This ends as the count without trailing '='. Input made only of '=' decodes to an empty
        // array.
        int encodedByteCount = sanitizedByteLength;

        // skip trailing padding
        while (sanitizedData[encodedByteCount - 1] == '=') {
            if (--encodedByteCount == 0) {
                return new byte[0];
            }
        }

        // Each group of 4 yields 3 bytes, so the size is counted characters minus one per group; a
        // single group ending in one '=' gives 3 - 1 = 2 bytes.
        byte[] decoded = new byte[encodedByteCount - numBlocks];

        int i = 0;
        int index = 0;

        while (i < numBlocks) {
            int blockIndex = i * 4;
            byte char3 = sanitizedData[blockIndex + 2];
            byte char4 = sanitizedData[blockIndex + 3];
            byte sextet1 = decodeTable[sanitizedData[blockIndex]];
            byte sextet2 = decodeTable[sanitizedData[blockIndex + 1]];

            // A padded group writes only the bytes its characters cover: '=' in third position
            // leaves one byte, and '=' only in fourth position leaves two.
            if (char3 != '=' && char4 != '=') {
                byte sextet3 = decodeTable[char3];
                byte sextet4 = decodeTable[char4];

                decoded[index] = (byte) (sextet1 << 2 | sextet2 >> 4);
                // sextet3 >> 2 & 0xf supplies sextet3's top 4 bits below sextet2's low 4.
                decoded[index + 1] = (byte) ((sextet2 & 0xf) << 4 | sextet3 >> 2 & 0xf);
                // The byte cast drops the sextet3 bits shifted past bit 7.
                decoded[index + 2] = (byte) (sextet3 << 6 | sextet4);
            } else if (char3 == '=') {
                decoded[index] = (byte) (sextet1 << 2 | sextet2 >> 4);
            } else if (char4 == '=') {
                byte sextet3 = decodeTable[char3];
                decoded[index] = (byte) (sextet1 << 2 | sextet2 >> 4);
                decoded[index + 1] = (byte) ((sextet2 & 0xf) << 4 | sextet3 >> 2 & 0xf);
            }
            i++;
            index += 3;
        }

        return decoded;
    }

    static byte[] stripInvalid(byte[] elements) {
        // Kept bytes are copied in order into a buffer as long as the input, then trimmed to ptr
        // bytes.
        byte[] test = new byte[elements.length];
        int ptr = 0;
        for (int i = 0; i < elements.length; i++) {
            if (isValidChar(elements[i])) {
                test[ptr++] = elements[i];
            }
        }
        byte[] finalByte = new byte[ptr];
        System.arraycopy(test, 0, finalByte, 0, ptr);
        return finalByte;
    }

}
