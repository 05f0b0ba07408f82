/*
 * Provides authenticated encryption in encrypt-then-MAC form, built from a counter-mode cipher and
 * a MAC. encrypt puts a fresh random IV in front of the ciphertext and appends a tag over the
 * associated data, the IV-plus-ciphertext and the associated data's bit length. decrypt splits off
 * the tag and checks it over the same input, and only then strips the IV and decrypts.
 */
package evdarix.milibrisreader;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class EtmAead implements Aead {
   public final CtrCipher cipher;
   public final MacPrimitive macKey;
   /**
    * Number of trailing tag bytes; decrypt splits its input at exactly this length.
    */
   public final int tagLength;

   public EtmAead(CtrCipher cipher, MacPrimitive macKey, int tagLength) {
      this.cipher = cipher;
      this.macKey = macKey;
      this.tagLength = tagLength;
   }

   @Override
   public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
      int tagLength = this.tagLength;
      // The input must hold at least a full tag; with a 16-byte tag, a 37-byte input splits into
      // 21 bytes of IV plus ciphertext and a 16-byte tag.
      if(ciphertext.length >= tagLength) {
         byte[] encrypted = Arrays.copyOfRange(ciphertext, 0, ciphertext.length - tagLength);
         byte[] tag = Arrays.copyOfRange(ciphertext, ciphertext.length - tagLength, ciphertext.length);
         if(associatedData == null) {
            associatedData = new byte[0];
         }

         byte[][] macParts = new byte[3][];
         // ByteBuffer is big-endian by default, so the bit length becomes 8 big-endian bytes; 5
         // bytes of associated data are encoded as 40.
         ByteBuffer buffer = ByteBuffer.allocate(8);
         int associatedLength = associatedData.length;
         macParts[0] = associatedData;
         macParts[1] = encrypted;
         // Bit length of the associated data
         macParts[2] = Arrays.copyOf(buffer.putLong(associatedLength * 8L).array(), 8);
         byte[] macInput = com.google.crypto.tink.subtle.Bytes.concat(macParts);
         // The tag is checked before any decryption step runs.
         this.macKey.verify(tag, macInput);
         CtrCipher cipher = this.cipher;
         cipher.getClass();
         int ivSize = cipher.ivSize;
         // The bytes left after the tag must cover the IV, and whatever follows the IV is
         // decrypted into a buffer of the same length.
         if(encrypted.length >= ivSize) {
            byte[] iv = new byte[ivSize];
            System.arraycopy(encrypted, 0, iv, 0, ivSize);
            int offset = cipher.ivSize;
            byte[] plaintext = new byte[encrypted.length - offset];
            cipher.process(encrypted, offset, encrypted.length - offset, plaintext, 0, iv, false);
            return plaintext;
         }
         throw new GeneralSecurityException("ciphertext too short");
      }
      throw new GeneralSecurityException("ciphertext too short");
   }

   @Override
   public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
      CtrCipher cipher = this.cipher;
      cipher.getClass();
      int ivSize = cipher.ivSize;
      // Caps the plaintext so that plaintext.length + ivSize cannot overflow an int.
      int maxLength = Integer.MAX_VALUE - ivSize;
      if(plaintext.length > maxLength) {
         throw new GeneralSecurityException("plaintext length can not exceed " + maxLength);
      }

      // Output is the IV followed by the encrypted data
      byte[] encrypted = new byte[plaintext.length + ivSize];
      byte[] iv = com.google.crypto.tink.subtle.Random.randBytes(ivSize);
      System.arraycopy(iv, 0, encrypted, 0, ivSize);
      cipher.process(plaintext, 0, plaintext.length, encrypted, cipher.ivSize, iv, true);
      if(associatedData == null) {
         associatedData = new byte[0];
      }

      byte[][] result = new byte[2][];
      byte[][] macParts = new byte[3][];
      ByteBuffer buffer = ByteBuffer.allocate(8);
      int associatedLength = associatedData.length;
      macParts[0] = associatedData;
      macParts[1] = encrypted;
      // The MAC input is built exactly as in decrypt, so a tag computed here verifies there.
      macParts[2] = Arrays.copyOf(buffer.putLong(associatedLength * 8L).array(), 8);
      result[0] = encrypted;
      byte[] macInput = com.google.crypto.tink.subtle.Bytes.concat(macParts);
      result[1] = this.macKey.compute(macInput);
      // The result is the IV, the ciphertext and then the tag; 5 plaintext bytes with a 16-byte IV
      // and a 16-byte tag give 37 bytes.
      return com.google.crypto.tink.subtle.Bytes.concat(result);
   }
}
