/*
 * Implements the RC4 stream cipher: initKeyState runs the key schedule over a 256-entry
 * permutation, and crypt XORs each data byte with the next keystream byte. Because XOR is its own
 * inverse, the same call encrypts and decrypts when it starts from a freshly initialised state.
 * The state object changes as bytes are consumed, so reusing it continues the keystream instead of
 * restarting it.
 */
package unnamed;

public class Rc4Util {

    /**
     * 初始化密钥
     * @param abyKey 密钥字符串
     * @return null：初始化失败，否则：加解密key
     */
    public static Rc4State initKeyState(String abyKey)
    {
        if (abyKey == null)
        {
            return null;
        }

        int j = 0;
        int m = 0;

        Rc4State stateKey = new Rc4State();
        for (int i = 0; i < 256; i++)
        {
            stateKey.sbox[i] = i;
        }

        stateKey.index = 0;
        stateKey.offset = 0;
        try {
            for (int i = 0; i < 256; i++)
            {
                // Key characters are reused in turn through m. For the key ab, the first step
                // gives j = (97 + 0 + 0) % 256 = 97 and swaps entries 0 and 97. A zero-length key
                // makes charAt throw, and the catch turns that into null.
                j = (abyKey.charAt(m) + stateKey.sbox[i] + j) % 256;
                int temp = stateKey.sbox[i];
                stateKey.sbox[i] = stateKey.sbox[j];
                stateKey.sbox[j] = temp;
                m = ++m % abyKey.length();
            }
        } catch (Exception e) {
            return null;
        }

        return stateKey;
    }

    /**
     * 使用默认key进行加/解密
     * @param abyData 需要加密及解密的数据
     * @return null:加密/解密失败，否则：加解密数据
     */
    public static byte[] crypt(byte[] abyData)
    {
        if (abyData == null
        )
        {
            return null;
        }

        String abyKey = "YOUR_RC4_KEY";

        Rc4State stateKey = initKeyState(abyKey);
        if (stateKey != null)
            return crypt(abyData, stateKey);
        else
            return null;
    }

    /**
     * 使用指定参数进行加/解密
     * @param abyData 需要加密及解密的数据
     * @param stateKey 根密钥的初始化结果
     * @return null：加密/解密失败，否则：加解密数据
     */
    public static byte[] crypt(byte[] abyData, Rc4State stateKey)
    {
        if (abyData == null || stateKey == null)
        {
            return null;
        }
        int i = stateKey.index;
        int j = stateKey.offset;
        int iOffSet = 0;
        while (iOffSet < abyData.length)
        {
            i = ++i % 256;
            j = (stateKey.sbox[i] + j) % 256;
            int temp = stateKey.sbox[i];
            stateKey.sbox[i] = stateKey.sbox[j];
            stateKey.sbox[j] = temp;
            int t = (stateKey.sbox[i] + stateKey.sbox[j]) % 256;
            // The data array is changed in place, and the same array is returned.
            abyData[iOffSet] ^= stateKey.sbox[t];
            iOffSet = ++iOffSet;
        }

        stateKey.index = i;
        stateKey.offset = j;

        return abyData;
    }

    public static class Rc4State {
        public int[] sbox = new int[256];// sbox array
        public int index;
        public int offset;
    }

}
