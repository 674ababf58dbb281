package belmeren.ru.material;

import android.util.Base64;

/**
 * Standard Base64, the encoding that the greetings come in.
 */
class Base64Decoder {

    static byte[] decode(byte[] input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
