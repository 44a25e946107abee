/*
 * Emulates an NFC card over host card emulation. It answers one fixed select command with a
 * success status. A handshake command (first byte 0x01) is matched against each stored account's
 * environment and reader ids. On the first match it builds a MobileNfcSession from that account's
 * stored NFC credential and replies with the account's mobile id and opal. Later commands of any
 * other form go to that session, so a handshake has to come before them; without a session they
 * fail.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.content.SharedPreferences;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class OpenpathApduService extends HostApduService {
    /**
     * Compared with Arrays.equals, so an incoming select only succeeds if it has exactly this
     * length and these bytes.
     */
    private static final byte[] SELECT_AID_COMMAND = {
        0x00, (byte)0xA4, 0x04, 0x00, 0x07, (byte)0xF0, (byte)0xAB, (byte)0xCD, (byte)0xEF, 0x00, 0x00, 0x00, 0x00
    };
    private static final byte[] SUCCESS_STATUS = { (byte)0x90, 0x00 };
    /**
     * A single-byte reply returned for every rejected, malformed or unmatched command.
     */
    private static final byte[] FAILURE_STATUS = { (byte)0xFF };

    /**
     * Reads two hex characters per byte, so an odd trailing character is dropped: "0A1" gives
     * length 1 and the result {0x0A}.
     */
    private byte[] hexToBytes(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte)Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Set by the most recent successful handshake and kept across later commands until the next
     * one; onDeactivated leaves it in place.
     */
    private MobileNfcSession mobileSession;

    public OpenpathApduService() {
        OpenpathLogging.v("apdu service started");
    }

    @Override
    public byte[] processCommandApdu(final byte[] apdu, final Bundle extras) {
        // Null or empty commands fail before any byte is read.
        if (apdu == null || apdu.length == 0) {
            return FAILURE_STATUS;
        }

        if (Arrays.equals(SELECT_AID_COMMAND, apdu)) {
            return SUCCESS_STATUS;
        } else if (apdu[0] == 0x01) {
            // A handshake needs at least six bytes: the opcode, four reader id bytes and one
            // environment byte.
            if (apdu.length < 6) {
                return FAILURE_STATUS;
            }

            // extract reader id
            int readerId = ((apdu[4] & 0xFF) << 24)
                | ((apdu[3] & 0xFF) << 16)
                | ((apdu[2] & 0xFF) << 8)
                | ((apdu[1] & 0xFF));
            // The reader id above is little-endian in bytes 1 to 4, so 01 2A 00 00 00 gives 42;
            // byte 5 is taken as a single environment character.
            char env = (char)apdu[5];
            OpenpathLogging.v("nfc received mobile handshake request from reader " + readerId + " in env " + env);

            try {
                SharedPreferences prefs = getSharedPreferences(OpenpathForegroundService.appPrefix, Context.MODE_PRIVATE);
                // "userOpals" is a comma-separated list; the empty default splits into one empty
                // entry, which is skipped, so no account matches.
                String allUserOpals = prefs.getString("userOpals", "");
                for (String userOpal : allUserOpals.split(",")) {
                    if (userOpal.isEmpty()) {
                        continue;
                    }

                    // Each account keeps its own preferences file, named by the app prefix, a dash
                    // and the user opal.
                    SharedPreferences accountPrefs = getSharedPreferences(OpenpathForegroundService.appPrefix + '-' + userOpal, Context.MODE_PRIVATE);
                    int mobileId = accountPrefs.getInt("mobileId", -1);
                    String allowedEnvs = accountPrefs.getString("env", "");
                    String allowedReaderIds = accountPrefs.getString("readerIds", "");
                    OpenpathLogging.v("nfc env " + allowedEnvs + " user opal " + userOpal + " reader ids " + allowedReaderIds);

                    // An account is skipped unless its stored env equals one of the PROD, PRODEU1
                    // or DEV env names and the received character is that same environment's adv
                    // character.
                    if ((!allowedEnvs.equals(OpenpathEnvironment.PROD.env()) || env != OpenpathEnvironment.PROD.advChar())
                        && (!allowedEnvs.equals(OpenpathEnvironment.PRODEU1.env()) || env != OpenpathEnvironment.PRODEU1.advChar())
                        && (!allowedEnvs.equals(OpenpathEnvironment.DEV.env()) || env != OpenpathEnvironment.DEV.advChar())) {
                        continue;
                    }

                    // Reader ids are stored as comma-separated decimal numbers and compared with
                    // the reader id from the command.
                    for (String curId : allowedReaderIds.split(",")) {
                        if (curId.isEmpty()) {
                            continue;
                        }

                        // The first account and reader id that match end the search, so later
                        // accounts are never considered.
                        if (Integer.parseInt(curId) == readerId) {
                            String opal = userOpal + ":mobile:" + mobileId;

                            // The credential's appId is parsed as hex, and its read key and file
                            // data are turned into bytes before the session is set up with them.
                            MobileNfcCredential mobileNfcCredential = (new DeviceCredentialStore(this)).getNfcCredential(userOpal);
                            mobileSession = new MobileNfcSession();
                            mobileSession.setCredential(
                                Integer.parseInt(mobileNfcCredential.appId, 16),
                                hexToBytes(mobileNfcCredential.appReadKey),
                                mobileNfcCredential.fileNumber,
                                hexToBytes(mobileNfcCredential.fileData)
                            );

                            OpenpathLogging.v("nfc sending mobile handshake response with opal " + opal);

                            byte[] opalBytes = opal.getBytes();
                            // The reply has seven header bytes followed by the opal: 0x00, 0x04,
                            // the mobile id in big-endian order (258 becomes 00 00 01 02), then
                            // the opal length as one byte.
                            byte[] cmd = new byte[7 + opalBytes.length];
                            cmd[0] = 0x00;
                            cmd[1] = 0x04;
                            cmd[2] = (byte)(mobileId >> 24);
                            cmd[3] = (byte)(mobileId >> 16);
                            cmd[4] = (byte)(mobileId >> 8);
                            cmd[5] = (byte)(mobileId);
                            cmd[6] = (byte)opalBytes.length;
                            System.arraycopy(opalBytes, 0, cmd, 7, opalBytes.length);
                            return cmd;
                        }
                    }
                }
            } catch (InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | CertificateException | UnrecoverableKeyException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException | IOException e) {
                OpenpathLogging.e("failed to load nfc data for nfc service", e);
            }
        } else if (mobileSession != null) {
            byte[] mobileSessionResponse = mobileSession.processApdu(apdu);
            if (mobileSessionResponse != null) {
                return mobileSessionResponse;
            }
        }

        return FAILURE_STATUS;
    }

    /**
     * Does nothing, so the session from the last handshake survives a deactivation.
     */
    @Override
    public void onDeactivated(int reason) {}
}
