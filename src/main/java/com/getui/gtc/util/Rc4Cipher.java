/*
 * Applies the RC4 stream cipher: the key schedules a 256-entry permutation, then each data byte is
 * XORed with the next keystream byte, so the same call both encrypts and decrypts.
 */
package com.getui.gtc.util;

public final class Rc4Cipher {

    private static void swap(final int[] array, int j, int b) {
        int tmp = array[j];
        array[j] = array[b];
        array[b] = tmp;
    }

    public static byte[] rc4Process(final byte[] en, final String key) {
        int i, j, x, z;
        int[] sp = new int[256];
        // getBytes uses the platform default charset, so a non-ASCII key can give different bytes
        // on different platforms.
        byte[] trb = key.getBytes();

        // The key must be 1 to 256 bytes long with at most three 0x0e bytes.
        int k = trb.length;
        boolean keyValid = false;
        if (k > 0 && k <= 256) {
            byte c;
            int i1, s14 = 0;
            for (i1 = 0; i1 < k; i1++) {
                c = trb[i1];
                if ((c & 0xff) == 0xe) {
                    s14++;
                    if (s14 > 3) {
                        break;
                    }
                }
            }
            // Reaching the end without breaking means the key held at most three 0x0e bytes, while
            // a fourth one stops the loop early and the key is rejected.
            if (i1 == k) {
                keyValid = true;
            }
        }

        if (!keyValid) {
            throw new IllegalArgumentException("key is fail!");
        }
        if (en.length <= 0) {
            throw new IllegalArgumentException("data is fail!");
        }

        for (i = 0; i < 256; i++) {
            sp[i] = i;
        }

        for (i = j = 0; i < 256; i++) {
            j = (j + sp[i] + (trb[i % trb.length] & 0xff)) % 256;
            swap(sp, i, j);
        }

        byte[] re = new byte[en.length];
        i = j = x = z = 0;
        while (i < en.length) {
            // z is incremented before use, so the first keystream step reads sp[1], as RC4
            // requires.
            z++;
            x = z % 256;
            j = (j + sp[x]) % 256;
            swap(sp, x, j);
            int k1 = (sp[x] + sp[j]) % 256;
            re[i] = (byte) (sp[k1] ^ en[i]);
            i++;
        }
        return re;
    }
}
