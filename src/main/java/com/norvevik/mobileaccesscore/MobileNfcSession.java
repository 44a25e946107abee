/*
 * Answers an NFC reader's commands one APDU at a time, for the single credential given to
 * setCredential. A select (0x5A) records whether the requested id matches, and a read (0xBD) is
 * served only after a matching select, so the reader must send them in that order. setCredential
 * clears the selection, so a new credential needs a new select.
 */
package com.norvevik.mobileaccesscore;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The card side of an NFC read after the handshake: the reader selects the credential's
 * application (0x5A + 3-byte id, least significant byte first) and reads its file (0xBD + file
 * number), which comes back encrypted with the application's read key (AES/CBC, zero IV), then
 * status 0x00. Anything else gets status 0xAE (not allowed) or 0xA0 (no such application).
 */
class MobileNfcSession {
    private int appId;
    private byte[] readKey;
    private int fileNumber;
    private byte[] fileData;
    private boolean selected;

    void setCredential(int appId, byte[] readKey, int fileNumber, byte[] fileData) {
        this.appId = appId;
        this.readKey = readKey;
        this.fileNumber = fileNumber;
        this.fileData = fileData;
        this.selected = false;
    }

    byte[] processApdu(byte[] apdu) {
        if (apdu.length >= 4 && apdu[0] == 0x5A) {
            // Least significant byte first: bytes 01 02 03 give 0x030201.
            int requested = (apdu[1] & 0xFF) | ((apdu[2] & 0xFF) << 8) | ((apdu[3] & 0xFF) << 16);
            // A select for another id clears an earlier match, so a later read is refused.
            selected = requested == appId;
            return new byte[]{(byte) (selected ? 0x00 : 0xA0)};
        }
        if (apdu.length >= 2 && apdu[0] == (byte) 0xBD) {
            if (!selected || (apdu[1] & 0xFF) != fileNumber) {
                return new byte[]{(byte) 0xAE};
            }
            try {
                // Zero-pads the data to a multiple of 16, as NoPadding requires: 20 bytes become
                // 32, and 32 stay 32.
                byte[] padded = Arrays.copyOf(fileData, (fileData.length + 15) / 16 * 16);
                Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
                // A key that is not 16, 24 or 32 bytes long makes init throw, and the reader then
                // gets 0xAE.
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(readKey, "AES"), new IvParameterSpec(new byte[16]));
                byte[] encrypted = cipher.doFinal(padded);
                byte[] response = Arrays.copyOf(encrypted, encrypted.length + 1);
                response[encrypted.length] = 0x00;
                return response;
            } catch (Exception e) {
                OpenpathLogging.e("nfc read failed", e);
                return new byte[]{(byte) 0xAE};
            }
        }
        // Any other command, or one that is too short, gets null.
        return null;
    }
}
